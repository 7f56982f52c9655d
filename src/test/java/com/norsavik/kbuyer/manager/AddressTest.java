/*
 * Robolectric tests that drive the address screen through its own widgets, against the test server
 * started once for the class. Each test first registers a fresh account, so its address list
 * starts empty. open builds the screen and looks up its list. fill types the four fields into
 * whichever form is showing and confirms, and add taps the add button before it. So fill alone
 * retries or saves a form that is already open, whether for an edit or after a refusal. Rows are
 * read through ManagerRun.row, so rows that are not laid out still resolve.
 */
package com.norsavik.kbuyer.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.norsavik.kbuyer.AppRun;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.AddressBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Every open reassigns screen and list, so the helpers always act on the screen opened last.
     */
    private AddressActivity screen;
    private ListView list;

    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    private void open(Intent intent) {
        screen = AppRun.open(intent);
        list = screen.findViewById(R.id.address_listview);
        // The pump lets the screen's first address load answer before anything is asserted; the
        // first test reads the empty-list toast right after open.
        AppRun.pump(800);
    }

    /**
     * The same confirm button saves both new and edited addresses; the edit below expects the
     * modified toast from it.
     */
    private void fill(String name, String phone, String place, String postcode) {
        screen.tvName.setText(name);
        screen.tvCall.setText(phone);
        screen.tvAddress.setText(place);
        screen.tvMailcode.setText(postcode);
        screen.btnConfirmNew.performClick();
        AppRun.pump(800);
    }

    private void add(String name, String phone, String place, String postcode) {
        screen.btnAdd.performClick();
        // The short pump lets the new-address form come up before fill writes into its fields.
        AppRun.pump(50);
        fill(name, phone, place, postcode);
    }

    private String place(int row) {
        return ((TextView) ManagerRun.row(list, row).findViewById(R.id.tv_address)).getText().toString();
    }

    @Test
    public void addEditSetDefaultAndDelete() {
        ManagerRun.newUser();
        open(new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class));
        assertEquals("当前没有地址信息", ShadowToast.getTextOfLatestToast());
        add("张三", "13911112222", "榆次区顺城街1号", "030001");
        add("李四", "13911113333", "榆次区顺城街2号", "030002");
        // Row 1 holds the address added second, so new addresses are appended at the end of the
        // list.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("榆次区顺城街2号", place(1));

        // Tapping edit loads the row's values into the form, which the postcode check shows before
        // fill overwrites the place.
        ManagerRun.row(list, 1).findViewById(R.id.tv_edit).performClick();
        assertEquals("030002", screen.tvMailcode.getText().toString());
        fill("李四", "13911113333", "榆次区顺城街3号", "030002");
        assertTrue(ShadowToast.showedToast("修改成功"));
        assertEquals("榆次区顺城街3号", place(1));

        // Ticking a non-default row asks for confirmation; once confirmed and reloaded, the new
        // default moves to position 0.
        ManagerRun.row(list, 1).findViewById(R.id.checkbox).performClick();
        ManagerRun.dialog("确定");
        AppRun.pump(800);
        assertEquals("榆次区顺城街3号", place(0)); // the default comes first
        assertTrue(((CheckBox) ManagerRun.row(list, 0).findViewById(R.id.checkbox)).isChecked());
        ManagerRun.row(list, 0).findViewById(R.id.checkbox).performClick(); // the default's box again
        assertTrue(((CheckBox) ManagerRun.row(list, 0).findViewById(R.id.checkbox)).isChecked());

        // After the reorder, row 1 is the address added first, so deleting it leaves only the
        // default.
        ManagerRun.row(list, 1).findViewById(R.id.tv_delete).performClick();
        ManagerRun.dialog("确定");
        AppRun.pump(800);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("榆次区顺城街3号", place(0));
    }

    @Test
    public void punctuatedOrEmptyFieldIsRefused() {
        ManagerRun.newUser();
        open(new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class));
        // The comma in the place triggers the special-symbol refusal, and the form stays open,
        // which is why the next line calls fill without tapping add again.
        add("张三", "13911112222", "榆次区顺城街1号, 3F", "030001");
        assertEquals("不允许输入特殊符号", ShadowToast.getTextOfLatestToast());
        fill("", "13911112222", "榆次区顺城街1号", "030001");
        assertEquals("信息不完整", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt was saved, so the list is still empty.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void shoppingPicksTheTappedAddressOrOnBackTheFirst() {
        ManagerRun.newUser();
        // Both addresses are made directly through the app's call with defaultaddr 0, so neither
        // is the default and they keep their creation order.
        for (String place : new String[]{"榆次区顺城街1号", "榆次区顺城街2号"}) {
            AppRun.call("deliveryaddradd", "uuid", MainApp.UUID, "name", "张三", "place", place,
                    "phone", "13911112222", "postcode", "030600", "defaultaddr", "0");
        }
        // pick carries the shop extra, and each open copies it before adding its own isdeal value.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("shop", "addr");
        open(new Intent(pick).putExtra("isdeal", "yes"));
        ManagerRun.row(list, 1).findViewById(R.id.rl_item).performClick();
        // With isdeal "yes", tapping a row returns result code 2 with the tapped row's bean and
        // finishes the screen.
        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals("榆次区顺城街2号", ((AddressBean) shadowOf(screen).getResultIntent().getSerializableExtra("bean")).getPlace());
        assertTrue(screen.isFinishing());

        open(new Intent(pick).putExtra("isdeal", "no"));
        screen.findViewById(R.id.server_iv_back).performClick();
        AppRun.pump(50);
        // With isdeal "no", going back returns result code 1 with the row 0 bean, here the address
        // created first.
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("榆次区顺城街1号", ((AddressBean) shadowOf(screen).getResultIntent().getSerializableExtra("bean")).getPlace());
    }
}
