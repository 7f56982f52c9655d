/*
 * Holds one shop's details and the buyer's login state for a shop screen. fillWithData fills it
 * from the activity's intent in one of two ways. If the "describes" extra is null or empty, the
 * fields come from the parcelable "shopbean" extra. Otherwise they come from flat string extras,
 * and a minimal ShopBean is built from them. Both paths then read the stored login info.
 */
package com.norsavik.kbuyer.february.newshop.datastructure;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.utils.FileUtils;

import java.io.File;

public class ShopInfo {
    public ShopBean sb;
    public String tvCount;
    public String shopName;
    public String brief;
    public String shopdes;
    public String phone;
    public String buyerPhone;
    public String shopAddr;
    public String buyerName;
    public String buyerDaid;
    public String buyerDefaultAddr = null;
    public int buyerPayMethod = 0;// 0代表到店付款, 1代表在线付款
    public String microphone;
    public String  shopUrl = null;
    public String lati;
    public String longi;
    public String sIp;
    /**
     * Stays "none" until fillWithData assigns it.
     */
    public String sid = "none";
    public File sd;
    public boolean isLogin = false;

    public void fillWithData(Activity act) {
        Intent intent = act.getIntent();
        String describes = intent.getStringExtra("describes");
       if(TextUtils.isEmpty(describes)) {
            // In this branch the "shopbean" extra must be present, or the getter calls below
            // throw.
            sb = act.getIntent().getParcelableExtra("shopbean");
            brief = sb.getDescribes();
            sIp = sb.getGetip();
            shopName = sb.getTitle();
            tvCount = sb.getBrowse_count();
            sid = sb.getSid();
            phone = sb.getPhone();
            shopAddr = sb.getAddress();
            microphone = sb.getMicrophone();
           shopdes = sb.getDescribes();
        // shopUrl is assigned only for a non-null thumb, so otherwise it keeps its null default.
        if(sb.getThumb() != null)
            shopUrl = sb.getThumb();
            lati=sb.getLatitude();
            longi=sb.getLongitude();
        }//当是内部通讯时
        else
        {
            brief = intent.getStringExtra("describes");
            shopName = intent.getStringExtra("title");
            sid = intent.getStringExtra("sid");
            phone = intent.getStringExtra("phone");
            shopAddr = intent.getStringExtra("address");
            microphone = intent.getStringExtra("microphone");
            shopdes = intent.getStringExtra("describes");
            if(intent.getStringExtra("shop_img_url")!= null)
                shopUrl = intent.getStringExtra("shop_img_url");
            lati = intent.getStringExtra("lat");
            longi = intent.getStringExtra("lng");
            // The shop's bean, read by the latest post's page and the voice list, from the same extras.
            JsonObject o = new JsonObject();
            o.addProperty("sid", sid);
            o.addProperty("title", shopName);
            o.addProperty("thumb", intent.getStringExtra("shop_img_url"));
            // Gson fills only the ShopBean fields that match these three keys, and the rest keep
            // their defaults; a missing image url is added as JSON null.
            sb = new Gson().fromJson(o, ShopBean.class);
        }
        String myinfos = FileUtils.readLoginInfo(act);
        // The login info must split into at least two comma-separated fields, or info[1] throws.
        String[] info = myinfos.split(",");
        // Only "false" counts as logged out, while ShopTool counts only "true" as logged in.
        if ("false".equals(info[1])) {
            isLogin = false;//未登录
        } else {
            isLogin = true;//已登陆
        }
    }
}
