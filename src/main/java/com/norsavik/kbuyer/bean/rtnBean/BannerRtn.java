/*
 * Wraps a reply as an int RtnCode, a RtnDes string and a list of BannerBean entries. Unset fields
 * read as 0 or null.
 */
package com.norsavik.kbuyer.bean.rtnBean;

import com.norsavik.kbuyer.bean.BannerBean;

import java.util.List;

//店面的Banner信息列表Rtn
public class BannerRtn {

    private int RtnCode;
    private String RtnDes;
    private List<BannerBean> RtnData;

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
     * Returns the stored list itself, not a copy, so changes made through it show in this object.
     */
    public List<BannerBean> getRtnData() {
        return RtnData;
    }

    public void setRtnData(List<BannerBean> RtnData) {
        this.RtnData = RtnData;
    }
}
