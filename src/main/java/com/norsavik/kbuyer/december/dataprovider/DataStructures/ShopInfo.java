/*
 * Holds a shop's description, a list of slides (res) and a list of products (result). Gson can
 * fill it by matching field names to JSON keys. getShopSlides and getShopProducts return the same
 * lists as getRes and getResult.
 */
package com.norsavik.kbuyer.december.dataprovider.DataStructures;

import java.util.List;

public class ShopInfo {
    private String describes;

    private List<ShopSlide> res;

    private List<ShopProduct> result;

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public List<ShopSlide> getRes() {
        return res;
    }

    public void setRes(List<ShopSlide> res) {
        this.res = res;
    }

    public List<ShopProduct> getResult() {
        return result;
    }

    public void setResult(List<ShopProduct> result) {
        this.result = result;
    }

    /**
     * Returns the same list as getRes; the two getters share one field, so a change through either
     * is seen by both.
     */
    public List<ShopSlide> getShopSlides(){
        return res;
    }

    public List<ShopProduct> getShopProducts(){
        return result;
    }
}
