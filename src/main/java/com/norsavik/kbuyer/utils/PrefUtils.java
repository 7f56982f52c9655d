/*
 * Reads and writes small settings in private SharedPreferences files, one file per concern: a
 * general "config" file for typed get and set calls, "login_info" for the saved account, and one
 * file each for the profile text, icon URL, day markers, shop type, guide flag, city and
 * icon-download flag. Writers use commit, which stores the change before returning. Most getters
 * return the SharedPreferences itself and leave callers to read the matching key. The token that
 * CreateJsonUtil and MyXutils send comes from the login_info file written here.
 */
package com.norsavik.kbuyer.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {
    public static final String PREF_NAME = "config";
    public static final String LOGIN_INFO = "login_info";
    public static final String MINE_TV_CONTENT = "mine_tv_content";
    public static final String PERSONINFO = "personinfo";
    public static final String ISMAPICONDOWN = "download";
    /**
     * These private values are file names, not keys: url names the "iconurl" file, today the "000"
     * file and is_today the "0" file.
     */
    private static String url = "iconurl";
    private static String today = "000";
    private static String is_today = "0";
    /**
     * These three fields name preference files whose keys are literals with the same text, e.g.
     * file "city" with key "city". They are not final, so assigning one would send later reads and
     * writes to another file while the key stays the same.
     */
    public static String TYPE = "type";// 店铺类型
    public static String SHOWED = "showed";// 判断引导界面是不是已经展示过
    public static String CITY = "city";// 切换定位城市

    /**
     * Both typed accessors use the "config" file, so a key stored here is separate from a key of
     * the same name saved by the per-file methods below.
     */
    public static boolean getBoolean(Context context, String key,
                                     boolean defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }


    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        // commit returns whether the write succeeded; the result is dropped.
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static String getString(Context context, String key,
                                   String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).commit();
    }




    /**
     * Stores the keys username, pwd, token, UUID and UDID in one commit, so all five are written
     * together.
     */
    public static void saveAccount(Context context, String username, String pwd, String token, String uuid, String udid) {
        SharedPreferences sp = context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("username", username);
        edit.putString("pwd", pwd);
        edit.putString("token", token);
        edit.putString("UUID", uuid);
        edit.putString("UDID", udid);
        edit.commit();
    }

    /**
     * Callers read the keys themselves, e.g. getString("token", null) as CreateJsonUtil does.
     */
    public static SharedPreferences getAccount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);
        return sp;
    }
    /**
     * 返回移除账号登陆信息的 SharedPreferences 实例
     */
    public static SharedPreferences removeAccount(Context context){
        // Clears every key of login_info and returns the same preferences, so a later token read
        // yields its default, which is null in CreateJsonUtil.
        SharedPreferences sp = context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);
        sp.edit().clear().commit();
        return sp;
    }



    public static void saveContent(Context context, String content) {
        SharedPreferences sp = context.getSharedPreferences(MINE_TV_CONTENT, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("content", content);
        edit.commit();
    }

    public static SharedPreferences getContent(Context context) {
        SharedPreferences sp = context.getSharedPreferences(MINE_TV_CONTENT, Context.MODE_PRIVATE);
        return sp;
    }

    public static void saveIconInfo(Context context, String iconUrl) {
        SharedPreferences sp = context.getSharedPreferences(url, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("iconurl", iconUrl);
        edit.commit();
    }

    public static SharedPreferences getIconInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(url, Context.MODE_PRIVATE);
        return sp;
    }

    public static void saveTodayTime(Context context, String time) {
        SharedPreferences sp = context.getSharedPreferences(today, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // The key has the same text as the file name, "000"; read it back with
        // getTodayTime(context).getString("000", ...).
        edit.putString("000", time);
        edit.commit();
    }

    public static SharedPreferences getTodayTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(today, Context.MODE_PRIVATE);
        return sp;
    }


    public static void saveIsToday(Context context, String isToday) {
        SharedPreferences sp = context.getSharedPreferences(is_today, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Stored under key "0" in the file that is also named "0".
        edit.putString("0", isToday);
        edit.commit();
    }

    public static SharedPreferences getIsToday(Context context) {
        SharedPreferences sp = context.getSharedPreferences(is_today, Context.MODE_PRIVATE);
        return sp;
    }


    /**
     * Callers read key "type" from the returned preferences.
     */
    public static SharedPreferences getShopType(Context context){
        SharedPreferences sp = context.getSharedPreferences(TYPE, Context.MODE_PRIVATE);
        return sp;
    }

    public static void saveShopType(Context context,String type){
        SharedPreferences sp = context.getSharedPreferences(TYPE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("type", type);
        edit.commit();
    }



    public static SharedPreferences getGuideShow(Context context){
        SharedPreferences sp = context.getSharedPreferences(SHOWED, Context.MODE_PRIVATE);
        return sp;
    }

    public static void saveGuideShow(Context context,String showed){
        SharedPreferences sp = context.getSharedPreferences(SHOWED, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("showed", showed);
        edit.commit();
    }


    public static SharedPreferences getCity(Context context){
        SharedPreferences sp = context.getSharedPreferences(CITY, Context.MODE_PRIVATE);
        return sp;
    }

    public static void saveCity(Context context,String city){
        SharedPreferences sp = context.getSharedPreferences(CITY, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("city", city);
        edit.commit();
    }

    /*boolean 类型*/
    public static boolean getBooleanIconDownload(Context context, boolean defaultValue){
        // ISMAPICONDOWN serves as both file name and key, so this flag lives in the "download"
        // file, not in config; getBoolean with key "download" reads a different value.
        SharedPreferences sharedPreferences = context.getSharedPreferences(ISMAPICONDOWN, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(ISMAPICONDOWN, defaultValue);
    }

    public static void setBooleanIconDownload(Context context, boolean isMapICONDown){
        SharedPreferences sharedPreferences = context.getSharedPreferences(ISMAPICONDOWN, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(ISMAPICONDOWN, isMapICONDown).commit();
    }
}
