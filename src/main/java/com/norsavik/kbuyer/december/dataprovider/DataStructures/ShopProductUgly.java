/*
 * Holds one product exactly as Gson reads it from the reply, with getters only.
 */
package com.norsavik.kbuyer.december.dataprovider.DataStructures;

/**
 * A product as getshopinfo's "result" list sends it. price is a string; format is a JSON object of
 * parameter names to values, so Gson gives it back as a map whose toString is "{k=v, k=v}".
 * DecemberProvider turns each one into a ShopProduct with the format flattened to text.
 */
public class ShopProductUgly {

    private String pid;
    private String pimg;
    private String pname;
    private String price;
    /**
     * An Object so Gson accepts any JSON shape here: a JSON object becomes a map, and a missing
     * key leaves null, which the conversion must allow for.
     */
    private Object format;

    public String getPid() {
        return pid;
    }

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
