/*
 * Tests of the main screen's manager tab, each run against the shared test server. The tests check
 * the masked phone or nickname and the avatar shown for the user, and which screen each grid item
 * and each row starts. They also check that only the row view drawn last keeps its badge updated,
 * and that logging out confirms, clears the saved login and leaves a tab that offers login. next
 * reads the next started intent, and it consumes it, so each call sees only the starts since the
 * one before.
 */
package com.norsavik.kbuyer.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.norsavik.kbuyer.AppRun;
import com.norsavik.kbuyer.MainActivity;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.login.LoginActivity;
import com.norsavik.kbuyer.march.ui.OrderActivity;
import com.norsavik.kbuyer.utils.FileUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManagerTabTest {
    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    private static String next(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Gives null when nothing was started since the last call.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void tabShowsTheUserAndEachItemOpensItsScreen() {
        String phone = ManagerRun.newUser();
        MainActivity main = ManagerRun.managerTab();
        // The shown phone keeps three digits, four stars, then the tail from index 7:
        // "13712345001" shows as "137****5001".
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) main.findViewById(R.id.manager_tv_login)).getText().toString());
        GridView grid = main.findViewById(R.id.manager_gridview);
        // The null entry is the item that starts no screen; its not-opened toast is checked once
        // the loop ends.
        Class<?>[] screens = {AddressActivity.class, CommentActivity.class, null, OrderActivity.class,
                RecentReadActivity.class, CollectActivity.class, TicklingActivity.class, SettingActivity.class,
                ServerActivity.class, AboutUsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            ManagerRun.click(grid, i);
            assertEquals(screens[i] == null ? null : screens[i].getName(), next(main));
        }
        assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
        // a row drawn again takes over its badge: the view drawn before for it is updated no more
        TextView before = grid.getAdapter().getView(3, null, grid).findViewById(R.id.tv_num);
        TextView now = grid.getAdapter().getView(3, null, grid).findViewById(R.id.tv_num);
        MainApp.ding_num = "7";
        // The pump of 2600 ms gives the badge's periodic update time to read the new count.
        AppRun.pump(2600);
        assertEquals("7", now.getText().toString());
        assertNotEquals("7", before.getText().toString());
        // ding_num is static, so it is reset before anything else can see the seven.
        MainApp.ding_num = "0";
        int[] rows = {R.id.manager_user, R.id.manager_service_center, R.id.manager_common_setting, R.id.manager_about_us};
        Class<?>[] rowScreens = {UserInfoActivity.class, ServerActivity.class, SettingActivity.class, AboutUsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // The pump between taps lets ButterKnife's click debounce accept the next tap.
            AppRun.pump(50);
            assertEquals(rowScreens[i].getName(), next(main));
        }
    }

    @Test
    public void nicknameAndAvatarShow() {
        AppRun.tapsOn();
        // An account already on the test server, with a nickname and a saved head image, unlike
        // the fresh accounts of the other tests.
        AppRun.login("13900000000", "123456");
        MainActivity main = ManagerRun.managerTab();
        assertEquals("小红", ((TextView) main.findViewById(R.id.manager_tv_login)).getText().toString());
        ImageView avatar = main.findViewById(R.id.manager_user);
        // until polls for up to 5000 ms while the image loads.
        AppRun.until(() -> avatar.getDrawable() instanceof GlideDrawable, 5000); // the saved head image
    }

    @Test
    public void exitConfirmsLogsOutAndLoggedOutTabOffersLogin() {
        ManagerRun.newUser();
        MainActivity main = ManagerRun.managerTab();
        main.findViewById(R.id.manager_tv_exit).performClick();
        // Exit asks first, and only the confirmation starts login and clears the saved login info.
        ManagerRun.dialog("确定");
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("null,false", FileUtils.readLoginInfo(main));

        LoginActivity screen = AppRun.open(login);
        // Backing out of login starts the main screen again, now logged out.
        screen.findViewById(R.id.login_iv_back).performClick();
        MainActivity again = AppRun.open(AppRun.next(screen, 2000));
        again.findViewById(R.id.ll_manager).performClick();
        AppRun.pump(300);
        TextView tvLogin = again.findViewById(R.id.manager_tv_login);
        assertEquals("点此登录", tvLogin.getText().toString());
        again.findViewById(R.id.manager_user).performClick();
        // Logged out, the avatar starts no screen and shows a not-logged-in toast instead.
        assertNull(next(again));
        assertEquals("您还没有登录哦!", ShadowToast.getTextOfLatestToast());
        AppRun.pump(50);
        tvLogin.performClick();
        assertEquals(LoginActivity.class.getName(), next(again));
        AppRun.pump(50); // lets ButterKnife take taps again
    }
}
