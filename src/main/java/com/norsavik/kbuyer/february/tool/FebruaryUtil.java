/*
 * Answers whether given map apps are installed by asking the package manager about each package by
 * name.
 */
package com.norsavik.kbuyer.february.tool;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the map apps the shop screen can hand navigation to are installed.
 */
public class FebruaryUtil {

    private static final String BAIDU_MAP = "com.baidu.BaiduMap";
    private static final String GAODE_MAP = "com.autonavi.minimap";

    public static boolean isBaiduMapAvailable(Context context) {
        return isInstalled(context, BAIDU_MAP);
    }

    public static boolean isGaodeMapAvailable(Context context) {
        return isInstalled(context, GAODE_MAP);
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so reaching the
     * return means it is installed; the 0 flag asks for no extra package details.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
