/*
 * Stores the user's id, password, SIM id and registration status in the app's default
 * SharedPreferences, one key per setter. Every setter opens its own editor and calls apply, so the
 * new value is visible to readers at once and the disk write runs in the background.
 */
package com.evdazo.f3.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 用户信息保存在应用默认的SharedPreferences中。
 */
public class PreferencesManager {
    private final SharedPreferences preferences;

    /**
     * All instances built from any Context of the same app share one preferences file, so values
     * written through one are seen by the others.
     */
    public PreferencesManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setUserId(String userId) {
        preferences.edit().putString("UserId", userId).apply();
    }

    public void setUserPassword(String password) {
        preferences.edit().putString("UserPassword", password).apply();
    }

    public void setSIMId(String simId) {
        preferences.edit().putString("SIMId", simId).apply();
    }

    public void setUserRegistStatus(int status) {
        preferences.edit().putInt("UserRegistStatus", status).apply();
    }
}
