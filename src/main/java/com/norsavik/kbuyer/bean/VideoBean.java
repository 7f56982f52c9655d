/*
 * Describes one camera from the reply. The server fields are read-only, and one local flag is
 * switched by a screen while it shows cameras.
 */
package com.norsavik.kbuyer.bean;

/**
 * One shop camera from devicelist. dtype "0" is reached through the HM SDK at getip with
 * account/password, "1" through the Lechange SDK by sn. selected is local state only (the camera
 * now shown); it is not part of the reply.
 */
public class VideoBean {

    private String sn;
    private String dtype;
    private String getip;
    private String account;
    private String password;
    /**
     * Transient, so Gson never writes the on-screen choice, and every freshly read bean starts
     * with it false.
     */
    private transient boolean selected;

    public String getSn() {
        return sn;
    }

    public String getDtype() {
        return dtype;
    }

    public String getGetip() {
        return getip;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
