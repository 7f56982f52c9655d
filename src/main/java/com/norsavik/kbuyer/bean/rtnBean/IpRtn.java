/*
 * Wraps a reply whose data is a list of RtnDataBean entries, each holding one getip string, next
 * to the usual int RtnCode and RtnDes text.
 */
package com.norsavik.kbuyer.bean.rtnBean;

import java.util.List;

public class IpRtn {

    private int RtnCode;
    private String RtnDes;
    private List<RtnDataBean> RtnData;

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

    public List<RtnDataBean> getRtnData() {
        return RtnData;
    }

    public void setRtnData(List<RtnDataBean> RtnData) {
        this.RtnData = RtnData;
    }

    /**
     * Per-entry holder; reading the first value as getRtnData().get(0).getGetip() throws on an
     * empty list and fails on a null one.
     */
    public static class RtnDataBean {

        private String getip;

        public String getGetip() {
            return getip;
        }

        public void setGetip(String getip) {
            this.getip = getip;
        }
    }
}
