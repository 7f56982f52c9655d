/*
 * Tests the main window's home tab against the test server, with AreaGeocoder in place so every
 * fix gives the same address. Each test sets a device location, logs a user in and opens
 * MainActivity, and keeps its home fragment's view in home. The helpers read shop titles from a
 * grid's adapter, find map markers by shop sid, click views and fill the search box. Tests that
 * make server methods fail through AppRun.admin set the plain "action=fail" setting again in a
 * finally block, so an assertion that fails partway still leaves that setting for the next test.
 */
package com.norsavik.kbuyer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.norsavik.kbuyer.AppRun;
import com.norsavik.kbuyer.MainActivity;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.march.ui.PayStateActivity;
import com.norsavik.kbuyer.march.ui.ShopActOfLineInproved;
import com.norsavik.kbuyer.utils.AppConstants;
import com.norsavik.kbuyer.utils.FileUtils;
import com.norsavik.kbuyer.utils.PrefUtils;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.liaoinstan.springview.widget.SpringView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Home tab: list, reload, map, search and the pending order. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AreaGeocoder.class)
public class HomeTest {
    /** By shop 1 in Yuci: eight shops lie within the server's 5 km. */
    private static final double[] YUCI = {37.6880, 112.7530};
    /** At shop 9 in Dongyang, the only shop within 5 km. */
    private static final double[] DONGYANG = {37.7400, 112.7000};

    /**
     * Set by open; the pending-order test reassigns it each time it opens a new main window.
     */
    private MainActivity main;
    /**
     * Root view of the home fragment; every helper looks its widgets up here, so open must run
     * before any of them.
     */
    private View home;

    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    /** Gives the device a fix, logs user in and opens the main window it leads to. */
    private void open(String user, double[] at) {
        // The fix is set before login, so the location is in place before the main window that
        // login leads to is opened.
        AppRun.fix(at[0], at[1]);
        main = AppRun.open(AppRun.login(user, "123456"));
        home = main.homeFragment.getView();
    }

    private List<String> titles(int grid) {
        List<String> titles = new ArrayList<>();
        Adapter a = ((GridView) home.findViewById(grid)).getAdapter();
        // A grid with no adapter yet gives an empty list instead of an exception, which lets until
        // conditions poll before loading ends.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // Every item is cast to ShopBean; an adapter holding any other type fails the test
            // with a ClassCastException.
            titles.add(((ShopBean) a.getItem(i)).getTitle());
        }
        return titles;
    }

    private AMap map() {
        return ((TextureMapView) home.findViewById(R.id.map)).getMap();
    }

    private Marker marker(String sid) {
        // Matches on the sid of the object attached to each marker and returns null when none
        // matches, so waits can poll for a marker to appear.
        for (Marker m : map().getMapScreenMarkers()) {
            if (((ShopBean) m.getObject()).getSid().equals(sid)) {
                return m;
            }
        }
        return null;
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        // Each click is followed by 100 ms of pumping, so work that the click posts has run before
        // the next step.
        AppRun.pump(100);
    }

    private void type(String text) {
        ((TextView) home.findViewById(R.id.home_et_search)).setText(text);
    }

    @Test
    public void fixShowsAddressAndFillsNearAndHotShops() {
        open("13800000000", YUCI);
        // The hot grid must hold all eight shops near YUCI while the near grid holds six.
        AppRun.until(() -> titles(R.id.list_hot_gridview).size() == 8 && titles(R.id.list_near_gridview).size() == 6, 10000);
        assertEquals("榆次便民超市", titles(R.id.list_near_gridview).get(0));
        assertEquals("当前位置: 晋中市榆次区顺城街18号", ((TextView) home.findViewById(R.id.tv_address)).getText().toString());
        // The fix 37.6880, 112.7530 is saved as "37.688,112.753": trailing zeros are dropped, as
        // in a double's string form.
        assertEquals("37.688,112.753", FileUtils.readItudeInfo(main));
        // The saved city is the sub-locality that AreaGeocoder gives, not its locality.
        assertEquals("榆次区", PrefUtils.getCity(main).getString("city", ""));
    }

    @Test
    public void failedLoadShowsReloadAndATapOnItOrAPullLoadsAgain() {
        // Both shop-list methods fail, so near and hot loading both fail and the reload bar must
        // appear.
        String failing = "action=fail&method=nearshop,shoplistbydistance";
        AppRun.admin(failing);
        try {
            open("13900000000", DONGYANG);
            View reload = home.findViewById(R.id.ll_reload);
            AppRun.until(() -> reload.getVisibility() == View.VISIBLE, 10000);
            // The extra second after the bar appears checks that no late reply fills the grid
            // anyway.
            AppRun.pump(1000);
            assertTrue(titles(R.id.list_near_gridview).isEmpty());
            // Failures are cleared before the tap so the reload succeeds; from DONGYANG only shop
            // 9 is in range, so both grids hold just that shop.
            AppRun.admin("action=fail");
            click(R.id.ll_reload);
            AppRun.until(() -> reload.getVisibility() != View.VISIBLE, 10000);
            assertEquals("[东阳果园]", titles(R.id.list_near_gridview).toString());
            assertEquals("[东阳果园]", titles(R.id.list_hot_gridview).toString());

            // The same fail-then-recover cycle runs again, this time through a pull-to-refresh on
            // the SpringView instead of the reload tap.
            AppRun.admin(failing);
            SpringView pull = home.findViewById(R.id.list_layout);
            pull.callFresh();
            AppRun.until(() -> reload.getVisibility() == View.VISIBLE, 10000);
            AppRun.pump(1000);
            AppRun.admin("action=fail");
            pull.callFresh();
            AppRun.until(() -> reload.getVisibility() != View.VISIBLE, 10000);
        } finally {
            AppRun.admin("action=fail");
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mapShowsShopMarkersAddsNewOnesWhereCameraGoesAndOpensShopFromWindow() {
        open("13800000000", YUCI);
        AppRun.until(() -> titles(R.id.list_near_gridview).size() == 6, 10000);
        // Waits for 1.jpg under the app path before the map opens; marker 1 is checked below as a
        // 48-pixel-wide bitmap, while marker 3 uses the shop_drug resource.
        AppRun.until(new File(AppConstants.getAppPath(main) + "1.jpg")::exists, 10000);
        AppRun.pump(300);
        click(R.id.home_rb_map);
        AppRun.until(() -> map().getMapScreenMarkers().size() == 8 && map().getCameraPosition().zoom == 18, 10000);
        AppRun.pump(1000);
        assertEquals(48, marker("1").getOptions().getIcon().getBitmap().getWidth());
        assertEquals(R.mipmap.shop_drug, marker("3").getOptions().getIcon().getResourceId());

        // Moving the camera to DONGYANG at zoom 16 must add shop 9's marker to the eight already
        // shown, making nine, so old markers are kept.
        map().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(DONGYANG[0], DONGYANG[1]), 16));
        AppRun.until(() -> marker("9") != null, 10000);
        AppRun.pump(1000);
        assertEquals(9, map().getMapScreenMarkers().size());

        map().clickMarker(marker("1"));
        AppRun.pump(200);
        TextView title = home.findViewById(R.id.title);
        assertEquals("榆次便民超市", title.getText().toString());
        // 71m is the distance shown for shop 1 from the YUCI fix.
        assertEquals("71m", ((TextView) home.findViewById(R.id.snippet)).getText().toString());
        // Climbs from the title view to the map view's direct child, the info window holding it,
        // and clicks that child.
        View window = title;
        while (window.getParent() != home.findViewById(R.id.map)) {
            window = (View) window.getParent();
        }
        window.performClick();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopActOfLineInproved.class.getName(), shop.getComponent().getClassName());
        // The shop page opened from the window must carry shop 1 as its shopbean extra.
        assertEquals("1", ((ShopBean) shop.getParcelableExtra("shopbean")).getSid());
    }

    @Test
    public void mapFarFromEveryShopStopsAskingOnceTheFixHasNoneEither() {
        // A fix far from every shop, so no shop lies within range of it.
        open("13900000000", new double[]{39.9087, 116.3975});
        click(R.id.home_rb_map);
        AppRun.pump(2000);
        // From here on shop-list requests fail, so any request the map still makes would show the
        // reload bar.
        AppRun.admin("action=fail&method=shoplistbydistance");
        try {
            AppRun.pump(1500);
            // another request now would fail and show the reload button
            assertEquals(View.INVISIBLE, home.findViewById(R.id.ll_reload).getVisibility());
            assertTrue(map().getMapScreenMarkers().isEmpty());
        } finally {
            AppRun.admin("action=fail");
        }
    }

    @Test
    public void searchShowsAtMostSixInListMarkersOnMapAndNothingFoundSaysSo() {
        open("13800000000", YUCI);
        AppRun.until(() -> titles(R.id.list_near_gridview).size() == 6, 10000);
        click(R.id.home_map_search);
        type("榆次");
        AppRun.until(() -> home.findViewById(R.id.ll_search_layout).getVisibility() == View.VISIBLE, 10000);
        // The search grid shows six results for this text.
        assertEquals(6, titles(R.id.list_search_gridview).size());
        type("没有这家");
        AppRun.until(() -> "没有搜到相关店铺".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Cancel must hide both the results and the search box and bring back the rg_button group.
        click(R.id.tv_cancel);
        assertEquals(View.GONE, home.findViewById(R.id.ll_search_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.search_et_layout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rg_button).getVisibility());

        click(R.id.home_rb_map);
        AppRun.until(() -> map().getMapScreenMarkers().size() == 8, 10000);
        click(R.id.home_map_search);
        type("果园");
        // On the map, the search must add shop 9's marker and move the camera's centre to exactly
        // DONGYANG's latitude.
        AppRun.until(() -> marker("9") != null && map().getCameraPosition().target.latitude == DONGYANG[0], 10000);
    }

    @Test
    public void pendingOrderDialogGoesToPayOrCancelsTheOrder() {
        // Login comes first but the window is not yet opened, so the order can be created and
        // confirmed before MainActivity checks for a pending one.
        Intent next = AppRun.login("13800000000", "123456");
        String oid = field(AppRun.call("orderadd", "sid", "7"), "oid");
        // The order is billed with a total of 26.50, which must come back as order_money below.
        AppRun.admin("action=bill&oid=" + oid + "&totalamount=26.50&distribution=5&remark_type=1&productinfo=shirts");
        // A return code of 1 means the confirmation succeeded, leaving the order waiting for
        // payment.
        assertEquals(1, RtnUtil.getCode(AppRun.call("confirmorder", "oid", oid, "daid", "1", "payment_type", "1")));

        main = AppRun.open(next);
        AlertDialog dialog = waitForDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent pay = AppRun.next(main, 5000);
        assertEquals(PayStateActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(oid, pay.getStringExtra("oid"));
        assertEquals("26.50", pay.getStringExtra("order_money"));
        assertEquals("洁净洗衣", pay.getStringExtra("shop_name"));
        assertEquals("home", pay.getStringExtra("type"));

        // A second main window opens from the same intent; the order is still unpaid, so the
        // dialog shows again and its negative button cancels the order.
        main = AppRun.open(next);
        waitForDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.until(() -> "您已取消订单".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Code 0 from getwaitpay shows that no order is left waiting for payment for user 10001.
        assertEquals(0, RtnUtil.getCode(AppRun.call("getwaitpay", "uuid", "10001")));
    }

    private AlertDialog waitForDialog() {
        // A one-element array lets the lambda keep the dialog it found, since a lambda cannot
        // assign to a local variable.
        AlertDialog[] shown = new AlertDialog[1];
        // The latest dialog must also be showing, so a dialog dismissed earlier does not count.
        AppRun.until(() -> (shown[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && shown[0].isShowing(), 10000);
        assertEquals("您还有未完成订单", shadowOf(shown[0]).getMessage().toString());
        return shown[0];
    }

    private static String field(String json, String name) {
        // Finds "name": and an optional quote, then takes everything up to the next quote, comma
        // or closing brace, so strings and bare numbers both work; for {"oid":123} and name oid it
        // returns 123.
        Matcher m = Pattern.compile("\"" + name + "\":\"?([^\",}]*)").matcher(json);
        // Fails with the whole reply as the message when the field is absent.
        assertTrue(json, m.find());
        return m.group(1);
    }
}
