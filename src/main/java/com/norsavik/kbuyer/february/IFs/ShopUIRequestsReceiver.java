/*
 * Callback interface for requests raised by the shop UI: listening and talking, queueing and
 * cancelling, order creation and posting, comment paging, collecting, and audio lists. Each method
 * takes only the ids or values its request needs.
 */
package com.norsavik.kbuyer.february.IFs;

import com.norsavik.kbuyer.bean.VideoBean;
import com.norsavik.kbuyer.bean.order.OrderInfoBean;

public interface ShopUIRequestsReceiver {
    void onRequestStartListen();
    void onRequestSendComment(String sid,String comment);  //格式固定
    void onRequestStopListen();

    void onRequestLand();

    void onRequestPlayVideo(VideoBean bean);

    void onGetPayRes();
    void onGetmicState(String sid);

    void onRequestHangup(float progress); // 0 ->mean error

    void onRequestStopTalk();
    void onRequestCancelLine();

    void onRequestPostNewComment(String orderId, String newComment);
    /**
     * The shop id and the comment ids bounding the page are passed as strings.
     */
    void onRequestMoreCommentRefresh(String sid, String minid, String maxid);
    /**
     * Takes the same shop id and comment id bounds as onRequestMoreCommentRefresh.
     */
    void onRequestCommentRefresh(String sid, String minid, String maxid);

    void onRequestCreateNewOrder(String sid);
    /**
     * The order id is an int here, while onRequestDeleteOrder takes a String id.
     */
    void onRequestGetOrderInfo(int oid);
    void onRequestGetOrderInfoPoll(int oid); //当用户订单大于1时 使用轮询 获取订单进度

    void onRequestShopSights(String id);  //店铺风貌
    void onRequestTodayNew(String id); //今日新鲜
    void onRequestPlayAudio();

    void onRequestPostCollect(String shopId, boolean state);

    void onRequestCancelLand();


    /**
     * Amounts, progress and payment type are all strings here, and the order details travel in the
     * bean.
     */
    void onRequestPostOrderInfo(String amount, String totalAmount, String daid, OrderInfoBean bean, String progress, String paymentType);


    void onRequestBuyerInfo();

    void onRequestDeleteOrder(String id);

    void onRequestQuit();
    /*-----------------在线语音管理------------------------*/
    void onRequestGetAudioInfo(int oid);
    /**
     * The poll variant takes a page number instead of an order id.
     */
    void onRequestGetAudioInfoPoll(int page);

    void onRequestGetTodayNew();
}
