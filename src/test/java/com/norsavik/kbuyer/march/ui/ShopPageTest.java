/*
 * Checks a shop's page against a running server. Each test logs in, reaches the page the way the
 * app does (by tapping a row in a category list, or by the pay screen's button), then reads text,
 * counts and started intents from it. shop finds a row by title and either returns its ShopBean or
 * taps it; start then builds the page through a controller kept in the static OPEN list and waits
 * until the page's loads have arrived. OPEN is shared with LiveShopTest, and closeShops must run
 * after each test so no page keeps its timer threads alive into the next one.
 */
package com.norsavik.kbuyer.march.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsavik.kbuyer.AppRun;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.bean.ShopCmtBean;
import com.norsavik.kbuyer.february.newshop.ShopBusi;
import com.norsavik.kbuyer.february.newshop.datastructure.ShopInfo;
import com.norsavik.kbuyer.shop.ShopTypeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A shop's page, opened by tapping it in its category's list (or from the pay screen), logged in. */
@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {
    /**
     * Controllers of every page opened by either test class, in opening order; LiveShopTest
     * removes index 0 to close the oldest first.
     */
    static final List<ActivityController<?>> OPEN = new ArrayList<>();

    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    @Before
    public void login() {
        AppRun.login("13800000000", "123456");
    }

    @After
    public void close() {
        closeShops();
    }

    /** Ends the pages' timer threads; first lets ButterKnife's static click debouncing re-arm. */
    public static void closeShops() {
        AppRun.pump(100);
        for (ActivityController<?> c : OPEN) {
            // Each page is taken through pause, stop and destroy in lifecycle order, and the list
            // is then emptied, so no page is destroyed twice.
            c.pause().stop().destroy();
        }
        OPEN.clear();
    }

    /** The category's shop list as the shop tab opens it; its row titled title is tapped if tap. */
    static Object shop(String type, String title, boolean tap) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ShopTypeActivity.class);
        ShopTypeActivity list = AppRun.open(it.putExtra("type", type).putExtra("name", type));
        ListView rows = (ListView) list.findViewById(R.id.listviewType);
        // Both an adapter and a row are needed before rows can be searched by title.
        AppRun.until(() -> rows.getAdapter() != null && rows.getCount() > 0, 10000);
        int i = 0;
        while (!title.equals(((ShopBean) rows.getItemAtPosition(i)).getTitle())) {
            i++;
        }
        // With tap false, the row's ShopBean is returned and no page opens; with tap true, the
        // started page is returned, so callers cast to what they asked for.
        if (!tap) {
            return rows.getItemAtPosition(i);
        }
        rows.performItemClick(null, i, 0);
        return start(AppRun.next(list, 5000));
    }

    public static ShopActOfLineInproved openShop(String type, String title) {
        return (ShopActOfLineInproved) shop(type, title, true);
    }

    /** Creates the page as the system would; waits for getcollected, shopimg and deliveryaddrlist. */
    static ShopActOfLineInproved start(Intent intent) {
        ActivityController<ShopActOfLineInproved> c = Robolectric.buildActivity(ShopActOfLineInproved.class, intent);
        // Registered before setup so closeShops still reaches it if the wait below fails.
        OPEN.add(c);
        ShopActOfLineInproved shop = c.setup().get();
        // Three signs that loading is done: a camera adapter, the buyer's default address, and an
        // adapter on the gv_sight grid.
        AppRun.until(() -> shop.gvMoreVideo.getAdapter() != null && shop.si.buyerDefaultAddr != null
                && ((AdapterView<?>) shop.findViewById(R.id.gv_sight)).getAdapter() != null, 10000);
        AppRun.pump(300);
        return shop;
    }

    static String text(ShopActOfLineInproved shop, int id) {
        return ((TextView) shop.findViewById(id)).getText().toString();
    }

    static void assertShows(ShopActOfLineInproved shop, String... texts) {
        String shown = AppRun.visibleText(shop);
        for (String s : texts) {
            // The missing string becomes the failure message.
            assertTrue(s, shown.contains(s));
        }
    }

    @Test
    public void openShopShowsItsDetailsStateAndData() {
        // The browse count is read from the row without tapping, so the later read can show the
        // visit was counted.
        int seen = Integer.parseInt(((ShopBean) shop("2", "老街小吃", false)).getBrowse_count());
        ShopActOfLineInproved shop = openShop("2", "老街小吃");
        assertShows(shop, "老街小吃", "榆次区老城街6号", "0354-1000002", "刀削面、灌肠、碗托，现做现卖", "今天碗托半价", "刀削面很地道");
        assertNotEquals("视频溜号中~~~", text(shop, R.id.tv_reLogin)); // open
        assertEquals(1, ((AdapterView<?>) shop.findViewById(R.id.gv_sight)).getCount());
        assertEquals("榆次区顺城街1号3单元", shop.si.buyerDefaultAddr);
        assertTrue(Integer.parseInt(((ShopBean) shop("2", "老街小吃", false)).getBrowse_count()) > seen);
        // A closed shop shows the other reload text.
        assertEquals("视频溜号中~~~", text(openShop("2", "夜宵烧烤"), R.id.tv_reLogin));
    }

    @Test
    public void payScreenReopensTheSameShopWithItsLatestPost() {
        ShopBusi.si = new ShopInfo(); // as in an app just started on a pending order's pay screen
        ShopBean b = (ShopBean) shop("1", "榆次便民超市", false);
        // HomeFragment hands the pending order's shop to the pay screen as string extras
        PayStateActivity pay = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PayStateActivity.class)
                .putExtra("type", "home").putExtra("shop_name", b.getTitle()).putExtra("shop_img_url", b.getThumb())
                .putExtra("describes", b.getDescribes()).putExtra("title", b.getTitle()).putExtra("sid", b.getSid())
                .putExtra("phone", b.getPhone()).putExtra("address", b.getAddress()).putExtra("lat", b.getLatitude())
                .putExtra("lng", b.getLongitude()).putExtra("microphone", b.getMicrophone()));
        pay.findViewById(R.id.bt_ping).performClick();
        // The pay screen's button starts the shop page, which is then built like any other.
        ShopActOfLineInproved shop = start(AppRun.next(pay, 5000));
        assertShows(shop, "榆次便民超市", "榆次区顺城街18号", "0354-1000001", b.getDescribes(), "新到山西老陈醋，买二送一");
        shop.findViewById(R.id.ll_commentpart).performClick();
        ShopBean post = shadowOf(shop).getNextStartedActivity().getParcelableExtra("shopbean");
        assertEquals("榆次便民超市 新到山西老陈醋，买二送一", post.getTitle() + " " + post.getText());
    }

    static boolean collected(ShopActOfLineInproved shop) {
        ImageView icon = (ImageView) shop.findViewById(R.id.iv_user_collect);
        // The collected state is read from the mipmap the icon was created from, not from a field.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.icon_collected;
    }

    @Test
    public void collectAndUncollectKeepTheIconAndTheServerInStep() {
        ShopActOfLineInproved shop = openShop("7", "洁净洗衣");
        boolean was = collected(shop);
        // Two rounds, first to the opposite state and then back, so the shop ends as it began;
        // each round reopens the page to see that the server kept the change.
        for (boolean now : new boolean[]{!was, was}) {
            shop.findViewById(R.id.ll_collect).performClick();
            assertEquals(now, collected(shop));
            AppRun.until(() -> (now ? "收藏成功" : "取消收藏").equals(ShadowToast.getTextOfLatestToast()), 5000);
            shop = openShop("7", "洁净洗衣");
            assertEquals(now, collected(shop));
        }
    }

    @Test
    public void commentsRefuseAnEmptyOnePostAndLoadMore() {
        ShopActOfLineInproved shop = openShop("6", "数码小站");
        TextView box = (TextView) shop.findViewById(R.id.et_comment);
        View send = shop.findViewById(R.id.tv_send_comment);
        for (String empty : new String[]{"", "  "}) {
            // Clearing earlier toasts makes sure the assert sees the toast from this tap, for both
            // the empty and the blank-only text.
            ShadowToast.reset();
            box.setText(empty);
            send.performClick();
            assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
            AppRun.pump(100);
        }
        int n = 0;
        do { // posts until the shop has more comments than a page (10)
            box.setText("数据线好用" + ++n);
            send.performClick();
            // A post is done when the box has cleared and send is clickable again.
            AppRun.until(() -> box.length() == 0 && send.isClickable(), 5000);
            AppRun.pump(100);
        } while (Integer.parseInt(text(shop, R.id.tv_comment).replaceAll("\\D", "")) <= 10);
        ListView list = (ListView) shop.findViewById(R.id.shopping_listview);
        assertEquals("数据线好用" + n, ((ShopCmtBean) list.getItemAtPosition(0)).getText());
        assertEquals(10, list.getCount() - 1); // and the "load more" footer
        list.setSelection(list.getCount() - 1); // scrolled to the end
        AppRun.pump(100);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // After the end-of-list trigger, the list should hold every comment up to two pages, so
        // the count is capped at 20.
        int all = Math.min(Integer.parseInt(text(shop, R.id.tv_comment).replaceAll("\\D", "")), 20);
        AppRun.until(() -> list.getCount() - 1 == all, 5000);
    }

    @Test
    public void latestPostOpensItsPicturesAndItsPage() {
        ShopActOfLineInproved shop = openShop("1", "榆次便民超市");
        ViewGroup pics = (ViewGroup) shop.findViewById(R.id.gv_pic);
        // Two pictures are shown; tapping the second gives image_index 1.
        assertEquals(2, pics.getChildCount());
        pics.getChildAt(1).findViewById(R.id.iv).performClick();
        Intent img = shadowOf(shop).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), img.getComponent().getClassName());
        assertEquals(1, img.getIntExtra("image_index", -1));
        assertEquals("[/files/product.png, /files/shop_a.png]", "" + img.getStringArrayListExtra("image_urls"));
        shop.findViewById(R.id.ll_commentpart).performClick();
        Intent page = shadowOf(shop).getNextStartedActivity();
        assertEquals("新到山西老陈醋，买二送一", ((ShopBean) page.getParcelableExtra("shopbean")).getText());
        assertEquals("/files/product.png;/files/shop_a.png", page.getStringExtra("publishimg"));
    }

    @Test
    public void picturesCallAndNavigationToTheShop() {
        ShopActOfLineInproved shop = openShop("3", "康宁大药房");
        assertEquals(1, ((AdapterView<?>) shop.findViewById(R.id.gv_sight)).getCount());
        shop.findViewById(R.id.iv_tocall).performClick();
        // Child 1 of the dialog's view is taken to be the call button.
        TextView call = (TextView) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(1);
        assertEquals("呼叫", call.getText().toString());
        call.performClick();
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:0354-1000003", dial.getAction() + " " + dial.getDataString());
        shop.findViewById(R.id.navito).performClick();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.llselectmap).getVisibility());
        shop.findViewById(R.id.baiduMap).performClick();
        assertEquals("您尚未安装百度地图！", ShadowToast.getTextOfLatestToast());
        // With neither map app installed, the Baidu choice shows a toast; once both package names
        // are installed, the choices start intents instead.
        for (String app : new String[]{"com.baidu.BaiduMap", "com.autonavi.minimap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(shop.getPackageManager()).installPackage(info);
        }
        shop.findViewById(R.id.navito).performClick();
        shop.findViewById(R.id.baiduMap).performClick();
        assertEquals("baidumap://map/direction?destination=37.6911,112.7580",
                shadowOf(shop).getNextStartedActivity().getDataString());
        shop.findViewById(R.id.navito).performClick();
        shop.findViewById(R.id.gaodeMap).performClick();
        // The Gaode choice carries the shop's coordinates as dlat and dlon.
        assertTrue(shadowOf(shop).getNextStartedActivity().getDataString().contains("dlat=37.6911&dlon=112.7580"));
    }
}
