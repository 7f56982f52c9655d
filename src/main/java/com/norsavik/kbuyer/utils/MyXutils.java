/*
 * Downloads remote files into the audio folder from AppConstants and uploads recorded clips, all
 * through xUtils HttpUtils. Each method builds a fresh HttpUtils with the same settings. Results
 * go to the caller's Callback, either as the local file path or as the HttpException and message,
 * while the upload only logs its result. Three of the download methods first look for a local copy
 * and, when one exists, call success directly without any request.
 */
package com.norsavik.kbuyer.utils;

import android.content.Context;

import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.login.model.Callback;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyXutils {

    public static void downloadNew(Context context, String url,final Callback callback){
        // The name is the current time as "yyyy-MM-dd hh:mm:ss" plus ".spx", so a local copy is
        // reused only when one was written in the same second; hh is the 12-hour clock, so 09:00
        // and 21:00 give the same name.
        String localPath = AppConstants.getAudioPath(context) + getSystemTime() + ".spx";
        if (new File(localPath).exists()) {
            callback.success(localPath);
            return;
        }
        HttpUtils http = new HttpUtils();
        // Current-request cache expiry is 1000 ms and the default is 0, with up to 10 pool threads
        // and 10-second connect and socket timeouts; the other methods repeat this set.
        http.configCurrentHttpCacheExpiry(1000);
        http.configDefaultHttpCacheExpiry(0);
        http.configRequestThreadPoolSize(10);
        http.configTimeout(10000);
        http.configSoTimeout(10000);
        http.download(url, localPath, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                String path = responseInfo.result.getAbsolutePath();
                callback.success(path);
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                callback.onFailure(error, msg);
            }
        });
    }


    public static void download(Context context, String url,final Callback callback){
        String name = url.split("\\/")[url.split("\\/").length - 1];
        String localPath = AppConstants.getAudioPath(context) + name;
        // When the file is already there, success runs on the calling thread before this method
        // returns.
        if (new File(localPath).exists()) {
            callback.success(localPath);
            return;
        }
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(1000);
        http.configDefaultHttpCacheExpiry(0);
        http.configRequestThreadPoolSize(10);
        http.configTimeout(10000);
        http.configSoTimeout(10000);
        http.download(url, localPath, new RequestCallBack<File>() {

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                String path = responseInfo.result.getAbsolutePath();
                callback.success(path);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callback.onFailure(error, msg);
            }
        });
    }


    /**
     * Same steps as download; the file also lands in the audio folder.
     */
    public static void downloadHead(Context context, String url,final Callback callback){
        String name = url.split("\\/")[url.split("\\/").length - 1];
        String localPath = AppConstants.getAudioPath(context) + name;
        if (new File(localPath).exists()) {
            callback.success(localPath);
            return;
        }
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(1000);
        http.configDefaultHttpCacheExpiry(0);
        http.configRequestThreadPoolSize(10);
        http.configTimeout(10000);
        http.configSoTimeout(10000);
        http.download(url, localPath, new RequestCallBack<File>() {

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                String path = responseInfo.result.getAbsolutePath();
                callback.success(path);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callback.onFailure(error, msg);
            }
        });
    }


    /**
     * Writes to the caller's path with no existence check, so every call issues a request.
     */
    public static void downloadPic(Context context, String path, String url, final Callback callback){
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(1000);
        http.configDefaultHttpCacheExpiry(0);
        http.configRequestThreadPoolSize(10);
        http.configTimeout(10000);
        http.configSoTimeout(10000);
        http.download(url, path, new RequestCallBack<File>() {

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                String path = responseInfo.result.getAbsolutePath();
                callback.success(path);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callback.onFailure(error, msg);
            }
        });
    }


    /**
     * Only downloadNew uses this, for its file name.
     */
    private static String getSystemTime(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        return dateFormat.format(new Date());
    }

    /*
     * 录音的上传
     */
    public static void postAudio(String uri,String orderId,int time){
        // Posts the clip as multipart form data with the same envelope fields CreateJsonUtil
        // sends, plus the order id as UID, the client id and the length in seconds.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.configRequestThreadPoolSize(10);
        httpUtils.configTimeout(10000);
        httpUtils.configSoTimeout(10000);
        httpUtils.configCookieStore(MainApp.prefCookStore);
        // These later calls override the earlier expiry and timeouts, so the request uses 20
        // seconds for each.
        httpUtils.configCurrentHttpCacheExpiry(1000 * 20);
        httpUtils.configTimeout(1000 * 20);
        httpUtils.configSoTimeout(1000 * 20);
        httpUtils.configCookieStore(MainApp.prefCookStore);
        String token = PrefUtils.getAccount(MainApp.getInstance().getCurrentActivity()).getString("token", null);
        String method = "audio";
        // Uses the same secret scheme as CreateJsonUtil: MD5 of "norsavik" plus "audio".
        String md5Source = "norsavik" + method;
        String md5 = GetMD5.MD5(md5Source);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("token", token);
        requestParams.addBodyParameter("AppUDID", MainApp.UDID);
        requestParams.addBodyParameter("AppSource", "1");
        requestParams.addBodyParameter("MethodId", method);
        requestParams.addBodyParameter("AppSecret", md5);
        requestParams.addBodyParameter("AppType", "2");
        requestParams.addBodyParameter("UID", orderId);
        requestParams.addBodyParameter("ClientID", MainApp.getCID());
        requestParams.addBodyParameter("timelength", time+"");
        requestParams.addBodyParameter("sound", new File(uri), "multipart/form-data");
        // Neither outcome reaches the caller; success and failure are only logged.
        httpUtils.send(HttpRequest.HttpMethod.POST, UrlFactory.getUploadAudio(), requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Logs.i("上传语音","用户上传语音："+result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Logs.i("上传语音","用户上传失败："+s);
            }
        });
    }

}
