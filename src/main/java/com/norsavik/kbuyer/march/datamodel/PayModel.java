/*
 * Holds the parsed reply of a payment request: a return code, a description and a nested data
 * object. The data object gathers everything a payment step may read back. That covers the payment
 * number, customer order id, error text, transaction status and method, and request fields such as
 * amount, order number, project number, description and app identifiers. It also covers a notify
 * address and a microphone address. Every field is a String and every accessor is a plain get or
 * set, so no value is parsed, trimmed or checked here. Callers convert amounts and status codes
 * themselves.
 */
package com.norsavik.kbuyer.march.datamodel;

public class PayModel {
    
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
    
    /**
     * Result and request fields for one payment. A value the caller never sets stays null, and the
     * getters return null for it.
     */
    public static class RtnDataBean {
        private String num;             //支付号
        private String cusorderid;      //顾客号
        private String errmsg;          //支付错误信息
        private String trxstatus;       //支付码
        private String trxcode;         //支付方式名称
        /**
         * Has no comment of its own and is stored unchanged.
         */
        private String remark;
        
        /**
         * Request-side values start here. They are stored as given, and the class never combines
         * or derives one from another.
         */
        private String orgid;
        private String randomstr;
        /**
         * Text, not a number, so a value with a decimal point stays exactly as received until a
         * caller parses it.
         */
        private String trxamt;         //订单金额
        private String reqsn;          //订单号
        private String cusid;          //项目号
        private String body;           //商品描述
        private String we_appid;       //appid、微信支付使用
        private String sub_appid;      //appid、微信支付使用
        /**
         * This field and the two ali_ fields only pass values through. No method in this class
         * reads them.
         */
        private String wechat_appkey;
        private String ali_appid;
        private String ali_appkey;
        private String sub_mchid;
        /**
         * Kept as a String and never checked as an address here.
         */
        private String notify_url;
    
        /**
         * Sits apart from the payment fields but behaves the same way: stored and returned
         * unchanged.
         */
        private String microphone;  //麦克风地址

        public String getMicrophone() {
            return microphone;
        }

        public void setMicrophone(String microphone) {
            this.microphone = microphone;
        }

        public String getNum() {
            return num;
        }
    
        public void setNum(String num) {
            this.num = num;
        }
    
        public String getErrmsg() {
            return errmsg;
        }
    
        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }
    
        public String getTrxstatus() {
            return trxstatus;
        }
    
        public void setTrxstatus(String trxstatus) {
            this.trxstatus = trxstatus;
        }
    
        public String getTrxcode() {
            return trxcode;
        }
    
        public void setTrxcode(String trxcode) {
            this.trxcode = trxcode;
        }
    
        public String getCusorderid() {
            return cusorderid;
        }
    
        public void setCusorderid(String cusorderid) {
            this.cusorderid = cusorderid;
        }
    
        public String getRemark() {
            return remark;
        }
    
        public void setRemark(String remark) {
            this.remark = remark;
        }
    
        public String getWe_appid() {
            return we_appid;
        }
    
        public void setWe_appid(String we_appid) {
            this.we_appid = we_appid;
        }
    
        public String getSub_appid() {
            return sub_appid;
        }
    
        public void setSub_appid(String sub_appid) {
            this.sub_appid = sub_appid;
        }
    
        public String getWechat_appkey() {
            return wechat_appkey;
        }
    
        public void setWechat_appkey(String wechat_appkey) {
            this.wechat_appkey = wechat_appkey;
        }
    
        public String getAli_appid() {
            return ali_appid;
        }
    
        public void setAli_appid(String ali_appid) {
            this.ali_appid = ali_appid;
        }
    
        public String getAli_appkey() {
            return ali_appkey;
        }
    
        public void setAli_appkey(String ali_appkey) {
            this.ali_appkey = ali_appkey;
        }
    
        public String getOrgid() {
            return orgid;
        }
    
        public void setOrgid(String orgid) {
            this.orgid = orgid;
        }
    
        public String getRandomstr() {
            return randomstr;
        }
    
        public void setRandomstr(String randomstr) {
            this.randomstr = randomstr;
        }
    
        public String getTrxamt() {
            return trxamt;
        }
    
        public void setTrxamt(String trxamt) {
            this.trxamt = trxamt;
        }
    
        public String getReqsn() {
            return reqsn;
        }
    
        public void setReqsn(String reqsn) {
            this.reqsn = reqsn;
        }
    
        public String getCusid() {
            return cusid;
        }
    
        public void setCusid(String cusid) {
            this.cusid = cusid;
        }
    
        public String getBody() {
            return body;
        }
    
        public void setBody(String body) {
            this.body = body;
        }
    
        public String getSub_mchid() {
            return sub_mchid;
        }
    
        public void setSub_mchid(String sub_mchid) {
            this.sub_mchid = sub_mchid;
        }
    
        public String getNotify_url() {
            return notify_url;
        }
    
        public void setNotify_url(String notify_url) {
            this.notify_url = notify_url;
        }
    
    }
}
