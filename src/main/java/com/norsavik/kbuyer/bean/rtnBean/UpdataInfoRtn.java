/*
 * Maps the update check reply onto version rows of strings with getters only.
 */
package com.norsavik.kbuyer.bean.rtnBean;

import java.util.List;

/**
 * Reply of download (the update check). Only the first row is used: versioncode is the newest
 * versionCode as a numeric string, versionname names the apk file, description lists the changes
 * separated by ";" and url is where the apk is fetched from.
 */
public class UpdataInfoRtn {

    private List<RtnDataBean> RtnData;

    public List<RtnDataBean> getRtnData() {
        return RtnData;
    }

    public static class RtnDataBean {

        /**
         * Numeric text, so it must be parsed before comparing with the installed versionCode; "12"
         * against 11 means a newer build.
         */
        private String versioncode;
        private String versionname;
        /**
         * Splitting "a;b" on ";" gives the two change lines "a" and "b".
         */
        private String description;
        private String url;

        public String getVersioncode() {
            return versioncode;
        }

        public String getVersionname() {
            return versionname;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }
    }
}
