/*
 * Reports logged in only when the second comma-separated field of the stored login info is "true".
 */
package com.norsavik.kbuyer.february.newshop;

import android.content.Context;

import com.norsavik.kbuyer.utils.FileUtils;

public class ShopTool {
    static public boolean judgeIsLogined(Context ctx)
    {
        if(FileUtils.readLoginInfo(ctx).split(",")[1].equals("true"))
        return true;//已经登录
        return false;//未登录
    }
}
