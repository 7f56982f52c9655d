/*
 * Opens WebImageActivity to show an image from the web, passing its URL in the "imgurl" extra.
 */
package com.norsavik.kbuyer.utils;

import android.content.Context;
import android.content.Intent;

import com.norsavik.kbuyer.manager.WebImageActivity;

public class UiUtil {

    // 展示网页图片
    public static void showNetImage(Context ctx, String url) {
        Intent intent = new Intent(ctx, WebImageActivity.class);
        intent.putExtra("imgurl", url);
        ctx.startActivity(intent);
    }
}
