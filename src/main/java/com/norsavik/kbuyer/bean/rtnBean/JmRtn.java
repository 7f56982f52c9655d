/*
 * Maps the help reply's RtnData list onto nested rows of title, text and time, all strings with
 * getters only.
 */
package com.norsavik.kbuyer.bean.rtnBean;

import java.util.List;

/**
 * Reply of jmhelp: the help messages shown in the message list, each with a title, its text and
 * the time it was published.
 */
public class JmRtn {

    /**
     * Null, not empty, when the reply has no RtnData key.
     */
    private List<RtnDataBean> RtnData;

    public List<RtnDataBean> getRtnData() {
        return RtnData;
    }

    public static class RtnDataBean {

        private String title;
        private String text;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getTime() {
            return time;
        }
    }
}
