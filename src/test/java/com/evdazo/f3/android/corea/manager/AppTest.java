/*
 * Robolectric tests of the application class. One test checks what app startup sets up: the
 * singleton and the shared context, the image loader, the screen size, the crash handler and push
 * registration. The other checks how a role's disabled-module entries decide whether a module may
 * be used.
 */
package com.evdazo.f3.android.corea.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;

import com.evdazo.f3.android.corea.entity.RoleDisableResultEntity.UserDisabledAuth;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startInitialisesTheApp() {
        App app = App.getInstance();
        // Robolectric creates the application before each test, so the singleton must already be
        // that same instance.
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertSame(app, App.CONTEXT);
        // isInited stays false until ImageLoader.init runs, so startup must have initialised the
        // loader.
        assertTrue(ImageLoader.getInstance().isInited());
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertTrue(App.SCREEN_WIDTH > 0);
        assertEquals(metrics.widthPixels, App.SCREEN_WIDTH);
        assertEquals(metrics.heightPixels, App.SCREEN_HEIGHT);
        // Startup must have installed the crash handler as the process-wide default.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // Calling the handler directly, rather than throwing, keeps the test thread alive. get(0)
        // assumes the crash log is the first entry under the LogManager tag in this test.
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("crash-1"));
        assertTrue(ShadowLog.getLogsForTag("LogManager").get(0).msg.contains("crash-1"));
        List<ShadowLog.LogItem> pushLogs = ShadowLog.getLogsForTag("MiPushClient");
        // Exactly one entry is expected, so startup must register push exactly once.
        assertEquals(1, pushLogs.size());
        assertTrue(pushLogs.get(0).msg.contains("appId=YOUR_XM_APP_ID appKey=YOUR_XM_APP_KEY"));
    }

    @Test
    public void onlyAMatchingEntryOfTheRoleDeniesAModule() {
        UserDisabledAuth auth = new UserDisabledAuth();
        auth.setModuleId("7");
        auth.setModuleType("2");
        // The admin role gets one disabled entry: module 7 of type 2.
        ClientConfig.roleDisabledModles = Map.of("admin", List.of(auth));
        ClientConfig.roleId = "admin";
        // Access is denied only when both id and type match, so 7 with type 3 and 8 with type 2
        // stay allowed.
        assertFalse(App.hasAccessToModule(App.getUserDisabledAuths(), "7", "2"));
        assertTrue(App.hasAccessToModule(App.getUserDisabledAuths(), "7", "3"));
        assertTrue(App.hasAccessToModule(App.getUserDisabledAuths(), "8", "2"));
        // A role that has no entry in the map allows every module.
        ClientConfig.roleId = "guest";
        assertTrue(App.hasAccessToModule(App.getUserDisabledAuths(), "7", "2"));
        // A null map also allows access rather than throwing.
        ClientConfig.roleDisabledModles = null;
        assertTrue(App.hasAccessToModule(App.getUserDisabledAuths(), "7", "2"));
    }
}
