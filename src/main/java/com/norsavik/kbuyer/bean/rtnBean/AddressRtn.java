/*
 * Wraps a reply as an int RtnCode, a RtnDes string and a list of AddressBean entries, each with a
 * plain getter and setter. RtnCode reads 0 and the other two read null until they are set.
 */
package com.norsavik.kbuyer.bean.rtnBean;

import com.norsavik.kbuyer.bean.AddressBean;

import java.util.List;

// 用户地址信息列表Rtn
public class AddressRtn {

    private int RtnCode;
    private String RtnDes;
    private List<AddressBean> RtnData;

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

    public List<AddressBean> getRtnData() {
        return RtnData;
    }

    public void setRtnData(List<AddressBean> RtnData) {
        this.RtnData = RtnData;
    }
}
