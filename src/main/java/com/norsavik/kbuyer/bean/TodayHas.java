/*
 * Holds a shop's post as raw strings taken straight from the reply, with getters only.
 */
package com.norsavik.kbuyer.bean;

/**
 * A shop's latest post from shoppublishedinfolist (only the first row is used). time is
 * "date,hh:mm:ss", publishedimage is a ";"-separated list of paths, scope is "1" when the user has
 * liked it, liketime the like count and commentnum the comment count.
 */
public class TodayHas {

    private String id;
    private String text;
    private String time;
    private String liketime;
    /**
     * Kept joined; splitting on ";" gives one entry per path, so "a.jpg;b.jpg" gives two.
     */
    private String publishedimage;
    /**
     * Any value other than "1", null included, is the not-liked case.
     */
    private String scope;
    /**
     * Count as text; parse it before doing arithmetic on it.
     */
    private String commentnum;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getLiketime() {
        return liketime;
    }

    public String getPublishedimage() {
        return publishedimage;
    }

    public String getScope() {
        return scope;
    }

    public String getCommentnum() {
        return commentnum;
    }
}
