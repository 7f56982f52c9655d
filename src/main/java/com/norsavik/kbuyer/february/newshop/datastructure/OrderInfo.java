/*
 * Holds an order's progress, bean, amounts and id; oid starts empty.
 */
package com.norsavik.kbuyer.february.newshop.datastructure;

import com.norsavik.kbuyer.bean.order.OrderInfoBean;

public class OrderInfo{
    public  float progress = 0;//总订单进度
    public OrderInfoBean oib = null;
    public String shopAmount;//商品总额
    public String shopDist;//配送费
    public String oid = "";
    public String totalAmount;
}
