package com.norsavik.kbuyer.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常量类
 */
public class AppConstants {

    public static final String FOLDER_NAME_CAPTURE = "pictures";// 图片的缓存路径
    /**
     * 文件类型： 录音
     */
    public static final int FILE_TYPE_RECORD = 1;
    /**
     * 文件类型： 图片
     */
    public static final int FILE_TYPE_CAPTURE = 2;
    /**
     * 文件类型： 异常日志
     */
    public static final int FILE_TYPE_LOG = 3;
    public static final String FOLDER_NAME_RECORD = "records";// 录音的缓存路径
    public static final String FOLDER_NAME_LOG = "log";// 日志的路径

    private static String udid;

    public static final int MSG_SHOW_RECORD_TIME = 11; // 显示录音时间

    /**
     * 停止计时
     */
    public static final int MSG_STOP_RECORD = 12;

    private static String appPath;

    /**
     * Returns the buyer folder path, ending in a separator. It sits under "norsavik" on mounted
     * external storage and under the app's external cache dir otherwise. The folder is created if
     * it is absent. Every getter here overwrites the shared appPath field, so the last call
     * decides its value.
     */
    public static String getAppPath(Context context) {
        // 是否存在SD卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            appPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "norsavik" + File.separator + "buyer" + File.separator;
        } else {
            appPath = context.getExternalCacheDir() + File.separator + "buyer" + File.separator;
        }
//       判断文件夹是否存在
        File file = new File(appPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return appPath;
    }


    /**
     * 获取录音的文件名为spx
     * @param context
     * @return
     */
    public static String getAudioSpxPath(Context context) {
        // Unlike the other getters, this one writes under the seller folder, and it returns a full
        // .spx file path rather than a folder.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            appPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "norsavik" + File.separator + "seller" + File.separator+ "spx" + File.separator;
        } else {
            appPath = context.getExternalCacheDir() + File.separator + "seller" + File.separator;
        }
        // 判断文件夹是否存在
        File file = new File(appPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name has second resolution, so two calls in the same second return the same file
        // path.
        appPath = appPath + getAudioFileName() + ".spx";
        return appPath;
    }

    /**
     * The name is a 14-digit local timestamp (yyyyMMddHHmmss).
     */
    private static String getAudioFileName() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        return simpleDateFormat.format(new Date(System
                .currentTimeMillis()));
    }


    /**
     * 获取文件的路径
     * @param context
     * @return
     */
    public static String getAudioPath(Context context) {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Without external storage, the fallback drops the "audio" subfolder, so files land in
            // the same folder that getAppPath uses.
            appPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "norsavik" + File.separator + "buyer" + File.separator + "audio" + File.separator;
        } else {
            appPath = context.getExternalCacheDir() + File.separator + "buyer" + File.separator;
        }
//       判断文件夹是否存在
        File file = new File(appPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return appPath;
    }


    /**
     * This ignores the context and always returns the same fixed value. Nothing in this class
     * assigns udid, so the log shows null.
     */
    public static String getUdid(Context context){
        Log.i("buyer","udid"+ udid);
        return "0000000000000000000";
    }

}
