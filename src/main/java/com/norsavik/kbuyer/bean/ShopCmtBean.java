/*
 * Extends the post comment with the fields that shop comment paging needs. Text, time and author
 * come from the parent, so any key the parent reads is read here too.
 */
package com.norsavik.kbuyer.bean;

import com.norsavik.kbuyer.bean.rtnBean.ActivityCommentBean;

/**
 * One shop comment from shopcommentlist, newest first: a comment as on a post, plus id, the paging
 * cursor for the next page, and num, read from the first row, the total number of comments.
 */
public class ShopCmtBean extends ActivityCommentBean {

    private String id;
    private String num;

    public String getId() {
        return id;
    }

    public String getNum() {
        return num;
    }
}
