/*
 * Callback interface through which shop results come back: sights, comments, today's news,
 * queueing and order creation, payment, fees, order progress, buyer info and audio lists. Many
 * requests have a paired success and failure method, and the failure side usually carries no data
 * or just a message or id. Ids arrive in mixed forms: order ids are Strings in most methods but an
 * int in onCreateOrderOk, so implementers may need to convert between them.
 */
package com.norsavik.kbuyer.february.IFs;

import com.norsavik.kbuyer.bean.AudioListBean;
import com.norsavik.kbuyer.bean.ShopCmtBean;
import com.norsavik.kbuyer.bean.ShopSightBean;
import com.norsavik.kbuyer.bean.order.OrderInfoBean;
import com.norsavik.kbuyer.march.datamodel.PayModel;

import java.util.List;

public interface ShopDataReceiver {
    void onShopSightGot(List<ShopSightBean> sights);
    void onShopSightFail();
    void onUserHangUp(String oid);
    void onUserRejectReachOrder(String oid);
    void onFinshActivity(String response);
    void onSellerIsNotOnline();
    /**
     * All amounts, the distribution, the remark type and the product info arrive as raw strings,
     * so any parsing is left to the implementer.
     */
    void onReachOrderRequest(String oid, String totalAmount, String distribution, String remarkType,
                             String productInfo);
    void ongetmicstate(String state);  //state  :yes no
    void onPayRes(String res);
    void onGetPay(String orderID, PayModel.RtnDataBean data);  //微信支付

    /* ------------------订单相关--------------------------------------*/
    void onCreateOrderOk(String response, int orderId, int statOpen);  //排队成功
    void onCreateOrderFail(String msg);
    /**
     * Queue state is passed as three separate ints rather than a bean.
     */
    void onCreateOrderInLine(int lineupId, int lineupNum, int frontLineupNum);  //等待
    void onQuitQueue();  //取消排队
    void onQuitTalking();  //退出聊天


    /* ------------------订单界面相关--------------------------------------*/

    void onOrderInfoGot();
    void onOrderInfoFail();
    void onOrderPosted(); //提交订单成功
    void onOrderPostFailed();
    /**
     * Besides the page of comments, this passes the oldest and newest comment ids, the minid asked
     * for, the page's size and last index, and the shop's total comment count.
     */
    void onCommentReceived(List<ShopCmtBean> data, String oldestCmtId, String recentCmtId, String minid, int count, int lastIndex, String totalNum); //评论格式固定
    void onCommentReceivFail();
    void onTodayNewFailed(String message);
    void onTodayNewGot(String content,String time, String liketime, String images, String scope, String commentNum,String id);

    void onCommentPosted(String sid);
    void onCommentPostFail();
    /**
     * Both the success and failure callbacks for collecting carry a boolean state.
     */
    void onCollectPosted(boolean newState);
    void onCollectFail(boolean state);

    /* ----------------------------订单积分相关------------------------------*/
    void onCurrentPosGot(int position, int total, OrderInfoBean bean);
    /**
     * The fee figures come as strings together with the OrderInfoBean they belong to.
     */
    void onFeeGot(String oid, String distribution, String amount, String totalAmount, OrderInfoBean bean);
    void onOrderProgressGot(int progress);
    /**
     * The confirmed order id is a String here, unlike the int id given by onCreateOrderOk.
     */
    void onOrderConfirmed(String orderId);

    /* ----------------------------订单删除相关------------------------------*/
    void onOrderDeleted(String orderId);
    void onOrderDeleteFail(String orderId);

    /**
     * Buyer details arrive as four separate strings, including the daid that
     * onRequestPostOrderInfo later takes back.
     */
    void onBuyerInfoGot(String address, String phone, String name, String daid);
    void onBuyerInfoGotFail();
    void onNoMoreComment();

    /*-----------------在线语音管理------------------------*/
    void onAudioGot(List<AudioListBean> data);
    void onAudioGetFail();
}
