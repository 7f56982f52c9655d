/*
 * Covers the main window against the stub server: switching its four tabs, the order badge that
 * follows MainApp.ding_num, the today dot that follows published specials, the plus menu and its
 * tutorial page, and exiting with two back presses. Every test logs in through AppRun and then
 * waits with until or pump, since the replies come from the server's own threads. The badge test
 * publishes specials through the admin endpoint and unpublishes them in finally, so other tests
 * see the server's own data.
 */
package com.norsavik.kbuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.norsavik.kbuyer.January.ui.ApplyDeviceAct;
import com.norsavik.kbuyer.January.ui.TutorialDeviceAct;
import com.norsavik.kbuyer.login.SplashActivity;
import com.norsavik.kbuyer.utils.AppConstants;
import com.norsavik.kbuyer.utils.FileUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The main window (issue 5): tabs, order badge, today dot, cached icons and address, plus menu, back. */
@RunWith(RobolectricTestRunner.class)
public class MainWindowTest {
    @BeforeClass
    public static void server() {
        // Starts the stub server once for the class; AppRun keeps one per JVM.
        AppRun.server();
    }

    private static void click(View v) {
        v.performClick();
        // 100 ms of pumping lets posted work and fragment transactions run before the asserts.
        AppRun.pump(100);
    }

    @Test
    public void newUserSwitchesTabsAndTheMapIconsAndFirstAddressAreCachedOnce() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash has to forward before login starts; its intent is only used up, never opened.
        AppRun.next(splash, 10000);
        Intent next = AppRun.login("13800000000", "123456");
        // The screen is built directly, not through AppRun.start, so the UpdateService binding is
        // prepared by hand first.
        AppRun.hostServices();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = c.get();
        int[] tabs = {R.id.ll_shop, R.id.ll_special, R.id.ll_manager, R.id.ll_home};
        int[] icons = {R.id.iv_shop, R.id.iv_special, R.id.iv_manager, R.id.iv_home};
        Fragment[] shown = {main.shopFragment, main.specialFragment, main.managerFragment, main.homeFragment};
        // After each tab is clicked, exactly that tab's icon is selected, and only its fragment is
        // added and not hidden. Tabs go in order shop, special, manager, home.
        for (int t = 0; t < tabs.length; t++) {
            click(main.findViewById(tabs[t]));
            for (int i = 0; i < tabs.length; i++) {
                assertEquals(i == t, main.findViewById(icons[i]).isSelected());
                assertEquals(i == t, shown[i].isAdded() && !shown[i].isHidden());
            }
        }

        File icon = new File(AppConstants.getAppPath(main) + "1.jpg");
        // The icon is written asynchronously, so the test waits up to 10 s for it.
        AppRun.until(icon::exists, 10000);
        // The first address is cached as one comma-separated string.
        assertEquals("榆次区顺城街1号3单元,1,13800000000,小明", FileUtils.readAddrInfo(main));
        AppRun.pump(500);
        // After the cached icon is deleted, a pause and resume followed by 2 s of pumping must not
        // write it again: caching happens once, not on every resume.
        assertTrue(icon.delete());
        c.pause().resume();
        AppRun.pump(2000);
        assertFalse(icon.exists());
    }

    @Test
    public void badgeFollowsDingNumAndTodayDotFollowsTodaynumUntilTheSpecialTabIsSeen() throws Exception {
        // Publishes a special for sid 1 so the dot has something to show. Its id is kept for
        // unpublishing later.
        String first = field(AppRun.admin("action=publish&sid=1&text=" + URLEncoder.encode("今日特价", "UTF-8")), "id");
        // second starts out as first, so the finally block has an id even if the test stops before
        // the second publish; that id is then unpublished twice.
        String second = first;
        try {
            MainActivity main = AppRun.open(AppRun.login("13800000000", "123456"));
            View dot = main.findViewById(R.id.iv_today);
            TextView badge = main.findViewById(R.id.tv_num);
            AppRun.until(() -> dot.getVisibility() == View.VISIBLE, 10000);
            // The static is written directly, and the badge must follow within 5 s, so the screen
            // checks the value by itself.
            MainApp.ding_num = "2";
            AppRun.until(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("2"), 5000);
            MainApp.ding_num = "0";
            AppRun.until(() -> badge.getVisibility() == View.GONE, 5000);

            click(main.findViewById(R.id.ll_special));
            // The dot hides when the special tab opens, and it is still hidden after 2.5 s of
            // pumping.
            assertEquals(View.GONE, dot.getVisibility());
            AppRun.pump(2500);
            assertEquals(View.GONE, dot.getVisibility());
            // A special published now, and seen when the home list is refreshed, brings the dot
            // back.
            second = field(AppRun.admin("action=publish&sid=2&text=" + URLEncoder.encode("碗托半价", "UTF-8")), "id");
            click(main.findViewById(R.id.ll_home));
            ((SpringView) main.findViewById(R.id.list_layout)).callFresh();
            AppRun.until(() -> dot.getVisibility() == View.VISIBLE, 10000);
        } finally {
            // The static and the server's data outlive this test, so both are reset even on
            // failure.
            MainApp.ding_num = "0";
            AppRun.admin("action=unpublish&id=" + first);
            AppRun.admin("action=unpublish&id=" + second);
        }
    }

    @Test
    public void plusMenuOpensApplyAndTutorialAndTheTutorialClosesOnJsweb() {
        MainActivity main = AppRun.open(AppRun.login("13800000000", "123456"));
        View pop = main.findViewById(R.id.poplayout);
        click(main.findViewById(R.id.plusbutton));
        assertEquals(View.VISIBLE, pop.getVisibility());
        click(main.findViewById(R.id.plusbutton));
        // The second tap toggles the menu to INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, pop.getVisibility());

        click(main.findViewById(R.id.plusbutton));
        click(main.findViewById(R.id.llapplydevice));
        assertEquals(View.INVISIBLE, pop.getVisibility());
        // getNextStartedActivity uses up this start, so the next read sees only the tutorial's.
        assertEquals(ApplyDeviceAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main.findViewById(R.id.plusbutton));
        click(main.findViewById(R.id.lltutorial));
        Intent tutorial = shadowOf(main).getNextStartedActivity();
        assertEquals(TutorialDeviceAct.class.getName(), tutorial.getComponent().getClassName());

        TutorialDeviceAct page = Robolectric.buildActivity(TutorialDeviceAct.class, tutorial).setup().get();
        WebView wv = page.findViewById(R.id.wvApplyDevice);
        assertEquals("http://www.tutorial.example/deviceinstallcourse/install.html", shadowOf(wv).getLastLoadedUrl());
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://www.tutorial.example/step2.html");
        // An ordinary page link leaves the tutorial open. Only the jsweb call, or a URL containing
        // jsweb, closes it.
        assertFalse(page.isFinishing());
        ((TutorialDeviceAct.JiaoHu) shadowOf(wv).getJavascriptInterface("jsweb")).jsweb();
        assertTrue(page.isFinishing());

        // A fresh page is built because the first one is already finishing.
        page = Robolectric.buildActivity(TutorialDeviceAct.class, tutorial).setup().get();
        wv = page.findViewById(R.id.wvApplyDevice);
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://www.tutorial.example/done?jsweb");
        assertTrue(page.isFinishing());
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() {
        MainActivity main = AppRun.open(AppRun.login("13900000000", "123456"));
        // Waits until this user's cached address reads null four times, so background work is done
        // before the key timing is tested.
        AppRun.until(() -> "null,null,null,null".equals(FileUtils.readAddrInfo(main)), 10000);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // 2.1 s passes on the looper, beyond the 2 s window, so the next back counts as a first
        // press again. The press after it, with no pump in between, falls inside the window.
        AppRun.pump(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    private static String field(String json, String name) {
        // Reads a string-valued JSON field with a regex, e.g. "id":"17" gives 17 for name id. A
        // missing or numeric value fails the assert, with the whole reply as the message.
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        assertTrue(json, m.find());
        return m.group(1);
    }
}
