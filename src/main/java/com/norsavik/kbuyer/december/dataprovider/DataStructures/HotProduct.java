/*
 * Holds one hot product as Gson reads it. format stays an Object so any JSON shape fits, and a
 * caller flattens it through toString as needed.
 */
package com.norsavik.kbuyer.december.dataprovider.DataStructures;

/**
 * A product from producthot. Same keys as ShopProductUgly but without pid: price is a string and
 * format a JSON object of parameter names to values (a map once Gson has read it; its toString is
 * "{k=v, k=v}").
 */
public class HotProduct {

    private String pimg;
    private String pname;
    private String price;
    /**
     * Null when the product has no format key.
     */
    private Object format;

    public String getPimg() {
        return pimg;
    }

    public String getPname() {
        return pname;
    }

    public String getPrice() {
        return price;
    }

    public Object getFormat() {
        return format;
    }
}
