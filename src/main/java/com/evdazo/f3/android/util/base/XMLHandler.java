/*
 * Builds the body that Response.execute posts: a single Request root with one child element per
 * field.
 */
package com.evdazo.f3.android.util.base;

import android.content.ContentValues;
import android.text.TextUtils;

public class XMLHandler {
    /**
     * 请求XML：每个键一个元素，值经过转义。
     */
    public static String initPostXML(ContentValues cv) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Request>");
        // Elements follow the iteration order of ContentValues. Keys are written unescaped, so
        // each key must be a valid XML element name.
        for (String key : cv.keySet()) {
            String value = cv.getAsString(key);
            // A null value becomes an empty element, which readers see as an empty string rather
            // than as a missing node.
            xml.append('<').append(key).append('>').append(value == null ? "" : TextUtils.htmlEncode(value))
                    .append("</").append(key).append('>');
        }
        return xml.append("</Request>").toString();
    }
}
