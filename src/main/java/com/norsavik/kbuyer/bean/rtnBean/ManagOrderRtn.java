/*
 * Wraps a reply as an int RtnCode, a RtnDes string and a list of OrderBean entries. Unset fields
 * read as 0 or null.
 */
package com.norsavik.kbuyer.bean.rtnBean;

import com.norsavik.kbuyer.bean.OrderBean;

import java.util.List;

public class ManagOrderRtn {

    private int RtnCode;
    private String RtnDes;
    private List<OrderBean> RtnData;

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
     * Returns the stored list directly, so edits through it change this object.
     */
    public List<OrderBean> getRtnData() {
        return RtnData;
    }

    public void setRtnData(List<OrderBean> RtnData) {
        this.RtnData = RtnData;
    }


}
