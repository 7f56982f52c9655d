/*
 * Holds the parsed reply to adding an order: a return code, a description and a nested data object
 * with queue and order identifiers. The nested object keeps the queue positions as Strings, so any
 * comparison of positions needs parsing first. Only plain getters and setters are present, with no
 * checks.
 */
package com.norsavik.kbuyer.march.datamodel;

public class MarchOrderAddRtn {
    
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
     * Queue and order data returned after an order is added. The identifiers and both queue
     * numbers are kept as text.
     */
    public static class RtnDataBean {
        
        private String sellers_id;
        private String lineup_id;
        private String lineup_num;
        private String front_lineupnum;
        private String oid;
        /**
         * The only int in this bean, so it reads 0 when never set, while each String field reads
         * null.
         */
        private int statopen;
    
        public int getStatopen() {
            return statopen;
        }
    
        public void setStatopen(int statopen) {
            this.statopen = statopen;
        }
    
        public String getSellers_id() {
            return sellers_id;
        }
    
        public void setSellers_id(String sellers_id) {
            this.sellers_id = sellers_id;
        }
    
        public String getLineup_id() {
            return lineup_id;
        }
    
        public void setLineup_id(String lineup_id) {
            this.lineup_id = lineup_id;
        }
    
        public String getLineup_num() {
            return lineup_num;
        }
    
        public void setLineup_num(String lineup_num) {
            this.lineup_num = lineup_num;
        }
    
        public String getFront_lineupnum() {
            return front_lineupnum;
        }
    
        public void setFront_lineupnum(String front_lineupnum) {
            this.front_lineupnum = front_lineupnum;
        }
    
        public String getOid() {
            return oid;
        }
    
        public void setOid(String oid) {
            this.oid = oid;
        }
    }
}
