/*
 * Wraps a reply whose data nests a numeric oid two levels deep: RtnDataBean holds an OidBean, and
 * the OidBean holds an int. Reading it takes getRtnData().getOid().getOid(), where either of the
 * first two steps can return null. The inner int reads 0 if it was never set.
 */
package com.norsavik.kbuyer.bean.rtnBean;

public class OrderAddRtn {

    private int RtnCode;
    private String RtnDes;
    private OrderAddRtn.RtnDataBean RtnData;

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

    public OrderAddRtn.RtnDataBean getRtnData() {
        return RtnData;
    }

    public void setRtnData(OrderAddRtn.RtnDataBean rtnData) {
        RtnData = rtnData;
    }

    public static class RtnDataBean {

        private OrderAddRtn.RtnDataBean.OidBean oid;

        public OrderAddRtn.RtnDataBean.OidBean getOid() {
            return oid;
        }

        public void setOid(OrderAddRtn.RtnDataBean.OidBean oid) {
            this.oid = oid;
        }

        public static class OidBean {

            /**
             * A plain int, so a missing value can't be told apart from an explicit 0.
             */
            private int oid;

            public int getOid() {
                return oid;
            }

            public void setOid(int oid) {
                this.oid = oid;
            }
        }
    }
}
