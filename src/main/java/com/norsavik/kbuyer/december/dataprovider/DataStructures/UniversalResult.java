/*
 * General response envelope with a status code, a description and a data list. RtnData is List<?>,
 * so the declaration gives Gson no element type to bind the list items to.
 */
package com.norsavik.kbuyer.december.dataprovider.DataStructures;

import java.util.List;

public class UniversalResult {
    private int RtnCode;
    private String RtnDes;
    private List<?> RtnData;

    public int getRtnCode() {
        return RtnCode;
    }

    public void setRtnCode(int rtnCode) {
        RtnCode = rtnCode;
    }

    public String getRtnDes() {
        return RtnDes;
    }

    public void setRtnDes(String rtnDes) {
        RtnDes = rtnDes;
    }

    public List<?> getRtnData() {
        return RtnData;
    }

    public void setRtnData(List<?> rtnData) {
        RtnData = rtnData;
    }
}
