/*
 * Wraps a reply as an int RtnCode, a RtnDes string and a list of ManagCommentBean entries. Unset
 * fields read as 0 or null.
 */
package com.norsavik.kbuyer.bean.rtnBean;

import com.norsavik.kbuyer.bean.ManagCommentBean;

import java.util.List;

public class ManagCommentRtn {

    private int RtnCode;
    private String RtnDes;
    private List<ManagCommentBean> RtnData;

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
    public List<ManagCommentBean> getRtnData() {
        return RtnData;
    }

    public void setRtnData(List<ManagCommentBean> RtnData) {
        this.RtnData = RtnData;
    }


}
