/*
 * Holds the parsed reply of a heartbeat request: a numeric return code, a text description and one
 * nested data object. Every value in the nested object is a String, including the delivery fee and
 * the order total, so callers must parse any amount before doing arithmetic. Nothing here
 * validates or converts input. The accessors only store and return fields.
 */
package com.norsavik.kbuyer.march.datamodel;

import com.norsavik.kbuyer.bean.AudioListBean;

import java.util.List;

public class MarchHeartBeatRtn {
    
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
     * Order details carried by the heartbeat reply. Each field is null until its setter runs, and
     * the getters hand back exactly what was stored, with no default applied.
     */
    public static class RtnDataBean {
    
        /**
         * Filled only for voice orders, as the existing note says. Callers should expect null for
         * other orders rather than an empty list.
         */
        private List<AudioListBean> audiolist;//语音时候传
        private String distribution;//配送费
        private String totalamount;//订单金额
        /**
         * Plain text like the rest of the bean, and no set of allowed values is checked here.
         */
        private String remark_type;
        
        public String getProductinfo() {
            return productinfo;
        }
    
        public void setProductinfo(String productinfo) {
            this.productinfo = productinfo;
        }
    
        private String productinfo;//商品信息
    
        public List<AudioListBean> getAudiolist() {
            return audiolist;
        }
    
        public void setAudiolist(List<AudioListBean> audiolist) {
            this.audiolist = audiolist;
        }
    
        public String getDistribution() {
            return distribution;
        }
    
        public void setDistribution(String distribution) {
            this.distribution = distribution;
        }
    
        public String getTotalamount() {
            return totalamount;
        }
    
        public void setTotalamount(String totalamount) {
            this.totalamount = totalamount;
        }
    
        public String getRemark_type() {
            return remark_type;
        }
    
        public void setRemark_type(String remark_type) {
            this.remark_type = remark_type;
        }
    }
}
