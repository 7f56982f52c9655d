/*
 * Tests a shop's performance page against the test server. A logged-in user opens shop 1's page
 * and taps its float button, and the activity that tap starts is run under the controller kept in
 * closing. The test waits for both product lists to fill and checks the shop abstract, the
 * two-slide header and that the header advances by itself. It then switches tabs, opens the first
 * product, and checks the extras passed to the product page and what that page shows. Last, the
 * performance page is destroyed through the same controller so the test can check that its slides
 * stop moving.
 */
package com.norsavik.kbuyer.december.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norsavik.kbuyer.AppRun;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.march.ui.ShopActOfLineInproved;
import com.norsavik.kbuyer.march.ui.ShopPageTest;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A shop's performance page (slides, all and hot products) and one product, from the shop's page. */
@RunWith(RobolectricTestRunner.class)
public class ShopPerformanceTest {
    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    @After
    public void close() {
        // Runs after every test, so shop pages opened through ShopPageTest.openShop are handed to
        // closeShops before the next test starts.
        ShopPageTest.closeShops();
    }

    /**
     * Returns -1 while the view has no adapter, so a wait for an exact count such as 3 is not met
     * by a list that has not been set up yet.
     */
    static int count(Activity a, int id) {
        AdapterView<?> v = (AdapterView<?>) a.findViewById(id);
        return v.getAdapter() == null ? -1 : v.getCount();
    }

    @Test
    public void performanceSlidesListsProductsAndOpensOne() {
        AppRun.login("13800000000", "123456");
        ShopActOfLineInproved shop = ShopPageTest.openShop("1", "榆次便民超市");
        shop.findViewById(R.id.floatbutton_shopshow).performClick();
        // The started intent is run under a controller instead of being opened plainly, so the
        // test can later take this page through pause, stop and destroy.
        ActivityController<Activity> closing = AppRun.start(shadowOf(shop).getNextStartedActivity());
        Activity perf = closing.get();
        // Shop 1 must give 3 products in the all list and 2 in the hot list before the test reads
        // the page.
        AppRun.until(() -> count(perf, R.id.alllist) == 3 && count(perf, R.id.hotlist) == 2, 10000);
        assertEquals("日用百货、粮油副食，满30元免配送费", ((TextView) perf.findViewById(R.id.tv_shopabstract)).getText());
        ViewPager slides = (ViewPager) perf.findViewById(R.id.head_viewpager);
        assertEquals(2, slides.getAdapter().getCount());
        AppRun.until(() -> slides.getCurrentItem() == 1, 6000); // slides on by itself every 3 s
        ViewPager tabs = (ViewPager) perf.findViewById(R.id.viewpager);
        // Tapping the hot tab must move the tab pager to page 1, and the all tab must move it back
        // to page 0.
        perf.findViewById(R.id.tab_hotproduct).performClick();
        assertEquals(1, tabs.getCurrentItem());
        perf.findViewById(R.id.tab_allproduct).performClick();
        assertEquals(0, tabs.getCurrentItem());
        // Pumping before getChildAt(0) gives the list time to lay out a row; getChildAt returns
        // null while no rows are laid out.
        AppRun.pump(100);
        ((AdapterView<?>) perf.findViewById(R.id.alllist)).getChildAt(0).findViewById(R.id.productpreview).performClick();
        Intent show = shadowOf(perf).getNextStartedActivity();
        assertEquals("/files/product.png", show.getStringExtra("psapimg")); // the picture on the server
        Activity product = AppRun.open(show);
        assertEquals("¥ 12.50", ((TextView) product.findViewById(R.id.productPrice)).getText().toString());
        assertEquals("山西老陈醋", ((TextView) product.findViewById(R.id.productDescription)).getText().toString());
        AdapterView<?> params = (AdapterView<?>) product.findViewById(R.id.productparam);
        // The rows are compared as sets, so their order is not checked; each row's text is the
        // item's string form.
        assertEquals(new HashSet<>(Arrays.asList("规格=500ml", "产地=山西清徐")),
                new HashSet<>(Arrays.asList(params.getItemAtPosition(0) + "", params.getItemAtPosition(1) + "")));

        // Only the performance page is torn down here, while slides still refers to a view of that
        // destroyed page.
        closing.pause().stop().destroy();
        AppRun.pump(100);
        int at = slides.getCurrentItem();
        // 3500 ms is longer than the 3 s slide interval, so a timer that was still running would
        // have changed the current item.
        AppRun.pump(3500);
        assertEquals(at, slides.getCurrentItem()); // a closed page's slides stay still
    }

    @Test
    public void productWithAnEmptyParameterValueOpens() {
        Activity product = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ProductShowAct.class)
                .putExtra("psapprice", "8.00").putExtra("psapdes", "小米").putExtra("psapparam", "规格=,产地=山西沁县"));
        assertEquals(2, ((AdapterView<?>) product.findViewById(R.id.productparam)).getCount());
    }
}
