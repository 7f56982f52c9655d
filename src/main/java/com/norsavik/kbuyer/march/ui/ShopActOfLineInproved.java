/*
 * Runs the buyer's side of a live shop call: queue for a seller, talk, get an order, pay, and hang
 * up. Network calls go through MarchProvider, and the results come back through the overridden
 * callbacks. The isQueueing and isBeating flags decide what the periodic timeTask sends: queue
 * packets while the buyer waits, heartbeats once an order exists. The ids the server returns are
 * kept as strings (currentSid, currentLineupid, currentOid) and reused by every later request.
 * Merchant fees saved when an order arrives feed the pay screen, and the payment type chosen in
 * MainApp.PAY_TYPE decides how payment continues.
 */
package com.norsavik.kbuyer.march.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.google.gson.Gson;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.order.OrderInfoBean;
import com.norsavik.kbuyer.february.newshop.ShopAct;
import com.norsavik.kbuyer.february.newshop.ShopBusi;
import com.norsavik.kbuyer.march.MarchProvider;
import com.norsavik.kbuyer.march.datamodel.PayModel;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.norsavik.kbuyer.utils.UrlFactory;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class ShopActOfLineInproved extends ShopAct {

    /**
     * One shared parser, used to turn the raw pay-result JSON into a PayModel.
     */
    private  static Gson gson = new Gson();

    /**
     * While true, each timeTask tick sends a queue packet; set and cleared only by
     * startProcessingQueue and stopProcessingQueue.
     */
    private boolean isQueueing = false;//是否在排队
    /**
     * While true, each timeTask tick sends a heartbeat; set and cleared only by
     * startProcessingHeartBeat and stopProcessingHeartBeat.
     */
    private boolean isBeating = false;

    /**
     * Set by onRequestCreateNewOrder and onGetmicState; sent with queue, heartbeat and hangup
     * requests.
     */
    private  String currentSid = "";//当前排队sid
    private  String currentOid = "";
    /**
     * Set from the queue position id in onCreateOrderInLine; quitQueue sends it to leave the line.
     */
    private  String currentLineupid = "";

    /**
     * Filled by onReachOrderRequest and read later by enterPay to show the amounts on the pay
     * screen.
     */
    private  String currentTotalFee = "";
    private  String currentDistruFee = "";
    /**
     * Stays null until a merchant order arrives; hangup paths check it before dismissing.
     */
    private ConfirmDealDialog cdd = null;

    /**
     * Hiding the pay screen also sends a reject request for the current order.
     */
    @Override
    protected void UIWhenHidePay() {
        super.UIWhenHidePay();
        MarchProvider.RejectOrder(this,""+this.currentOid,this);
    }

    /**
     * 订单成功回调
     *
     * @param oid
     */
    @Override
    public void onOrderConfirmed(String oid) {
        // Callbacks for other orders are ignored; only the order tied to this call starts payment.
        if (oid.equals(this.currentOid)) {
            MarchProvider.PayStart(this, this.currentOid, this);
        }
    }

    /**
     * 点击确认下单比便执行
     *
     * @param oid
     */
    @Override
    public void onGetPay(String oid, PayModel.RtnDataBean bean) {
        if (oid.equals(this.currentOid)) {
            // Slides the pay panel 3000 px down over 200 ms before hiding it and bringing back the
            // shopping and call views.
            TranslateAnimation animation2 = new TranslateAnimation(0, 0, 0, 3000);
            animation2.setDuration(200);
            payAddrLayout.startAnimation(animation2);
            shoppingMain.setVisibility(View.VISIBLE);
            layoutLine.setVisibility(View.VISIBLE);
            payAddrLayout.setVisibility(View.GONE);


            title_stop = "交易已完成,是否挂断";
            if (bean != null) {
                tv_order_code.setText(bean.getReqsn());
                order_code = bean.getReqsn();
            }

            // PAY_TYPE 0 only asks whether to hang up, since the deal is done; 1 and 2 hand the
            // pay data to the WeChat or Alipay flow. Any other value does nothing here.
            switch (MainApp.PAY_TYPE) {
                case 0:
                    LemonHello.getWarningHello("交易已完成,是否挂断", "")
                            .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                                @Override
                                public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                                    lemonHelloView.hide();
                                }
                            }))
                            .addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
                                @Override
                                public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                                    lemonHelloView.hide();
                                    // Confirming marks the confirm dialog as handled and shows the
                                    // progress bar, then asks the state listener to hang up.
                                    MainApp.is_confirmdialog = true;
                                    ivLand.setVisibility(View.VISIBLE);
                                    pb.setVisibility(View.VISIBLE);
                                    getStateListener().onRequestHangup(oi.progress);
                                }
                            }))
                            .show(ShopActOfLineInproved.this);
                    break;
                case 1:
                    WXPAY(bean);
                    break;
                case 2:
                    ALIPAY(bean);
                    break;
            }

        }
    }
    /**
     * Reply to the mic-state request: keeps the microphone state on si, then asks the state
     * listener to start a new order for the shop's sid.
     */
    @Override
    public void ongetmicstate(String mistate) {
        si.microphone=mistate;
        getStateListener().onRequestCreateNewOrder(si.sid);
    }

    @Override
    public void onPayRes(String ress) {
        try {
            // Four outcomes share one failure layout. Code 1 plus trxstatus "0000" shows success;
            // code 1 with another status shows the server's errmsg; another code shows RtnUtil's
            // description. A parse error also shows failure.
            if (RtnUtil.getCode(ress) == 1) {//这里返回1为成功  0为失败
                PayModel mo = gson.fromJson(ress, PayModel.class);
                if (mo.getRtnData().getTrxstatus().equals("0000")) {
                    tv_back_pay_res.setVisibility(View.VISIBLE);
                    tv_title_pay_res.setText("付款成功");
                    ly_paid.setVisibility(View.GONE);
                    ly_paid_ok.setVisibility(View.VISIBLE);
                    pay_fail.setVisibility(View.GONE);


                    ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(),"支付成功！");
                } else {
                    tv_back_pay_res.setVisibility(View.VISIBLE);
                    tv_title_pay_res.setText("付款失败");
                    ly_paid.setVisibility(View.GONE);
                    ly_paid_ok.setVisibility(View.GONE);
                    pay_fail.setVisibility(View.VISIBLE);
                    tv_pay_bc.setText(mo.getRtnData().getErrmsg());

                    ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(),"支付失败！");
                }
            } else {
                tv_back_pay_res.setVisibility(View.VISIBLE);
                tv_title_pay_res.setText("付款失败");
                ly_paid.setVisibility(View.GONE);
                ly_paid_ok.setVisibility(View.GONE);
                pay_fail.setVisibility(View.VISIBLE);
                tv_pay_bc.setText(RtnUtil.getDes(ress));

                ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(),"支付失败！");
            }
        } catch (Exception e) {
            // Reached when the JSON does not parse or rtnData is missing; the same failure view is
            // shown.
            tv_back_pay_res.setVisibility(View.VISIBLE);
            tv_title_pay_res.setText("付款失败");
            ly_paid.setVisibility(View.GONE);
            ly_paid_ok.setVisibility(View.GONE);
            pay_fail.setVisibility(View.VISIBLE);
            tv_pay_bc.setText(RtnUtil.getDes(ress));

            ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(),"支付失败！");
        }

    }



    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the shop state on every resume.
        ShopBusi.getShopState(this,ShopActOfLineInproved.this,"onResume");
        // IsPay set means the user is back from an outside payment. The pay-state screen opens
        // with the order details, and IsPay is cleared so a later resume won't open it again.
        if (IsPay) {
            Intent it = new Intent();
            it.putExtra("shop_name", shop_name);
            it.putExtra("shop_img_url", shop_img_url);
            it.putExtra("order_money", order_money);
            it.putExtra("order_disp", order_disp);
            it.putExtra("order_code", order_code);
            it.putExtra("Regsn", Regsn);
            it.putExtra("oid", currentOid);
            it.putExtra("order_address", order_address);
            it.putExtra("type", "shop");
            it.setClass(ShopActOfLineInproved.this, PayStateActivity.class);
            ShopActOfLineInproved.this.startActivity(it);
            IsPay = false;
        }
    }

    @Override
    public void onGetPayRes() {
        // Checks the pay result using the stored Regsn.
        MarchProvider.Getpayres(this,Regsn,this);
    }

    /**
     * 排队成功回调
     * 1.停止排队
     * 2.修改UI
     *
     * @param response
     * @param oid
     */
    @Override
    public void onCreateOrderOk(String response, int oid, int stat_open) {

        // Hides the map picker and stops its animation if it is still showing when the call
        // connects.
        if(findViewById(R.id.llselectmap).getVisibility() == View.VISIBLE){
            findViewById(R.id.llselectmap).setVisibility(View.GONE);
            findViewById(R.id.llselectmap).clearAnimation();
        }
        is_talk=true;
        StatOpen=stat_open;
        // Kept as a string, starting as "". Heartbeat, hangup, confirm, reject and cancel all send
        // this value; it is set before the heartbeat starts, whose thread may send it at once.
        this.currentOid = "" + oid;
        this.currentOrderId = "" + oid;
        // Queue packets stop before heartbeats start, so the timer switches from waiting to
        // keeping the call alive; is_duan ends true.
        stopProcessingQueue();
        startProcessingHeartBeat();

        //修改UI
        UIWhenOrderCreated();
        ActionWhenIsInShopping();
        ivLand.setVisibility(View.GONE);
        // The base is set to now, so ms works out to 0 and the format becomes "00:%s", which puts
        // a "00:" prefix before the elapsed time.
        chronometer.setBase(SystemClock.elapsedRealtime());
        int ms = (int) ((SystemClock.elapsedRealtime() - chronometer.getBase())/ 1000 /60);
        chronometer.setFormat("0"+String.valueOf(ms) + ":%s");
        chronometer.start();

    }

    /**
     * 成功排队回调
     * 1.开始发送排队包
     * 2.修改UI状态
     *
     * @param lineupId
     * @param num
     */
    @Override
    public void onCreateOrderInLine(int lineupId, int num, int lnum) {
        // Turns on queue packets for timeTask; the lineup id saved next is what quitQueue later
        // uses to leave.
        this.startProcessingQueue();
        ivLand.setVisibility(View.GONE);
        this.currentLineupid = "" + lineupId;

        //修改UI状态
        UIWhenOrderCreated();
        // lnum and num are passed on to the queue display in swapped order.
        UIWhenIsInLine(lnum,num);
    }

    /**
     * 排队
     *
     * @param sid
     */
    @Override
    public void onRequestCreateNewOrder(String sid) {
        // The sid is stored after the request is sent; timeTask and hangup read it afterwards.
        MarchProvider.CreateNewOrder(this,sid,this);
        this.currentSid = sid;
    }

    @Override
    public void onGetmicState(String sid) {
        // The sid is stored so the later order request and heartbeats use the same shop.
        MarchProvider.GetmicState(this,sid,this);
        this.currentSid=sid;
    }
    /**
     * 确认订单，选择支付方式和优惠券，送货地址，方式等规则
     *
     * @param ordertype
     * @param orderdesc
     * @param bjid
     * @param oi
     * @param isfp
     * @param fptitle
     */
    @Override
    public void onRequestPostOrderInfo(String ordertype, String orderdesc, String bjid, OrderInfoBean oi, String isfp, String fptitle) {
        // Of the form's fields, only bjid and fptitle are sent, together with the current order
        // id; the rest are ignored.
        MarchProvider.ConfirmOrder(this,bjid,currentOid,fptitle,this);
    }


    /**
     * 发起心跳
     * 1.需要带上自己的oid
     *
     * @param oid
     */
    @Override
    public void onRequestGetOrderInfo(int oid) {
        // The oid argument is not used; the heartbeat always carries the stored sid and
        // currentOid.
        MarchProvider.SendHeartBeat(this, currentSid, currentOid, this);
    }

    /**
     * 监听轮询，商户到达
     *
     * @param orderId
     * @param totalMoney
     * @param distriMoney
     * @param remarkType
     * @param productInfo
     */
    @Override
    public void onReachOrderRequest(String orderId, String totalMoney, String distriMoney, String remarkType, String productInfo) {
        // The fees are stored before the dialog opens, so enterPay can show the amounts after the
        // buyer accepts.
        this.currentDistruFee = distriMoney;
        this.currentTotalFee = totalMoney;

        //停止语音播放
        if (MainApp.speexPlayer != null) {
            // Stops any speex voice playback and clears the global player and its index, so the
            // confirm dialog is not heard over a playing message.
            if (MainApp.speexPlayer.IsPlaying()) {
                MainApp.speexPlayer.stopPlay();
            }
            MainApp.speexPlayer = null;
            MainApp.curPlayerIndex = -1;
        }
        //弹出对话框
        cdd = new ConfirmDealDialog(this, totalMoney, distriMoney, productInfo, remarkType, si.shopName);
        cdd.show();
    }

    /**
     * 监听轮训后取消排队
     */
    @Override
    public void onRequestCancelLine() {
        this.stopProcessingQueue();
        this.quitQueue();
    }


    /**
     * 监听轮训
     * 小加等待超时
     */
    @Override
    public void onFinshActivity(String response) {
        // Resets the call flags and lets the land button be tapped again before the server's reply
        // is examined.
        is_duan=false;
        is_talk=false;
        ivLand.setClickable(true);
        // A reply with code 401 (the session ended) closes the activity at once, skipping the
        // hangup request and the UI reset below.
        if(RtnUtil.getCode(response) == 401){
            finish();
            return;
        }
        // If the buyer has not already pressed hang up, the hangup is sent now so the server sees
        // the call end.
        if (!btnDown) {//未挂断
            //通知服务器用户挂断
            pb.setVisibility(View.VISIBLE);
            getStateListener().onRequestHangup(oi.progress);
        }
        Log.e("anzhu",""+btnDown);
        // Slides the pay panel away and hides the call view, leaving the shopping page with a
        // toast telling the buyer to call again.
        TranslateAnimation animation2 = new TranslateAnimation(0, 0, 0, 3000);
        animation2.setDuration(200);
        payAddrLayout.startAnimation(animation2);
        shoppingMain.setVisibility(View.VISIBLE);
        layoutLine.setVisibility(View.GONE);
        payAddrLayout.setVisibility(View.GONE);
        ToastUtils.showToast(this, "商户已挂断通话,请重新发起通话!");
    }

    /**
     * 监听轮训通话被挂断
     */
    @Override
    public void onSellerIsNotOnline() {
        // Same teardown as onRequestHangup, but no hangup request is sent, because the seller is
        // already gone.
        this.UIWhenBuyerHangup();
        this.stopProcessingHeartBeat();
        this.ActionWhenCloseShopTalkingUI();
        if (cdd != null) {
            cdd.dismiss();
        }
    }

    /**
     * 监听轮训挂断
     * 1.停止心跳
     * 2.关闭UI
     */
    @Override
    public void onRequestHangup(float progress) {
        // Tells the server about the hangup before heartbeats stop. Stopping the heartbeat keeps
        // timeTask from sending more for the ended call.
        this.UIWhenBuyerHangup();
        MarchProvider.Hangup(this, currentSid, currentOid, this);
        this.ActionWhenCloseShopTalkingUI();
        ivLand.setClickable(true);
        this.stopProcessingHeartBeat();
        if (cdd != null) {
            cdd.dismiss();
        }
    }

    /**
     * 退出排队状态
     */
    @Override
    public void onQuitQueue() {
        // Only resets the UI; the queue flag is cleared by the methods that lead here.
        this.UIWhenCloseShopTalkingUI();
        this.ActionWhenCloseShopTalkingUI();
    }

    /**
     * 定时任务
     * 定时发排队包
     * 定时发心跳包
     */
    @Override
    public void timeTask() {
        // The parent's periodic work runs first; then the flags decide whether to send a queue
        // packet, a heartbeat, both, or neither.
        super.timeTask();

        if (this.isQueueing) {
            //请求服务器排队
            MarchProvider.SendQueueing(this, currentSid, this);
        }
        if (this.isBeating) {
            MarchProvider.SendHeartBeat(this, currentSid, currentOid, this);
        }
    }

    /**
     * 修改UI
     * 1.修改取消排队按钮状态
     * 2.切换状态UI显示
     * 3.修改号码排显示名
     * 4.修改通话静音按钮状态
     * 5.修改挂机
     */
    @Override
    protected void UIWhenOrderCreated() {
        // Sets the screen to its in-call state: cancel-line hidden, green status text, timer
        // shown, and talk and hang-up controls enabled.
        super.UIWhenOrderCreated();
        this.tvCancelLine.setVisibility(View.INVISIBLE);
        this.tvLineState.setText("当前状态:正在通话...");
        this.tvLineState.setTextColor(Color.parseColor("#3c8d27"));
        this.chronometer.setVisibility(View.VISIBLE);
        this.tvLineNumber.setText("");
        this.rlTalk.setClickable(true);
        this.rlTalk.setEnabled(true);
        this.llHangup.setClickable(true);
        this.ivHangup.setImageResource(R.mipmap.icon_hang_red);
        this.llHangup.setClickable(true);
    }

    /**
     * Each of these four helpers sets its flag and also is_duan: true when starting, false when
     * stopping. When one flag stops as the other starts, is_duan ends with the value of the last
     * call.
     */
    void startProcessingQueue() {
        this.isQueueing = true;
        is_duan=true;
    }

    void stopProcessingQueue() {
        this.isQueueing = false;
        is_duan=false;
    }

    void startProcessingHeartBeat() {
        this.isBeating = true;
        is_duan=true;
    }

    void stopProcessingHeartBeat() {
        this.isBeating = false;
        is_duan=false;
    }

    /**
     * 支付定下单金额
     * 显示付款界面
     */
    public void enterPay() {
        // Uses the fees from the last onReachOrderRequest; they are empty strings if no order has
        // arrived.
        this.UIWhenInPayWithAddr(currentTotalFee, currentDistruFee);
    }

    public void OrderCancel() {
        // Cancels the current order by its oid.
        MarchProvider.Ordercancel(this,currentOid,this);
    }

    void UIWhenInPayWithAddr(String total, String dist) {

        // Slides the pay panel up from 3000 px below over 200 ms and hides the shopping and call
        // views.
        TranslateAnimation animation2 = new TranslateAnimation(0, 0, 3000, 0);
        animation2.setDuration(200);
        payAddrLayout.setVisibility(View.VISIBLE);
        payAddrLayout.startAnimation(animation2);
        shoppingMain.setVisibility(View.GONE);
        layoutLine.setVisibility(View.GONE);
        // All three payment icons are cleared, then cash is preselected with buyerPayMethod 1, so
        // each opening starts from the same choice.
        ivMoney.setImageResource(R.mipmap.icon_grey_unselect);
        ivWxDeal.setImageResource(R.mipmap.icon_grey_unselect);
        ivZfbDeal.setImageResource(R.mipmap.icon_grey_unselect);


        ivMoney.setImageResource(R.mipmap.icon_green_select);
        si.buyerPayMethod = 1;

        // A null address becomes "". A non-empty address fills in the buyer details; an empty one
        // shows the default-address prompt instead.
        si.buyerDefaultAddr = (si.buyerDefaultAddr == null) ? "" : si.buyerDefaultAddr;
        if (!si.buyerDefaultAddr.equals("")) {
            tvBuyerNick.setText(si.buyerName);
            tvBuyerAddr.setText(si.buyerDefaultAddr);
            order_address = si.buyerDefaultAddr;
            tvBuyerPhone.setText(si.buyerPhone);
            tvDefau.setVisibility(View.INVISIBLE);
        } else {
            tvDefau.setVisibility(View.VISIBLE);
        }

        // A null shop image path becomes "", which falls back to the default picture. Otherwise
        // the image loads from UrlFactory.img plus the path.
        si.shopUrl = (si.shopUrl == null) ? "" : si.shopUrl;
        if (!si.shopUrl.equals("") && si.shopUrl != null) {
            ivDealShop.setImageURI(UrlFactory.img + si.shopUrl);
            shop_img_url=si.shopUrl;
        } else {
            ivDealShop.setImageResource(R.mipmap.icon_pic_default);
        }

        tvShopTitle.setText(si.shopName);
        tvMoney.setText(total);
        tvDisp.setText(dist);
        shop_name=si.shopName;
        order_money=total;
        order_disp=dist;
        // For total "12.00" and dist "3.00" this shows "12.00 (含配送费3.00)"; the same total also
        // fills the two "¥ " labels.
        tvDealMoney.setText(total + " (含配送费" + dist + ")");
        tv_order_money.setText("¥ " + total);
        tv_pay_su_money.setText("¥ " + total);

    }

    public void rejecOrder() {
        // Sends the same reject request as hiding the pay screen, for the current oid.
        MarchProvider.RejectOrder(this,""+currentOid,this);
    }


    /**
     * 退出排队
     */
    public void quitQueue() {
        // Leaving the line sends the stored lineup id and the app-wide UUID, then turns off queue
        // packets.
        MarchProvider.QuitQueue(this, currentLineupid, MainApp.UUID, this);

        this.stopProcessingQueue();
    }
}
