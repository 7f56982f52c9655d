/*
 * Bound service that checks for app updates and installs them. Binding reads the installed
 * versionCode and asks the server's "download" endpoint for the latest release. If the server
 * version is higher, the registered UpdateCallback gets update(); otherwise it gets noInfo(). The
 * caller then uses the returned UpdateBinder's downLoadApp to fetch the APK into a temporary file
 * while a progress notification is refreshed. On success the file is renamed to .apk and the
 * system installer is opened on it.
 */
package com.norsavik.kbuyer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.norsavik.kbuyer.bean.rtnBean.UpdataInfoRtn;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.utils.AppConstants;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.HashMap;

public class UpdateService extends Service {
    /**
     * Holds the server's release code. versionCode holds the installed one, and getUpdataInfo
     * compares the two.
     */
    private int version;
    private  int versionCode;
    private UpdataInfoRtn.RtnDataBean updataInfo;
    private int progress;
    NotificationManager notifManager;
    private NotificationCompat.Builder mBuilder;

    public class UpdateBinder extends Binder {

        public UpdateService getService() {
            return UpdateService.this;
        }

        /**
         * Does nothing unless external storage is mounted. The download is written under a .apktmp
         * name and becomes .apk only in onSuccess, so a partial download never carries the
         * installable name.
         */
        public void downLoadApp(final String versionname, final String url) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                final String tempPath = AppConstants
                        .getAppPath(UpdateService.this)
                        + "看哪儿" + versionname + ".apktmp";
                final String completetarget = AppConstants
                        .getAppPath(UpdateService.this)
                        + "看哪儿" + versionname + ".apk";
                HttpUtils mHttpUtil = new HttpUtils();
                mHttpUtil.download(url, tempPath, true, false,
                        new RequestCallBack<File>() {
                            @Override
                            public void onLoading(long total, long current,
                                                  boolean isUploading) {
                                super.onLoading(total, current, isUploading);
                                // Percentage of bytes received, computed in long before the cast.
                                // For example, 3,000,000 of 12,000,000 bytes gives
                                // 3,000,000*100/12,000,000 = 25.
                                progress = (int) (current * 100 / total);
                                initNotification(progress);
                            }

                            @Override
                            public void onSuccess(ResponseInfo<File> responseInfo) {
                                // The finished .apktmp is renamed to the .apk path, and the
                                // installer is then opened on that path.
                                responseInfo.result.renameTo(new File(completetarget));
                                File file = new File(completetarget);
                                installapk(file);
                            }

                            @Override
                            public void onFailure(HttpException error,
                                                  String msg) {
                                ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(),"下载失败!");
                            }
                        });
            }
        }

        /**
         * The notification is rebuilt on every progress call and posted under the same id 0, so
         * each update replaces the previous one instead of adding a new one.
         */
        public void initNotification(int progress) {
            notifManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            mBuilder = new NotificationCompat.Builder(UpdateService.this);
            mBuilder.setContentTitle("看哪儿正在更新...")
                    .setSmallIcon(R.mipmap.icon_jm_buyer)       // 设置通知图标
                    .setAutoCancel(true)
                    .setProgress(100, progress, false);
            Notification notification = mBuilder.build();
            notifManager.notify(0, notification);
        }

    }

    /**
     * 返回IBinder对象给Activity，让其进行相关操作
     */
    @Override
    public IBinder onBind(Intent intent) {
        // The installed versionCode must be read before getUpdataInfo starts, because its response
        // compares against it. The binder is returned at once without waiting for the response.
        // setCallback must therefore be called before the server answers, since the response calls
        // callback directly.
        versionCode= getVersionCode();
        getUpdataInfo();
        return new UpdateBinder();
    }

    /**
     * 此接口用于返回服务器上APK版本信息
     */
    public interface UpdateCallback {
        /**
         * update receives the first entry of the server's rtnData list. noInfo means no newer
         * release was found.
         */
        void update(UpdataInfoRtn.RtnDataBean updataInfoRtn);
        void noInfo();
    }

    public UpdateCallback getCallback() {
        return callback;
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    private UpdateCallback callback;

    /**
     * 获取服务器上APK版本信息
     * 封装成RtnDataBean类型
     */
    public void getUpdataInfo(){

        HashMap<String,String> params=new HashMap<>();
        // Posts an empty parameter map. On network failure or cancellation, neither UpdateCallback
        // method is called.
        RequestUtils.postString(UpdateService.this,params, "download", new Callback() {
            @Override
            public void success(String result) {
                Log.i("rtn","升级信息" + result);
                // A response counts only if its code is 1 and its description is "success". For
                // example, a server versioncode of "12" against an installed 10 gives update().
                // Any other response sets version to 1, so noInfo() is reported whenever the
                // installed versionCode is 1 or higher.
                if(RtnUtil.getCode(result)==1&&RtnUtil.getDes(result).equals("success")){
                    Gson gson = new Gson();
                    UpdataInfoRtn updataInfoRtn = gson.fromJson(result,UpdataInfoRtn.class);
                    updataInfo = updataInfoRtn.getRtnData().get(0);
                    version =Integer.parseInt(updataInfo.getVersioncode());
                    Log.i("info", "版本" + updataInfo.getVersioncode() +
                            version);
                }else{
                    version = 1;
                }
                Log.i("info", "版本" + version +" "+ versionCode);
                if(version>versionCode){
                    callback.update(updataInfo);
                }else {
                 callback.noInfo();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onCancelled(String s) {

            }
        });

    }
    /**
     * 获取当前APK版本信息：VersionCode
     */
    private int getVersionCode() {
        Context context=getApplicationContext();
        // Stays -1 if the package lookup fails.
        int versionCode = -1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }
    /**
     * Opens the system package installer on a file URI. FLAG_ACTIVITY_NEW_TASK is required because
     * the activity is started from a Service context, not from an Activity.
     */
    private void installapk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

}
