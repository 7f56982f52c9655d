/*
 * Maps the category reply's RtnData list onto TypeBean rows, whose position carries the type id:
 * index 0 holds id 1.
 */
package com.norsavik.kbuyer.bean.rtnBean;

import com.norsavik.kbuyer.bean.TypeBean;

import java.util.List;

/**
 * Reply of shoptypelist1: the shop categories, ordered by type id 1..n.
 */
public class ShopTypeRtn {

    private List<TypeBean> RtnData;

    public List<TypeBean> getRtnData() {
        return RtnData;
    }
}
