/*
 * Tests the collected shops, recently viewed shops, comments and orders lists against the shared
 * test server. The data comes from the app's own provider calls, with the server's admin actions
 * standing in for the seller. Each provider call reports to a ManagerRun.receiver that appends to
 * heard, and the tests wait on heard's size for the replies. more pulls to refresh or loads the
 * next page and then waits for the reply. Lists page five rows at a time (orders ten), and the
 * seven SHOPS fill a first page and a second.
 */
package com.norsavik.kbuyer.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.norsavik.kbuyer.AppRun;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.adapter.ListBrowAdapter;
import com.norsavik.kbuyer.adapter.ListCollectAdapter;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.february.FebruaryProvider;
import com.norsavik.kbuyer.march.MarchProvider;
import com.norsavik.kbuyer.march.ui.OrderActivity;
import com.norsavik.kbuyer.march.ui.ShopActOfLineInproved;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Collected shops, recently viewed shops, my comments and my orders, the data made with the shop
 * screen's own calls (and the seller's side for bills).
 */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    /**
     * Seven shops fill a first page of five and leave two for load-more.
     */
    private static final String[] SHOPS = {"1", "2", "3", "5", "6", "7", "9"};
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test, so heard starts empty in each test.
     */
    private final List<String> heard = new ArrayList<>();

    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void more(Activity a, boolean fresh) {
        SpringView spring = a.findViewById(R.id.spring_view);
        if (fresh) {
            // callFresh reloads from the first page, while callLoadmore asks for the next one.
            spring.callFresh();
        } else {
            spring.callLoadmore();
        }
        AppRun.pump(800);
    }

    /** Loads the next page, taps row 0 (its shop opens), deletes all rows but row 0; returns the shop opened. */
    private static String moreOpenAndDeleteAllButFirst(Activity a, ListView list) {
        more(a, false);
        // After load-more the list holds all seven rows.
        assertEquals(7, list.getAdapter().getCount());
        ManagerRun.click(list, 0);
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopActOfLineInproved.class.getName(), shop.getComponent().getClassName());
        // Edit mode, then check all, selects every row; tapping row 0's select then unselects only
        // that row, so delete removes the other six.
        for (int id : new int[]{R.id.tv_edit, R.id.tv_check_all}) {
            a.findViewById(id).performClick();
            AppRun.pump(50);
        }
        ManagerRun.row(list, 0).findViewById(R.id.layout_select).performClick();
        a.findViewById(R.id.tv_delete).performClick();
        AppRun.pump(800);
        assertEquals(1, list.getAdapter().getCount());
        // The title comes from the intent the row 0 tap started, so callers can check that the row
        // left is that same shop.
        return ((ShopBean) shop.getParcelableExtra("shopbean")).getTitle();
    }

    @Test
    public void collectedShopsListMoreOpenAndDelete() {
        ManagerRun.newUser();
        for (String sid : SHOPS) { // one at a time: the list shows them newest first
            int before = heard.size();
            // before is read fresh each pass, so the wait ends on this collect's own callback.
            FebruaryProvider.postCollect(app, sid, true, ManagerRun.receiver(heard));
            AppRun.until(() -> heard.size() > before, 5000);
        }
        CollectActivity a = AppRun.open(new Intent(app, CollectActivity.class));
        AppRun.pump(800);
        ListView list = a.findViewById(R.id.collect_listview);
        // The first page has five rows while the header counts all seven collected shops.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("共 7 条收藏记录", text(a.getWindow().getDecorView(), R.id.tv_num));
        // Row 0 is the last shop collected, sid 9, since the list is newest first.
        assertEquals("东阳果园", moreOpenAndDeleteAllButFirst(a, list));
        assertEquals("东阳果园", text(ManagerRun.row(list, 0), R.id.tv_shop_name));
        assertEquals("共 1 条收藏记录", text(a.getWindow().getDecorView(), R.id.tv_num));
        ManagerRun.click(list, 0); // edit mode ended with the delete
        assertEquals(ShopActOfLineInproved.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opened offline, then refreshed offline: no spinner left, the list in step with its rows. */
    private void failedLoads(Class<? extends Activity> screen, int listId) {
        // A one-element array lets the lambda hand the opened screen back out.
        Activity[] a = new Activity[1];
        AppRun.offline(() -> {
            a[0] = AppRun.open(new Intent(app, screen));
            AppRun.pump(800);
        });
        // After the failed first load the spinner is hidden, not left running.
        assertEquals(View.INVISIBLE, a[0].findViewById(R.id.pb).getVisibility());
        ListView list = a[0].findViewById(listId);
        more(a[0], true);
        // An online refresh brings in the two shops the caller made.
        assertEquals(2, list.getCount());
        AppRun.offline(() -> more(a[0], true));
        // Compares the count the ListView last took from its adapter with the adapter's count
        // after a failed refresh.
        assertEquals(list.getAdapter().getCount(), list.getCount());
    }

    @Test
    public void collectedAndRecentShopsFailedLoads() {
        ManagerRun.newUser();
        for (String sid : new String[]{"1", "2"}) {
            FebruaryProvider.postCollect(app, sid, true, ManagerRun.receiver(heard));
            // Each shop is both collected and viewed, and the pump keeps their times at least a
            // second apart.
            FebruaryProvider.sendInfoOfInto(app, sid);
            AppRun.pump(1100);
        }
        failedLoads(CollectActivity.class, R.id.collect_listview);
        failedLoads(RecentReadActivity.class, R.id.recent_listview);
    }

    @Test
    public void recentShopsListMoreOpenAndDelete() {
        ManagerRun.newUser();
        for (String sid : SHOPS) {
            FebruaryProvider.sendInfoOfInto(app, sid);
            AppRun.pump(sid.equals("2") ? 1100 : 100); // the rest a second later: viewing times page the list
        }
        RecentReadActivity a = AppRun.open(new Intent(app, RecentReadActivity.class));
        AppRun.pump(800);
        ListView list = a.findViewById(R.id.recent_listview);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("有 7 条浏览记录", text(a.getWindow().getDecorView(), R.id.tv_num));
        String first = moreOpenAndDeleteAllButFirst(a, list);
        // first depends on viewing times, so the remaining row is checked against the shop row 0
        // opened.
        assertEquals(first, text(ManagerRun.row(list, 0), R.id.tv_shop_name));
        assertEquals("有 1 条浏览记录", text(a.getWindow().getDecorView(), R.id.tv_num));
    }

    /**
     * A row view drawn for a selected shop with a distance and a surcharge, then reused for an
     * unselected shop without them, shows that shop's own state.
     */
    private static void reusedRowShowsItsOwnShop(BaseAdapter adapter, ListView parent) {
        View row = adapter.getView(0, null, parent);
        // Selecting row 0 shows the selected icon, and its distance of 850 is shown as "850m".
        row.findViewById(R.id.layout_select).performClick();
        assertEquals("850m", text(row, R.id.tv_distance));
        // Passing row as the view to reuse binds position 1 into it, so every field set for shop 1
        // has to be reset.
        adapter.getView(1, row, parent);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unselect).getVisibility());
        assertEquals("", text(row, R.id.tv_distance));
        assertEquals("", text(row, R.id.tv_shopaddon));
        // shopBeanList is static, so it is cleared before the next adapter or test uses it.
        MainApp.shopBeanList.clear();
    }

    /** Two shops viewed or collected at time: the first with distance and surcharge, the second without. */
    private static List<ShopBean> shops(String time) {
        // Gson's default reader accepts the single quotes and unquoted names; the second shop
        // gives only sid, title and time, so its other fields stay null.
        Gson gson = new Gson();
        List<ShopBean> shops = new ArrayList<>();
        shops.add(gson.fromJson("{sid:'1',title:'a',distance:'850',describes:'d',freeamoung:'30',distribution:'3',"
                + "time:'" + time + "'}", ShopBean.class));
        shops.add(gson.fromJson("{sid:'2',title:'b',time:'" + time + "'}", ShopBean.class));
        return shops;
    }

    @Test
    public void reusedRowsShowTheirOwnShop() {
        ListView parent = new ListView(app);
        // The browsing adapter is given a time in seconds and the collect adapter a formatted date
        // and time string.
        reusedRowShowsItsOwnShop(new ListBrowAdapter(app, shops("1716455700"), true, false), parent);
        reusedRowShowsItsOwnShop(new ListCollectAdapter(app, shops("2024-05-23,09:15:00"), true, false), parent);
    }

    @Test
    public void myCommentsAreListed() {
        ManagerRun.newUser();
        FebruaryProvider.postComment(app, "2", "面很筋道", ManagerRun.receiver(heard));
        FebruaryProvider.postComment(app, "3", "药很全", ManagerRun.receiver(heard));
        // Both comments are posted without waiting in between, so the wait is for both callbacks.
        AppRun.until(() -> heard.size() == 2, 5000);
        CommentActivity a = AppRun.open(new Intent(app, CommentActivity.class));
        AppRun.pump(800);
        assertEquals(2, ((ListView) a.findViewById(R.id.comment_listview)).getAdapter().getCount());
        String shown = AppRun.visibleText(a);
        // The whole shown text is the failure message, so a failed check prints what was on
        // screen.
        assertTrue(shown, shown.contains("康宁大药房\n") && shown.contains("药很全") && shown.contains("面很筋道"));
    }

    /** An order at shop sid, billed by the seller and confirmed (cash on delivery); returns its oid. */
    private String order(String sid) {
        return order(sid, "0");
    }

    /** As order(sid), paid as payment says (0 cash on delivery, 1 online). */
    private String order(String sid, String payment) {
        // Clearing heard makes entry 0 the create-order callback and a size of 2 mean the confirm
        // callback arrived.
        heard.clear();
        MarchProvider.CreateNewOrder(app, sid, ManagerRun.receiver(heard));
        AppRun.until(() -> !heard.isEmpty(), 5000);
        // The reply must hold no space for index 2 to be the oid.
        String oid = heard.get(0).split(" ")[2]; // onCreateOrderOk <reply> <oid> ...
        AppRun.admin("action=bill&oid=" + oid + "&totalamount=12.5&distribution=2&productinfo=x");
        MarchProvider.ConfirmOrder(app, "", oid, payment, ManagerRun.receiver(heard));
        AppRun.until(() -> heard.size() == 2, 5000);
        AppRun.admin("action=hangup&oid=" + oid);
        return oid;
    }

    @Test
    public void ordersListMoreReceiptCallRebuyAndBadgeCleared() {
        ManagerRun.newUser();
        // A default address, defaultaddr 1, is added before any order is placed.
        AppRun.call("deliveryaddradd", "uuid", MainApp.UUID, "name", "王五", "place", "榆次区锦纶路8号",
                "phone", "13711112222", "postcode", "030600", "defaultaddr", "1");
        String last = null;
        // Eleven orders fill a first page of ten plus one more; the last is at shop 5.
        for (String sid : new String[]{"1", "2", "3", "6", "7", "9", "1", "2", "3", "6", "5"}) {
            last = order(sid);
        }
        AppRun.admin("action=accept&oid=" + last); // delivered
        // The badge count equals the eleven orders, and opening the orders list resets it to "0".
        assertEquals("11", MainApp.ding_num);

        OrderActivity a = AppRun.open(new Intent(app, OrderActivity.class));
        AppRun.pump(800);
        assertEquals("0", MainApp.ding_num);
        ListView list = a.findViewById(R.id.order_listview);
        assertEquals(10, list.getAdapter().getCount());
        more(a, false);
        assertEquals(11, list.getAdapter().getCount());
        // Scrolling back to the top after load-more makes row 0 a laid-out child again.
        list.setSelection(0);
        AppRun.pump(100);
        View row = ManagerRun.row(list, 0);
        assertEquals("田园农家", text(row, R.id.tv_shop));
        row.findViewById(R.id.tv_take).performClick();
        ManagerRun.dialog("确定");
        AppRun.pump(800);
        // Confirming receipt updates the row's own view without a reload.
        assertEquals("已完成", text(row, R.id.tv_takeing));
        more(a, true); // as the server now has it
        // Row 0 is looked up again, since the refresh may have rebound the views.
        row = ManagerRun.row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_takeing).getVisibility());
        assertEquals("已完成", text(row, R.id.tv_takeing));

        // Calling asks first; the confirmation starts a dial intent for the shop's phone.
        row.findViewById(R.id.tv_conn).performClick();
        ManagerRun.dialog("确定");
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:0354-1000005", dial.getAction() + " " + dial.getDataString());
        row.findViewById(R.id.tv_rebuy).performClick();
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopActOfLineInproved.class.getName(), shop.getComponent().getClassName());
        // Rebuy opens the shop of row 0's order, the last order placed, at shop 5.
        assertEquals("5", ((ShopBean) shop.getParcelableExtra("shopbean")).getSid());
    }

    @Test
    public void ordersFailedLoadOrMoreSayItPullingStillWorksAndRowsShowTheirOwnPayment() {
        ManagerRun.newUser();
        AppRun.call("deliveryaddradd", "uuid", MainApp.UUID, "name", "王五", "place", "榆次区锦纶路8号",
                "phone", "13711112222", "postcode", "030600", "defaultaddr", "1");
        order("1", "0");
        // One cash order and one online order, so position 0 (newest) is the online one.
        order("2", "1");
        // Both order screens use the same view ids, so one body checks both.
        for (Class<? extends Activity> screen : Arrays.asList(OrderActivity.class, OrderActivityOld.class)) {
            Activity[] a = new Activity[1];
            AppRun.offline(() -> {
                a[0] = AppRun.open(new Intent(app, screen));
                AppRun.pump(800);
            });
            assertEquals(View.INVISIBLE, a[0].findViewById(R.id.pb).getVisibility());
            assertEquals("加载失败!", ShadowToast.getTextOfLatestToast());
            // A failed refresh followed by a working one must still fill the list.
            AppRun.offline(() -> more(a[0], true));
            more(a[0], true);
            ListView list = a[0].findViewById(R.id.order_listview);
            assertEquals(2, list.getAdapter().getCount());
            // Resetting the toasts makes the next check see only the toast of the offline
            // load-more.
            ShadowToast.reset();
            AppRun.offline(() -> more(a[0], false));
            assertEquals("加载失败!", ShadowToast.getTextOfLatestToast());
            more(a[0], false);
            // With only two orders, an online load-more finds nothing more.
            assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
            View cash = list.getAdapter().getView(1, null, list); // newest first
            assertEquals("货到付款", text(cash, R.id.tv_pay));
            // Drawing position 0 into the view drawn for position 1 checks that the payment text
            // is rebound for each row.
            assertEquals("在线支付", text(list.getAdapter().getView(0, cash, list), R.id.tv_pay));
        }
    }
}
