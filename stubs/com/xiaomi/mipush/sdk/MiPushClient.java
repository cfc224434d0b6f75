/*
 * Stand-in for the Xiaomi push client, which no registry serves: registerPush only logs the
 * registration and opens no connection.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        Log.i("MiPushClient", "registerPush appId=" + appId + " appKey=" + appKey + " package=" + context.getPackageName());
    }
}
