/*
 * Read-only holder for three strings; nothing in the class assigns them, so they stay null unless
 * set reflectively.
 */
package com.norsavik.kbuyer.bean;

public class MapIconBean {
    private String mid;
    private String mapimg;
    private String describetext;

    public String getMid() {
        return mid;
    }

    public String getMapimg() {
        return mapimg;
    }

    public String getDescribetext() {
        return describetext;
    }
}
