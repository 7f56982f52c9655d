/*
 * Holds one comment the user wrote, read from the server reply into four strings with getters
 * only. Nothing is parsed here, so any date handling falls to the code that shows the row.
 */
package com.norsavik.kbuyer.bean;

/**
 * One of the user's own comments from mycommentlist. time is "yyyy-MM-dd,HH:mm:ss"; title and thumb
 * belong to the shop the comment was left on.
 */
public class ManagCommentBean {

    private String time;
    private String title;
    private String text;
    private String thumb;

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getThumb() {
        return thumb;
    }
}
