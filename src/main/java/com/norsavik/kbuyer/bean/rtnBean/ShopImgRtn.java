/*
 * Wraps a reply whose data is a list of RtnDataBean entries, each with three strings: name, id and
 * typeimg. The list getter returns the stored list itself, so changes made through it alter this
 * object.
 */
package com.norsavik.kbuyer.bean.rtnBean;

import java.util.List;

public class ShopImgRtn {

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
     * Entry holder; id is a string, so comparing ids between entries needs equals, not ==, which
     * compares references.
     */
    public static class RtnDataBean {

        private String name;
        private String id;
        private String typeimg;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTypeimg() {
            return typeimg;
        }

        public void setTypeimg(String typeimg) {
            this.typeimg = typeimg;
        }
    }
}
