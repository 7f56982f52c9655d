/*
 * Reads the RtnData list into TodayHas rows; a caller needs a null and empty check before taking
 * element 0.
 */
package com.norsavik.kbuyer.bean.rtnBean;

import com.norsavik.kbuyer.bean.TodayHas;

import java.util.List;

/**
 * Reply of shoppublishedinfolist: a shop's published posts; callers use only the first (latest).
 */
public class TodayHasRtn {

    private List<TodayHas> RtnData;

    public List<TodayHas> getRtnData() {
        return RtnData;
    }
}
