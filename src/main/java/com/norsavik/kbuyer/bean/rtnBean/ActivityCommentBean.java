/*
 * Holds one post comment as strings with getters only. ShopCmtBean extends it, so a field added
 * here also appears on shop comments.
 */
package com.norsavik.kbuyer.bean.rtnBean;

/**
 * One comment on a published post, from publishedcommentlist: the text, when it was written and
 * who wrote it (nickname, headimage, and user = the account's phone number).
 */
public class ActivityCommentBean {

    private String text;
    /**
     * Raw time text, not parsed here.
     */
    private String time;
    private String nickname;
    private String headimage;
    private String user;

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getUser() {
        return user;
    }
}
