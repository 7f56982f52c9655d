/*
 * Wraps the pending-order reply so that Gson can read the RtnData key straight into one nested
 * object. The nested class holds both the order and its shop as plain strings with getters only.
 * That lets one reply rebuild both the pay screen and the shop screen without another request.
 */
package com.norsavik.kbuyer.bean;

/**
 * Reply of getwaitpay: the user's unpaid order, if any. RtnData is ONE object (not a list) holding
 * the order (oid, totalamount, distribution, place) and the shop it was placed with, enough to
 * reopen the pay screen or the shop. With no pending order the server answers a code other than 1.
 */
public class WaitPayModel {

    /**
     * Named exactly as the reply key so Gson matches it without an annotation; it is null when the
     * reply carries no order object.
     */
    private RtnDataBean RtnData;

    public RtnDataBean getRtnData() {
        return RtnData;
    }

    /**
     * Static so that Gson can create it without an instance of the outer class.
     */
    public static class RtnDataBean {

        /**
         * The order id, kept as text as the reply sends it.
         */
        private String oid;
        /**
         * The amounts stay strings and must be parsed before any sum or display formatting.
         */
        private String totalamount;
        private String distribution;
        private String place;           //收货地址
        /**
         * The shop id, which together with the shop fields below is enough to reopen that shop.
         */
        private String sid;
        private String title;
        private String thumb;
        private String describes;
        private String phone;
        private String address;         //店面地址
        /**
         * The shop's coordinates as text; parse them before use.
         */
        private String latitude;
        private String longitude;
        private String microphone;

        public String getOid() {
            return oid;
        }

        public String getTotalamount() {
            return totalamount;
        }

        public String getDistribution() {
            return distribution;
        }

        public String getPlace() {
            return place;
        }

        public String getSid() {
            return sid;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getDescribes() {
            return describes;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getMicrophone() {
            return microphone;
        }
    }
}
