/*
 * Wipes the in-memory session first and then, if any context can be found, its stored copies and
 * the launcher badge.
 */
package com.norsavik.kbuyer.utils;

import android.content.Context;

import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.shortcutbadger.ShortcutBadger;

/**
 * Ends the local session: on logout, on the "outlog" push and when the server answers 401.
 */
public class Cleaner {

    /**
     * Clears the logged-in user from memory (MainApp's user fields, token and UUID, where "null"
     * is the logged-out UUID the screens test for), drops the saved token and uuid from the
     * login_info preferences (requests stop carrying the token), marks the login and user info
     * files as logged out, forgets the avatar and removes the order badge. The remembered user
     * name and password stay, so the login screen can fill them in again.
     */
    public static void logoutClean(Context context) {
        MainApp.isLogin = false;
        MainApp.user = null;
        MainApp.UUID = "null";
        MainApp.token = "";
        MainApp.nickName = "";
        MainApp.userSign = "";
        MainApp.userIconURl = "";
        MainApp.ding_num = "0";

        // A null context falls back to the application; when that is missing too, only the
        // in-memory fields above are reset.
        if (context == null) {
            context = MainApp.getInstance();
        }
        if (context == null) {
            return;
        }
        // commit writes synchronously, so the token is gone from storage by the time this returns.
        PrefUtils.getAccount(context).edit().remove("token").remove("UUID").commit();
        PrefUtils.saveIconInfo(context, "");
        FileUtils.writeLoginInfo(context, FileUtils.LOGGED_OUT);
        // Three nulls keep the nick, sign, user layout of the user info record.
        FileUtils.writeUserInfo(context, "null,null,null");
        ShortcutBadger.removeCount(context);
    }
}
