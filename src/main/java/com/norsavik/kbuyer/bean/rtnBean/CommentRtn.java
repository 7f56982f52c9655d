/*
 * Wraps a reply as an int RtnCode, a RtnDes string and a list of ShopCmtBean entries. Unset fields
 * read as 0 or null.
 */
package com.norsavik.kbuyer.bean.rtnBean;

import com.norsavik.kbuyer.bean.ShopCmtBean;

import java.util.List;

public class CommentRtn {

    private int RtnCode;
    private String RtnDes;
    private List<ShopCmtBean> RtnData;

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

    /**
     * Hands out the stored list itself, so edits through it change this reply.
     */
    public List<ShopCmtBean> getRtnData() {
        return RtnData;
    }

    public void setRtnData(List<ShopCmtBean> RtnData) {
        this.RtnData = RtnData;
    }


}
