/*
 * Sends the app's network calls to the server and reports each outcome to a Callback, either as
 * success with the response text or as onFailure with an error message. postString posts a JSON
 * body built by CreateJsonUtil and checks the reply's return code through RtnUtil. postPic and
 * postAudio send multipart uploads whose account fields come from the current activity's account
 * preferences. download saves a URL to a file. Every method returns at once, and its result
 * arrives later in the callbacks.
 */
package com.norsavik.kbuyer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.march.MarchUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONObject;

public class RequestUtils {


    /**
     * Builds the JSON body from params, the method name and the context, then posts it to
     * UrlFactory.getUrl() as UTF-8 JSON. A reply whose RtnCode is 401 goes to
     * MarchUtil.tokenOutOfService(), and the callback hears nothing. Any other code, including 0
     * for a reply that is not JSON, goes to callback.success.
     */
    public static void postString(final Context context, Map params, final String method, final Callback callback) {
        try {
            JSONObject para = CreateJsonUtil.getPostJsonString(params, method, context);
            OkHttpUtils.postString()
                    .url(UrlFactory.getUrl())
                    .content(para.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("09155", method + " error is " + e.toString());
                            // The Call is not passed on, so the callback gets null as its first
                            // argument along with the exception text.
                            callback.onFailure(null, e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            System.out.println("收藏:" + method + "===" + response);
                            try {
                                int code = RtnUtil.getCode(response);
                                if (code == 401) {
                                    MarchUtil.tokenOutOfService();
                                } else {
                                    callback.success(response);
                                }
                            } catch (Exception e) {
                                // Reached when getCode throws, for example when RtnCode is missing
                                // and its null value cannot be cast to int; the raw response is
                                // still treated as success.
                                callback.success(response);
                            }
                        }

                    });
        } catch (Exception e) {

        }
    }

    /**
     * Fetches url with a GET and writes the body to fileName inside fileDir. On success the
     * callback gets only the saved file's name, not its directory, so the caller must join it with
     * fileDir.
     */
    public static void download(String url, final String fileDir, final String fileName, final Callback callback) {
        try {
            OkHttpUtils//
                    .get()//
                    .url(url)//
                    .build()//
                    .execute(new FileCallBack(fileDir, fileName) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onFailure(null, e.toString());
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            callback.success(response.getName());
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            // Progress is not forwarded to the callback; only the default handling
                            // runs.
                            super.inProgress(progress, total, id);
                        }
                    });

        } catch (Exception e) {

        }
    }

    /**
     * Uploads one file as a multipart form to UrlFactory.getUpload() under the part name "icon",
     * with the account fields as form parameters. Unlike postString, the reply goes straight to
     * callBack.success with no return-code check, so a 401 reply arrives as success.
     */
    public static void postPic(String method, File f, final Callback callBack) {

        try {
            // Reads the account preferences through the current activity, so an activity must be
            // showing; each value is null if it was never stored.
            SharedPreferences sp = PrefUtils.getAccount(MainApp.getInstance().getCurrentActivity());
            String token = sp.getString("token", null);
            String udid = sp.getString("UDID", null);
            String uuid = sp.getString("UUID", null);

            //创建一个Map
            final Map<String, String> params = new HashMap<String, String>();
            params.put("AppUDID", udid);
            params.put("AppSource", "1");
            params.put("MethodId", method);
            // AppSecret is the MD5 of a fixed salt followed by the method id, so each method gets
            // its own secret.
            params.put("AppSecret", GetMD5.MD5("YOUR_APP_SALT"+method));
            params.put("AppType", "2");
            // UID here is the stored UUID, whereas postAudio sends the id passed in by the caller.
            params.put("UID", uuid);
            params.put("token", token);
            OkHttpUtils.post()//
                    .url(UrlFactory.getUpload())//
                    .params(params)//
                    .addFile("icon", f.getName(), f)//
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callBack.onFailure(null, e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            callBack.success(response);
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Uploads a recording with xUtils HttpUtils instead of OkHttp, sending the file at filePath as
     * the "sound" part and its length as "timelength". On success the raw result string goes to
     * callback.success; on failure the HttpException and its message go to callback.onFailure.
     */
    public static void postAudio(Context context, String filePath, String id, BigDecimal audioLength, final Callback callback) {

        try {
            HttpUtils http = new HttpUtils();
            http.configCurrentHttpCacheExpiry(1000);
            http.configDefaultHttpCacheExpiry(0);
            http.configRequestThreadPoolSize(10);
            //设置连接超时时间
            http.configTimeout(10000);
            http.configSoTimeout(10000);
            http.configCookieStore(MainApp.prefCookStore);
            //设置请求超时时间，单位毫秒
            http.configCurrentHttpCacheExpiry(20 * 1000);
            http.configTimeout(20 * 1000);
            http.configSoTimeout(20 * 1000);
            http.configCookieStore(MainApp.prefCookStore);

            SharedPreferences sp = PrefUtils.getAccount(MainApp.getInstance().getCurrentActivity());
            String token = sp.getString("token", null);
            String udid = sp.getString("UDID", null);

            RequestParams params = new RequestParams();
            params.addBodyParameter("AppUDID", udid);
            params.addBodyParameter("AppSource", "1");
            params.addBodyParameter("MethodId", "audio");
            params.addBodyParameter("AppSecret", GetMD5.MD5("YOUR_APP_SALTaudio"));
            params.addBodyParameter("AppType", "2");
            params.addBodyParameter("UID", id);
            // The text comes from BigDecimal's toString, so 3.50 is sent as "3.50".
            params.addBodyParameter("timelength", audioLength + "");
            // Appending "" turns a missing token into the text "null" instead of leaving the field
            // null.
            params.addBodyParameter("token", token + "");
            params.addBodyParameter("sound", new File(filePath), "multipart/form-data");
            http.send(HttpRequest.HttpMethod.POST, UrlFactory.getUploadAudio(), params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    Log.i("audio", "上传语音：" + result);
                    callback.success(result);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Log.i("audio", "上传语音失败：" + s);
                    callback.onFailure(e, s);
                }
            });

        } catch (Exception e) {

        }
    }
}
