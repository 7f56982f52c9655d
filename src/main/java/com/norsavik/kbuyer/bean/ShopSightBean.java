/*
 * Carries one shop picture path from the server reply, with a getter only.
 */
package com.norsavik.kbuyer.bean;

/**
 * One shop picture from shopimg. imgurl is relative to UrlFactory.img.
 */
public class ShopSightBean {

    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }
}
