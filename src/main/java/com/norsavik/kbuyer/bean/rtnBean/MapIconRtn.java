/*
 * Read-only reply holder with RtnCode, RtnDes and a MapIconBean list. It has no setters and
 * nothing assigns these fields, so they stay 0 or null unless set reflectively.
 */
package com.norsavik.kbuyer.bean.rtnBean;

import com.norsavik.kbuyer.bean.MapIconBean;

import java.util.List;

public class MapIconRtn {

    private int RtnCode;
    private String RtnDes;
    private List<MapIconBean> RtnData;

    public int getRtnCode() {
        return RtnCode;
    }

    public String getRtnDes() {
        return RtnDes;
    }

    public List<MapIconBean> getRtnData() {
        return RtnData;
    }
}
