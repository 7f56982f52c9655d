/*
 * Tests MainActivity's shop tab starting from the splash screen. openShopTab runs SplashActivity,
 * logs in, taps ll_shop and waits until the fragment tagged flag1 has a view and both of its lists
 * are filled; it keeps that view in tab. The tests then check the banner slideshow, refresh, hot
 * shops, type pages, the city chooser, messages and search, and pick up each started activity
 * through AppRun.next. answer installs a new OkHttp client in OkHttpUtils with an interceptor, so
 * the replies to one named method can be faked and counted while all other calls still reach the
 * server.
 */
package com.norsavik.kbuyer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.norsavik.kbuyer.AppRun;
import com.norsavik.kbuyer.MainActivity;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.home.ProvinceActivity;
import com.norsavik.kbuyer.login.SplashActivity;
import com.norsavik.kbuyer.march.ui.ShopActOfLineInproved;
import com.norsavik.kbuyer.shop.ShopTypeActivity;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The shop tab (ShopFragment) and the screens it opens, from the app's start, logged in. */
@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {
    private MainActivity main;
    /**
     * Root view of the flag1 fragment; count, label and the tests read widgets from it, so
     * openShopTab must run first.
     */
    private View tab;

    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    /** Splash saves the shop types, the user logs in and taps the shop tab. */
    private void openShopTab() {
        // The intent that splash starts is only waited for, never opened; the wait gives splash
        // its time before login.
        AppRun.next(Robolectric.buildActivity(SplashActivity.class).setup().get(), 10000);
        main = AppRun.open(AppRun.login("13800000000", "123456"));
        main.findViewById(R.id.ll_shop).performClick();
        // Both the fragment and its view are required, because the fragment can be found before
        // its view exists.
        AppRun.until(() -> main.getSupportFragmentManager().findFragmentByTag("flag1") != null
                && main.getSupportFragmentManager().findFragmentByTag("flag1").getView() != null, 5000);
        tab = main.getSupportFragmentManager().findFragmentByTag("flag1").getView();
        // Every test therefore starts with the type grid and the hot list both loaded.
        AppRun.until(() -> count(R.id.shop_listview) > 0 && count(R.id.shop_gridView) > 0, 10000);
    }

    /** From now on the app's calls of method get reply instead of the server's answer; returns the count of those calls. */
    static AtomicInteger answer(String method, String reply) {
        AtomicInteger asked = new AtomicInteger();
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            // The request body is copied into a buffer and searched for the method name in quotes;
            // a request with no body reads as empty and goes on to the server.
            Buffer sent = new Buffer();
            if (chain.request().body() != null) {
                chain.request().body().writeTo(sent);
            }
            if (!sent.readUtf8().contains("\"" + method + "\"")) {
                return chain.proceed(chain.request());
            }
            // Only matching calls are counted, and each gets a 200 JSON reply built here without
            // the server being contacted.
            asked.incrementAndGet();
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), reply)).build();
        }).build());
        return asked;
    }

    private int count(int listId) {
        AdapterView<?> list = tab.findViewById(listId);
        // A missing adapter counts as 0 here, so a condition such as count(...) > 0 waits until
        // data arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private String label() {
        return ((TextView) tab.findViewById(R.id.title_tv_address)).getText().toString();
    }

    private String shopOpened() {
        // Requires the next started activity, within 2000 ms, to be the shop page and returns the
        // sid of the shopbean it carries.
        Intent shop = AppRun.next(main, 2000);
        assertEquals(ShopActOfLineInproved.class.getName(), shop.getComponent().getClassName());
        return ((ShopBean) shop.getParcelableExtra("shopbean")).getSid();
    }

    @Test
    public void tabShowsSlidingBannerTypesAndHotShopsRefreshesAndOpensAShop() {
        openShopTab();
        ViewPager banner = tab.findViewById(R.id.head_viewpager);
        LinearLayout dots = tab.findViewById(R.id.ll_point_group);
        AppRun.until(() -> banner.getAdapter() != null, 5000);
        // The banner must have two pages and two indicator dots.
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        // Eight shop types in the grid and nine hot shops in the list.
        assertEquals(8, count(R.id.shop_gridView));
        assertEquals(9, count(R.id.shop_listview));
        // The banner must advance to page 1 by itself.
        AppRun.until(() -> banner.getCurrentItem() == 1, 8000);

        // a refresh asks again and shows the banner once, not twice
        ((SpringView) tab.findViewById(R.id.shop_spring_view)).callFresh();
        AppRun.until(() -> banner.getAdapter() != null, 5000);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());

        ListView hot = tab.findViewById(R.id.shop_listview);
        // The row at position 1 is built through the adapter's getView and its rl_recommend
        // clicked, so the row need not be on screen; it opens shop 2.
        hot.getAdapter().getView(1, null, hot).findViewById(R.id.rl_recommend).performClick();
        assertEquals("2", shopOpened());

        // a reply without hot shops ("false") is asked once, not again and again
        AtomicInteger asked = answer("shopmallist", "{\"RtnCode\":1,\"RtnDes\":\"success\",\"RtnData\":false}");
        ((SpringView) tab.findViewById(R.id.shop_spring_view)).callFresh();
        // Two seconds leave room for any repeat request; asked staying at 1 shows that the false
        // reply is not asked again.
        AppRun.pump(2000);
        assertEquals(1, asked.get());

        // the slideshow ends with the tab's view, and the replies of a refresh then still pending are dropped
        ((SpringView) tab.findViewById(R.id.shop_spring_view)).callFresh();
        // The fragment is removed with commitNow while the refresh is still in flight; the 3500 ms
        // pump then runs past the slide timer and the late replies, and the test only requires
        // that nothing throws.
        main.getSupportFragmentManager().beginTransaction()
                .remove(main.getSupportFragmentManager().findFragmentByTag("flag1")).commitNow();
        AppRun.pump(3500);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt ends the test with an AssertionError instead of being ignored.
            throw new AssertionError(e);
        }
    }

    @Test
    public void typeOpensItsShopsAndAShop() {
        openShopTab();
        ((AdapterView<?>) tab.findViewById(R.id.shop_gridView)).performItemClick(null, 1, 1);
        Intent in = AppRun.next(main, 2000);
        assertEquals("2", in.getStringExtra("type"));
        assertEquals("小吃", in.getStringExtra("name"));
        ShopTypeActivity type = AppRun.open(in);
        ListView list = type.findViewById(R.id.listviewType);
        AppRun.until(() -> list.getAdapter() != null, 5000);
        // The type page must list two shops.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("小吃", ((TextView) type.findViewById(R.id.tv_Type)).getText().toString());
        list.performItemClick(null, 1, 1);
        Intent shop = AppRun.next(type, 2000);
        // The shop opened from row 1 must be the adapter's item 1.
        assertEquals(((ShopBean) list.getAdapter().getItem(1)).getSid(),
                ((ShopBean) shop.getParcelableExtra("shopbean")).getSid());
    }

    @Test
    public void chosenCityShowsAndHotShopsReload() {
        openShopTab();
        tab.findViewById(R.id.title_tv_address).performClick();
        Intent in = AppRun.next(main, 2000);
        ProvinceActivity province = AppRun.open(in);
        ListView cities = province.findViewById(R.id.lv_province);
        int shanghai = 0;
        // Finds 上海's position by scanning the adapter's items from 0.
        while (!"上海".equals(cities.getAdapter().getItem(shanghai))) {
            shanghai++;
        }
        cities.performItemClick(null, shanghai, shanghai);
        // The old adapter is kept so the wait below can tell when a reload puts in a new one.
        Object before = ((ListView) tab.findViewById(R.id.shop_listview)).getAdapter();
        // The chooser's result is delivered to the main window by hand, as if that activity had
        // returned.
        shadowOf(main).receiveResult(in, shadowOf(province).getResultCode(), shadowOf(province).getResultIntent());
        assertEquals("上海", label());
        AppRun.until(() -> ((ListView) tab.findViewById(R.id.shop_listview)).getAdapter() != before, 5000);
    }

    @Test
    public void cityListLeftWithoutChoiceChangesNothing() {
        openShopTab();
        tab.findViewById(R.id.title_tv_address).performClick();
        Intent in = AppRun.next(main, 2000);
        ProvinceActivity province = AppRun.open(in);
        province.onBackPressed();
        String shown = label();
        Object hot = ((ListView) tab.findViewById(R.id.shop_listview)).getAdapter();
        shadowOf(main).receiveResult(in, shadowOf(province).getResultCode(), shadowOf(province).getResultIntent());
        AppRun.pump(1500);
        assertEquals(shown, label());
        // assertSame requires the very same adapter object, which shows no reload happened.
        assertSame(hot, ((ListView) tab.findViewById(R.id.shop_listview)).getAdapter());
    }

    @Test
    public void messagesListTheHelpTexts() {
        openShopTab();
        tab.findViewById(R.id.title_iv_msg).performClick();
        JMActivity jm = AppRun.open(AppRun.next(main, 2000));
        ListView list = jm.findViewById(R.id.jmListview);
        AppRun.until(() -> list.getAdapter() != null, 5000);
        // The message screen must list three help texts.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void searchListsShopsForEachTextOpensOneAndCancels() {
        openShopTab();
        EditText box = tab.findViewById(R.id.title_et_search);
        // The search opens on a touch down at (5, 5) inside the box, after which the results list
        // must be visible.
        box.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 5, 5, 0));
        ListView results = tab.findViewById(R.id.search_layout);
        assertEquals(View.VISIBLE, results.getVisibility());
        box.setText("榆次");
        // This text must give nine rows.
        AppRun.until(() -> count(R.id.search_layout) == 9, 5000);
        // a search that finds nothing says so and shows no rows
        box.setText("没有这家店");
        AppRun.until(() -> "没有搜到相关店铺".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(0, count(R.id.search_layout));
        // typed quickly: the first text's shops come, then the second finds none; no rows stay
        box.setText("药");
        sleep(1500); // the replies wait for the main thread
        box.setText("药没有这家店");
        sleep(1500);
        AppRun.pump(300);
        // Even though the first text's reply listed shops, no rows remain once the second text
        // finds none.
        assertEquals(0, count(R.id.search_layout));
        box.setText("药");
        // This text alone finds one shop, which opens as shop 3.
        AppRun.until(() -> count(R.id.search_layout) == 1, 5000);
        results.performItemClick(null, 0, 0);
        assertEquals("3", shopOpened());

        tab.findViewById(R.id.title_tv_cancle).performClick();
        AppRun.pump(100);
        // Cancel must show the spring view again, hide and empty the results, and clear the box.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.shop_spring_view).getVisibility());
        assertEquals(View.INVISIBLE, results.getVisibility());
        assertEquals(0, count(R.id.search_layout));
        assertEquals("", box.getText().toString());
        // The shop page opened from the results was already taken by shopOpened, so no further
        // activity may have started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
