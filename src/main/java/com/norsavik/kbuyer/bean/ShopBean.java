/*
 * Carries one shop record as thirty string fields that Android components can pass to each other
 * through the Parcelable mechanism. The Parcel constructor reads the fields back in the same order
 * writeToParcel writes them, and CREATOR connects that constructor to the framework. Only id,
 * scope and text have setters; the other fields are read-only to callers. Every value is kept as a
 * string, including coordinates, counts and times.
 */
package com.norsavik.kbuyer.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The class is final and its only constructor is protected and takes a Parcel, so code outside
 * this package can't call new ShopBean directly; CREATOR is the public way to build one from a
 * Parcel.
 */
public final class ShopBean implements Parcelable {
    private String type;
    private String mid;             //品牌的id
    private String sharetime;
    private String commentnum;
    private String id;
    private String time;///数据生成的时间
    private String sid;             //相对品牌的分店id
    private String title;           //店面的标题
    private String thumb;           //店面的图片地址
    private String address;         //店面的详细地址
    private String freeamoung;
    private String distribution;
    /**
     * Coordinates and distance are strings; numeric use needs parsing, which throws on empty or
     * non-numeric text.
     */
    private String latitude;
    private String longitude;       //店面的经纬度
    private String distance;
    private String account;
    private String password;
    private String sn;
    private String browse_count;
    private String phone;
    private String describes;
    private String getip;
    private String more;            //店面的简要描述
    private String publishedimage;
    private String liketime;
    private String text;            //店面的一些特征描述
    private String scope;           //分享的地址
    private String headimage;       //品牌的背景图片地址
    /**
     * This initializer runs before the Parcel constructor body, which then replaces the value with
     * the one read from the parcel, and that value can be null.
     */
    private String microphone = "0";
    private String num;

    /**
     * One of three setters, with setScope and setText; within the class, other fields are assigned
     * only by the Parcel constructor.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMicrophone() {
        return microphone;
    }

    public String getType() {
        return type;
    }


    public String getMid() {
        return mid;
    }

    public String getSharetime() {
        return sharetime;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getAddress() {
        return address;
    }

    public String getFreeamoung() {
        return freeamoung;
    }

    public String getDistribution() {
        return distribution;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDistance() {
        return distance;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getSn() {
        return sn;
    }

    public String getBrowse_count() {
        return browse_count;
    }

    public String getPhone() {
        return phone;
    }

    public String getDescribes() {
        return describes;
    }

    public String getGetip() {
        return getip;
    }

    public String getMore() {
        return more;
    }

    public String getPublishedimage() {
        return publishedimage;
    }

    public String getLiketime() {
        return liketime;
    }

    public String getText() {
        return text;
    }

    public String getScope() {
        return scope;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getNum() {
        return num;
    }


    /**
     * Rebuilds a shop by reading thirty strings in a fixed order. A Parcel stores no field names,
     * so this order must match writeToParcel field for field, or every later value lands in the
     * wrong field. For example, swapping the first two reads would put the brand id into type and
     * type into mid. A new field needs a read here and a write there at the same position.
     */
    protected ShopBean(Parcel in) {
        type = in.readString();
        mid = in.readString();
        sharetime = in.readString();
        commentnum = in.readString();
        id = in.readString();
        time = in.readString();
        sid = in.readString();
        title = in.readString();
        thumb = in.readString();
        address = in.readString();
        freeamoung = in.readString();
        distribution = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        distance = in.readString();
        account = in.readString();
        password = in.readString();
        sn = in.readString();
        browse_count = in.readString();
        phone = in.readString();
        describes = in.readString();
        getip = in.readString();
        more = in.readString();
        publishedimage = in.readString();
        liketime = in.readString();
        text = in.readString();
        scope = in.readString();
        headimage = in.readString();
        microphone = in.readString();
        num = in.readString();
    }

    /**
     * Returns 0 because no field is a file descriptor or another special object that would need a
     * contents flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. writeString also records
     * null, which readString returns as null, so unset fields come back null. flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(mid);
        dest.writeString(sharetime);
        dest.writeString(commentnum);
        dest.writeString(id);
        dest.writeString(time);
        dest.writeString(sid);
        dest.writeString(title);
        dest.writeString(thumb);
        dest.writeString(address);
        dest.writeString(freeamoung);
        dest.writeString(distribution);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(distance);
        dest.writeString(account);
        dest.writeString(password);
        dest.writeString(sn);
        dest.writeString(browse_count);
        dest.writeString(phone);
        dest.writeString(describes);
        dest.writeString(getip);
        dest.writeString(more);
        dest.writeString(publishedimage);
        dest.writeString(liketime);
        dest.writeString(text);
        dest.writeString(scope);
        dest.writeString(headimage);
        dest.writeString(microphone);
        dest.writeString(num);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild ShopBean objects and arrays
     * when reading them back from a Parcel.
     */
    public static final Parcelable.Creator<ShopBean> CREATOR = new Parcelable.Creator<ShopBean>() {
        @Override
        public ShopBean createFromParcel(Parcel in) {
            return new ShopBean(in);
        }

        @Override
        public ShopBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new ShopBean[size];
        }
    };
}
