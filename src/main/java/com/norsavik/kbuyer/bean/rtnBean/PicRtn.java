/*
 * Wraps a reply whose data carries one string nested three levels deep: RtnDataBean holds a
 * HeadimageBean, which holds the headimage string. The value is read as
 * getRtnData().getHeadimage().getHeadimage(), and each step before the last can return null.
 */
package com.norsavik.kbuyer.bean.rtnBean;

public class PicRtn {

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

        private HeadimageBean headimage;

        public HeadimageBean getHeadimage() {
            return headimage;
        }

        public void setHeadimage(HeadimageBean headimage) {
            this.headimage = headimage;
        }

        /**
         * Its field has the same name as the outer accessor's field, so headimage appears at two
         * levels with different types.
         */
        public static class HeadimageBean {
            private String headimage;

            public String getHeadimage() {
                return headimage;
            }

            public void setHeadimage(String headimage) {
                this.headimage = headimage;
            }
        }
    }
}
