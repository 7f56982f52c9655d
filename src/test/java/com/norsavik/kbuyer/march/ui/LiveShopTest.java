/*
 * Drives a shop's live screen end to end against a running server. Each test logs the buyer in,
 * opens a shop by tapping it in its category list, then taps, holds or answers dialogs while
 * polling both the screen and the server until the expected state shows. The helpers build on each
 * other: open builds the shop screen from the intent the list started and registers its controller
 * in ShopPageTest.OPEN, and inCall carries that on into a connected call. bill, call, orders,
 * queued and order reach the server either through its admin action or through the app's own
 * request envelope. Every screen opened lands in the shared OPEN list, so close must run after
 * each test to destroy screens, hang up shops 1, 3 and 4, and cancel the buyer's open orders
 * before the next test starts.
 */
package com.norsavik.kbuyer.march.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.TransitionDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsavik.kbuyer.AppRun;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.login.LoginActivity;
import com.norsavik.kbuyer.manager.AddressActivity;
import com.norsavik.kbuyer.shop.ShopTypeActivity;
import com.norsavik.kbuyer.utils.Cleaner;
import com.norsavik.kbuyer.utils.GetMD5;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A shop's live part: cameras, queue and call, voice, the seller's bill (played through the server's
 * admin call), paying in the shop and on the pay screen. Native graphics: the voice list decodes images.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveShopTest {
    /**
     * Text the line-state view shows once a call is connected; inCall and several tests poll for
     * exactly this string.
     */
    static final String TALKING = "当前状态:正在通话...";

    @BeforeClass
    public static void server() {
        // Runs once per class; the same base URL it returns is reused by call and by the Alipay
        // gateway check.
        AppRun.server();
    }

    @Before
    public void login() {
        MainApp.currentRunningDevSn = ""; // no earlier screen's camera is still logging out
        MainApp.is_confirmdialog = true;
        AppRun.login("13800000000", "123456");
    }

    /** Lets the closed shops' timers end; ends the calls and cancels the orders left, for other tests. */
    @After
    public void close() {
        // Closing the screens first stops their timers, and the 3.2 s pump lets those threads
        // finish, so no late packet re-queues the buyer after the hangups below.
        ShopPageTest.closeShops();
        AppRun.pump(3200);
        // Hangs up every shop this class calls, whether or not a call is still open, so the next
        // test finds the shops free.
        for (String sid : new String[]{"1", "3", "4"}) {
            AppRun.admin("action=hangup&sid=" + sid);
        }
        // The buyer's own token is needed to cancel the buyer's orders through the protocol.
        String tok = token("13800000000");
        for (JsonElement o : orders().getAsJsonArray("orders")) {
            // Matches on the raw JSON text rather than on parsed fields: only orders holding that
            // uuid and a cancelled value of the string "0" are cancelled.
            if (o.toString().contains("\"uuid\":\"10001\"") && o.toString().contains("\"cancelled\":\"0\"")) {
                call(tok, "ordercancel", "oid", o.getAsJsonObject().get("oid").getAsString());
            }
        }
    }

    /** Taps the shop in its category's list; waits for its camera list. */
    static ShopActOfLineInproved open(String type, String title) {
        // The category list is opened with the same value as both its type and name extras.
        ShopTypeActivity list = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ShopTypeActivity.class)
                .putExtra("type", type).putExtra("name", type));
        ListView rows = (ListView) list.findViewById(R.id.listviewType);
        // Rows arrive from the server asynchronously, so the title search below must wait for at
        // least one row.
        AppRun.until(() -> rows.getCount() > 0, 10000);
        int i = 0;
        // Finds the row's index by comparing ShopBean titles; the loop has no bound, so the title
        // must be in the list.
        while (!title.equals(((ShopBean) rows.getItemAtPosition(i)).getTitle())) {
            i++;
        }
        // Clicking the row makes the list start the shop screen, and AppRun.next returns that
        // started intent within 5 s.
        rows.performItemClick(null, i, 0);
        ActivityController<ShopActOfLineInproved> c = Robolectric.buildActivity(ShopActOfLineInproved.class, AppRun.next(list, 5000));
        // The controller joins OPEN before setup, so closeShops can destroy it even if setup or
        // the wait below fails.
        ShopPageTest.OPEN.add(c);
        ShopActOfLineInproved shop = c.setup().get();
        // A camera adapter on gvMoreVideo shows that the shop's device list has loaded.
        AppRun.until(() -> shop.gvMoreVideo.getAdapter() != null, 10000);
        return shop;
    }

    /** Opens the shop; once its camera plays (tv_to_shop comes on) taps tv_to_shop and waits for the call. */
    static ShopActOfLineInproved inCall(String type, String title) {
        ShopActOfLineInproved shop = open(type, title);
        // The tap is gated on clickability because tv_to_shop only turns clickable once the camera
        // plays, so an earlier tap would do nothing.
        AppRun.until(() -> shop.findViewById(R.id.tv_to_shop).isClickable(), 10000);
        tap(shop, R.id.tv_to_shop);
        AppRun.until(() -> TALKING.equals(text(shop, R.id.tv_line_state)), 10000);
        return shop;
    }

    /**
     * A camera counts as playing only when three things agree: it is the screen's current device,
     * its live data holds a video handle other than -1, and the background placeholder is hidden.
     */
    static boolean playing(ShopActOfLineInproved shop, String sn) {
        return sn.equals(shop.currentDeviceSn) && shop._devLiveDatas.get(sn)._videoHandle != -1
                && shop.findViewById(R.id.iv_background).getVisibility() == View.GONE;
    }

    /**
     * Every button tap in this class goes through here, so AppRun.tapsOn runs before each click;
     * clicks made directly with performClick elsewhere skip it.
     */
    static void tap(Activity screen, int id) {
        AppRun.tapsOn();
        screen.findViewById(id).performClick();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads a TextView inside a dialog's own view tree, for offer dialogs whose fields are found
     * by id.
     */
    static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps button on the latest question (a LemonHello dialog), which must be titled title. */
    static void answer(String title, String button) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Prefixing "" turns the shadow's CharSequence title into a String; a null title becomes
        // "null" and fails the assert rather than throwing.
        assertEquals(title, "" + shadowOf(d).getTitle());
        // The dialog's custom view is treated as a row of TextView buttons; the unbounded loop
        // finds the child whose label equals button, so that label must exist.
        ViewGroup row = (ViewGroup) shadowOf(d).getView();
        int i = 0;
        while (!((TextView) row.getChildAt(i)).getText().toString().equals(button)) {
            i++;
        }
        row.getChildAt(i).performClick();
    }

    static void hold(ShopActOfLineInproved shop, long ms) {
        View talk = shop.findViewById(R.id.rl_talk);
        // A down at (5,5), ms of looper time, then an up imitates a press-and-hold on the talk
        // area; the held time decides the clip, so 3500 ms makes a full clip and 750 ms a
        // too-short one.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        AppRun.pump(ms);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The seller bills the shop's order; returns the offer dialog the next heartbeat opens. */
    static AlertDialog bill(ShopActOfLineInproved shop, String query) {
        // The newest dialog before billing is remembered, so the wait only accepts a newer one
        // that is showing; a stale offer dialog from an earlier bill would otherwise satisfy it at
        // once.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The admin bill action takes the screen's current order id plus the caller's query, such
        // as totalamount=26.5&distribution=5.
        AppRun.admin("action=bill&oid=" + shop.currentOrderId + "&" + query);
        // A one-element array lets the lambda keep the dialog it found, since a lambda cannot
        // assign a local.
        AlertDialog[] d = new AlertDialog[1];
        AppRun.until(() -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != before && d[0].isShowing(), 8000);
        return d[0];
    }

    /** A call of the app's protocol from outside the app (another buyer, the buyer's other phone). */
    static String call(String token, String method, String... kv) {
        try {
            // AppData is built from the token and the kv pairs taken two at a time, so kv must
            // have an even length: {"sid","1"} adds sid=1. A null token goes to org.json's put,
            // which drops the key, so login, getcode and customerregist are sent without a token.
            JSONObject data = new JSONObject().put("token", token);
            for (int i = 0; i < kv.length; i += 2) {
                data.put(kv[i], kv[i + 1]);
            }
            // setDoOutput makes the connection send its body, turning it into a POST to the
            // Callservice endpoint.
            HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server() + "/index.php/Callservice").openConnection();
            c.setDoOutput(true);
            // AppSecret is the MD5 of a fixed prefix joined to the method name, so each method
            // gets its own secret; the method's fields travel in AppData as a JSON string nested
            // inside the JSON body.
            c.getOutputStream().write(new JSONObject().put("AppUDID", "0").put("AppSource", "1").put("MethodId", method)
                    .put("AppSecret", GetMD5.MD5("norsavik" + method)).put("AppType", "2")
                    .put("AppData", data.toString()).toString().getBytes("UTF-8"));
            try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
                // The \A delimiter makes next() return the whole reply as one token; an empty body
                // makes next throw, and that is wrapped below.
                return s.useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            // Every failure becomes a RuntimeException, so callers can use call inline inside
            // expressions.
            throw new RuntimeException(e);
        }
    }

    static String field(String reply, String name) {
        // Pulls a string field out of a one-line reply by regex. The greedy leading .* makes the
        // last occurrence win, so in {"oid":"5","x":{"oid":"7"}} it yields 7. An absent name or a
        // non-string value leaves the whole reply unchanged.
        return reply.replaceAll(".*\"" + name + "\":\"([^\"]*)\".*", "$1");
    }

    static String token(String user) {
        // Logs in over the protocol without a token, using the shared test password, and returns
        // the reply's token.
        return field(call(null, "login", "user", user, "password", "123456"), "token");
    }

    /** The server's orders and call queue. */
    static JsonObject orders() {
        return JsonParser.parseString(AppRun.admin("action=orders")).getAsJsonObject();
    }

    /** Field name of the one queued buyer. */
    static String queued(String name) {
        // Reads only the first queue entry; an empty queue throws.
        return orders().getAsJsonArray("queue").get(0).getAsJsonObject().get(name).getAsString();
    }

    /** Field name of the server's order oid. */
    static String order(String oid, String name) {
        for (JsonElement o : orders().getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("oid").getAsString().equals(oid)) {
                // Null means the order exists but lacks the field, as totalamount does after a
                // bill is rejected. An unknown oid fails below with the oid as its message.
                return o.getAsJsonObject().has(name) ? o.getAsJsonObject().get(name).getAsString() : null;
            }
        }
        throw new AssertionError(oid);
    }

    @Test
    public void camerasPlaySwitchOnATapGoFullScreenAndReload() {
        ShopActOfLineInproved hm = open("6", "数码小站");
        AppRun.until(() -> playing(hm, "HM00000006"), 10000);
        assertEquals(1, ((ViewGroup) hm.findViewById(R.id.playView)).getChildCount()); // the HM player
        // Position 1 of the camera grid is the shop's second device.
        hm.gvMoreVideo.performItemClick(null, 1, 1);
        AppRun.until(() -> playing(hm, "HM00000016"), 10000);
        assertEquals(-1, hm._devLiveDatas.get("HM00000006")._devHandle); // the first camera logged out
        tap(hm, R.id.iv_land);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, hm.getRequestedOrientation());
        assertEquals("0354-1000006", text(hm, R.id.tv_video_call));
        tap(hm, R.id.iv_land);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, hm.getRequestedOrientation());
        // Going back to portrait also hides the video toolbar.
        assertEquals(View.GONE, hm.findViewById(R.id.ll_video_tool).getVisibility());
        // Full screen is entered once more so the back key can be checked.
        tap(hm, R.id.iv_land);
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            hm.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK)); // back leaves full screen only
        }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, hm.getRequestedOrientation());
        assertFalse(hm.isFinishing());

        ShopActOfLineInproved next = open("1", "榆次便民超市"); // while the last shop's camera still runs
        // The new screen only offers a reload while the old screen's camera is running.
        AppRun.until(() -> "点击重新加载".equals(text(next, R.id.tv_reLogin)), 5000);
        // The oldest controller sits at index 0 because screens join OPEN in opening order. Only
        // once MainApp.currentRunningDevSn is empty does the reload tap play the new camera.
        ShopPageTest.OPEN.remove(0).pause().stop().destroy();
        AppRun.until(() -> MainApp.currentRunningDevSn.isEmpty(), 5000);
        tap(next, R.id.tv_reLogin);
        AppRun.until(() -> playing(next, "HM00000001"), 10000);
        ShopPageTest.closeShops();
        AppRun.until(() -> MainApp.currentRunningDevSn.isEmpty(), 5000);

        // The same checks for the other player type: an LC camera plays in live_window rather than
        // in playView.
        ShopActOfLineInproved lc = open("5", "东阳果园");
        AppRun.until(() -> playing(lc, "LC0000000009"), 10000);
        assertEquals(View.VISIBLE, lc.live_window.getVisibility()); // the LC player
        lc.gvMoreVideo.performItemClick(null, 1, 1);
        AppRun.until(() -> playing(lc, "LC0000000019"), 10000);
    }

    @Test
    public void queueShowsThePlaceLeavesAndGetsTheCallWhenTheBuyerAheadHangsUp() {
        String other = token("13900000000");
        // A second buyer's order at shop 1 puts that buyer ahead, so this buyer's tap queues
        // instead of connecting.
        String ahead = field(call(other, "orderadd", "sid", "1"), "oid"); // another buyer talks to the shop
        ShopActOfLineInproved shop = open("1", "榆次便民超市");
        AppRun.until(() -> shop.findViewById(R.id.tv_to_shop).isClickable(), 10000);
        tap(shop, R.id.tv_to_shop);
        AppRun.until(() -> "0/1".equals(text(shop, R.id.tv_line_number)), 5000);
        assertEquals("当前状态:排队中...", text(shop, R.id.tv_line_state));
        // Leave just after a queue packet is answered: one still on its way would put the buyer back in line.
        String seen = queued("seen");
        // The queued entry's seen value changes whenever the server answers a queue packet.
        // Waiting for that change, plus 500 ms, places the cancel between packets.
        AppRun.until(() -> !seen.equals(queued("seen")), 5000);
        AppRun.pump(500);
        tap(shop, R.id.tv_cancel_line);
        answer("确定取消排队?", "确定");
        AppRun.until(() -> orders().getAsJsonArray("queue").size() == 0, 5000); // orderdel
        AppRun.pump(3500); // and no more queue packets
        assertEquals(0, orders().getAsJsonArray("queue").size());
        assertEquals(View.INVISIBLE, shop.layoutLine.getVisibility());

        // The buyer queues again, then the buyer ahead ends their call with talkup, which lets
        // this buyer connect.
        tap(shop, R.id.tv_to_shop);
        AppRun.until(() -> "0/1".equals(text(shop, R.id.tv_line_number)), 5000);
        call(other, "talkup", "sid", "1", "oid", ahead);
        AppRun.until(() -> TALKING.equals(text(shop, R.id.tv_line_state)), 8000);
        String time = text(shop, R.id.chronometer);
        // A changing chronometer shows the call timer is running.
        AppRun.until(() -> !time.equals(text(shop, R.id.chronometer)), 5000);
        shop.gvMoreVideo.performItemClick(null, 0, 0);
        assertEquals("通话中不可切换视频", ShadowToast.getTextOfLatestToast());
        tap(shop, R.id.ll_hangup);
        answer("交易未完成,是否挂断", "确定");
        AppRun.until(() -> "3".equals(order(shop.currentOrderId, "call")), 5000); // talkup
        assertEquals(View.INVISIBLE, shop.layoutLine.getVisibility());
    }

    @Test
    public void toShopAsksToLogInThenANewUserForAnAddress() {
        Cleaner.logoutClean(RuntimeEnvironment.getApplication());
        ShopActOfLineInproved shop = open("3", "康宁大药房");
        AppRun.until(() -> shop.findViewById(R.id.tv_to_shop).isClickable(), 10000);
        tap(shop, R.id.tv_to_shop);
        // With the session cleared, tv_to_shop sends the buyer to LoginActivity instead of
        // calling.
        assertEquals(LoginActivity.class.getName(), AppRun.next(shop, 1000).getComponent().getClassName());
        ShopPageTest.closeShops();

        // The number is 136 plus the current millis modulo 10^8, zero-padded to eight digits, so
        // each run registers a fresh user; a remainder of 12345 pads to 00012345.
        String phone = "136" + String.format("%08d", System.currentTimeMillis() % 100000000);
        call(null, "getcode", "user", phone);
        // Registration needs the code the server issued for that phone.
        String code = AppRun.smsCode(phone);
        call(null, "customerregist", "user", phone, "code", code, "password", "123456");
        AppRun.login(phone, "123456");
        ShopActOfLineInproved mine = open("3", "康宁大药房");
        AppRun.until(() -> mine.findViewById(R.id.tv_to_shop).isClickable(), 10000);
        tap(mine, R.id.tv_to_shop);
        // A new user has no default address, so the call waits behind a question whose answer
        // opens AddressActivity for a result.
        answer("还没默认地址,去添加?", "确定");
        Intent pick = shadowOf(mine).getNextStartedActivityForResult().intent;
        AddressActivity addr = AppRun.open(pick);
        tap(addr, R.id.btn_add);
        addr.tvName.setText("新用户");
        addr.tvCall.setText(phone);
        addr.tvAddress.setText("榆次区顺城街9号");
        addr.tvMailcode.setText("030600");
        tap(addr, R.id.list_address_item_confirm);
        AppRun.until(() -> ((ListView) addr.findViewById(R.id.address_listview)).getCount() == 1, 5000);
        tap(addr, R.id.server_iv_back);
        // The address screen's result code and intent are handed back by hand through
        // receiveResult, since the two screens were built separately.
        shadowOf(mine).receiveResult(pick, shadowOf(addr).getResultCode(), shadowOf(addr).getResultIntent());
        tap(mine, R.id.tv_to_shop);
        // With an address on file, the same tap now connects.
        AppRun.until(() -> TALKING.equals(text(mine, R.id.tv_line_state)), 8000);
    }

    @Test
    public void aSessionEndedDuringACallClosesTheShopAndAsksToLogIn() {
        ShopActOfLineInproved shop = inCall("3", "康宁大药房");
        Cleaner.logoutClean(RuntimeEnvironment.getApplication()); // as the "outlog" push does
        AppRun.until(shop::isFinishing, 5000); // the next heartbeat is answered 401
        // The closing screen's next started activity is the login screen.
        assertEquals(LoginActivity.class.getName(), AppRun.next(shop, 1000).getComponent().getClassName());
    }

    @Test
    public void voiceClipsAreSentListedAndPlayedAndAShortOneIsRefused() {
        ShopActOfLineInproved shop = inCall("4", "丝语美发"); // microphone off: clips go through the server
        // A 3-second clip from the seller is added; the hold below adds the buyer's own, for two
        // rows.
        AppRun.admin("action=audio&oid=" + shop.currentOrderId + "&timelength=3"); // the seller's
        hold(shop, 3500);
        ListView list = (ListView) shop.findViewById(R.id.speech_listview);
        // Row 0's play area turns clickable once its clip is ready, and its label 3' matches the
        // timelength of 3.
        AppRun.until(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.iv_length).isClickable(), 10000);
        assertEquals("3'", ((TextView) list.getChildAt(0).findViewById(R.id.recorder_time)).getText().toString());
        list.getChildAt(0).findViewById(R.id.iv_length).performClick();
        // The first tap plays through MainApp.speexPlayer; a second tap on the same row stops it
        // and clears the player to null.
        assertTrue(MainApp.speexPlayer.IsPlaying());
        list.getChildAt(0).findViewById(R.id.iv_length).performClick();
        assertNull(MainApp.speexPlayer); // stopped
        hold(shop, 750); // recording starts after about half a second
        AppRun.until(() -> "时间太短了".equals(ShadowToast.getTextOfLatestToast()), 5000);
        AppRun.pump(3500); // a heartbeat later the list still holds two clips
        // The too-short clip never joins the list, so the count stays at two.
        assertEquals(2, list.getCount());
    }

    @Test
    public void billShowsTheOfferAsTextVoiceOrPictureRejectAndAcceptThenCash() {
        ShopActOfLineInproved shop = inCall("4", "丝语美发");
        // remark_type 1, 2 and 3 give the text, voice and picture offers in turn. Here productinfo
        // shows as the text description beside the price and the delivery fee.
        AlertDialog d = bill(shop, "totalamount=26.5&distribution=5&remark_type=1&productinfo=shirt");
        assertEquals("26.5 shirt 当前配送费为5元", text(d, R.id.price) + " " + text(d, R.id.productDescription) + " " + text(d, R.id.tv_distribution));
        d.findViewById(R.id.rejectorder).performClick();
        AppRun.until(() -> order(shop.currentOrderId, "totalamount") == null, 5000); // orderreject

        d = bill(shop, "totalamount=30&distribution=3&remark_type=2&productinfo=voice1.spx");
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_distribution).getVisibility());
        assertEquals("当前配送费为3元", text(d, R.id.tv_distribution));
        View play = d.findViewById(R.id.playsoundbtn);
        AppRun.until(() -> { // a tap before the clip has downloaded downloads it again
            play.performClick();
            return MainApp.speexPlayer != null && MainApp.speexPlayer.IsPlaying();
        }, 5000);
        play.performClick();
        assertNull(MainApp.speexPlayer); // a second tap stops it
        d.findViewById(R.id.rejectorder).performClick();
        AppRun.until(() -> order(shop.currentOrderId, "totalamount") == null, 5000);

        // A picture offer with a zero delivery fee still shows the fee line.
        d = bill(shop, "totalamount=18&distribution=0&remark_type=3&productinfo=product.png");
        ImageView picture = (ImageView) d.findViewById(R.id.productimage);
        AppRun.until(() -> picture.getDrawable() instanceof TransitionDrawable, 5000); // it came, fading in
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_distribution).getVisibility());
        d.findViewById(R.id.confirmorder).performClick();
        // Accepting fills the pay panel: a total of 18 with the fee of 0 in brackets.
        assertEquals("18 (含配送费0)", text(shop, R.id.tv_deal_money)); // the pay panel
        tap(shop, R.id.rl_wx_deal);
        // Shop 4 has no online pay, so choosing WeChat is refused.
        assertEquals("该店铺未开通线上支付!", ShadowToast.getTextOfLatestToast());
        tap(shop, R.id.tv_confirm_pay); // cash on delivery
        AppRun.until(() -> "交易已完成,是否挂断".equals("" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()), 5000);
        // payment_type is 0 for cash here, against 1 after the WeChat confirm in the next test.
        assertEquals("1 0", order(shop.currentOrderId, "sure") + " " + order(shop.currentOrderId, "payment_type"));
        answer("交易已完成,是否挂断", "确定");
        AppRun.until(() -> "3".equals(order(shop.currentOrderId, "call")), 5000);
    }

    @Test
    public void payInTheShopWithWeChatAtAChosenAddressShowsItUnpaid() {
        ShopActOfLineInproved shop = inCall("1", "榆次便民超市");
        // This bill sends no remark_type and is accepted at once.
        bill(shop, "totalamount=40&distribution=4&productinfo=x").findViewById(R.id.confirmorder).performClick();
        tap(shop, R.id.rl_to_addr);
        Intent pick = shadowOf(shop).getNextStartedActivityForResult().intent;
        AddressActivity addr = AppRun.open(pick);
        ListView rows = (ListView) addr.findViewById(R.id.address_listview);
        AppRun.until(() -> rows.getChildCount() > 0, 5000);
        // Tapping the first address row picks it and sets the address screen's result.
        rows.getChildAt(0).findViewById(R.id.rl_item).performClick();
        shadowOf(shop).receiveResult(pick, shadowOf(addr).getResultCode(), shadowOf(addr).getResultIntent());
        assertEquals("榆次区顺城街1号3单元", text(shop, R.id.tv_buyer_addr));
        tap(shop, R.id.rl_wx_deal);
        // The count is taken before confirming, so the wait needs a new WeChat request. ding_num
        // is reset to "0" so the assert can see that confirmorder changed it.
        int sent = WXAPIFactory.getSentRequests().size();
        MainApp.ding_num = "0";
        tap(shop, R.id.tv_confirm_pay);
        AppRun.until(() -> WXAPIFactory.getSentRequests().size() > sent, 8000); // confirmorder, paystart, Pay
        assertNotEquals("0", MainApp.ding_num); // the badge count confirmorder gave
        assertEquals("1 1", order(shop.currentOrderId, "sure") + " " + order(shop.currentOrderId, "payment_type"));

        ShopPageTest.OPEN.get(ShopPageTest.OPEN.size() - 1).pause().resume(); // back from WeChat
        // Resuming makes the shop start the pay state screen, which reports the order as unpaid
        // because no payment happened.
        PayStateActivity result = AppRun.open(shadowOf(shop).getNextStartedActivity());
        AppRun.until(() -> "交易未支付".equals(text(result, R.id.tv_pay_bc)), 5000);
        assertEquals("付款失败 0", text(result, R.id.tv_title_pay_res) + " " + order(shop.currentOrderId, "paid"));
    }

    @Test
    public void payScreenOfTheHomeTabsWaitingOrderTriesWeChatAndAlipayThenCancels() {
        // login returns the home intent, which is opened only after the order exists, so the home
        // tab finds a waiting order when it starts.
        Intent home = AppRun.login("13800000000", "123456");
        String tok = token("13800000000"); // the order was made on the buyer's other phone
        // The order is made at shop 7, billed, confirmed for WeChat and hung up entirely through
        // the protocol, leaving an unpaid order behind.
        String oid = field(call(tok, "orderadd", "sid", "7"), "oid");
        AppRun.admin("action=bill&oid=" + oid + "&totalamount=26.50&distribution=5&productinfo=x");
        call(tok, "confirmorder", "oid", oid, "daid", "1", "payment_type", "1");
        call(tok, "talkup", "oid", oid, "sid", "7");
        Activity main = AppRun.open(home);
        AlertDialog[] shown = new AlertDialog[1];
        // Home shows a dialog for the waiting order; its positive button leads to the pay screen
        // with the oid.
        AppRun.until(() -> (shown[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && shown[0].isShowing(), 10000);
        shown[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent screen = AppRun.next(main, 5000);
        assertEquals(oid, screen.getStringExtra("oid"));
        // Built through a controller so pause and resume can be driven later, with tapsOn run
        // before setup.
        ActivityController<PayStateActivity> c = Robolectric.buildActivity(PayStateActivity.class, screen);
        AppRun.tapsOn();
        PayStateActivity pay = c.setup().get();
        int sent = WXAPIFactory.getSentRequests().size();
        tap(pay, R.id.rl_wx_deal);
        tap(pay, R.id.tv_confirm_pay);
        AppRun.until(() -> WXAPIFactory.getSentRequests().size() > sent, 8000);
        c.pause().resume(); // back from WeChat
        AppRun.until(() -> "交易未支付".equals(text(pay, R.id.tv_pay_bc)), 5000);
        assertEquals("付款失败", text(pay, R.id.tv_title_pay_res));

        tap(pay, R.id.bt_pay); // pay again
        tap(pay, R.id.rl_zfb_deal);
        tap(pay, R.id.tv_confirm_pay);
        Intent[] alipay = new Intent[1];
        AppRun.until(() -> (alipay[0] = shadowOf(pay).getNextStartedActivity()) != null, 8000);
        // Alipay opens as an intent whose data is the server's gateway URL.
        assertTrue(alipay[0].getDataString().startsWith(AppRun.server() + "/gateway/alipay"));
        tap(pay, R.id.tv_cancel_order);
        assertTrue(pay.isFinishing());
        AppRun.until(() -> "1".equals(order(oid, "cancelled")), 5000); // ordercancel
        // Cancelling leaves the order unpaid.
        assertEquals("0", order(oid, "paid"));
    }
}
