/*
 * Static entry points for shop requests, each forwarding its arguments to FebruaryProvider.
 * getShopState and sendInfoOfInto take the shop id from the shared static si, so that id must be
 * set before they are called. The other methods take the shop or order id as an argument, and
 * results come back through the listener that is passed in.
 */
package com.norsavik.kbuyer.february.newshop;

import android.content.Context;

import com.norsavik.kbuyer.bean.order.OrderInfoBean;
import com.norsavik.kbuyer.february.FebruaryProvider;
import com.norsavik.kbuyer.february.IFs.ShopDataReceiver;
import com.norsavik.kbuyer.february.newshop.datastructure.ShopInfo;

/**
 * 商店相关请求的统一入口，转交给 FebruaryProvider 处理
 */
public class ShopBusi {
    // 数据源

    public static ShopInfo si = new ShopInfo();


    /**
     * Uses the shared si.sid, which stays "none" until something assigns it.
     */
    public static void getShopState(Context context, ShopListener listener, String shopState) {
        FebruaryProvider.getShopState(context, si.sid, listener, shopState);
    }

    /**
     * Sends no listener, so the caller gets no result back.
     */
    public static void sendInfoOfInto(Context context) {
        FebruaryProvider.sendInfoOfInto(context, si.sid);
    }

    public static void getShopCommnent(Context context, String sid, String minid, String maxid,
                                       ShopDataReceiver listener) {
        FebruaryProvider.getShopComment(context, sid, minid, maxid, listener);
    }

    public static void postComment(Context context, String sid, String text,
                                   ShopDataReceiver listener) {
        FebruaryProvider.postComment(context, sid, text, listener);
    }

    public static void getTodayNew(Context context, String sid, ShopDataReceiver listener) {
        FebruaryProvider.getTodayNew(context, sid, listener);
    }
    public static void getShopSight(Context context, String sid,ShopDataReceiver listener){
        FebruaryProvider.getShopSight(context,sid,listener);
    }

    public static void postOrderInfo(Context context, String amount, String totalAmount,
                                     String daid, OrderInfoBean oib, String progress, String paymentType, ShopDataReceiver listener) {
        FebruaryProvider.postOrderInfo(context, amount, totalAmount, daid, oib, progress, paymentType, listener);
    }

    public static void postCollect(Context context, String sid, boolean isCollected, ShopDataReceiver listener) {
        FebruaryProvider.postCollect(context, sid, isCollected, listener);
    }

    public static void getBuyerInfo(Context context, ShopDataReceiver listener) {
        // Forwards to FebruaryProvider.getUserInfo.
        FebruaryProvider.getUserInfo(context, listener);
    }

    public static void createNewOrder(Context context, String sid, ShopDataReceiver listener) {
        FebruaryProvider.createNewOrder(context, sid, listener);
    }

    /**
     * Unlike getOrderInfo and deleteOrder, this takes the order id as an int.
     */
    public static void getAudioInfo(Context context, int oid, ShopDataReceiver listener) {
        FebruaryProvider.getAudioInfo(context, oid, listener);
    }

    public static void getOrderInfo(Context context, String oid, ShopDataReceiver listener) {
        FebruaryProvider.getOrderInfo(context, oid, listener);
    }
    public static void deleteOrder(Context context, String oid,ShopDataReceiver listener){
        FebruaryProvider.deleteOrder(context,oid,listener);
    }
}
