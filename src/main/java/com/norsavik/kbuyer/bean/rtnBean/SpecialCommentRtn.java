/*
 * Maps the comment reply's RtnData list onto ActivityCommentBean rows, with a getter only.
 */
package com.norsavik.kbuyer.bean.rtnBean;

import java.util.List;

/**
 * Reply of publishedcommentlist: the comments on one published post.
 */
public class SpecialCommentRtn {

    private List<ActivityCommentBean> RtnData;

    public List<ActivityCommentBean> getRtnData() {
        return RtnData;
    }
}
