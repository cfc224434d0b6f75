/*
 * Binds or unbinds a push channel for a user. Each call posts the same XML body, built from the
 * channel id, user id and login phone number plus fixed fields, to one of two central-server
 * endpoints. Requests run asynchronously through HttpManager, and replies are only logged while
 * errors are dropped, so callers get no result back. The server address lookup uses App.CONTEXT,
 * which is set only once App.onCreate has run.
 */
package com.evdazo.f3.android.corea.manager;

import android.content.ContentValues;
import android.util.Log;

import com.squareup.okhttp.Request;
import com.evdazo.f3.android.util.base.XMLHandler;

/**
 * 百度推送Binding和Unbinding
 *
 */

public class BdPushBindManager {
    public static void bindChannelId(String channelId, String userId, String loginMsisdn) {
        String requestXML = XMLHandler.initPostXML(initContentValue(channelId, userId,loginMsisdn));
            HttpManager.postAsync(Constants.getCentralInterfaceServer(App.CONTEXT) + Constants.PUSH_BAIDU_BINGING, requestXML,
                    new HttpManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            Log.d("BdPushBindManager", "response==>" + response);
                        }
                    });
    }



    public static void unBindChannelId(String channelId, String userId, String loginMsisdn) {
        String requestXML = XMLHandler.initPostXML(initContentValue(channelId, userId,loginMsisdn));
        HttpManager.postAsync(Constants.getCentralInterfaceServer(App.CONTEXT) + Constants.PUSH_BAIDU_UNBINGING, requestXML,
                new HttpManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d("unBindChannelId", "response==>" + response);
                    }
                });
    }

    /**
     * Bind and unbind both send this identical field set, so only the endpoint tells the server
     * which operation is meant.
     */
    private static ContentValues initContentValue(String channelId, String userId, String loginMsisdn) {
        ContentValues cv = new ContentValues();
        cv.put("LoginMsisdn", loginMsisdn);
        cv.put("ECECCID","606238");
        cv.put("Platform", "a");
        cv.put("baidu_channelid",channelId);
        cv.put("baidu_userid",userId);
        cv.put("MD5Verify","606238");
        return cv;
    }

}
