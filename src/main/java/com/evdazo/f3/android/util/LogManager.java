/*
 * Static wrappers over Android Log; d and e tag each message with the given class's simple name,
 * while logEx writes a throwable's full stack trace under one fixed tag.
 */
package com.evdazo.f3.android.util;

import android.util.Log;

public class LogManager {
    public static void d(Class<?> cls, String msg) {
        Log.d(cls.getSimpleName(), msg);
    }

    public static void e(Class<?> cls, String msg) {
        Log.e(cls.getSimpleName(), msg);
    }

    public static void logEx(Throwable ex) {
        Log.e("LogManager", Log.getStackTraceString(ex));
    }
}
