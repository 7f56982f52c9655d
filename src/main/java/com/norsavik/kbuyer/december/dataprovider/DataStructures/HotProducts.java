/*
 * Gson-mapped envelope for the hot-product response: RtnCode is the status checked before parsing,
 * RtnDes a description, and RtnData the HotProduct list handed to HotProductReceiver.onGetHotOk.
 */
package com.norsavik.kbuyer.december.dataprovider.DataStructures;

import java.util.List;

public class HotProducts {
    private List<HotProduct> RtnData;
    private String RtnDes;
    private int RtnCode;

    public List<HotProduct> getRtnData() {
        return RtnData;
    }

    public void setRtnData(List<HotProduct> rtnData) {
        RtnData = rtnData;
    }

    public String getRtnDes() {
        return RtnDes;
    }

    public void setRtnDes(String rtnDes) {
        RtnDes = rtnDes;
    }

    public int getRtnCode() {
        return RtnCode;
    }

    public void setRtnCode(int rtnCode) {
        RtnCode = rtnCode;
    }
}
