/*
 * Wraps request parameters in the JSON envelope the app posts. getPostJsonString adds the saved
 * login token to the map, serialises it with fastjson and fills the private Param holder with the
 * UDID, method id and an MD5 secret. creatJSONObject then copies those values into an org.json
 * object with fixed AppSource and AppType values.
 */
package com.norsavik.kbuyer.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.norsavik.kbuyer.MainApp;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateJsonUtil {


    /**
     * Builds the request envelope. AppData is the map as JSON, with the stored token added.
     * AppSecret is the MD5 of "norsavik" plus methodID, so "login" hashes "jimukklogin". The context
     * is used only for the UDID.
     */
    public static JSONObject getPostJsonString(Map<String, String> map, String methodID, Context context) {

        String params = "";
        // The token comes from the login_info preferences through the current activity, not the
        // context argument, and is null when no account is saved.
        String token = PrefUtils.getAccount(MainApp.getInstance().getCurrentActivity()).getString("token", null);
        // The token is added only to a non-empty map, and it is written into the caller's own map;
        // a null or empty map leaves AppData as an empty string.
        if (map != null && map.size() != 0) {
            map.put("token", token);
            params = JSON.toJSONString(map);
        }

        Log.e("mapmapmap" + methodID, map == null ? "" : map.keySet().toString());

        Param param = new Param();
        param.setAppUDID(AppConstants.getUdid(context));
        param.setMethodId(methodID);
        // The secret depends only on the method id, so every call to the same method sends the
        // same value.
        String md5 = "norsavik" + methodID;
        param.setMD5(GetMD5.MD5(md5));
        param.setAppData(params);
        return creatJSONObject(param);
    }

    private static JSONObject creatJSONObject(Param param) {

        JSONObject jsonObject = new JSONObject();
        // On a JSONException the trace is printed and the partly filled object is still returned.
        try {
            jsonObject.put("AppUDID", param.getAppUDID());
            jsonObject.put("AppSource", "1");
            jsonObject.put("MethodId", param.getMethodId());
            jsonObject.put("AppSecret", param.getMD5());
            jsonObject.put("AppType", "2");
            jsonObject.put("AppData", param.getAppData());
            jsonObject.put("token", param.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private static class Param {
        private String AppUDID;
        private String MethodId;
        private String MD5;
        private String AppData;
        private String token;

        public Param() {
        }

        public String getAppData() {
            return AppData;
        }

        public void setAppData(String appData) {
            AppData = appData;
        }

        public String getAppUDID() {
            return AppUDID;
        }

        public void setAppUDID(String appUDID) {
            AppUDID = appUDID;
        }

        public String getMethodId() {
            return MethodId;
        }

        public void setMethodId(String methodId) {
            MethodId = methodId;
        }

        public String getMD5() {
            return MD5;
        }

        public void setMD5(String MD5) {
            this.MD5 = MD5;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

}
