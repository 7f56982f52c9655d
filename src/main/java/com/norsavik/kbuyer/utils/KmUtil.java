/*
 * Turns a metre count string into kilometres to one decimal, e.g. "1250" gives 1.3.
 */
package com.norsavik.kbuyer.utils;

public class KmUtil {
    public static String getKm(String m){
//        米转千米，按照四舍五入保留一位小数
        double v = Math.round(Integer.parseInt(m) / 100.0) / 10.0;
        return String.valueOf(v);
    }
}
