/*
 * Helpers that open screens from whatever activity MainApp reports as current. tokenOutOfService
 * is called by MarchProvider on a 401 reply: it shows a fixed message, clears login state through
 * Cleaner.logoutClean and starts LoginActivity. imageBrower opens ImagePagerActivity with a URL
 * list and a starting index.
 */
package com.norsavik.kbuyer.march;

import android.content.Intent;

import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.login.LoginActivity;
import com.norsavik.kbuyer.march.ui.ImagePagerActivity;
import com.norsavik.kbuyer.utils.Cleaner;
import com.norsavik.kbuyer.utils.ToastUtils;

import java.util.ArrayList;

public class MarchUtil {

    public static void tokenOutOfService() {
        ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(), "\u60a8\u7684\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u9700\u8981\u91cd\u65b0\u767b\u5f55\uff01");
        Cleaner.logoutClean(MainApp.getInstance());
        Intent intent = new Intent();
        intent.setClass(MainApp.getInstance().getCurrentActivity(), LoginActivity.class);
        MainApp.getInstance().getCurrentActivity().startActivity(intent);
    }

    public static void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(MainApp.getInstance().getCurrentActivity(), ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        MainApp.getInstance().getCurrentActivity().startActivity(intent);
    }
}
