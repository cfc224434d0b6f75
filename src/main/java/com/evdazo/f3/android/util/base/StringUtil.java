/*
 * Parses decimal integers and substitutes the caller's default when parsing fails.
 */
package com.evdazo.f3.android.util.base;

public class StringUtil {
    /**
     * 转为整数；null、空串或非数字时返回默认值。
     */
    public static int convertToInt(String value, int defaultValue) {
        try {
            // Integer.parseInt also throws NumberFormatException for null, so null needs no
            // separate check; input with surrounding spaces falls back too.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
