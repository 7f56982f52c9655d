package com.norsavik.kbuyer.http;

import com.norsavik.kbuyer.utils.UrlFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's client of the pay gateway, which is served by the app's server at
 * UrlFactory.img + "/gateway/pay". Each call posts one form and blocks until the reply arrives, so
 * it must run off the main thread (the callers run it inside SybHttpAjax).
 * <p>
 * Form fields: the call's parameters under plain names, the transaction code as "paytype", and
 * "sign" in place of the app key: the upper-case MD5 hex (UTF-8) of "name=value" pairs of all the
 * other non-empty fields sorted by name and joined with "&amp;", followed by "&amp;key=" and the
 * app key. The key itself is never sent.
 * <p>
 * The reply is a JSON object; its top-level fields come back as the map (string values as they
 * are, numbers and booleans as text, objects and arrays as their JSON text). The callers read
 * retcode ("SUCCESS" when the gateway accepted the order), retmsg, and payinfo or weixinstr (what
 * the wallet app needs to pay).
 */
public class Pay {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * WeChat pay. paytype is the transaction code ("W03" from the shop screen, "2" from the pay
     * screen). acct is passed through as is (the callers give the merchant id). The form is
     * signed with key, or with appkey when key is empty.
     */
    public Map<String, String> pay(String cusid, String appid, String trxamt, String reqsn, String paytype,
                                   String body, String remark, String key, String acct, String notifyUrl,
                                   String appkey) throws Exception {
        Map<String, String> form = new TreeMap<String, String>();
        form.put("cusid", cusid);
        form.put("appid", appid);
        form.put("trxamt", trxamt);
        form.put("reqsn", reqsn);
        form.put("paytype", paytype);
        form.put("body", body);
        form.put("remark", remark);
        form.put("acct", acct);
        form.put("notify_url", notifyUrl);
        return post(form, isEmpty(key) ? appkey : key);
    }

    /**
     * Alipay ("A01"). authcode is empty for an app payment. payinfo in the reply is the URL the
     * caller opens.
     */
    public Map<String, String> Alipay(String orgid, String cusid, String appid, String trxamt, String reqsn,
                                      String paytype, String body, String remark, String authcode,
                                      String notifyUrl, String appkey) throws Exception {
        Map<String, String> form = new TreeMap<String, String>();
        form.put("orgid", orgid);
        form.put("cusid", cusid);
        form.put("appid", appid);
        form.put("trxamt", trxamt);
        form.put("reqsn", reqsn);
        form.put("paytype", paytype);
        form.put("body", body);
        form.put("remark", remark);
        form.put("authcode", authcode);
        form.put("notify_url", notifyUrl);
        return post(form, appkey);
    }

    private Map<String, String> post(Map<String, String> fields, String appkey) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        StringBuilder toSign = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (isEmpty(e.getValue())) {
                continue;
            }
            body.add(e.getKey(), e.getValue());
            toSign.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        toSign.append("key=").append(appkey == null ? "" : appkey);
        body.add("sign", md5Upper(toSign.toString()));

        Request request = new Request.Builder()
                .url(UrlFactory.img + "/gateway/pay")
                .post(body.build())
                .build();
        Response response = CLIENT.newCall(request).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("pay gateway answered HTTP " + response.code());
            }
            return parse(response.body().string());
        } finally {
            response.close();
        }
    }

    private static Map<String, String> parse(String text) throws Exception {
        JSONObject json = new JSONObject(text);
        Map<String, String> result = new HashMap<String, String>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            Object value = json.get(name);
            if (value == JSONObject.NULL) {
                continue;
            }
            if (value instanceof JSONObject || value instanceof JSONArray) {
                result.put(name, value.toString());
            } else {
                result.put(name, String.valueOf(value));
            }
        }
        return result;
    }

    private static String md5Upper(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
