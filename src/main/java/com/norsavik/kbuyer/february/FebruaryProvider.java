/*
 * Exposes the shop, video, comment, collection, address and order server calls as static methods.
 * Each method fills a parameter map, posts it to a named endpoint through RequestUtils.postString,
 * and gets the reply in a Callback. The success handler checks RtnUtil.getCode, and often
 * RtnUtil.getDes, before parsing the JSON with Gson into a Rtn bean and passing the fields on to a
 * receiver interface. Most methods clear and refill the one static map, so each post carries only
 * the keys set by that call; getShopState and getShopInfo build their own maps. Which outcomes
 * reach a fail callback differs per method, and several failure or cancel handlers do nothing.
 */
package com.norsavik.kbuyer.february;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.bean.AudioListBean;
import com.norsavik.kbuyer.bean.ShopCmtBean;
import com.norsavik.kbuyer.bean.ShopSightBean;
import com.norsavik.kbuyer.bean.TodayHas;
import com.norsavik.kbuyer.bean.VideoBean;
import com.norsavik.kbuyer.bean.order.OrderInfoBean;
import com.norsavik.kbuyer.bean.rtnBean.AddressRtn;
import com.norsavik.kbuyer.bean.rtnBean.CollectedRtn;
import com.norsavik.kbuyer.bean.rtnBean.CommentRtn;
import com.norsavik.kbuyer.bean.rtnBean.MoreVideoRtn;
import com.norsavik.kbuyer.bean.rtnBean.OrderAddRtn;
import com.norsavik.kbuyer.bean.rtnBean.OrderInfoRtn;
import com.norsavik.kbuyer.bean.rtnBean.ShopSightRtn;
import com.norsavik.kbuyer.bean.rtnBean.TodayHasRtn;
import com.norsavik.kbuyer.december.dataprovider.DataStructures.ShopInfoUgly;
import com.norsavik.kbuyer.december.dataprovider.DataStructures.ShopProduct;
import com.norsavik.kbuyer.december.dataprovider.DataStructures.ShopProductUgly;
import com.norsavik.kbuyer.december.dataprovider.IFs.ShopInfoReceiver;
import com.norsavik.kbuyer.february.IFs.ShopDataReceiver;
import com.norsavik.kbuyer.february.IFs.ShopStateHeartbeatReciever;
import com.norsavik.kbuyer.february.IFs.ShopStateReceiver;
import com.norsavik.kbuyer.february.IFs.VideoListReceiver;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.utils.RegexCheck;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FebruaryProvider {

    /**
     * Shared parser used by most callbacks; getShopInfo, getTodayNew and getShopSight create their
     * own Gson instead.
     */
    private static Gson gson = new Gson();
    /**
     * Parameter map shared by most request methods; each clears it first so keys from an earlier
     * request are not posted again.
     */
    private static Map map ;

    static {
        map = new WeakHashMap();
    }

    private static final String NAME_MOTHOD_GETSHOPINFO = "getshopinfo";

    /**
     * Records that the current user (MainApp.UUID) opened shop sid by posting to userbrowseadd; it
     * reports nothing back.
     */
    public static void sendInfoOfInto(final Context context, final String sid) {
        map.clear();
        map.put("uuid", MainApp.UUID);
        map.put("sid", sid);

        RequestUtils.postString(context, map, "userbrowseadd", new Callback() {
            @Override
            public void success(String result) {
                // The result code is read but not acted on, and the failure and cancel handlers
                // are empty, so the caller never learns the outcome.
                RtnUtil.getCode(result);

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onCancelled(String i) {

            }
        });
    }

    private static final String NAME_MOTHOD_GETVIDEOLIST = "devicelist";
    /**
     * Loads the device/video list for shop sid and reports it to vlr.
     */
    public static void getVideoList(final Context context, final String sid, final VideoListReceiver vlr) {
        map.clear();
        map.put("sid", sid);
        RequestUtils.postString(context, map, NAME_MOTHOD_GETVIDEOLIST, new Callback() {
            @Override
            public void success(String json) {
                Log.i("video",json);
                try {
                    // Success needs both code 1 and the description "success"; any other reply
                    // goes to onGetVideoListFail.
                    if(RtnUtil.getCode(json) == 1 && RtnUtil.getDes(json).equals("success")) {
                        MoreVideoRtn rtn = gson.fromJson(json, MoreVideoRtn.class);
                        List<VideoBean> list = rtn.getRtnData();
                        // An empty list reaches neither callback, so the receiver hears nothing
                        // for a shop with no videos.
                        if (list.size() >= 1) {
                            vlr.onGetVideoListOk(list);
                        }

                    }else {
                        vlr.onGetVideoListFail();
                    }
                }catch (Exception e){vlr.onGetVideoListFail();}
            }

            @Override
            public void onFailure(HttpException e, String json) {
                vlr.onGetVideoListFail();
            }

            @Override
            public void onCancelled(String json) {
                vlr.onGetVideoListFail();
            }
        });

    }


    private static final String NAME_MOTHOD_GETSHOPCOLLECTED = "getcollected";
    /**
     * Fetches whether the user has collected shop sid, plus the shop state and an access token;
     * ssr is told only when the caller passes an empty shopstate.
     */
    public static void getShopState(final Context context, final String sid, final ShopStateReceiver ssr, final String shopstate) {
        // Uses its own local map rather than the shared static one, so clearing done by other
        // requests does not touch these parameters.
        Map map = new WeakHashMap();
        // A UUID holding the text "null" is sent as "0".
        map.put("uuid", MainApp.UUID.equals("null") ? "0" : MainApp.UUID);
        map.put("sid", sid);

        RequestUtils.postString(context, map, NAME_MOTHOD_GETSHOPCOLLECTED, new Callback() {
            @Override
            public void success(String response) {
                try {
                    if (RtnUtil.getCode(response) == 1) {

                        CollectedRtn rtn = gson.fromJson(response, CollectedRtn.class);
                        CollectedRtn.RtnDataBean data = rtn.getRtnData();
                        String collected = data.getCollected();

                        // An empty or "null" collected value becomes "0" so that Integer.parseInt
                        // below does not throw; e.g. collected "" and shopstate "2" yield
                        // onGetShopStateOk(0, 2, token).
                        if (collected.equals(""))
                            collected = "0";
                        else if (collected.equals("null"))
                            collected = "0";
                        // With a non-empty shopstate argument a successful reply is parsed and
                        // then dropped with no callback.
                        if (shopstate.equals("")) {
                            String shopState = data.getShopstate();
                            String dh_accesstoken = data.getDh_accesstoken();
                            ssr.onGetShopStateOk(Integer.parseInt(collected), Integer.parseInt(shopState), dh_accesstoken);
                        }

                    } else {
                        ssr.onGetShopStateFail();
                    }
                }catch (Exception e){System.out.print(sid);}
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ssr.onGetShopStateFail();
            }

            @Override
            public void onCancelled(String i) {
                ssr.onGetShopStateFail();
            }
        });
    }

    /**
     * Polls the same getcollected endpoint as getShopState but reports only the shop state as an
     * int.
     */
    public static void getShopStateHeatbeat(Context context, String sid, final ShopStateHeartbeatReciever sshr) {
        map.clear();
        map.put("sid", sid);
        map.put("uuid", MainApp.UUID);
        RequestUtils.postString(context, map, NAME_MOTHOD_GETSHOPCOLLECTED, new Callback() {
            @Override
            public void success(String json) {
                try {
                    // A code other than 1 is reported as state 0. Parse errors, network failure
                    // and cancellation are all swallowed with no callback.
                    if (RtnUtil.getCode(json) == 1) {
                        CollectedRtn rtn = gson.fromJson(json, CollectedRtn.class);
                        CollectedRtn.RtnDataBean data = rtn.getRtnData();
                        String shopState = data.getShopstate();
                        sshr.onReceivedShopStateHeartbeat(Integer.parseInt(shopState));
                    } else sshr.onReceivedShopStateHeartbeat(0);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onCancelled(String i) {

            }
        });

    }

    /**
     * Loads a shop's products, slide images and descriptions and hands them to sir in that order.
     */
    public static void getShopInfo(final Context context, final String sid, final ShopInfoReceiver sir) {

        Map params = new HashMap();
        params.put("sid", sid);
        RequestUtils.postString(context, params, NAME_MOTHOD_GETSHOPINFO, new Callback() {
            @Override
            public void success(String json) {
                try {
                    if (RtnUtil.getCode(json) == 1) {
                        // Cuts the payload out of the wrapper: it runs from the first {"d up to,
                        // but not including, the last }. For {"code":1,"x":{"d":2}} this leaves
                        // {"d":2}. If {"d is absent, indexOf returns -1 and substring throws into
                        // the catch below.
                        json = json.substring(json.indexOf("{\"d"), json.lastIndexOf("}"));
                        Gson rtnGson = new Gson();
                        ShopInfoUgly shopInfoUgly = rtnGson.fromJson(json, ShopInfoUgly.class);
                        // A null parse result reaches no callback at all.
                        if (shopInfoUgly != null) {
                            List<ShopProductUgly> shopProductUglies = shopInfoUgly.getShopProducts();
                            List<ShopProduct> shopProducts = new ArrayList<>();
                            // Copies each raw product into a ShopProduct, keeping pid, image, name
                            // and price.
                            for (ShopProductUgly shopProductUgly : shopProductUglies) {
                                ShopProduct shopProduct = new ShopProduct();
                                shopProduct.setPid(shopProductUgly.getPid());
                                shopProduct.setPimg(shopProductUgly.getPimg());
                                shopProduct.setPname(shopProductUgly.getPname());
                                shopProduct.setPrice(shopProductUgly.getPrice());
                                // The format is kept only when its string form contains "="; the
                                // braces are then stripped, so {size=L} becomes size=L. Otherwise
                                // the product has no format set.
                                if (shopProductUgly.getFormat() != null) {
                                    String format = shopProductUgly.getFormat().toString();
                                    if (format != null && format != "" && format.contains("=")) {
                                        format = format.replace("{", "");
                                        format = format.replace("}", "");
                                        shopProduct.setFormat(format);
                                    }
                                }
                                shopProducts.add(shopProduct);
                            }
                            sir.onGetShopProduct(shopProducts);
                            sir.onGetShopSlide(shopInfoUgly.getShopSlides());
                            sir.onGetShopDes(shopInfoUgly.getDescribes());
                        }
                    } else {
                        // Every failure path reports product and slide failure; the description
                        // receiver gets no fail call.
                        sir.onGetShopProductFail();
                        sir.onGetShopSlideFail();
                    }

                } catch (Exception e) {
                    sir.onGetShopProductFail();
                    sir.onGetShopSlideFail();
                }
            }

            @Override
            public void onFailure(HttpException e, String str) {
                sir.onGetShopProductFail();
                sir.onGetShopSlideFail();
            }

            @Override
            public void onCancelled(String str) {
                sir.onGetShopProductFail();
                sir.onGetShopSlideFail();
            }
        });

    }

    /**
     * Requests the comment page between minid and maxid. A reply whose RtnData is false is
     * dropped with no callback. An empty page calls onNoMoreComment followed by
     * onCommentReceivFail.
     */
    public static void getShopComment(final Context context, final String sid, final String minid, final String maxid, final ShopDataReceiver sdr) {
        // The request is bounded by minid and maxid, and the callback echoes minid back so the
        // receiver can tell which page arrived.
        map.clear();
        map.put("minid", minid);
        map.put("maxid", maxid);
        map.put("sid", sid);
        RequestUtils.postString(context, map, "shopcommentlist", new Callback() {
            @Override
            public void success(String response) {
                try {
                    if (RtnUtil.getCode(response) == 1) {
                        try {
                            if ("false".equals(String.valueOf(RtnUtil.getDatas(response)))) {
                                return;
                            }
                            CommentRtn rtn = gson.fromJson(response, CommentRtn.class);
                            if (rtn.getRtnData().size() == 0) {
                                sdr.onNoMoreComment();
                                sdr.onCommentReceivFail();
                            } else {
                                List<ShopCmtBean> commentsBean = rtn.getRtnData();

                                // The first entry is taken as the most recent comment and the last
                                // as the oldest. For three comments the callback gets size 3, last
                                // index 2, and the num of the first entry.
                                String recentCmtId = commentsBean.get(0).getId();
                                String oldestCmtId = commentsBean.get(commentsBean.size() - 1).getId();
                                sdr.onCommentReceived(commentsBean, oldestCmtId, recentCmtId, minid, commentsBean.size(), commentsBean.size() - 1, commentsBean.get(0).getNum());
                            }

                        } catch (Exception e) {
                            sdr.onCommentReceivFail();
                        }
                    } else {
                        sdr.onCommentReceivFail();
                    }

                } catch (Exception e) {
                    sdr.onCommentReceivFail();
                }
            }

            @Override
            public void onFailure(HttpException e, String response) {
                sdr.onCommentReceivFail();
            }

            // Cancellation is ignored, so a cancelled page reaches no callback.
            @Override
            public void onCancelled(String response) {

            }
        });
    }

    /**
     * Posts comment text cmTxt on shop sid as the current user.
     */
    public static void postComment(Context context, final String sid, final String cmTxt, final ShopDataReceiver sdr) {
        map.clear();
        map.put("sid", sid);
        map.put("uuid", MainApp.UUID);
        map.put("text", cmTxt);
        RequestUtils.postString(context, map, "commentadd", new Callback() {

            @Override
            public void success(String response) {
                // On code 1 the receiver is told first and then a confirmation toast is shown on
                // the current activity. A rejected post reuses onCommentReceivFail, the same
                // callback that comment loading uses.
                if (RtnUtil.getCode(response) == 1) {
                    sdr.onCommentPosted(sid);
                    ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(), "评论成功！");
                } else {
                    sdr.onCommentReceivFail();
                }
            }

            @Override
            public void onFailure(HttpException e, String response) {
                sdr.onCommentReceivFail();
            }

            @Override
            public void onCancelled(String response) {
                sdr.onCommentReceivFail();
            }
        });
    }

    /**
     * Fetches the shop's published items and reports only the first one to sdr.onTodayNewGot.
     */
    public static void getTodayNew(final Context context, String sid, final ShopDataReceiver sdr) {
        map.clear();
        map.put("sid", sid);
        map.put("uuid", MainApp.UUID);
        RequestUtils.postString(context, map, "shoppublishedinfolist", new Callback() {

            @Override
            public void success(String response) {

                try {
                    if (RtnUtil.getCode(response) == 1 && RtnUtil.getDes(response).equals("success")) {
                        // The test looks for "false" anywhere in the raw reply text, not only in
                        // the data field, and treats it as no data.
                        if (response.contains("false")) {
                            sdr.onTodayNewFailed("no data!");
                            return;
                        }
                        Gson gson = new Gson();
                        TodayHasRtn todayHasRtn = gson.fromJson(response, TodayHasRtn.class);

                        List<TodayHas> todayHasBeans = todayHasRtn.getRtnData();
                        if (todayHasBeans.size() == 0)
                            sdr.onTodayNewFailed("no data!");
                        else {
                            TodayHas todayHasBean = todayHasBeans.get(0);
                            String date = todayHasBean.getTime();
                            // time arrives as "date,hh:mm[:..]"; shown as "date hh:mm"
                            String[] dayAndTime = date.split(",");
                            // e.g. a time of "d,09:30:00" is split into "d" and the clock parts
                            // 09, 30 and 00, and only hours and minutes are kept. A time without a
                            // comma throws, and the exception text goes to onTodayNewFailed.
                            String[] clock = dayAndTime[1].split(":");
                            sdr.onTodayNewGot(todayHasBean.getText(), dayAndTime[0] + " " + clock[0] + ":" + clock[1], todayHasBean.getLiketime(),
                                    todayHasBean.getPublishedimage(), todayHasBean.getScope(), todayHasBean.getCommentnum(), todayHasBean.getId());
                        }
                    } else {
                        sdr.onTodayNewFailed("no data!");
                    }
                } catch (Exception e) {
                    sdr.onTodayNewFailed(e + "");
                }
            }

            @Override
            public void onFailure(HttpException e, String response) {
                // A network failure passes the raw failure string on as the reason, whereas parse
                // errors pass the exception text.
                sdr.onTodayNewFailed(response);
            }

            @Override
            public void onCancelled(String response) {

            }
        });
    }

    /**
     * Loads the shop's scenery images for sid.
     */
    public static void getShopSight(final Context context, final String sid, final ShopDataReceiver sdr) {
        map.clear();
        map.put("sid", "" + sid);
        RequestUtils.postString(context, map, "shopimg", new Callback() {
            @Override
            public void success(String response) {
                Log.e("getShopSights", response);
                try {
                    // A reply whose code is not 1 or whose description is not "success" reaches no
                    // callback; only an empty list, an exception, a failure or a cancel calls
                    // onShopSightFail.
                    if (RtnUtil.getCode(response) == 1 && RtnUtil.getDes(response).equals("success")) {
                        if (RtnUtil.getCode(response) == 1 && RtnUtil.getDes(response).equals("success")) {
                            Gson gson = new Gson();
                            ShopSightRtn shopSightRtn = gson.fromJson(response, ShopSightRtn.class);
                            if (shopSightRtn.getRtnData().size() == 0) sdr.onShopSightFail();
                            else {
                                List<ShopSightBean> list = shopSightRtn.getRtnData();
                                sdr.onShopSightGot(list);
                            }
                        }
                    }
                } catch (Exception e) {
                    sdr.onShopSightFail();
                }
            }

            @Override
            public void onFailure(HttpException e, String response) {
                sdr.onShopSightFail();
            }


            @Override
            public void onCancelled(String response) {
                sdr.onShopSightFail();
            }
        });
    }

    /**
     * Sets or clears the user's collection of shop sid, according to isCollected.
     */
    public static void postCollect(Context context, String sid, final boolean isCollected, final ShopDataReceiver sdr) {
        map.clear();
        map.put("uuid", MainApp.UUID);
        map.put("sid", sid);
        if (isCollected) {
            //收藏
            map.put("collected", 1);
        } else {
            //取消收藏
            map.put("collected", "0");
        }

        RequestUtils.postString(context, map, "usercollectadd", new Callback() {

            @Override
            public void success(String s) {
                Log.e("收藏re", s);
                try {
                    // Only code 1 informs the receiver. A server rejection or a parse error just
                    // shows a failure toast, while a network failure calls onCollectFail without a
                    // toast.
                    if (RtnUtil.getCode(s) == 1) {
                        sdr.onCollectPosted(isCollected);
                        if (isCollected) {
                            ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(), "收藏成功");
                        } else {
                            ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(), "取消收藏");
                        }
                    } else {
                        ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(), "收藏失败");
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(), "收藏失败");
                }
            }


            @Override
            public void onFailure(HttpException e, String s) {
                sdr.onCollectFail(isCollected);
            }

            // Cancellation does nothing, so the receiver may never learn the outcome.
            @Override
            public void onCancelled(String s) {

            }
        });
    }

    /**
     * Loads the user's delivery addresses and reports each one marked as default.
     */
    public static void getUserInfo(final Context context, final ShopDataReceiver sdr) {

        map.clear();
        map.put("uuid", MainApp.UUID);
        //地址列表
        RequestUtils.postString(context, map, "deliveryaddrlist", new Callback() {
            @Override
            public void success(String resString) {
                try {
                    if (RtnUtil.getCode(resString) == 1 && RtnUtil.getDes(resString).equals("success")) {
                        // Any "false" in the reply text returns with no callback, as does a
                        // network failure or a cancel.
                        if (resString.contains("false")) {
                            return;
                        }

                        AddressRtn addressRtn = gson.fromJson(resString, AddressRtn.class);
                        // onBuyerInfoGot runs once for every address whose defaultaddr is 1, so it
                        // can fire zero or several times. A non-numeric defaultaddr throws and
                        // ends in onBuyerInfoGotFail.
                        for (int i = 0; i < addressRtn.getRtnData().size(); i++) {
                            if (Integer.parseInt(addressRtn.getRtnData().get(i).getDefaultaddr()) == 1) {
                                String place = addressRtn.getRtnData().get(i).getPlace();
                                String daid = addressRtn.getRtnData().get(i).getDaid();
                                // The phone number is passed through RegexCheck.phoneMob before it
                                // reaches the receiver.
                                String phone = RegexCheck.phoneMob(addressRtn.getRtnData().get(i).getPhone());
                                String name = addressRtn.getRtnData().get(i).getName();
                                sdr.onBuyerInfoGot(place, phone, name, daid);
                            }
                        }
                    } else {
                        sdr.onBuyerInfoGotFail();
                    }
                } catch (Exception e) {
                    sdr.onBuyerInfoGotFail();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onCancelled(String s) {

            }
        });
    }

    /**
     * Creates an order for shop sid as the current user and reports the new order id.
     */
    public static void createNewOrder(final Context context, String sid, final ShopDataReceiver sdr) {
        map.clear();
        map.put("uuid", MainApp.UUID);
        map.put("sid", sid);

        RequestUtils.postString(context, map, "orderadd", new Callback() {
            @Override
            public void success(String resString) {
                try {
                    if (RtnUtil.getCode(resString) == 1) {
                        // Any "false" in the reply text is treated as a failed order creation.
                        if (resString.contains("false")) {
                            sdr.onCreateOrderFail("生成订单失败");
                            return;
                        }

                        OrderAddRtn addRtn = gson.fromJson(resString, OrderAddRtn.class);
                        OrderAddRtn.RtnDataBean rtnData = addRtn.getRtnData();
                        // A missing data block ends silently with no callback.
                        if (rtnData == null)
                            return;
                        // The id is nested twice in the reply (rtnData.oid.oid). The raw reply is
                        // passed along, with 0 as the third argument.
                        int oid = rtnData.getOid().getOid();
                        sdr.onCreateOrderOk(resString, oid, 0);
                    } else if (RtnUtil.getCode(resString) == 0 && RtnUtil.getDes(resString).equals("店铺已打烊")) {
                        sdr.onCreateOrderFail("店铺已打烊");
                    }
                } catch (Exception e) {
                    sdr.onCreateOrderFail("解析错误");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onCancelled(String s) {

            }
        });
    }


    public static void getAudioInfo(Context context, int oid, ShopDataReceiver receiver) {
    }

    /**
     * Polls order oid and reports its audio clips, queue position, fees and progress to sdr.
     */
    public static void getOrderInfo(final Context context, final String oid,
                                    final ShopDataReceiver sdr) {
        map.clear();
        map.put("oid", oid);
        RequestUtils.postString(context, map, "orderinfo", new Callback() {
            @Override
            public void success(String response) {
                try {
                    // A reply with code 1 that is empty or contains "false" anywhere is turned
                    // into an exception, so it ends in onAudioGetFail.
                    if (RtnUtil.getCode(response) == 1) {
                        if (response == null)
                            throw new Exception();
                        if (response == "")
                            throw new Exception();
                        if (response.contains("false"))
                            throw new Exception();

                        OrderInfoRtn orderInfoRtn = gson.fromJson(response, OrderInfoRtn.class);
                        if (orderInfoRtn == null)//解析失败
                            throw new Exception();
                        // Audio clips are reported first, and only when the list is non-empty.
                        if (orderInfoRtn.getRtnData().getAudiolist() != null
                                && orderInfoRtn.getRtnData().getAudiolist().size() != 0) {
                            List<AudioListBean> list = orderInfoRtn.getRtnData().getAudiolist();
                            if (list != null && list.size() > 0) {
                                sdr.onAudioGot(list);
                            }
                        }
                        //获取总价格及状态信息
                        if (orderInfoRtn.getRtnData().getOrderinfo() == null
                                || orderInfoRtn.getRtnData().getOrderinfo().size() == 0) {
                            // No order entry means the session is over: onQuitTalking fires and
                            // nothing further is reported.
                            sdr.onQuitTalking();
                            return;
                        }

                        final OrderInfoBean orderInfoBean;
                        if (orderInfoRtn.getRtnData().getOrderinfo().get(0) != null)
                            orderInfoBean = orderInfoRtn.getRtnData().getOrderinfo().get(0);//实体
                        else
                            orderInfoBean = null;
                        // A null first entry stops here silently, without the position, fee or
                        // progress callbacks.
                        if (orderInfoBean == null)
                            return;

                        String currentPos = orderInfoRtn.getRtnData().getRanking().getRanking();
                        String totalCount = orderInfoRtn.getRtnData().getTotalcount().getTotalcount();

                        // Ranking and total count must be integer strings; anything else throws
                        // into onAudioGetFail.
                        final int pos = Integer.parseInt(currentPos);
                        final int count = Integer.parseInt(totalCount);

                        String amount = orderInfoBean.getAmount();
                        String totalamount = orderInfoBean.getTotalamount();
                        // A missing total amount counts as "0.0", which skips the fee report.
                        if (totalamount == null || totalamount.isEmpty())
                            totalamount = "0.0";
                        double total = Double.parseDouble(totalamount);
                        // fee info is only reported for a positive total amount
                        if (total > 0) {
                            final String uiDistribution;
                            // Equal amount and total strings show a distribution of "0.0". For
                            // example, amount "10.0" with total "12.0" shows the bean's own
                            // distribution instead. The comparison is on text, so "10" and "10.0"
                            // count as different.
                            if (amount.equals(totalamount))
                                uiDistribution = "0.0";
                            else
                                uiDistribution = orderInfoBean.getDistribution();
                            sdr.onFeeGot(oid, uiDistribution, amount, totalamount, orderInfoBean);
                        }

                        /**
                         * UI更新
                         */
                        sdr.onCurrentPosGot(pos, count, orderInfoBean);
                        // Progress is parsed after onCurrentPosGot has fired, so a bad progress
                        // value still leaves the position update delivered before onAudioGetFail.
                        int pro = Integer.parseInt(orderInfoBean.getProgress());
                        sdr.onOrderProgressGot(pro);
                    } else {
                        sdr.onAudioGetFail();
                    }
                } catch (Exception e) {
                    sdr.onAudioGetFail();
                }
                // The early returns above leave the method before this log runs; caught exceptions
                // fall through to it.
                Log.i("buyer", "获取订单信息" + response);
            }

            @Override
            public void onCancelled(String s) {

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Deletes order oid. Every outcome other than code 1, including a network failure and a
     * cancellation, reports onOrderDeleteFail with the same oid.
     */
    public static void deleteOrder(final Context context, final String oid,
                                   final ShopDataReceiver sdr) {
        map.clear();
        map.put("oid", oid);
        RequestUtils.postString(context, map, "orderdel", new Callback() {
            @Override
            public void success(String s) {
                try {
                    if (RtnUtil.getCode(s) == 1)
                        sdr.onOrderDeleted(oid);
                    else {
                        sdr.onOrderDeleteFail(oid);
                    }
                } catch (Exception e) {
                    sdr.onOrderDeleteFail(oid);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sdr.onOrderDeleteFail(oid);
            }

            @Override
            public void onCancelled(String s) {
                sdr.onOrderDeleteFail(oid);
            }
        });
    }

    /**
     * Updates an order's progress, payment type, amounts and delivery address on the server. The
     * order id is taken from orderInfoBean, not passed separately.
     */
    public static void postOrderInfo(final Context context, String amount, final String totalamount, String daid, final OrderInfoBean orderInfoBean,
                                      final String progress, final String payment_type,
                                      final ShopDataReceiver sdr) {
        map.clear();
        map.put("oid", orderInfoBean.getOid());
        map.put("progress", progress);
        map.put("payment_type", payment_type);
        map.put("amount", amount);
        map.put("totalamount", totalamount);
        // A null daid is sent as "1", and a null distribution or free amount is sent as an empty
        // string.
        map.put("daid", daid == null ? "1" : daid);
        map.put("distribution", orderInfoBean.getDistribution() != null ? orderInfoBean.getDistribution() : "");
        map.put("freeamoung", orderInfoBean.getFreeamoung() != null ? orderInfoBean.getFreeamoung() : "");

        RequestUtils.postString(context, map, "orderupdate", new Callback() {

            @Override
            public void success(String resString) {
                try {
                    if (RtnUtil.getCode(resString) == 1) {
                        // On success the receiver gets the progress value this call sent, not a
                        // value read from the reply. A non-numeric progress, a non-1 code, a
                        // failure and a cancel all end with no callback.
                        sdr.onOrderProgressGot(Integer.parseInt(progress));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onCancelled(String s) {

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

}
