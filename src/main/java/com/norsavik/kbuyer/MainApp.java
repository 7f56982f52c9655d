/*
 * Application singleton that keeps process-wide state in static fields, such as the session token,
 * user details, device session handles, order and location, and initializes shared libraries at
 * startup. onCreate installs the uncaught-exception handler, records the instance, starts tracking
 * the current activity, restores the token and UUID from the account preferences, and configures
 * Fresco, the image loader, the speech utility and the OkHttp client. Other classes reach it
 * through getInstance(), getCurrentActivity() and static helpers such as getJni() and getCID().
 * handleErrorFile reads crash files from external storage, deletes them and sends each one as a
 * report.
 */
package com.norsavik.kbuyer;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.gauss.recorder.SpeexPlayer;
import com.huamaitel.api.HMDefines;
import com.huamaitel.api.HMJniInterface;
import com.iflytek.cloud.SpeechUtility;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.utils.AppConstants;
import com.norsavik.kbuyer.utils.PrefUtils;
import com.lidroid.xutils.util.PreferencesCookieStore;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MainApp extends MultiDexApplication {

    /**
     * Assigned at the start of onCreate. setCID and getCID pass it as the preferences context, so
     * they need onCreate to have run first.
     */
    private static MainApp mInstance;
    public static List<ShopBean> shopBeanList = new ArrayList<>();
    public static int addrPosition = -1;
    public static int curPlayerIndex = -1;
    public static String sid = "";
    public static String user;
    public static String UDID = "0000000000000000000";
    public static String UUID = "";
    public static String daid = "-1";
    public static String currentRunningDevSn = "";
    public static String currentRunningDevType = "";
    private static HMJniInterface jni;
    public static PreferencesCookieStore prefCookStore;
    //是否注册登陆
    public static boolean isLogin = false;
    public static boolean isHomeShow = false;
    private Activity app_activity;
    public final static int CAMERA_REQUEST_CODE = 3;
    public final static int ALBUM_REQUEST_CODE = 1;
    public final static int CROP_REQUEST = 2;
    public static String nickName = "";
    public static String userSign = "";
    public static String userIconURl;
    public static String ding_num = "0";
    public static String city = "";
    public static int back_ping = 0;
    public static String totalCacheSize = "";

    public static int PAY_TYPE = 0;

    public static boolean is_confirmdialog = true;
    public static SpeexPlayer speexPlayer;

    /**
     * In-memory push client id. setCID also persists it under "jmkkkcid", so getCID can recover it
     * after a process restart.
     */
    private static String CID = "";
    public static void setCID(String cid){
        CID = cid;
        PrefUtils.setString(mInstance,"jmkkkcid",cid);
    }
    /**
     * While CID still holds its initial value, for example after a restart before the push service
     * has reported an id, this returns the stored preference, or "" if none is stored. After
     * setCID it returns the in-memory id.
     */
    public static String getCID(){
        if(CID == ""){
          return PrefUtils.getString(mInstance,"jmkkkcid","");
        }
        return CID;
    }

    /**
     * Set by GTIntentService to 1 on a "reload" push and to 2 on an "outlog" push. It stays 0
     * until such a push arrives.
     */
    public static int MAJOR_STATE = 0;
    public static String Todaytime = "0";
    //经纬度

    public static double latitude = 0.0;
    public static double longitude = 0.0;
    public static MainActivity ma;
    public static boolean deleteOrder = false;
    public static boolean netConn;
    public static int startac_pay_statse =0;

    public static int oid =-1;

    public static String token;

    // Device session of the old shop screens (shop/ShoppingActivity*): the HM login handle, the
    // video, audio, talk and local-record handles, the node whose name names recordings, and the
    // device's info and channel capacities read after login. -1 from the SDK means failure.
    public static long mUserId;
    public static long userId;
    public static long mVideoHandle;
    public static long mAudioHandle;
    public static long mTalkHandle;
    public static long mRecordHandle;
    public static long curNodeHandle;
    public static HMDefines.DeviceInfo mDeviceInfo;
    public static HMDefines.ChannelCapacity[] mChannelCapacity;

    @Override
    public void onCreate() {
        Uncaught.getInstance().init(getApplicationContext());
        // The instance is recorded and the lifecycle callbacks are registered before
        // super.onCreate, so activity tracking is already in place before any activity is created.
        mInstance = this;
        initGlobeActivity();
        Log.i("buyer","app启动---mainapp");

        super.onCreate();

        // UUID and token are restored only when a non-empty token is stored. Otherwise they keep
        // their defaults, "" and null.
        SharedPreferences sp = PrefUtils.getAccount(this);
        if(!TextUtils.isEmpty(sp.getString("token",null))){

            UUID = sp.getString("UUID",null);
            token = sp.getString("token",null);
            Log.i("UUIDssss",token+UUID);
        }

        Fresco.initialize(this);
        DisplayMetrics dMetrics = getResources().getDisplayMetrics();
        // Setting scaledDensity equal to density makes sp sizes render like dp, so text ignores
        // the user's system font-scale setting.
        dMetrics.scaledDensity = dMetrics.density;
        initImageLoaderConfig();

        // 设置你申请的应用appid
        SpeechUtility.createUtility(MainApp.this, "appid=" + "YOUR_APP_ID");


        UDID = AppConstants.getUdid(this);

        // 初始化 okhttp
        initOk();
    }

    /**
     * The HMJniInterface is created on the first call, and that same object is returned on every
     * later call.
     */
    public static HMJniInterface getJni() {
        if (jni == null) {
            jni = new HMJniInterface();
        }
        return jni;
    }

    /**
     * OkHttpUtils gets a client with 10-second connect and read timeouts. Its cookie jar is
     * persisted in shared preferences, so cookies survive app restarts.
     */
    private void initOk() {
        PersistentCookieJar cookieJar =
                new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(getApplicationContext()));

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }


    private void initGlobeActivity() {

        // The created, started and resumed callbacks each overwrite app_activity, so it holds the
        // last activity to reach any of those states. Pause, stop and destroy only log and never
        // clear it, so after the last activity is destroyed it still refers to that activity.
        this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                app_activity = activity;
                Log.e("onActivityCreated===", "" + app_activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                app_activity = activity;
                Log.e("onActivityStarted===", "" + app_activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                app_activity = activity;
                Log.e("onActivityResumed===", "" + app_activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.e("onActivityPaused===", "" + app_activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.e("onActivityStopped===", "" + app_activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.e("onActivityDestroyed===", "" + app_activity);
            }
        });
    }


    public static MainApp getInstance() {

        return mInstance;
    }

    /**
     * @return 当前app中正在显示的activity
     */
    public Activity getCurrentActivity() {
        return app_activity;
    }

    /**
     * Each regular file in the external-storage crash directory is read into a string, which also
     * deletes it, and is then sent from its own new thread. Subdirectories are skipped, and a
     * missing directory means nothing is done.
     */
    void handleErrorFile() { // 处理错误报告文件
        String path = Environment.getExternalStorageDirectory().getPath() + "/crash/";
        File file = new File(path);
        if (!file.exists())
            return;
        File[] files = file.listFiles();
        for (int i=0;i<files.length;i++) {
            File crash = files[i];
            if (crash.isDirectory())
                continue;
            final String fileString =  txt2String(crash);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendreport(fileString,"","");
                }
            }).start();
        }
    }
    /**
     * On API 19 and up, every line is prefixed with the line separator; for example, lines "a" and
     * "b" give "\na\nb" where the separator is "\n". The file is deleted only after a full read. A
     * read error leaves the file in place and returns the text collected so far.
     */
    String txt2String(File file){
        StringBuilder result = new StringBuilder();
        try{
            BufferedReader br = new BufferedReader(new FileReader(file));
            String s = null;
            while((s = br.readLine())!=null){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    result.append(System.lineSeparator() + s);
                }
            }
            br.close();
            file.delete();
        }catch(Exception e){
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Puts the package versionName and versionCode into the report. If the package lookup fails,
     * both stay as empty strings, and a null versionName is sent as the text "null". The crash
     * text is URL-encoded as UTF-8 before it is added to the query.
     */
    void sendreport(String fileString,String limit,String userState){
        String version = "";
        String uname = "";
        PackageManager manager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = manager.getPackageInfo(
                    this.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {

            uname = packageInfo.versionName == null ? "null" : packageInfo
                    .versionName;
            version = packageInfo.versionCode + "";
        }
        String encodedString;
        try {
            encodedString = URLEncoder.encode(fileString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedString = null;
        }
        String uris = "http://reports.example:51000/knebugs?bugs="+ encodedString;
        String uriapi = uris + "?uname=" + URLEncoder.encode(uname+" 用户端")+"?pname=" + version;
        // The GET is a blocking network call, which is why handleErrorFile runs it on a background
        // thread. Any failure is only printed.
        HttpGet request = new HttpGet(uriapi);
        HttpClient httpClient = new DefaultHttpClient();
        try {
            httpClient.execute(request).equals("4044");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 初始化imageloader
     *
     */
    private void initImageLoaderConfig() {
        // Image loading uses 5 worker threads below normal priority and serves the newest requests
        // first (LIFO). Disk-cache file names are MD5 hashes of the URI, with a 50 MiB cap. The
        // memory cache is 2 MiB, frequency-limited, and keeps only one size of each image.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                getApplicationContext());
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.discCacheFileNameGenerator(new Md5FileNameGenerator());
        config.discCacheSize(50 * 1024 * 1024); // 50 MiB
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.threadPoolSize(5);
        config.writeDebugLogs();
        config.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // You can pass your own memory cache implementation
                .memoryCacheSize(2 * 1024 * 1024);
        // 初始化imageloader
        ImageLoader.getInstance().init(config.build());

    }
}
