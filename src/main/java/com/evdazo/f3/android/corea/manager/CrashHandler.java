/*
 * Installs one shared handler as the process-wide default for uncaught exceptions. It logs each
 * uncaught throwable's stack trace and then passes it on to whichever default handler was
 * installed before it.
 */
package com.evdazo.f3.android.corea.manager;

import android.content.Context;

import com.evdazo.f3.android.util.LogManager;

/**
 * 全局未捕获异常处理：记录异常后交给原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The identity check makes repeated init calls harmless. Without it, a second call would
        // save this handler as its own predecessor, and uncaughtException would then call itself
        // forever.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogManager.logEx(ex);
        // When no handler was installed before init, the exception is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
