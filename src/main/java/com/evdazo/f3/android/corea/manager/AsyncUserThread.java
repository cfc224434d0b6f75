/*
 * Registers or syncs the device user with the central server. async() posts the IMSI, phone
 * number, verification code, version and UA, and the anonymous Response parser copies RegStatus,
 * LoginMsisdn and LoginPassword from the XML reply into this object's fields. run() reads those
 * fields after each request to save the credentials in preferences and to send broadcasts. run()
 * sets Imsi before async() builds the request, so calling async() on its own sends a null IMSI
 * unless run() has already executed on this instance.
 */
package com.evdazo.f3.android.corea.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.Response;
import com.evdazo.f3.android.util.base.StringUtil;

import org.w3c.dom.Document;

/**
 * 同步用户信息。
 */
public class AsyncUserThread {

    private boolean isAllowVirtual = false;

    /**
     * Pause in milliseconds, passed to Thread.sleep after each attempt that does not end the loop.
     */
    private int interval = 5000;

    private Context context;

    private String password;

    private String msisdn;

    private int regStatus;

    private Response response;

    // 指定循环次数，不循环
    private static final int tryCount = 1;

    public Object lock = "lock";

    private String Imsi;

    private String Msisdn = "";

    private String VerificationCode = "";

    /**
     * Constructor for registration with a phone number and verification code, which async() sends;
     * the other constructors leave both as empty strings.
     */
    public AsyncUserThread(Context context, String RegMsisdn, String RegVerificationCode) {
        this.context = context;
        this.Msisdn = RegMsisdn;
        this.VerificationCode = RegVerificationCode;
    }

    public AsyncUserThread(Context context) {
        this.context = context;
    }

    public AsyncUserThread(Context context, boolean isAllowVirtual) {
        this.context = context;
        this.isAllowVirtual = isAllowVirtual;
    }

    /**
     * Calls async() up to tryCount times, waiting interval ms between attempts. It returns true on
     * RegStatus 9, or on 1 when isAllowVirtual is set. With tryCount at 1, one request is sent.
     */
    public boolean run() {
        boolean result = false;
        // 获取IMSI
        Imsi = Engine.getMe(context).getImsi();
        // 初始化配置
        PreferencesManager prefManager = new PreferencesManager(context);
        for (int i = 0; i < tryCount; ++i) {
            try {
                response = async();
                // regStatus, msisdn and password were written by the parser inside async(), so
                // they are read only after a successful response.
                if (response != null && response.isResult()) {
                    // Any nonzero status, including 1 and 9, saves the server-issued login and the
                    // IMSI and broadcasts the open-client action before the status-specific checks
                    // below.
                    if (regStatus != 0) {
                        // 保存用户信息
                        prefManager.setUserId(msisdn);
                        prefManager.setUserPassword(password);
                        prefManager.setSIMId(Imsi);
                        context.sendBroadcast(new Intent("com.evdazo.tt.ec606238.android.braodcast_action_open_client"));
                    }
                    if (regStatus == 9) {
                        // 用户注册完成
                        prefManager.setUserRegistStatus(30);
                        Engine.getInstance().getBroadcastSender(context).broadcast("com.evdazo.tt.ec606238.ASYNC_USER_SUCCESS");
                        LogManager.d(getClass(), "注册同步完成:" + msisdn);
                        result = true;
                        break;
                    }
                    if (isAllowVirtual && regStatus == 1) {
                        result = true;
                        break;
                    }
                }
                // Reached whenever the attempt did not return true, including on the last attempt,
                // so with tryCount 1 run() blocks for about 5000 ms before returning false.
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    LogManager.logEx(e);
                    e.printStackTrace();
                }
            } catch (Exception ex) {
                LogManager.logEx(ex);
                ex.printStackTrace();
                // Exceptions are logged and followed by the same pause, so a failure does not
                // escape run() and only leaves result false.
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    LogManager.logEx(e);
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 发送同步用户请求。
     *
     */
    public Response async() {
        Response response = new Response() {
            @Override
            public Response parseXML(Document doc) {
                // A fresh Response receives the parsed default nodes, and its isResult decides
                // whether the registration fields are read at all.
                Response resp = new Response();
                try {
                    getDefaultNode(doc, resp);

                    if (resp.isResult()) {
                        // 0 is passed as the fallback value, and a status of 0 makes run() save
                        // nothing.
                        AsyncUserThread.this.regStatus = StringUtil.convertToInt(getNodeByTagName(doc, "RegStatus"), 0);
                        AsyncUserThread.this.msisdn = getNodeByTagName(doc, "LoginMsisdn");
                        AsyncUserThread.this.password = getNodeByTagName(doc, "LoginPassword");
                    }
                } catch (Exception ex) {
                    LogManager.logEx(ex);
                    LogManager.e(getClass(), ex.toString());
                }
                return resp;
            }
        };
        // 参数
        ContentValues cv = new ContentValues();
        // The IMEI parameter carries the value run() stored in Imsi.
        cv.put("IMEI", Imsi);
        cv.put("ECID", "606238");
        cv.put("Platform", "a");
        cv.put("Version", Engine.getVersionCode(context));
        cv.put("Msisdn", Msisdn);
        cv.put("UA", Engine.getUa());
        cv.put("VerificationCode", VerificationCode);
        // 执行请求
        try {
            // If execute throws, the local response still refers to the unexecuted parser object,
            // which is returned instead of null, and the registration fields keep their earlier
            // values.
            response = response.execute(Constants.getCentralInterfaceServer(context) + Constants.INTERFACE_ASYNC_USER, cv, 10 * 1000);
        } catch (Exception ex) {
            LogManager.logEx(ex);
            LogManager.e(getClass(), ex.toString());
        }
        return response;
    }
}
