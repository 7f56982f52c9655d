/*
 * Tests ShopTypeActivity, the list of shops of one category, against the local server. One test
 * covers a category with no shops, one covers what resume does with the static MainApp.sid, oid
 * and deleteOrder fields, and one covers a network failure followed by a pull that loads again.
 * start() builds the activity with the two extras it is given.
 */
package com.norsavik.kbuyer.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.liaoinstan.springview.widget.SpringView;

import com.norsavik.kbuyer.AppRun;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** ShopTypeActivity as ShopFragment starts it (extras type, name), for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class ShopTypeTest {
    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    private static ActivityController<ShopTypeActivity> start(String type, String name) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ShopTypeActivity.class);
        in.putExtra("type", type);
        in.putExtra("name", name);
        return Robolectric.buildActivity(ShopTypeActivity.class, in).setup();
    }

    @Test
    public void typeWithoutShopsSaysSoAndListsNothing() {
        // The test relies on the seed having no shop of type 8, so the list gets an empty adapter
        // and a toast.
        ShopTypeActivity type = start("8", "更多").get();
        ListView list = type.findViewById(R.id.listviewType);
        AppRun.until(() -> list.getAdapter() != null, 5000);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("当前没有店铺信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resumeLeavesTheVisitedShopAndDeletesOnlyAnOrderThatIsSet() {
        AppRun.login("13800000000", "123456");
        // what a shop page leaves behind when the user comes back from a queue without an order
        MainApp.sid = "2";
        // MainApp's fields are static and outlive the activity, so the test sets them the way a
        // shop page would leave them.
        MainApp.deleteOrder = true;
        MainApp.oid = -1;
        ActivityController<ShopTypeActivity> type = start("2", "小吃");
        // An empty sid shows that resume handled the shop the user left.
        AppRun.until(() -> MainApp.sid.isEmpty(), 5000);
        // Extra time so that a delete sent by mistake would have come back and cleared the flag
        // before the check.
        AppRun.pump(500);
        assertTrue(MainApp.deleteOrder);

        // with an order set, the next return sends orderdel and the flag clears on its reply
        MainApp.oid = 424242;
        // Pausing and resuming stands in for the user coming back, which makes the screen send
        // orderdel for the order now set.
        type.pause().resume();
        AppRun.until(() -> !MainApp.deleteOrder, 5000);
        // Reset so that later tests in the same process don't see a set order.
        MainApp.oid = -1;
    }

    /** A load that fails on the network (a closed port) ends its progress bar, and the next pull loads again. */
    @Test
    public void loadOrPullThatFailsOnTheNetworkLetsTheUserPullAgain() {
        // A one-slot array lets the lambda assign the activity it builds.
        ShopTypeActivity[] type = new ShopTypeActivity[1];
        AppRun.offline(() -> {
            type[0] = start("2", "小吃").get();
            AppRun.pump(1500);
            assertEquals(View.INVISIBLE, type[0].findViewById(R.id.pb).getVisibility());
            ((SpringView) type[0].findViewById(R.id.spring_view)).callFresh();
            AppRun.pump(1500);
        });
        ListView list = type[0].findViewById(R.id.listviewType);
        // The adapter in place after the failed loads; a new instance proves the online pull
        // replaced the list.
        ListAdapter before = list.getAdapter();
        ((SpringView) type[0].findViewById(R.id.spring_view)).callFresh();
        // Waits for a different adapter holding the two shops of type 2.
        AppRun.until(() -> list.getAdapter() != before && list.getAdapter().getCount() == 2, 5000);
    }
}
