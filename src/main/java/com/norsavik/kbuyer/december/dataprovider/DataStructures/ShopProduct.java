/*
 * Holds a product in the form the shop screens read. Its setters let the provider fill it field by
 * field after reading the reply. Unlike the reply type, format here is already plain text.
 */
package com.norsavik.kbuyer.december.dataprovider.DataStructures;

/**
 * A product as the shop screens use it, built by DecemberProvider from a ShopProductUgly. format is
 * the parameter text "k=v, k=v" (braces removed) or null when the product has none.
 */
public class ShopProduct {

    private String pid;
    private String pimg;
    private String pname;
    private String price;
    /**
     * Example: a reply map {color=red, size=L} becomes "color=red, size=L". A null means the
     * product has no parameters, so check before showing it.
     */
    private String format;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPimg() {
        return pimg;
    }

    public void setPimg(String pimg) {
        this.pimg = pimg;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
