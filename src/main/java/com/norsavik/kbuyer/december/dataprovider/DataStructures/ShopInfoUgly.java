/*
 * Gson target for the shop-info response in DecemberProvider.getShopInfo. It has the same shape as
 * ShopInfo, but its products are ShopProductUgly, which the provider copies field by field into
 * ShopProduct. getShopSlides and getShopProducts return the same lists as getRes and getResult.
 */
package com.norsavik.kbuyer.december.dataprovider.DataStructures;

import java.util.List;

public class ShopInfoUgly {
    private String describes;

    private List<ShopSlide> res;

    private List<ShopProductUgly> result;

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

    public List<ShopProductUgly> getResult() {
        return result;
    }

    public void setResult(List<ShopProductUgly> result) {
        this.result = result;
    }

    public List<ShopSlide> getShopSlides(){
        return res;
    }

    public List<ShopProductUgly> getShopProducts(){
        return result;
    }
}
