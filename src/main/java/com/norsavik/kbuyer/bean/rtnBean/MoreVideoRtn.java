/*
 * Wraps a reply as an int RtnCode, a RtnDes string and a list of VideoBean entries. Unset fields
 * read as 0 or null.
 */
package com.norsavik.kbuyer.bean.rtnBean;

import com.norsavik.kbuyer.bean.VideoBean;

import java.util.List;

public class MoreVideoRtn {

    private int RtnCode;
    private String RtnDes;
    private List<VideoBean> RtnData;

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
    public List<VideoBean> getRtnData() {
        return RtnData;
    }

    public void setRtnData(List<VideoBean> RtnData) {
        this.RtnData = RtnData;
    }


}
