/*
 * Robolectric tests of user sync and push binding against an HTTP server in the same process. The
 * server runs on a free local port, and its address is written into the preference that Constants
 * reads. Each test starts a fresh server, and the SIM subscriber id is set through Robolectric's
 * TelephonyManager shadow.
 */
package com.evdazo.f3.android.corea.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import centralserver.CentralInterfaceServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** The user sync and the push binding against the stand-in central interface server. */
@RunWith(RobolectricTestRunner.class)
public class CentralInterfaceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = CentralInterfaceServer.start(0);
        // Port 0 asks for any free port, and the actual port is read back from the bound address.
        prefs.edit().putString("CentralInterfaceServer", "http://127.0.0.1:" + server.getAddress().getPort() + "/").apply();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void setSim(String imsi) {
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId(imsi);
    }

    @Test
    public void syncRegistersTheSimAndSavesItsLogin() {
        // The first sync carries a phone number and a code, so it registers this SIM. A run result
        // of true means the sync succeeded.
        setSim("460001234567890");
        assertTrue(new AsyncUserThread(app, "13800000000", "1234").run());
        assertEquals("13800000000", prefs.getString("UserId", null));
        String password = prefs.getString("UserPassword", null);
        assertNotNull(password);
        assertEquals("460001234567890", prefs.getString("SIMId", null));
        assertEquals(30, prefs.getInt("UserRegistStatus", 0));
        // Both broadcasts must be sent, and in this order: open client first, then sync success.
        List<String> actions = shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).collect(Collectors.toList());
        assertEquals(List.of("com.evdazo.tt.ec606238.android.braodcast_action_open_client",
                "com.evdazo.tt.ec606238.ASYNC_USER_SUCCESS"), actions);

        // A second sync without a number or code must succeed for the registered SIM and keep the
        // saved password unchanged.
        assertTrue(new AsyncUserThread(app).run());
        assertEquals(password, prefs.getString("UserPassword", null));
    }

    @Test
    public void syncFailsForAnUnknownSimOrWithoutServer() {
        // A SIM that was never registered makes the sync fail.
        setSim("460009999999999");
        assertFalse(new AsyncUserThread(app).run());
        // With the server stopped, even a full request must fail and write nothing to preferences.
        server.stop(0);
        assertFalse(new AsyncUserThread(app, "13800000000", "1234").run());
        assertFalse(prefs.contains("UserId"));
        assertFalse(prefs.contains("UserRegistStatus"));
    }

    /**
     * Push calls finish on another thread, so this polls every 100 ms, up to about 10 seconds,
     * until count entries exist under the tag. It then returns the count-th message, and throws
     * IndexOutOfBoundsException if that entry never arrives.
     */
    private String awaitLog(String tag, int count) throws InterruptedException {
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag(tag).size() < count; i++) {
            Thread.sleep(100);
        }
        return ShadowLog.getLogsForTag(tag).get(count - 1).msg;
    }

    @Test
    public void bindAndUnbindThePushChannel() throws Exception {
        // The bind reply is expected in the log under the BdPushBindManager tag; unbind replies
        // appear under unBindChannelId.
        BdPushBindManager.bindChannelId("channel-1", "user-1", "13800000000");
        assertTrue(awaitLog("BdPushBindManager", 1).contains("<Result>true</Result>"));
        BdPushBindManager.unBindChannelId("channel-1", "user-1", "13800000000");
        assertTrue(awaitLog("unBindChannelId", 1).contains("<Result>true</Result>"));
        // The first unbind removed the binding, so this second reply must read false.
        BdPushBindManager.unBindChannelId("channel-1", "user-1", "13800000000");
        assertTrue(awaitLog("unBindChannelId", 2).contains("<Result>false</Result>"));

        // With the server gone, neither call may throw synchronously; the test neither waits for
        // nor checks what they produce.
        server.stop(0);
        BdPushBindManager.bindChannelId("channel-1", "user-1", "13800000000");
        BdPushBindManager.unBindChannelId("channel-1", "user-1", "13800000000");
    }
}
