/*
 * Drives the special tab end to end against the test server. Each test logs a seeded user in,
 * optionally gives the phone a location fix, opens the tab and waits for its progress bar to
 * clear. It then checks the fragment's fields directly: the total, the list rows, toasts, the
 * reload panel and the big picture. Because replies arrive asynchronously, every check after an
 * action polls with AppRun.until instead of asserting at once.
 */
package com.norsavik.kbuyer.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.norsavik.kbuyer.AppRun;
import com.norsavik.kbuyer.MainActivity;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The special tab (今日特价): nearby posts, load more, the radius menu, refresh and the big picture. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTest {
    // seed: shop 5 (post 3) is about 1040 m from shop 1 (post 1) and 1170 m from shop 2 (post 2)
    static final double LAT5 = 37.6950, LNG5 = 112.7450;

    /**
     * Started once per class and before any login, since every test here talks to the server.
     */
    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    /** Logs user in with the phone at (lat, lng) (no fix when lat is NaN) and taps the special tab. */
    public static MainActivity openTab(String user, double lat, double lng) {
        // The wait below compares these statics to the requested fix, so a value left by an
        // earlier test could satisfy it before the new fix arrives.
        MainApp.latitude = 0;
        MainApp.longitude = 0;
        // Granted before the activity opens so the app may ask for location as soon as it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        if (!Double.isNaN(lat)) {
            AppRun.fix(lat, lng);
        }
        MainActivity main = AppRun.open(AppRun.login(user, "123456"));
        // Skipped for NaN because MainApp.latitude == NaN is always false, so the wait could never
        // succeed.
        if (!Double.isNaN(lat)) {
            AppRun.until(() -> MainApp.latitude == lat && MainApp.longitude == lng, 10000);
        }
        main.findViewById(R.id.ll_special).performClick();
        // pb is null until the fragment builds its views, hence the null check; the tab counts as
        // loaded once the bar stops being VISIBLE, and the pump lets the rows lay out.
        AppRun.until(() -> main.specialFragment.pb != null && main.specialFragment.pb.getVisibility() != View.VISIBLE, 10000);
        AppRun.pump(300);
        return main;
    }

    static String total(SpecialFragment f) {
        return f.tvTotalShop.getText().toString();
    }

    @Test
    public void tabListsNearbyPostsLoadsMoreWithinRadiusAndRadiusMenuReloads() {
        // At LAT5, LNG5 only shop 5's post lies within the starting radius, because the other
        // seeded shops are more than 1000 m away, so the total is one and the first row is that
        // post.
        SpecialFragment f = openTab("13800000000", LAT5, LNG5).specialFragment;
        assertEquals("附近共有1条商家发布", total(f));
        assertEquals("田园农家", ((TextView) f.specialListview.getChildAt(0).findViewById(R.id.tv_special_title)).getText());

        // load more asks below the last id in the same place and radius: nothing more within 500 m
        f.springView.callLoadmore();
        AppRun.until(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("附近共有1条商家发布", total(f));
        assertEquals(1, f.specialListview.getAdapter().getCount());

        // a load-more that fails says so and closes the footer: the next pull loads again
        AppRun.offline(() -> {
            f.springView.callLoadmore();
            AppRun.until(() -> "加载失败!".equals(ShadowToast.getTextOfLatestToast()), 10000);
        });
        f.springView.callLoadmore();
        AppRun.until(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // The menu3 radius takes in shops 1 and 2 (1040 m and 1170 m away), so the total grows
        // from one to three.
        f.tv_right.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu3).performClick();
        AppRun.until(() -> total(f).equals("附近共有3条商家发布"), 10000);

        // A refresh installs a new adapter rather than updating the old one, so a change of
        // identity marks the reply as applied.
        ListAdapter before = f.specialListview.getAdapter();
        f.springView.callFresh();
        AppRun.until(() -> f.specialListview.getAdapter() != before, 10000);
        assertEquals(3, f.specialListview.getAdapter().getCount());

        // Lets the picture grid of the first row lay out before its first image is tapped.
        AppRun.pump(300);
        ((ViewGroup) f.specialListview.getChildAt(0).findViewById(R.id.gv_special_pic)).getChildAt(0)
                .findViewById(R.id.iv).performClick();
        assertEquals(View.VISIBLE, f.ivBig.getVisibility());
        f.ivBig.performClick();
        assertEquals(View.GONE, f.ivBig.getVisibility());
    }

    @Test
    public void replyAfterTheTabsViewIsGoneIsDropped() {
        MainActivity main = openTab("13800000000", LAT5, LNG5);
        // The fragment is removed while this refresh's reply is still pending; the pump lets the
        // reply arrive, and the test passes as long as handling it with no view throws nothing.
        main.specialFragment.springView.callFresh();
        main.getSupportFragmentManager().beginTransaction().remove(main.specialFragment).commitNow();
        AppRun.pump(1500);
    }

    @Test
    public void emptyPageShowsReloadPanelThatLoadsOnceTheFixArrives() {
        // With no fix the first load finds nothing nearby, so the empty toast and the reload panel
        // show.
        MainActivity main = openTab("13900000000", Double.NaN, Double.NaN);
        SpecialFragment f = main.specialFragment;
        assertEquals("附近商家没有发布消息..", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, f.llReload.getVisibility());

        // Waiting for MainApp to take the fix matters: tapping reload earlier would query again
        // without a location.
        AppRun.fix(LAT5, LNG5);
        AppRun.until(() -> MainApp.latitude == LAT5, 10000);
        f.llReload.performClick();
        AppRun.until(() -> total(f).equals("附近共有1条商家发布"), 10000);
        // The panel is hidden with INVISIBLE, not GONE, once posts load.
        assertEquals(View.INVISIBLE, f.llReload.getVisibility());
    }
}
