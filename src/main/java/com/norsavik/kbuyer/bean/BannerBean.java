/*
 * Carries one banner picture address read from the server reply, with a getter only.
 */
package com.norsavik.kbuyer.bean;

/**
 * One banner slide from the banner method. imgurl is the picture's address as the server sends it.
 */
public class BannerBean {

    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }
}
