/*
 * A lazily created singleton that gives device and app details: the SIM subscriber id, the app's
 * version code and the device model. It also makes helpers that send broadcasts carrying only an
 * action. getImsi uses the context stored by the most recent getMe call, which every caller
 * shares, so getMe must run before getImsi.
 */
package com.evdazo.f3.android.corea.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class Engine {
    private static Engine instance;

    private Context context;

    public static synchronized Engine getInstance() {
        if (instance == null) {
            instance = new Engine();
        }
        return instance;
    }

    /**
     * Overwrites the shared context on every call, so the context passed last is the one getImsi
     * uses.
     */
    public static Engine getMe(Context context) {
        Engine engine = getInstance();
        engine.context = context;
        return engine;
    }

    public String getImsi() {
        // Throws NullPointerException while no getMe call has stored a context. The telephony
        // service itself may return null when no subscriber id is available.
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
    }

    public BroadcastSender getBroadcastSender(Context context) {
        return new BroadcastSender(context);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 is the result whenever the package info cannot be read.
            return 0;
        }
    }

    public static String getUa() {
        return Build.MODEL;
    }

    public static class BroadcastSender {
        private final Context context;

        BroadcastSender(Context context) {
            this.context = context;
        }

        /**
         * Sends an implicit broadcast with no extras and no target package.
         */
        public void broadcast(String action) {
            context.sendBroadcast(new Intent(action));
        }
    }
}
