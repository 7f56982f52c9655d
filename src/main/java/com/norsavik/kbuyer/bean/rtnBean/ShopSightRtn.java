/*
 * Wraps a reply as an int RtnCode, a RtnDes string and a list of ShopSightBean entries. Unset
 * fields read as 0 or null.
 */
package com.norsavik.kbuyer.bean.rtnBean;

import com.norsavik.kbuyer.bean.ShopSightBean;

import java.util.List;

public class ShopSightRtn {

    private int RtnCode;
    private String RtnDes;
    private List<ShopSightBean> RtnData;

    public int getRtnCode() {
        return RtnCode;
    }

    public void setRtnCode(int RtnCode) {
        this.RtnCode = RtnCode;
    }

    public String getRtnDes() {
        return RtnDes;
    }

    public void setRtnDes(String RtnDes) {
        this.RtnDes = RtnDes;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show here.
     */
    public List<ShopSightBean> getRtnData() {
        return RtnData;
    }

    public void setRtnData(List<ShopSightBean> RtnData) {
        this.RtnData = RtnData;
    }


}
