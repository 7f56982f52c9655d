/*
 * Covers the splash screen's branches: no network, a first start leading to the guide, a saved
 * account that logs in again, a saved account with a wrong password, and an unreachable server.
 * Network state, the saved account and the guide flag are all set before the activity is built,
 * because the splash decides its path while starting. AppRun.next waits for the activity the
 * splash starts and returns its intent.
 */
package com.norsavik.kbuyer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.norsavik.kbuyer.AppRun;
import com.norsavik.kbuyer.MainActivity;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.utils.FileUtils;
import com.norsavik.kbuyer.utils.PrefUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 4: the start (splash with and without network, saved account) and the guide. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    @Test
    public void withoutNetworkTheDialogEndsTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network means no connection, so the splash shows a dialog instead of
        // starting anything.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The long pump gives any delayed start time to happen; finding none proves the dialog
        // ended the app.
        AppRun.pump(4000);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void newUserCountsDownSavesTypesAndTheGuideLeadsToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView countdown = splash.findViewById(R.id.countdownwhensplah);
        // The countdown starts at 3 and ticks down; seeing 2 within three seconds proves it is
        // running.
        assertEquals("3 跳过", countdown.getText().toString());
        AppRun.until(() -> countdown.getText().toString().equals("2 跳过"), 3000);
        GuideActivity guide = AppRun.open(AppRun.next(splash, 10000));
        // The shop types are saved during the splash, stored as this single comma-joined string.
        assertEquals(",便利店,小吃,药店,美发,农产品,数码,生活服务,更多",
                PrefUtils.getShopType(splash).getString("type", null));

        View enter = guide.findViewById(R.id.btn_guide_enter);
        // The enter button stays hidden until the last guide page, index 2, is shown.
        assertEquals(View.INVISIBLE, enter.getVisibility());
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        assertTrue(AppRun.visibleText(guide).contains("今日特价 天天更新"));
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(LoginActivity.class.getName(), AppRun.next(guide, 1000).getComponent().getClassName());
    }

    @Test
    public void savedAccountLogsInAndSkipOpensMain() {
        AppRun.login("13900000000", "123456");
        String firstToken = MainApp.token;
        // Cleared so the splash must log in again by itself from the saved account.
        MainApp.isLogin = false;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppRun.until(() -> MainApp.isLogin, 3000);
        // Tapping the countdown skips the rest of the wait and opens the main screen at once.
        splash.findViewById(R.id.countdownwhensplah).performClick();
        assertEquals(MainActivity.class.getName(), AppRun.next(splash, 500).getComponent().getClassName());
        // A new token proves a fresh login, and it replaces the saved one.
        assertNotEquals(firstToken, MainApp.token);
        assertEquals(MainApp.token, PrefUtils.getAccount(splash).getString("token", null));
        assertEquals("10002,true", FileUtils.readLoginInfo(splash));
    }

    @Test
    public void failedSavedLoginOpensLogin() {
        Context app = RuntimeEnvironment.getApplication();
        // A wrong password with the guide marked as shown sends the splash to login rather than to
        // the guide, with the server's message as toast.
        PrefUtils.saveAccount(app, "13800000000", "654321", "", "", "0000000000000000000");
        PrefUtils.saveGuideShow(app, "yes");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppRun.next(splash, 10000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerOpensLoginOnce() {
        Context app = RuntimeEnvironment.getApplication();
        // The password is right, but the server cannot be reached.
        PrefUtils.saveAccount(app, "13800000000", "123456", "", "", "0000000000000000000");
        PrefUtils.saveGuideShow(app, "yes");
        AppRun.offline(() -> {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(LoginActivity.class.getName(), AppRun.next(splash, 10000).getComponent().getClassName());
            AppRun.pump(1000);
            // After a further second no other activity is started, so login opens only once.
            assertNull(shadowOf(splash).getNextStartedActivity());
        });
    }
}
