/*
 * Exercises the login and registration screens against the test server by typing into fields,
 * clicking buttons and reading the toast left after pumping the looper. The login tests cover the
 * button's enabled state, the server's error text, and what a login started from a shop returns
 * and saves through FileUtils and PrefUtils. The registration test walks all three steps,
 * including a mismatched password and a wrong code, then fetches the code the server really sent
 * through AppRun.smsCode and logs in with the new account.
 */
package com.norsavik.kbuyer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norsavik.kbuyer.AppRun;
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
import org.robolectric.shadows.ShadowToast;

/** Issue 4: logging in (own screen and from a shop), registering, the forgotten-password link. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    /**
     * setText fires the screen's text watchers, so typing this way also updates the login button's
     * enabled state.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the latest toast after pumping, which may be an older one if the pumped work shows
     * none.
     */
    private static String toastAfter(long ms) {
        AppRun.pump(ms);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndAnEmptyFieldDisablesLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View go = login.findViewById(R.id.login_btn_tologin);
        type(login, R.id.login_et_user, "13800000000");
        // With only the user typed the button stays disabled; both fields are needed.
        assertFalse(go.isEnabled());
        type(login, R.id.login_et_pwd, "654321");
        go.performClick();
        // The message comes from the server's reply, and the login flag stays false.
        assertEquals("密码错误，请重新输入", toastAfter(2000));
        assertFalse(MainApp.isLogin);
        type(login, R.id.login_et_pwd, "");
        assertFalse(go.isEnabled());
    }

    @Test
    public void loginFromAShopReturnsTrueAndStoresTheUserAndBackReturnsFalse() {
        Context app = RuntimeEnvironment.getApplication();
        // The "login" extra set to "shopping" makes the screen finish with a result instead of
        // opening the main screen.
        Intent fromShop = new Intent(app, LoginActivity.class).putExtra("login", "shopping");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromShop).setup().get();
        type(login, R.id.login_et_user, "13900000000");
        type(login, R.id.login_et_pwd, "123456");
        login.findViewById(R.id.login_btn_tologin).performClick();
        AppRun.until(login::isFinishing, 10000);
        assertEquals(3, shadowOf(login).getResultCode());
        assertEquals("true", shadowOf(login).getResultIntent().getStringExtra("login"));
        // Stored as id and logged-in flag; LoginTest shows the first part is MainApp.UUID.
        assertEquals("10002,true", FileUtils.readLoginInfo(app));
        assertEquals("小红,,13900000000", FileUtils.readUserInfo(app));
        assertEquals("/files/shop_b.png", PrefUtils.getIconInfo(app).getString("iconurl", null));
        assertEquals("13900000000", PrefUtils.getAccount(app).getString("username", null));
        assertEquals("yes", PrefUtils.getGuideShow(app).getString("showed", null));

        // A second screen closed with back also returns result code 3, but with "false", and the
        // saved login info is reset to LOGGED_OUT.
        login = Robolectric.buildActivity(LoginActivity.class, fromShop).setup().get();
        login.findViewById(R.id.login_iv_back).performClick();
        assertEquals(3, shadowOf(login).getResultCode());
        assertEquals("false", shadowOf(login).getResultIntent().getStringExtra("login"));
        assertEquals(FileUtils.LOGGED_OUT, FileUtils.readLoginInfo(app));
    }

    @Test
    public void registeringTakesThreeStepsAndTheNewAccountLogsIn() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView getCode = reg.findViewById(R.id.tv_code);
        // A seven-digit number passes the first step; it is rejected only when a code is
        // requested, and iv_back returns to step one.
        type(reg, R.id.et_user, "1371234");
        reg.findViewById(R.id.btn_first).performClick();
        getCode.performClick();
        assertEquals("手机号不正确", toastAfter(300));
        reg.findViewById(R.id.iv_back).performClick();
        type(reg, R.id.et_user, "13712345678");
        reg.findViewById(R.id.btn_first).performClick();
        getCode.performClick();
        // Once a code is sent, the button counts down the remaining seconds; a two-digit value
        // starting with 5 proves the countdown runs while the button is disabled.
        AppRun.until(() -> getCode.getText().toString().matches("5\\d"), 3000);
        assertFalse(getCode.isEnabled());
        // Picks a code certain to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(reg, R.id.et_code, "000000".equals(code()) ? "111111" : "000000");
        reg.findViewById(R.id.btn_second).performClick();
        // The code is not checked locally, so step three opens even with the wrong one.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.three_layout).getVisibility());
        type(reg, R.id.et_pwd, "abc123");
        type(reg, R.id.et_pwd_confirm, "abc124");
        reg.findViewById(R.id.btn_finish).performClick();
        // Mismatched passwords are caught on the device before any request, so a short pump is
        // enough.
        assertEquals("两次密码输入不一致", toastAfter(300));
        type(reg, R.id.et_pwd_confirm, "abc123");
        reg.findViewById(R.id.btn_finish).performClick();
        // The server rejects the wrong code only at finish.
        assertEquals("验证码错误或已过期", toastAfter(2000));

        // Back to step two with the real code; both passwords are still typed, so finish goes
        // straight to the request.
        reg.findViewById(R.id.iv_back).performClick();
        type(reg, R.id.et_code, code());
        reg.findViewById(R.id.btn_second).performClick();
        reg.findViewById(R.id.btn_finish).performClick();
        assertEquals(LoginActivity.class.getName(), AppRun.next(reg, 10000).getComponent().getClassName());
        // Logging in with the new password proves the server stored the account.
        AppRun.login("13712345678", "abc123");
        assertTrue(MainApp.isLogin);
    }

    /**
     * The code the server generated for this number.
     */
    private static String code() {
        return AppRun.smsCode("13712345678");
    }

    @Test
    public void forgottenPasswordLinkOpensItsScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgotten-password link opens FoundPwdActivity, whose text mentions customer
        // service, and its back bar finishes it.
        login.findViewById(R.id.login_tv_forget).performClick();
        Activity found = AppRun.open(AppRun.next(login, 1000));
        assertTrue(found instanceof FoundPwdActivity);
        assertTrue(AppRun.visibleText(found).contains("客服"));
        found.findViewById(R.id.iv_bar_back).performClick();
        assertTrue(found.isFinishing());
    }
}
