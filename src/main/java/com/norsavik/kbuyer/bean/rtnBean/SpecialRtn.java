/*
 * Reads the posts reply's RtnData list into ShopBean rows, reusing the shop type; any key the
 * reply lacks stays null.
 */
package com.norsavik.kbuyer.bean.rtnBean;

import com.norsavik.kbuyer.bean.ShopBean;

import java.util.List;

/**
 * Reply of publishedinfolist: the posts published by nearby shops, one ShopBean each (id, thumb,
 * title, text, time, commentnum, publishedimage, scope, liketime).
 */
public class SpecialRtn {

    private List<ShopBean> RtnData;

    public List<ShopBean> getRtnData() {
        return RtnData;
    }
}
