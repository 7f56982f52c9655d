/*
 * Wraps a reply as an int RtnCode, a RtnDes string and a list of ShopBean entries. Unset fields
 * read as 0 or null.
 */
package com.norsavik.kbuyer.bean.rtnBean;

import com.norsavik.kbuyer.bean.ShopBean;

import java.util.List;

public class HotShopRtn {

    private int RtnCode;
    private String RtnDes;
    private List<ShopBean> RtnData;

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
     * The list is returned as stored, not copied; its ShopBean elements are Parcelable.
     */
    public List<ShopBean> getRtnData() {
        return RtnData;
    }

    public void setRtnData(List<ShopBean> RtnData) {
        this.RtnData = RtnData;
    }


}
