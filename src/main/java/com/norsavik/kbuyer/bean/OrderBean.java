/*
 * Holds one order row from the server reply, with every value kept as the raw string, so nothing
 * is parsed or checked here. The order fields describe the bill and where it goes. The shop fields
 * beside them let a caller rebuild the shop the order was placed with. The class has only getters,
 * so deserialization fills it and the shown code never changes it afterwards.
 */
package com.norsavik.kbuyer.bean;

/**
 * One order from myorderlist. Every value is a String: progress "5" delivered, "6" done, anything
 * else on its way; payment_type is an integer string (0 = cash on delivery); time is
 * "date,HH:mm:ss". The shop keys (type, mid, sid, thumb, title, latitude, longitude, browse_count,
 * describes, headimage, microphone, phone) let "buy again" rebuild a ShopBean.
 */
public class OrderBean {

    private String oid;
    private String ordernum;
    /**
     * Raw text that a caller compares as a string; a missing key leaves it null.
     */
    private String progress;
    /**
     * Integer text, so a caller must parse it, and handle null or non-numeric input, before any
     * test against 0.
     */
    private String payment_type;
    /**
     * The amounts arrive as strings; parsing, rounding and summing are left to whoever shows them.
     */
    private String totalamount;
    private String amount;
    private String distribution;
    private String freeamoung;
    /**
     * Kept whole; splitting on "," gives the date part and the clock part.
     */
    private String time;
    private String daid;
    private String place;
    private String phone;
    private String thumb;
    private String title;
    private String type;
    private String mid;
    private String sid;
    /**
     * The coordinates stay strings and need parsing before they can place the shop on a map.
     */
    private String latitude;
    private String longitude;
    private String browse_count;
    private String describes;
    private String headimage;
    private String microphone;

    public String getOid() {
        return oid;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public String getProgress() {
        return progress;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public String getAmount() {
        return amount;
    }

    public String getDistribution() {
        return distribution;
    }

    public String getFreeamoung() {
        return freeamoung;
    }

    public String getTime() {
        return time;
    }

    public String getDaid() {
        return daid;
    }

    public String getPlace() {
        return place;
    }

    public String getPhone() {
        return phone;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getMid() {
        return mid;
    }

    public String getSid() {
        return sid;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getBrowse_count() {
        return browse_count;
    }

    public String getDescribes() {
        return describes;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getMicrophone() {
        return microphone;
    }
}
