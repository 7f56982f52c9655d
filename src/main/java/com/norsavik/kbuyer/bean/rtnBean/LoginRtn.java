/*
 * Maps the login reply's RtnData list onto account rows with getters only.
 */
package com.norsavik.kbuyer.bean.rtnBean;

import java.util.List;

/**
 * Reply of login. RtnData is a one-row list with the account: user (the phone number), uuid and
 * token for later requests, the profile (nickname, usersign, headimage) and num, the number of
 * open orders shown on the launcher badge (a numeric string).
 */
public class LoginRtn {

    /**
     * A list even though one row is expected, so the account is element 0; an empty or missing
     * list leaves no account to read.
     */
    private List<RtnDataBean> RtnData;

    public List<RtnDataBean> getRtnData() {
        return RtnData;
    }

    public static class RtnDataBean {

        private String user;
        private String uuid;
        /**
         * Together with uuid, this is the value a later request needs to identify the session.
         */
        private String token;
        private String nickname;
        private String usersign;
        private String headimage;
        /**
         * Numeric text; parse it before showing it as a count, and a null here means the key was
         * absent.
         */
        private String num;

        public String getUser() {
            return user;
        }

        public String getUuid() {
            return uuid;
        }

        public String getToken() {
            return token;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsersign() {
            return usersign;
        }

        public String getHeadimage() {
            return headimage;
        }

        public String getNum() {
            return num;
        }
    }
}
