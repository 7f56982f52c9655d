/*
 * Reads one category's shop list from the RtnData key into ShopBean rows, with a getter only.
 */
package com.norsavik.kbuyer.bean.rtnBean;

import com.norsavik.kbuyer.bean.ShopBean;

import java.util.List;

/**
 * Reply of shoplistbytype: the shops of one category.
 */
public class TypeActivityRtn {

    private List<ShopBean> RtnData;

    public List<ShopBean> getRtnData() {
        return RtnData;
    }
}
