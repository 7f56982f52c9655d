/*
 * Robolectric tests for ShoppingActivity, ShoppingActivityBak and ShoppingActivityTmp, run against
 * the local server that AppRun.server() starts. No list leads to these screens, so firstShop takes
 * the intent the type-1 shop list fires for its first row and points it at the screen under test.
 * openShop builds that screen and waits for its shop name, comments and open state, and every test
 * starts from there. The tests then drive the screen's requests with the network off, with a
 * failing camera login, or with talk-button touches, and check that the screen comes back usable.
 */
package com.norsavik.kbuyer.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gauss.recorder.SpeexRecorder;
import com.norsavik.kbuyer.AppRun;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.manager.WebImageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The older shop screens that nothing starts, given a "shopbean" from the server's shop list. */
@RunWith(RobolectricTestRunner.class)
public class OldShopScreensTest {
    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    /** Shop 1 as the category list hands it on (shoplistbytype → ShopBean), aimed at screen. */
    private static Intent firstShop(Class<? extends Activity> screen) {
        // Type "1" is the category the list is opened with; the test relies on it having at least
        // one shop.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), ShopTypeActivity.class)
                .putExtra("type", "1").putExtra("name", "超市");
        ShopTypeActivity type = AppRun.open(list);
        ListView shops = type.findViewById(R.id.listviewType);
        AppRun.until(() -> shops.getAdapter() != null && shops.getAdapter().getCount() > 0, 10000);
        // Clicking row 0 makes ShopTypeActivity fire its own intent, carrying the shop's extras as
        // the list built them.
        shops.performItemClick(null, 0, 0);
        // Only the component is swapped, so the old screen gets exactly the extras the current
        // shop screen would get.
        return AppRun.next(type, 5000).setComponent(new ComponentName(type, screen));
    }

    /** Name, comments, open state and the HM camera's picture (tv_to_shop comes on once video runs). */
    private static <T extends Activity> ActivityController<T> openShop(Class<T> screen) {
        ActivityController<T> shop = Robolectric.buildActivity(screen, firstShop(screen)).setup();
        Activity a = shop.get();
        // Both must hold: two comments show that shopcommentlist came back, and a clickable
        // tv_to_shop shows that the video part has started.
        AppRun.until(() -> AppRun.visibleText(a).contains("评论(2)") && a.findViewById(R.id.tv_to_shop).isClickable(),
                15000);
        String text = AppRun.visibleText(a);
        assertTrue(text, text.contains("榆次便民超市") && text.contains("东西齐全，送货很快"));
        // The background picture must be hidden by now; a visible one would mean the camera view
        // never took its place.
        assertNotEquals(View.VISIBLE, a.findViewById(R.id.iv_background).getVisibility());
        return shop;
    }

    @Test
    public void shoppingActivityShowsTheShop() {
        openShop(ShoppingActivity.class).destroy();
    }

    @Test
    public void bakShowsTheShopAndAPostPictureOpensFullScreen() {
        ActivityController<ShoppingActivityBak> shop = openShop(ShoppingActivityBak.class);
        GridView pictures = shop.get().findViewById(R.id.gv_pic);
        AppRun.until(() -> pictures.getChildCount() > 0, 5000);
        pictures.getChildAt(0).findViewById(R.id.iv).performClick();
        Intent image = AppRun.next(shop.get(), 2000);
        assertEquals(WebImageActivity.class.getName(), image.getComponent().getClassName());
        // The stub's shopimg sends picture paths without the server root, so the extra keeps the
        // relative path as given.
        assertEquals("/files/product.png", image.getStringExtra("imgurl"));
        SimpleDraweeView shown = AppRun.<WebImageActivity>open(image).findViewById(R.id.iv_web_image);
        // A non-null controller shows the full-screen view was given an image request for that
        // URL.
        assertNotNull(shown.getController());
        shop.destroy();
    }

    /** Tmp loads nothing; its @OnClick views reach their handlers. */
    @Test
    public void tmpClickedViewsReachTheirHandlers() {
        Activity tmp = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ShoppingActivityTmp.class));
        tmp.findViewById(R.id.ll_brief).performClick();
        assertEquals("简介空空如也...", ShadowToast.getTextOfLatestToast());
        // Without this pump the next click would fall inside the debounce window and never reach
        // its handler.
        AppRun.pump(100);
        tmp.findViewById(R.id.tv_confirm_pay).performClick();
        assertEquals("没有选择地址!", ShadowToast.getTextOfLatestToast());
        AppRun.pump(100); // ButterKnife's click debounce (static) comes back on only through the looper
    }

    private static void tap(Activity screen, int id) {
        AppRun.tapsOn();
        screen.findViewById(id).performClick();
    }

    private static void touch(View view, int action) {
        // Event at (5, 5) with down and event time 0, a point inside the view's top-left corner.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
    }

    /** A comment pull, a collect and 到店 whose requests fail on the network end their spinners and give the buttons back. */
    @Test
    public void requestsThatFailOnTheNetworkGiveTheScreenBack() {
        // usercollectadd needs a token in the stub and would answer 401 without one, so the login
        // makes the collect request really fail on the network.
        AppRun.login("13800000000", "123456");
        for (Class<? extends Activity> screen : Arrays.asList(ShoppingActivity.class, ShoppingActivityBak.class)) {
            ActivityController<? extends Activity> shop = openShop(screen);
            Activity a = shop.get();
            SwipeRefreshLayout refresh = a.findViewById(R.id.refresh_comment);
            ImageView collect = a.findViewById(R.id.iv_user_collect);
            // The collect icon's resource is kept so the test can show that a failed collect did
            // not flip it.
            int icon = shadowOf(collect.getDrawable()).getCreatedFromResId();
            AppRun.offline(() -> {
                refresh.setRefreshing(true); // a pull, as the user makes it
                // SwipeRefreshLayout has no public call that fires its listener, so the private
                // field is read and called directly.
                ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
                tap(a, R.id.ll_collect);
                tap(a, R.id.tv_to_shop);
                // Gives the three failing requests time to come back and run their error paths
                // before the network is back.
                AppRun.pump(1500);
            });
            assertFalse(refresh.isRefreshing());
            assertEquals(icon, shadowOf(collect.getDrawable()).getCreatedFromResId());
            assertTrue(a.findViewById(R.id.ll_collect).isClickable() && a.findViewById(R.id.tv_to_shop).isClickable());
            assertNotEquals(View.VISIBLE, a.findViewById(R.id.pb_comment).getVisibility());
            assertEquals("连网失败,请重试", ShadowToast.getTextOfLatestToast());
            shop.destroy();
        }
    }

    /** A camera login that fails shows 点击重新加载, and the shop-state poll leaves it showing. */
    @Test
    public void reloadPromptOfAFailedVideoLoginStays() {
        // The stub's admin "fail" makes devicelist answer a server error, so the camera login
        // fails.
        AppRun.admin("action=fail&method=devicelist");
        try {
            for (Class<? extends Activity> screen : Arrays.asList(ShoppingActivity.class, ShoppingActivityBak.class)) {
                ActivityController<? extends Activity> shop = Robolectric.buildActivity(screen, firstShop(screen)).setup();
                TextView prompt = shop.get().findViewById(R.id.tv_reLogin);
                AppRun.until(() -> "点击重新加载".equals(prompt.getText().toString()), 10000);
                // About four seconds of polling the shop's state; the prompt must still read
                // 点击重新加载 afterwards.
                AppRun.pump(4000);
                assertEquals("点击重新加载", prompt.getText().toString());
                shop.destroy();
            }
        } finally {
            // "fail" with no method clears every failing call, so the next tests get working
            // replies.
            AppRun.admin("action=fail");
        }
    }

    /** While queuing, a released or a cancelled press of the talk button stops the recording it began. */
    @Test
    public void talkPressWhileQueuingStopsItsRecording() {
        ActivityController<ShoppingActivity> shop = Robolectric.buildActivity(ShoppingActivity.class,
                firstShop(ShoppingActivity.class)).setup();
        View talk = shop.get().findViewById(R.id.rl_talk);
        for (int end : new int[]{MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL}) {
            touch(talk, MotionEvent.ACTION_DOWN);
            // Lets the press start its recording before the release or cancel comes.
            AppRun.pump(300);
            touch(talk, end);
            // Reflection is needed because the recorder is private state of the activity's
            // timerTask.
            SpeexRecorder recorder = ReflectionHelpers.getField(ReflectionHelpers.getField(shop.get(), "timerTask"), "recorder");
            assertFalse(recorder.isRecording());
        }
        shop.destroy();
    }
}
