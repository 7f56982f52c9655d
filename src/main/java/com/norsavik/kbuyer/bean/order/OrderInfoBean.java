/*
 * Holds the order fields of an order info reply as raw strings with getters only.
 */
package com.norsavik.kbuyer.bean.order;

/**
 * The order part of an orderinfo reply. progress is an integer string: 0 queued, 2 confirmed,
 * 3 buyer hung up, 4 shop hung up, 5 ended. A totalamount above 0 means the shop has issued its
 * bill; ordersure stays empty until the shop has filled it in.
 */
public class OrderInfoBean {

    private String oid;
    private String amount;
    /**
     * Must be parsed as a number before the above-zero test; a missing key leaves it null.
     */
    private String totalamount;
    private String distribution;
    private String freeamoung;
    /**
     * Integer text; a missing key leaves it null, so any caller that parses it has to handle that
     * case.
     */
    private String progress;
    /**
     * An empty string and null both mean the shop has not filled it in yet.
     */
    private String ordersure;

    public String getOid() {
        return oid;
    }

    public String getAmount() {
        return amount;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public String getDistribution() {
        return distribution;
    }

    public String getFreeamoung() {
        return freeamoung;
    }

    public String getProgress() {
        return progress;
    }

    public String getOrdersure() {
        return ordersure;
    }
}
