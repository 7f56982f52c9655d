/*
 * Shows the cache size and app version and offers two actions: clearing the cache and checking for
 * an update. The check binds to UpdateService, and once connected a callback is set on the
 * service. That callback either shows the update dialog or, when there is nothing new, unbinds and
 * reports that the app is current. The bound flag tracks the binding so that the paths ending the
 * check and onDestroy each unbind only while still bound. Cache clearing runs on a worker thread
 * and posts its UI changes back to the main thread.
 */
package com.norsavik.kbuyer.manager;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsavik.kbuyer.BaseActivity;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.UpdateService;
import com.norsavik.kbuyer.bean.rtnBean.UpdataInfoRtn;
import com.norsavik.kbuyer.utils.AppConstants;
import com.norsavik.kbuyer.utils.DataCleanManager;
import com.norsavik.kbuyer.utils.PrefUtils;
import com.norsavik.kbuyer.utils.ToastUtils;

import java.io.File;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.setting_iv_back)
    ImageView settingIvBack;
    @BindView(R.id.cache_size)
    TextView cacheSize;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.setting_clear_cache)
    LinearLayout settingClearCache;
    @BindView(R.id.setting_version)
    LinearLayout settingVersion;

    /**
     * Set in onServiceConnected. The download in the update dialog goes through it, so it is
     * usable only after the connection is made.
     */
    private UpdateService.UpdateBinder update;
    /**
     * Set from bindService's result and reset whenever conn is unbound; onDestroy unbinds only
     * while it is true.
     */
    private boolean bound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // Shows the size already held in MainApp.totalCacheSize rather than measuring it again.
        cacheSize.setText(MainApp.totalCacheSize);
        tvVersionName.setText(getVersionName());
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.setting_clear_cache, R.id.setting_iv_back, R.id.setting_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_iv_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.setting_version:
                Intent intent = new Intent(this, UpdateService.class);
                // Each tap binds again, and the result arrives only through the callback set up in
                // conn.
                bound = bindService(intent, conn, BIND_AUTO_CREATE);
                break;
            case R.id.setting_clear_cache:
                showCleanCacheDialog();
                break;
            default:
                break;
        }
    }

    private String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo;
        try {
            // Flag 0 asks for no extra package details, since only versionName is read. An unknown
            // package gives an empty label.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }


    private void showCleanCacheDialog() {

        LemonHello.getWarningHello("确定要清除缓存吗", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                    }
                }))
                .addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {

                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        // Clearing and remeasuring touch storage, so they run off the main thread,
                        // and if remeasuring throws, the old MainApp.totalCacheSize stays. On the
                        // UI thread the label is set to a fixed cleared text rather than the new
                        // size, and the icon-download preference is reset.
                        helloView.hide();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                DataCleanManager.clearAllCache(SettingActivity.this);
                                try {
                                    MainApp.totalCacheSize = DataCleanManager.getTotalCacheSize(SettingActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PrefUtils.setBooleanIconDownload(SettingActivity.this, false);
                                        cacheSize.setText("已清除");
                                        ToastUtils.showToast(SettingActivity.this, "已清除缓存");
                                    }
                                });


                            }
                        }).start();
                    }
                })).show(this);


    }

    private ServiceConnection conn = new ServiceConnection() {
        /**
         * 服务已经绑定，已经回调了这个方法，在这里可以使用中间人对象
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder is cast to UpdateService.UpdateBinder, so conn works only with that
            // service; the callback is set again on every connection.
            update = (UpdateService.UpdateBinder) binder;
            update.getService().setCallback(new UpdateService.UpdateCallback() {

                @Override
                public void update(UpdataInfoRtn.RtnDataBean info) {
                    Log.i("buyer", "有新版本:setting" + info.getDescription());
                    showUpdateDialog(info);
                }

                @Override
                public void noInfo() {
                    // No update means the connection is released here, and bound must be reset so
                    // onDestroy does not unbind a second time.
                    unbindService(conn);
                    bound = false;
                    ToastUtils.showToast(SettingActivity.this, "已经是最新版本");
                }
            });
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    private void showUpdateDialog(final UpdataInfoRtn.RtnDataBean updataInfo) {
        final String description = updataInfo.getDescription();
        final String versionname = updataInfo.getVersionname();
        // Joins the semicolon-separated description with blank lines: "a;b" first takes "a", then
        // appends "\n\nb", giving "a\n\nb". A null or empty description leaves the message empty.
        StringBuffer sb = new StringBuffer();
        if (description != null && !description.equals("")) {
            String[] split = description.split(";");
            for (int i = 0; i < split.length; i++) {
                if (sb.toString().equals("")) {
                    sb.append(split[0]);
                } else {
                    sb.append("\n" + "\n" + split[i]);
                }
            }
        }
        Log.i("buyer", sb.toString());
        LemonHello.getInformationHello("升级提醒：新版本" + versionname, sb.toString())
                .addAction(new LemonHelloAction("残忍拒绝", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        // Refusing ends the check and unbinds. Accepting keeps the binding so the
                        // download can run, which leaves the unbinding to onDestroy.
                        helloView.hide();
                        unbindService(conn);
                        bound = false;
                    }
                }))

                //设置圆角、动画时长和图标
                .setCornerRadius(2)
                .setAnimationTime(200)
                .setIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_jm_buyer))
                .addAction(new LemonHelloAction("爽快更新", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                        // An APK already downloaded for this version is installed straight from
                        // the app path; otherwise the binder downloads it from the given URL.
                        if (fileIsExists(versionname)) {//本地存在
                            File file = new File(AppConstants.getAppPath(SettingActivity.this) + "集目视界" + versionname + ".apk");
                            intallApk(file);
                        } else {
                            update.downLoadApp(versionname, updataInfo.getUrl());
                        }
                    }
                })).show(this);
    }
    private void intallApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivityForResult(intent, 0);
    }

    public boolean fileIsExists(String versionName) {
        try {
            // The file name is built the same way as in the install branch of showUpdateDialog, so
            // the two must change together. Any exception counts as the file being absent.
            File f = new File(AppConstants.getAppPath(this) + "集目视界" + versionName + ".apk");
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only if the check is still bound, meaning neither noInfo nor refusing the update
        // has released it.
        if (bound) {
            unbindService(conn);
        }
    }
}
