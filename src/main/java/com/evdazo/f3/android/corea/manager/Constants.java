/*
 * Names the central server's interface endpoints and reads that server's base URL from the app's
 * default shared preferences.
 */
package com.evdazo.f3.android.corea.manager;

import android.content.Context;
import android.preference.PreferenceManager;

public class Constants {
    public static final String INTERFACE_ASYNC_USER = "AsyncUser";
    public static final String PUSH_BAIDU_BINGING = "BaiduPushBind";
    public static final String PUSH_BAIDU_UNBINGING = "BaiduPushUnbind";

    /**
     * 中心接口服务器地址，取自设置 CentralInterfaceServer。
     */
    public static String getCentralInterfaceServer(Context context) {
        // Falls back to the localhost address when the key is unset. The value ends in a slash,
        // and CentralInterfaceTest stores its own address in the same form.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("CentralInterfaceServer", "http://localhost:8080/");
    }
}
