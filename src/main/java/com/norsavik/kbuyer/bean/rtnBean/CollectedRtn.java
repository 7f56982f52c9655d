/*
 * Wraps a reply whose data is a single object rather than a list: RtnDataBean holds three strings
 * named dh_accesstoken, collected and shopstate. getRtnData() returns null until it is set, so a
 * call such as getRtnData().getCollected() needs a null check on the first step.
 */
package com.norsavik.kbuyer.bean.rtnBean;

public class CollectedRtn {

    private int RtnCode;
    private String RtnDes;
    private RtnDataBean RtnData;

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

    public RtnDataBean getRtnData() {
        return RtnData;
    }

    public void setRtnData(RtnDataBean RtnData) {
        this.RtnData = RtnData;
    }

    public static class RtnDataBean {

        private String dh_accesstoken;
        /**
         * collected and shopstate are strings, so any test on them must compare strings with
         * equals.
         */
        private String collected;
        private String shopstate;

        public String getDh_accesstoken() {
            return dh_accesstoken;
        }

        public void setDh_accesstoken(String dh_accesstoken) {
            this.dh_accesstoken = dh_accesstoken;
        }

        public String getCollected() {
            return collected;
        }

        public void setCollected(String collected) {
            this.collected = collected;
        }

        public String getShopstate() {
            return shopstate;
        }

        public void setShopstate(String shopstate) {
            this.shopstate = shopstate;
        }
    }
}
