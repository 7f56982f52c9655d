/*
 * Sends buyer-side order, queue, heartbeat, call and payment requests to the shop server and turns
 * each JSON reply into callbacks on a ShopDataReceiver. Each public request method builds a
 * parameter map and hands it, with an operation name, to basicPost. basicPost posts JSON
 * asynchronously. On reply, it routes codes 401, 402 and 403 to the "finsh" handler, and sends any
 * other reply through parseResult to the handler for its operation. SendHeartBeat, Ordercancel,
 * Hangup and ConfirmOrder store their order id in the shared static recentOid, which several
 * handlers pass to the receiver when a reply arrives. MainApp.is_confirmdialog is set on a 402
 * reply and cleared by a heartbeat that carries a total amount.
 */
package com.norsavik.kbuyer.march;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.february.IFs.ShopDataReceiver;
import com.norsavik.kbuyer.march.datamodel.MarchHeartBeatRtn;
import com.norsavik.kbuyer.march.datamodel.MarchOrderAddRtn;
import com.norsavik.kbuyer.march.datamodel.PayModel;
import com.norsavik.kbuyer.shortcutbadger.ShortcutBadger;
import com.norsavik.kbuyer.utils.CreateJsonUtil;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.norsavik.kbuyer.utils.UrlFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONObject;

public class MarchProvider {

    private static final String url = "http://shop-api.example:8080";
    private static Gson gson = new Gson();
    /**
     * Holds the order id from whichever of SendHeartBeat, Ordercancel, Hangup or ConfirmOrder ran
     * last; handlers read it when their reply arrives, not when the request was made.
     */
    private static String recentOid = "";
    private static String recentSid = "";
    private static String lastResult = "";

    private static void whenQuitQueue(String response, ShopDataReceiver sdr) {//取消排队
        try {
            // Only code 1 counts as a successful quit; any other code, or a failure while reading
            // the reply, produces no callback.
            if (RtnUtil.getCode(response) == 1) {
                sdr.onQuitQueue();
            }
        } catch (Exception e) {
        }
    }

    private static void finsh(String response, ShopDataReceiver sdr) {
        try {
            // Receives the raw reply for codes 401 to 403 from basicPost; anything the receiver
            // throws is discarded.
            sdr.onFinshActivity(response);
        } catch (Exception e) {
        }
    }

    private static void whenHeartBeated(String response, ShopDataReceiver sdr) {
        try {
            // If the reply has no rtnData, rtd is null and the next line throws, so the catch
            // below runs and only code 402 there produces a callback.
            MarchHeartBeatRtn hbrt = gson.fromJson(response, MarchHeartBeatRtn.class);
            MarchHeartBeatRtn.RtnDataBean rtd = hbrt.getRtnData();
            // The order request reaches the receiver only while is_confirmdialog is armed;
            // clearing it first means later heartbeats with the same total raise no second request
            // until a 402 reply arms it again.
            if (rtd.getTotalamount() != null) {
                if (MainApp.is_confirmdialog) {
                    MainApp.is_confirmdialog = false;
                    sdr.onReachOrderRequest(recentOid, rtd.getTotalamount(), rtd.getDistribution(), rtd.getRemark_type(), rtd.getProductinfo());
                }
            }
            // Checked separately from the total, so audio is delivered on every heartbeat that
            // carries a list.
            if (rtd.getAudiolist() != null) {
                sdr.onAudioGot(rtd.getAudiolist());
            }

        } catch (Exception e) {
            if (RtnUtil.getCode(response) == 402) {
                sdr.onSellerIsNotOnline();
            }
        }

    }

    private static void whenOrderReject(String response, ShopDataReceiver sdr) {
        // The reply body is not inspected; any reply outside 401 to 403 is reported as a rejection
        // of recentOid.
        sdr.onUserRejectReachOrder(recentOid);
    }

    private static void whenHangup(String response, ShopDataReceiver sdr) {
        // As with reject, any reply outside 401 to 403 is reported as a hangup of recentOid.
        sdr.onUserHangUp(recentOid);
    }

    private static void getmicstate(String response, ShopDataReceiver sdr) {
        try {
            PayModel pm = gson.fromJson(response, PayModel.class);
            sdr.ongetmicstate(pm.getRtnData().getMicrophone());
        } catch (Exception e) {
        }
    }

    private static void paystart(String response, ShopDataReceiver sdr) {
        PayModel pm = null;
        try {
            if (MainApp.PAY_TYPE != 0) {
                pm = gson.fromJson(response, PayModel.class);
            }
            // With payment type 0 no pay data is parsed and null is passed on
            sdr.onGetPay(recentOid, pm != null ? pm.getRtnData() : null);
        } catch (Exception e) {
        }
    }

    private static void onGetPay(String response, ShopDataReceiver sdr) {
        sdr.onPayRes(response);
    }

    private static void whenConfirmOrder(String response, ShopDataReceiver sdr) {
        try {
            PayModel ms = gson.fromJson(response, PayModel.class);
            // The count is stored as received and then parsed for the launcher badge; a
            // non-numeric count throws there, and the exception is swallowed, so onOrderConfirmed
            // is not called.
            MainApp.ding_num = ms.getRtnData().getNum();
            ShortcutBadger.applyCount(MainApp.getInstance().getCurrentActivity(), Integer.parseInt(ms.getRtnData().getNum()));
            sdr.onOrderConfirmed(recentOid);
        } catch (Exception e) {
        }
    }

    /**
     * Under code 1, a reply whose text contains "false" or that has no rtnData is a failure. A
     * lineup_id means the buyer was queued: lineup_id "7", lineup_num "3" and front_lineupnum "2"
     * give onCreateOrderInLine(7, 3, 2). Otherwise the order id is parsed and onCreateOrderOk is
     * called. Under code 0, only a description equal to the fixed string produces a failure
     * callback. Any exception, including a number parse failure, reaches onCreateOrderFail with
     * the exception text.
     */
    public static void whenOrderadd(String response, ShopDataReceiver sdr) {

        try {
            if (RtnUtil.getCode(response) == 1) {
                // This is a search of the raw reply text, so "false" in any field value also fails
                // the order.
                if(response.contains("false")){
                    sdr.onCreateOrderFail("\u751f\u6210\u8ba2\u5355\u5931\u8d25\uff01");
                    return;
                }
                MarchOrderAddRtn orderAddRtn = gson.fromJson(response, MarchOrderAddRtn.class);
                MarchOrderAddRtn.RtnDataBean ads = orderAddRtn.getRtnData();
                if (ads == null) {
                    sdr.onCreateOrderFail("\u751f\u6210\u8ba2\u5355\u5931\u8d25\uff01");
                    return;
                }
                if (ads.getLineup_id() != null) {
                    String id = ads.getLineup_id();
                    sdr.onCreateOrderInLine(Integer.parseInt(id), Integer.parseInt(ads.getLineup_num()), Integer.parseInt(ads.getFront_lineupnum()));
                } else {
                    sdr.onCreateOrderOk(response, Integer.parseInt(ads.getOid()), ads.getStatopen());
                }

            } else if (RtnUtil.getCode(response) == 0 && RtnUtil.getDes(response).equals("\u5e97\u94fa\u5df2\u6253\u70ca")) {
                sdr.onCreateOrderFail("\u5e97\u94fa\u5df2\u6253\u70ca");
            }
        } catch (Exception e) {
            sdr.onCreateOrderFail(e.toString());
        }

    }

    /**
     * The lineum_id argument is sent under the key lineup_id.
     */
    public static void QuitQueue(Context context, String lineum_id, String customer_uuid, ShopDataReceiver sdr) {
        HashMap<String, String> params = new HashMap<>();
        params.put("lineup_id", lineum_id);
        params.put("customer_uuid", customer_uuid);
        String method = "orderdel";
        basicPost(params, method, context, sdr);
    }

    public static void RejectOrder(Context context, String oid, ShopDataReceiver sdr) {
        HashMap<String, String> params = new HashMap<>();
        params.put("oid", oid);
        String method = "orderreject";
        basicPost(params, method, context, sdr);
    }

    /**
     * PAY_TYPE goes in as an Object value rather than a string, which is why this map is typed
     * differently from the others.
     */
    public static void PayStart(Context context, String oid, ShopDataReceiver sdr) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("oid", oid);
        params.put("payment_type", MainApp.PAY_TYPE);
        String method = "paystart";
        basicPost(params, method, context, sdr);
    }

    public static void Getpayres(Context context, String reqsn, ShopDataReceiver sdr) {
        HashMap<String, String> params = new HashMap<>();
        params.put("reqsn", reqsn);
        String method = "getpayres";
        basicPost(params, method, context, sdr);
    }

    /**
     * Uses the orderadd operation, as CreateNewOrder does, so both replies are handled by
     * whenOrderadd; CreateNewOrder differs only by also sending sid as ssid.
     */
    public static void SendQueueing(Context context, String sid, ShopDataReceiver sdr) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", MainApp.UUID);
        params.put("sid", sid);
        String method = "orderadd";
        basicPost(params, method, context, sdr);
    }

    public static void SendHeartBeat(Context context, String sid, String oid, ShopDataReceiver sdr) {
        HashMap<String, String> params = new HashMap<>();
        params.put("buyers_id", MainApp.UUID);
        params.put("sid", sid);
        params.put("oid", oid);
        // Set before posting, so the heartbeat reply handler can name this order.
        recentOid = oid;
        String method = "heartBeat";
        basicPost(params, method, context, sdr);
    }

    public static void Ordercancel(Context context, String oid, ShopDataReceiver sdr) {
        HashMap<String, String> params = new HashMap<>();
        params.put("oid", oid);
        recentOid = oid;
        String method = "ordercancel";
        basicPost(params, method, context, sdr);
    }

    public static void CreateNewOrder(Context context, String sid, ShopDataReceiver sdr) {
        HashMap<String, String> params = new HashMap<>();
        params.clear();
        params.put("uuid", MainApp.UUID);
        params.put("sid", sid);
        params.put("ssid", sid);
        String method = "orderadd";
        basicPost(params, method, context, sdr);
    }

    public static void GetmicState(Context context, String sid, ShopDataReceiver sdr) {
        HashMap<String, String> params = new HashMap<>();
        params.clear();
        params.put("sid", sid);
        String method = "getmicrostate";
        basicPost(params, method, context, sdr);
    }

    public static void Hangup(Context context, String sid, String oid, ShopDataReceiver sdr) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", sid);
        params.put("oid", oid);
        recentOid = oid;
        String method = "talkup";
        basicPost(params, method, context, sdr);
    }

    /**
     * Sends aid under the key daid.
     */
    public static void ConfirmOrder(Context context, String aid, String oid, String paymentType, ShopDataReceiver sdr) {
        HashMap<String, String> params = new HashMap<>();
        params.put("daid", aid);
        params.put("oid", oid);
        params.put("payment_type", paymentType);
        recentOid = oid;
        String method = "confirmorder";
        basicPost(params, method, context, sdr);
    }

    /**
     * Cases match the operation strings passed by the request methods, plus "finsh", which comes
     * only from basicPost; an unknown operation does nothing.
     */
    private static void parseResult(String operation, String response, ShopDataReceiver sdr) {
        try {
            switch (operation) {
                case "orderadd":
                    whenOrderadd(response, sdr);
                    break;
                case "confirmorder":
                    whenConfirmOrder(response, sdr);
                    break;
                case "heartBeat":
                    whenHeartBeated(response, sdr);
                    break;
                case "getmicrostate":
                    getmicstate(response, sdr);
                    break;
                case "talkup":
                    whenHangup(response, sdr);
                    break;
                case "orderreject":
                    whenOrderReject(response, sdr);
                    break;
                case "orderdel":
                    whenQuitQueue(response, sdr);
                    break;
                case "finsh":
                    finsh(response, sdr);
                    break;
                case "paystart":
                    paystart(response, sdr);
                    break;
                case "getpayres":
                    onGetPay(response, sdr);
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * params is a raw HashMap so both the String and Object maps can be passed; CreateJsonUtil
     * builds the request body from the map, the operation and the context.
     */
    private static void basicPost(HashMap params, String operation, Context context, ShopDataReceiver sdr) {

        JSONObject jsonObject = CreateJsonUtil.getPostJsonString(params, operation, context);
        OkHttpUtils.postString().url(UrlFactory.getUrl()).content(jsonObject.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is only logged; the receiver gets no callback.
                Log.e("Exception", "==" + operation + "result=" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("adasdads", "==" + operation + "result=" + response);
                    // Codes 401, 402 and 403 all go to onFinshActivity instead of the operation's
                    // own handler. 401 also logs the user out, 402 arms is_confirmdialog, and 403
                    // first shows a fixed toast.
                    if (RtnUtil.getCode(response) == 401) {
                        parseResult("finsh", response, sdr);
                        MarchUtil.tokenOutOfService();
                    } else if (RtnUtil.getCode(response) == 402) {
                        MainApp.is_confirmdialog = true;
                        parseResult("finsh", response, sdr);
                    } else if (RtnUtil.getCode(response) == 403) {
                        ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(), "\u5546\u5bb6\u4e0d\u5728\u7ebf\uff01");
                        parseResult("finsh", response, sdr);
                    } else {
                        parseResult(operation, response, sdr);
                    }
                } catch (Exception e) {
                    // If reading the code throws, the reply is passed unchanged to the operation's
                    // own handler.
                    parseResult(operation, response, sdr);
                }
            }
        });
    }
}
