package com.norsavik.kbuyer.february.IFs;

import com.norsavik.kbuyer.bean.VideoBean;
import com.norsavik.kbuyer.bean.order.OrderInfoBean;

/**
 * Requests raised by the shop UI for an implementer to act on.
 */
public interface ShopUIRequestsReceiver {
    void onRequestStartListen();
    void onRequestSendComment(String socketId,String command);  //格式固定
    void onRequestStopListen();

    void onRequestLand();

    void onRequestPlayVideo(VideoBean bean);

    void onGetPayRes();
    void onGetmicState(String res);

    void onRequestHangup(float timeUsed); // 0 ->mean error

    void onRequestStopTalk();
    void onRequestCancelLine();

    void onRequestPostNewComment(String orderId, String newComment);
    /**
     * Paging arguments here are strings, unlike the int page used by the audio requests.
     */
    void onRequestMoreCommentRefresh(String useTime, String page, String distance);
    void onRequestCommentRefresh(String useTime, String page, String distance);

    void onRequestCreateNewOrder(String type);
    void onRequestGetOrderInfo(int level);
    void onRequestGetOrderInfoPoll(int orderCount); //当用户订单大于1时 使用轮询 获取订单进度

    void onRequestShopSights(String id);  //店铺风貌
    void onRequestTodayNew(String id); //今日新鲜
    void onRequestPlayAudio();

    void onRequestPostCollect(String shopId, boolean state);

    void onRequestCancelLand();


    void onRequestPostOrderInfo(String name, String phone, String address, OrderInfoBean bean, String payMethod, String remark);


    void onRequestBuyerInfo();

    void onRequestDeleteOrder(String id);

    void onRequestQuit();
    /*-----------------在线语音管理------------------------*/
    void onRequestGetAudioInfo(int page);
    void onRequestGetAudioInfoPoll(int page);

    void onRequestGetTodayNew();
}
