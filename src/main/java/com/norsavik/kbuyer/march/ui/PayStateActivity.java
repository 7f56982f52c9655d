/*
 * Drives one order's payment screen. It fills the order and shop views from Intent extras, lets
 * the user pick WeChat or Alipay, asks the server to start payment, hands the returned data to the
 * matching payment client, and then asks the server for the result. Every server call goes through
 * basicPost, whose flag string comes back into parseResult to pick the handler. The agin_pay flag
 * links these steps in time: it is set when the user leaves to pay, and the next onResume consumes
 * it to send a getpayres query for Regsn. Success is set only by a good result, and it unlocks
 * leaving through onKeyDown.
 */
package com.norsavik.kbuyer.march.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.norsavik.kbuyer.BaseActivity;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.http.Pay;
import com.norsavik.kbuyer.http.SybHttpAjax;
import com.norsavik.kbuyer.march.datamodel.PayModel;
import com.norsavik.kbuyer.utils.CreateJsonUtil;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.norsavik.kbuyer.utils.UrlFactory;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONObject;

/**
 * Payment screen: choose a payment method, then show the payment result.
 */
public class PayStateActivity extends BaseActivity {


    /**
     * Check marks for the two payment rows. onViewClicked keeps exactly one of them showing the
     * selected icon.
     */
    @BindView(R.id.iv_wx_deal)
    protected ImageView ivWxDeal;
    @BindView(R.id.iv_zfb_deal)
    protected ImageView ivZfbDeal;
    @BindView(R.id.iv_deal_shop)
    protected SimpleDraweeView ivDealShop;
    @BindView(R.id.tv_shop_title)
    protected TextView tvShopTitle;
    @BindView(R.id.tv_disp)
    protected TextView tvDisp;
    @BindView(R.id.tv_money)
    protected TextView tvMoney;
    @BindView(R.id.tv_address)
    public TextView tv_adress;
    @BindView(R.id.tv_back_pay_res)
    protected TextView iv_back;
    @BindView(R.id.tv_order_money)
    public TextView tv_order_money;
    @BindView(R.id.tv_order_code)
    public TextView tv_order_code;
    @BindView(R.id.tv_pay_bc)
    public TextView tv_pay_bc;
    /**
     * Payment-method selection panel. It is shown for a "home" entry and by bt_pay, and hidden
     * whenever get_pay_res_layout is shown.
     */
    @BindView(R.id.pay_addr_layout)
    public LinearLayout pay_addr_layout;
    /**
     * Result panel holding ly_paid, ly_paid_ok and pay_fail. After a getpayres reply, parseResult
     * leaves only one of those three visible.
     */
    @BindView(R.id.get_pay_res_layout)
    public LinearLayout get_pay_res_layout;
    @BindView(R.id.tv_merchant_name)
    public TextView tv_merchant_name   ;
    @BindView(R.id.tv_deal_money)
    public TextView tv_deal_money;

    @BindView(R.id.tv_pay_su_shopname)
    public TextView tv_pay_su_shopname   ;
    @BindView(R.id.tv_pay_su_time)
    public TextView tv_pay_su_time   ;
    @BindView(R.id.tv_title_pay_res)
    public TextView tv_title_pay_res   ;
    @BindView(R.id.ly_paid)
    public LinearLayout ly_paid   ;
    @BindView(R.id.ly_paid_ok)
    public LinearLayout ly_paid_ok;
    @BindView(R.id.pay_fail)
    public LinearLayout pay_fail;


    /**
     * Selected channel, either "wx" or "ali". It stays null until a payment row is tapped, and
     * tv_confirm_pay sends nothing while it is null.
     */
    private String pay_type;
    /**
     * Request serial sent as reqsn in getpayres queries. It starts from the Intent extra and is
     * overwritten with the serial from each paystart reply inside WXPAY or ALIPAY, so later
     * queries ask about the newest attempt.
     */
    public String Regsn;
    public String order_code;
    public String order_address;
    public String order_disp;
    public String order_money;
    public String shop_img_url;
    public String shop_name;
    /**
     * Order id sent with both ordercancel and paystart.
     */
    public String oid;


    /**
     * When true, the next onResume sends one getpayres query and clears the flag. It is set by
     * entering in result mode, by bt_pay and by tv_confirm_pay.
     */
    private boolean agin_pay=false;
    /**
     * Set true only by a getpayres reply whose trxstatus is "0000". onKeyDown reads it to decide
     * whether the screen may close.
     */
    private boolean Success=false;
    // Payment request helper
    final Pay pay=new Pay();
    /**
     * Entry mode from the Intent. "home" opens on the selection panel; any other value opens on
     * the result panel and queries at once. It also picks where bt_ping leads.
     */
    public String type;
    public String describes;
    public String title;
    public String sid;
    public String phone;
    public String address;
    public String lng;
    public String lat;
    public String microphone;

    // WeChat API
    public IWXAPI api;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_state);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because initViews writes to the bound view fields.
        initViews();

    }


    private void initViews() {
        // Every extra is read as a string. A missing one leaves its field null, and setText with
        // null shows an empty view.
        Intent intent = getIntent();
        shop_name=intent.getStringExtra("shop_name");
        shop_img_url=intent.getStringExtra("shop_img_url");
        order_money=intent.getStringExtra("order_money");
        order_disp=intent.getStringExtra("order_disp");
        order_code=intent.getStringExtra("order_code");
        Regsn=intent.getStringExtra("Regsn");
        oid=intent.getStringExtra("oid");
        order_address=intent.getStringExtra("order_address");
        type=intent.getStringExtra("type");
        describes=intent.getStringExtra("describes");
        title=intent.getStringExtra("title");
        sid=intent.getStringExtra("sid");
        phone=intent.getStringExtra("phone");
        address=intent.getStringExtra("address");
        lng=intent.getStringExtra("lng");
        lat=intent.getStringExtra("lat");
        microphone=intent.getStringExtra("microphone");
        microphone=intent.getStringExtra("microphone");
        iv_back.setVisibility(View.GONE);

        if (type.equals("home")){
            pay_addr_layout.setVisibility(View.VISIBLE);
            get_pay_res_layout.setVisibility(View.GONE);

        }else{
            // Set so that onResume, which always runs after onCreate, sees it; that call clears it
            // and sends a second getpayres query for the same Regsn.
            agin_pay=true;
            pay_addr_layout.setVisibility(View.GONE);
            get_pay_res_layout.setVisibility(View.VISIBLE);
            // basicPost takes a raw HashMap, which CreateJsonUtil turns, together with the flag,
            // into the request body.
            HashMap map=new HashMap();
            map.put("reqsn",Regsn);
            basicPost(map,"getpayres");
        }

        tvShopTitle.setText(shop_name);
        tv_merchant_name.setText(shop_name);
        tv_order_money.setText(order_money);
        tv_deal_money.setText(order_money);
        tvMoney.setText(order_money);
        tvDisp.setText(order_disp);
        tv_order_code.setText(order_code);
        tv_adress.setText("\u5730\u5740: "+order_address);
        // A relative image path is appended to UrlFactory.img, so "s/1.jpg" becomes UrlFactory.img
        // + "s/1.jpg". A null or empty path falls back to the bundled placeholder icon.
        if (shop_img_url!=null && !shop_img_url.equals("")){
            ivDealShop.setImageURI(UrlFactory.img+shop_img_url);
        }else{
            ivDealShop.setImageResource(R.mipmap.icon_pic_default);
        }

        // Get an IWXAPI instance from WXAPIFactory
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Register the app id with WeChat
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
    // Query the payment result again when coming back from the payment app
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag first means the query runs once per return; a later resume without a
        // new attempt does not query again.
        if (agin_pay){
            agin_pay=false;
            // Switches to the result panel before the reply arrives, so parseResult only has to
            // choose which child of that panel to show.
            pay_addr_layout.setVisibility(View.GONE);
            get_pay_res_layout.setVisibility(View.VISIBLE);
            HashMap map=new HashMap();
            map.put("reqsn",Regsn);
            basicPost(map,"getpayres");
        }
    }
    /**
     * Overrides the BaseActivity hook with no action. Taps on this screen are routed by
     * ButterKnife to onViewClicked instead.
     */
    @Override
    public void onClick(View view) {
    }
    /**
     * No text fields are watched here, so the BaseActivity hook is left empty.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Single handler for all ButterKnife-bound buttons. The view id decides whether to change the
     * selection, send a request, or leave the screen.
     */
    @OnClick({R.id.tv_cancel_order, R.id.tv_confirm_pay,R.id.rl_wx_deal,R.id.rl_zfb_deal,R.id.tv_back_pay_res,R.id.bt_pay,R.id.bt_ping})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_pay:
                // Goes back from the result panel to method selection for another attempt; the
                // flag makes the next resume query again.
                pay_addr_layout.setVisibility(View.VISIBLE);
                get_pay_res_layout.setVisibility(View.GONE);
                agin_pay=true;
                break;
            case R.id.bt_ping:;
                // For a "home" entry the screen leaves toward the shop page, passing on the shop
                // extras it received. Otherwise it only sets a MainApp flag before closing.
                if (type.equals("home")){
                    // Open the shop page
                    Intent in = new Intent(this, ShopActOfLineInproved.class);
                    in.putExtra("describes",describes);
                    in.putExtra("title", title);
                    in.putExtra("sid", sid);
                    in.putExtra("phone", phone);
                    in.putExtra("address", address);
                    in.putExtra("lng", lng);
                    in.putExtra("lat", lat);
                    in.putExtra("microphone", microphone);
                    in.putExtra("shop_img_url", shop_img_url);

                    startActivity(in);
                    MainApp.startac_pay_statse=1;

                }else{
                    MainApp.back_ping=1;
                }
                finish();

                break;

            case R.id.rl_wx_deal:
                pay_type = "wx";
                // Both icons are reset before the chosen one is marked, so the two rows never both
                // look selected, whatever the previous choice was.
                ivWxDeal.setImageResource(R.mipmap.icon_grey_unselect);
                ivZfbDeal.setImageResource(R.mipmap.icon_grey_unselect);
                ivWxDeal.setImageResource(R.mipmap.icon_green_select);
                break;
            case R.id.rl_zfb_deal:
                pay_type = "ali";
                ivWxDeal.setImageResource(R.mipmap.icon_grey_unselect);
                ivZfbDeal.setImageResource(R.mipmap.icon_grey_unselect);
                ivZfbDeal.setImageResource(R.mipmap.icon_green_select);
                break;
            case R.id.tv_back_pay_res:

                finish();
                break;
            case R.id.tv_cancel_order:
                // Sends the cancel and closes at once without waiting. parseResult takes no action
                // for ordercancel, so leaving before the reply changes nothing.
                HashMap map = new HashMap();
                map.put("oid",oid);
                basicPost(map,"ordercancel");
                finish();
                break;
            case R.id.tv_confirm_pay:
                // Maps the channel to payment_type "1" for WeChat and "2" for Alipay. With no
                // channel chosen, no request is sent.
                if ("wx".equals(pay_type)) {
                    HashMap map1 = new HashMap();
                    map1.put("oid", oid);
                    map1.put("payment_type", "1");
                    basicPost(map1, "paystart");
                } else if ("ali".equals(pay_type)) {
                    HashMap map2 = new HashMap();
                    map2.put("oid", oid);
                    map2.put("payment_type", "2");
                    basicPost(map2, "paystart");
                }
                // Set even when nothing was sent, so the next resume queries the result for the
                // current Regsn.
                agin_pay=true;
                break;
        }
    }


    // Handle the server response
    private void parseResult(String flag,String json){
        Gson gson=new Gson();
        try {
            // Dispatches on the flag that basicPost passed through. Unknown flags and ordercancel
            // fall through with no effect, and exceptions from any branch are swallowed by the
            // outer catch.
            switch (flag) {
                case "ordercancel":
                    break;
                case "paystart":
                    PayModel payModel= gson.fromJson(json,PayModel.class);
                    PayModel.RtnDataBean rtnDataBean=payModel.getRtnData();
                    // pay_type is read when the reply arrives, not when the request was sent, so
                    // the selection at that moment picks the client.
                    if (pay_type.equals("wx")){
                        WXPAY(rtnDataBean);
                    } else if (pay_type.equals("ali")){
                        ALIPAY(rtnDataBean);
                    }else{
                        ToastUtils.showToast(PayStateActivity.this,"\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f");
                    }
                    break;
                // Payment result
                case "getpayres":
                    try {
                        // There are three outcomes. Code 1 with trxstatus "0000" is the only
                        // success. Code 1 with any other status shows the reply's errmsg. Any
                        // other code shows RtnUtil.getDes of the reply.
                        if (RtnUtil.getCode(json)==1) {
                            PayModel pm = gson.fromJson(json, PayModel.class);
                            if (pm.getRtnData().getTrxstatus().equals("0000")){
                                // Success also shows the close button iv_back and lets onKeyDown
                                // finish the screen.
                                Success=true;
                                iv_back.setVisibility(View.VISIBLE);
                                tv_title_pay_res.setText("\u4ed8\u6b3e\u6210\u529f");
                                ly_paid.setVisibility(View.GONE);
                                ly_paid_ok.setVisibility(View.VISIBLE);
                                pay_fail.setVisibility(View.GONE);
                                ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(), "\u652f\u4ed8\u6210\u529f\uff01");
                            }else{
                                Success=false;
                                    iv_back.setVisibility(View.GONE);
                                    tv_title_pay_res.setText("\u4ed8\u6b3e\u5931\u8d25");
                                    ly_paid.setVisibility(View.GONE);
                                    ly_paid_ok.setVisibility(View.GONE);
                                    pay_fail.setVisibility(View.VISIBLE);
                                    tv_pay_bc.setText(pm.getRtnData().getErrmsg());
                                    ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(), "\u652f\u4ed8\u5931\u8d25\uff01");
                                }
                        }else{
                            Success=false;
                            iv_back.setVisibility(View.GONE);
                            tv_title_pay_res.setText("\u4ed8\u6b3e\u5931\u8d25");
                            ly_paid.setVisibility(View.GONE);
                            ly_paid_ok.setVisibility(View.GONE);
                            pay_fail.setVisibility(View.VISIBLE);
                            tv_pay_bc.setText(RtnUtil.getDes(json));
                            ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(), "\u652f\u4ed8\u5931\u8d25\uff01");
                        }
                    }catch (Exception e){
                        // Reached when parsing fails, for example when rtnData or trxstatus is
                        // null. It shows the same failure layout as a code other than 1.
                        Success=false;
                        iv_back.setVisibility(View.GONE);
                        tv_title_pay_res.setText("\u4ed8\u6b3e\u5931\u8d25");
                        ly_paid.setVisibility(View.GONE);
                        ly_paid_ok.setVisibility(View.GONE);
                        pay_fail.setVisibility(View.VISIBLE);
                        tv_pay_bc.setText(RtnUtil.getDes(json));
                        ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(), "\u652f\u4ed8\u5931\u8d25\uff01");
                    }
                    break;

            }
        }catch(Exception e){
        }

    }

    // OkHttp POST request
    private void basicPost(HashMap map,final String flag){
        // The flag goes both into the body builder and into the callback, where it routes the
        // reply to the matching parseResult branch.
        final JSONObject jo= CreateJsonUtil.getPostJsonString(map,flag,this);
        // Posts the JSON as the raw body, with a UTF-8 JSON media type, to the single endpoint
        // from UrlFactory.getUrl. The flag, not the URL, tells the operations apart.
        OkHttpUtils
                .postString()
                .url(UrlFactory.getUrl())
                .content(jo.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                .execute(new StringCallback() {
                    // A failed request changes nothing on screen, so the screen keeps whichever
                    // panel was last shown.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // the response may carry payment keys, so it is not logged
                            Log.e("adasdads", "=="+flag+"result received");
                            // Any exception thrown while handling the reply is caught here and
                            // dropped.
                            parseResult(flag,response);
                        }catch (Exception e){
                        }
                    }
                });
    }
    // WeChat Pay
    protected void WXPAY(final PayModel.RtnDataBean rtnDataBean) {
        // requestApi calls Pay.pay with fields from the paystart reply. callBack casts its
        // argument back to that String map, which on success must hold weixinstr.
        SybHttpAjax.ajax(new SybHttpAjax.SybAjaxCallBack() {

            public Object requestApi() {
                Map<String, String> result = new HashMap<String, String>();
                // Stored before the call, so the next getpayres query uses this attempt's serial
                // even if the call fails.
                Regsn=rtnDataBean.getReqsn();
                try {
                      result = pay.pay(
                            rtnDataBean.getCusid(),//inscus
                            rtnDataBean.getWe_appid(),//appid
                            rtnDataBean.getTrxamt().toString(),//trxamt
                            rtnDataBean.getReqsn(),//reqsn
                              "2",//trxcode
                            rtnDataBean.getBody(),//body
                            rtnDataBean.getRemark(),//remark
                              rtnDataBean.getWechat_appkey(),//key
                              rtnDataBean.getCusid(),
                              rtnDataBean.getNotify_url(),
                              rtnDataBean.getWechat_appkey());
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the map gets retcode FAIL and the exception message, so callBack
                    // takes its error branch instead of seeing an empty map.
                    result.put("retcode", "FAIL");
                    result.put("retmsg", e.getMessage());
                }
                return result;
            }

            public void callBack( Object result) {
                try {
                    @SuppressWarnings("unchecked")
                    Map<String, String> retmap = (Map<String, String>) result;
                    // Only retcode SUCCESS goes on. weixinstr must be a JSON object holding all
                    // seven fields read below; otherwise getString throws, and the catch shows the
                    // exception message.
                    if ("SUCCESS".equals(retmap.get("retcode"))) {
                        JSONObject json = new JSONObject(retmap.get("weixinstr"));

                        PayReq req = new PayReq();
                        req.appId = json.getString("appid");
                        req.partnerId = json.getString("partnerid");
                        req.prepayId = json.getString("prepayid");
                        req.nonceStr = json.getString("noncestr");
                        req.timeStamp = json.getString("timestamp");
                        req.packageValue = json.getString("package");
                        req.sign = json.getString("sign");
                        req.extData = "app data"; // optional
                        Log.i("wxpay", req.appId+";"+req.partnerId+";"+req.timeStamp+";"+req.nonceStr+";"+req.packageValue+";"+req.prepayId+";"+req.sign);
                        Toast.makeText(PayStateActivity.this, "\u6b63\u5e38\u8c03\u8d77\u652f\u4ed8", Toast.LENGTH_SHORT).show();
                        // Hands the signed request to the WeChat client. The result is checked
                        // when the user comes back, through onResume, because agin_pay was set at
                        // confirm time.
                        api.sendReq(req);
                    } else {
                        Toast.makeText(PayStateActivity.this, "\u83b7\u53d6\u4ea4\u6613\u4fe1\u606f\u5931\u8d25:" + retmap.get("retmsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(PayStateActivity.this, "\u05a7\u652f\u4ed8\u5904\u7406\u5f02\u5e38:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    // Alipay
    protected void ALIPAY(final PayModel.RtnDataBean rtnDataBean) {
        SybHttpAjax.ajax(new SybHttpAjax.SybAjaxCallBack() {
            // A field of the anonymous callback, so requestApi and callBack share it. callBack
            // reads this field and ignores its own argument.
            Map<String, String> result = new HashMap<String, String>();

            public Object requestApi() {
                try {
                    // Saved before the call, as in WXPAY, so the result query follows this
                    // attempt.
                    Regsn=rtnDataBean.getReqsn();
                    result = pay.Alipay(
                            rtnDataBean.getOrgid(),//orgid
                            rtnDataBean.getCusid(),//cusid
                            rtnDataBean.getAli_appid(),//appid
                            rtnDataBean.getTrxamt().toString(),//trxamt
                            rtnDataBean.getReqsn(),//reqsn
                            "A01",//trxcode
                            rtnDataBean.getBody(),//body
                            rtnDataBean.getRemark(),//remark
                            "",//authcode
                            rtnDataBean.getNotify_url(),//notifyurl
                            rtnDataBean.getAli_appkey());//appkey
                } catch (Exception e) {
                    e.printStackTrace();
                    // As in WXPAY, failure is recorded in the map rather than thrown, which makes
                    // callBack skip its success branch.
                    result.put("retcode", "FAIL");
                    result.put("retmsg", e.getMessage());
                }
                return result;
            }

            public void callBack( Object data) {
                // Any retcode but SUCCESS does nothing visible. On success, payinfo is opened as a
                // URI with ACTION_VIEW, so another app or a browser handles it.
                if ("SUCCESS".equals(result.get("retcode"))) {
                    String url = result.get("payinfo");
                    Log.e("url11111",url);
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);


                    // Slides the result panel 3000 pixels down over 200 ms. Without setFillAfter
                    // the view returns to its place when the animation ends, and it is then left
                    // visible.
                    TranslateAnimation mHiddenAction 	= new TranslateAnimation(0, 0, 0, 3000);
                    mHiddenAction.setDuration(200);
                    get_pay_res_layout.startAnimation(mHiddenAction);
                    get_pay_res_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // Back only leaves the screen once the payment has succeeded
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Until a successful result, this method returns false without calling the default
        // handler, so the back key cannot close the screen. After success, any key handled here
        // finishes the screen.
        if (Success){
            finish();
            return super.onKeyDown(keyCode,event);
        }
        return false;
    }
}
