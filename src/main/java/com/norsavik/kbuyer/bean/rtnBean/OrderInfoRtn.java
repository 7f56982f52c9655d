/*
 * Wraps a reply whose data is a single InfoBean holding order entries, ranking, total count and
 * audio list, next to the int RtnCode and RtnDes text.
 */
package com.norsavik.kbuyer.bean.rtnBean;

import com.norsavik.kbuyer.bean.order.InfoBean;

public class OrderInfoRtn {

    private int RtnCode;
    private String RtnDes;
    private InfoBean RtnData;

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

    public InfoBean getRtnData() {
        return RtnData;
    }

    public void setRtnData(InfoBean rtnData) {
        RtnData = rtnData;
    }


}
