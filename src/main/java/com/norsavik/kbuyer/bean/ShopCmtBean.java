package com.norsavik.kbuyer.bean;

/**
 * One shop comment from shopcommentlist, newest first. id is the paging cursor for the next page;
 * num, read from the first row, is the total number of comments. text, time and the commenter
 * (nickname, headimage, user = the account's phone number) are what the comment list shows.
 */
public class ShopCmtBean {

    private String id;
    private String num;
    private String text;
    private String time;
    private String nickname;
    private String headimage;
    private String user;

    public String getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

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
