/*
 * Checks the push path that the splash screen sets up: the client id it registers is stored in
 * preferences and equals MainApp.getCID, a reload payload sets MainApp.MAJOR_STATE to 1, and an
 * outlog payload logs the user out from whichever screen is current.
 */
package com.norsavik.kbuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;

import com.norsavik.kbuyer.login.LoginActivity;
import com.norsavik.kbuyer.login.SplashActivity;
import com.norsavik.kbuyer.manager.SettingActivity;
import com.norsavik.kbuyer.utils.FileUtils;
import com.norsavik.kbuyer.utils.PrefUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Issue 4: push, registered by the splash: the client id, "reload" and "outlog". */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    @Test
    public void splashRegistersTheClientIdAndPushesReloadAndLogOut() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // setup and a short pump are enough for registration; the splash's next screen is never
        // opened.
        AppRun.pump(200);
        String cid = PrefUtils.getString(app, "jmkkkcid", "");
        assertFalse(cid.isEmpty());
        assertEquals(cid, MainApp.getCID());

        // Reset first, so a 1 afterwards can only come from this push.
        MainApp.MAJOR_STATE = 0;
        AppRun.push("reload");
        assertEquals(1, MainApp.MAJOR_STATE);

        ActivityController<MainActivity> main = AppRun.start(AppRun.login("13800000000", "123456"));
        SettingActivity setting = AppRun.open(new Intent(app, SettingActivity.class)); // over the main screen
        // Pausing and stopping the main screen leaves the settings screen as MainApp's current
        // activity, as on a phone once settings is on top.
        main.pause().stop();
        assertSame(setting, MainApp.getInstance().getCurrentActivity()); // the screen outlog starts from
        AppRun.push("outlog");
        // The login screen has to be started from the settings screen within 1 s. The user is then
        // marked logged out and the stored login becomes FileUtils.LOGGED_OUT.
        assertEquals(LoginActivity.class.getName(), AppRun.next(setting, 1000).getComponent().getClassName());
        assertFalse(MainApp.isLogin);
        assertEquals(FileUtils.LOGGED_OUT, FileUtils.readLoginInfo(app));
        assertEquals("您需要重新登录！", ShadowToast.getTextOfLatestToast());
    }
}
