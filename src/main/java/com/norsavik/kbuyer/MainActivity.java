/*
 * Hosts the app's four-tab shell and runs its startup and resume housekeeping. onCreate fetches
 * the map icons, the address list and the deal timestamp, binds UpdateService, and starts a timer
 * that refreshes the order badge and the deal marker every two seconds. Tab taps go through
 * setIndexSelected, which hides the current fragment and shows or lazily adds the chosen one.
 * Several static MainApp fields are shared with other screens: ding_num, Todaytime, UUID, sid, oid
 * and isHomeShow. The update flow goes from the binder callback to showUpdateDialog, then
 * deleteTmpFile, then the service download; when there is no update it goes to CheckOld instead.
 */
package com.norsavik.kbuyer;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.huamaitel.api.HMCallback;
import com.norsavik.kbuyer.January.ui.ApplyDeviceAct;
import com.norsavik.kbuyer.January.ui.TutorialDeviceAct;
import com.norsavik.kbuyer.bean.AddressBean;
import com.norsavik.kbuyer.bean.MapIconBean;
import com.norsavik.kbuyer.bean.rtnBean.AddressRtn;
import com.norsavik.kbuyer.bean.rtnBean.MapIconRtn;
import com.norsavik.kbuyer.bean.rtnBean.UpdataInfoRtn;
import com.norsavik.kbuyer.fragment.HomeFragment;
import com.norsavik.kbuyer.fragment.ManagerFragment;
import com.norsavik.kbuyer.fragment.ShopFragment;
import com.norsavik.kbuyer.fragment.SpecialFragment;
import com.norsavik.kbuyer.home.IsNewShowIF;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.utils.AppConstants;
import com.norsavik.kbuyer.utils.FileUtils;
import com.norsavik.kbuyer.utils.PackageUtil;
import com.norsavik.kbuyer.utils.PrefUtils;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class MainActivity extends FragmentActivity implements IsNewShowIF {
    /**
     * One SimpleDateFormat per thread, created lazily by getDateFormat, because a single instance
     * must not be shared between threads.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();
    public MainApp mainApp;
    public HomeFragment homeFragment;
    public ShopFragment shopFragment;
    public SpecialFragment specialFragment;
    public ManagerFragment managerFragment;
    public android.support.v4.app.FragmentManager manager;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.iv_special)
    ImageView ivSpecial;
    @BindView(R.id.tv_special)
    TextView tvSpecial;
    @BindView(R.id.ll_special)
    LinearLayout llSpecial;
    @BindView(R.id.iv_manager)
    ImageView ivManger;
    @BindView(R.id.tv_manager)
    TextView tvManager;
    @BindView(R.id.ll_manager)
    LinearLayout llManager;
    @BindView(R.id.btn_group)
    public LinearLayout btnGroup;
    /**
     * Order matters: the array index is the tab index used by setIndexSelected and by the "flag" +
     * index fragment tags.
     */
    public Fragment[] mFragments;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    /**
     * Index of the fragment currently shown; it starts at 0 because initFragment adds and shows
     * the home fragment first.
     */
    private int mIndex = 0;
    /**
     * Shared request-parameter map reused by getMapIcon, getAddress and getTodayTime; deleteOrder
     * and leaveShop build their own local maps instead.
     */
    private ArrayMap map;
    private Gson gson;
    /**
     * Stays null until onServiceConnected runs; showUpdateDialog reaches it only from the service
     * callback, so by then it is set.
     */
    private UpdateService.UpdateBinder update;
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only if UpdateService returns an UpdateBinder from onBind; the
            // callback registered here drives the whole update flow.
            update = (UpdateService.UpdateBinder) service;
            update.getService().setCallback(new UpdateService.UpdateCallback() {
                @Override
                public void update(UpdataInfoRtn.RtnDataBean updataInfo) {
                    Log.i("buyer", "有新版本：" + updataInfo.getDescription());
                    showUpdateDialog(updataInfo);
                }

                @Override
                public void noInfo() {
                    // With no newer version available, the check moves on to a legacy-package
                    // check, and the service is unbound because it is no longer needed.
                    CheckOld();
                    unbindService(conn);
                }
            });
        }
    };
    /**
     * Fires the badge-refresh task; it is scheduled in onCreate with a 500 ms delay and a 2000 ms
     * period.
     */
    private final Timer timer = new Timer();
    private TimerTask task;
    @BindView(R.id.main_content)
    FrameLayout mainContent;
    @BindView(R.id.iv_today)
    ImageView iv_today;


    /**
     * Converts a seconds timestamp, as in the example below, to a yyyy-MM-dd string in the default
     * locale and time zone, which is the format IsToday parses.
     */
    public static String times(String timex) {
        // 例如：timex='1415579940';
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        // Integer.parseInt limits input to 2147483647 seconds; a longer or non-numeric string
        // throws NumberFormatException, which IsToday's ParseException handler does not catch.
        int i = Integer.parseInt(timex);
        return sdr.format(new Date(i * 1000L));
    }

    /**
     * Created on the main thread, so it is bound to the main looper; timer ticks arrive here and
     * may touch views. The first tick comes after onCreate returns.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Badge rule: the string "0" hides the count and anything else is shown as-is, so
            // ding_num must never be null here.
            if (MainApp.ding_num.equals("0")) {
                tv_num.setVisibility(View.GONE);
            } else {
                tv_num.setVisibility(View.VISIBLE);
                tv_num.setText(MainApp.ding_num);
            }
            // Stored as "1" when the user opens the special tab, and reset to "0" by getTodayTime
            // when the server reports a newer timestamp.
            String isToday = PrefUtils.getIsToday(MainActivity.this).getString("0", "");
            if (isToday.equals("1")) {
                iv_today.setVisibility(View.GONE);
            } else {
                try {
                    // Returning early also skips super.handleMessage; Todaytime is empty until
                    // getTodayTime succeeds.
                    if (TextUtils.isEmpty(MainApp.Todaytime)) {
                        return;
                    }
                    // The marker can appear only if the server timestamp falls on the current
                    // calendar day.
                    boolean today = IsToday(times(MainApp.Todaytime));
                    if (today) {
                        String todayTime = PrefUtils.getTodayTime(MainActivity.this).getString("000", "");
                        // An empty stored time hides the marker; getTodayTime seeds it with "0" so
                        // a later tick can pass the comparison below.
                        if (TextUtils.isEmpty(todayTime)) {
                            iv_today.setVisibility(View.GONE);
                            return;
                        }
                        // Example: stored 100 and server 150 gives 150 >= 100, so the marker is
                        // shown and 150 is stored. A later tick with 150 >= 150 keeps it visible
                        // until the special tab is tapped. Non-numeric values throw
                        // NumberFormatException.
                        if (Long.valueOf(MainApp.Todaytime) >= Long.valueOf(todayTime)) {
                            iv_today.setVisibility(View.VISIBLE);
                            PrefUtils.saveTodayTime(MainActivity.this, MainApp.Todaytime);
                        } else {
                            iv_today.setVisibility(View.GONE);
                        }

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            super.handleMessage(msg);
        }
    };

    // 判断是否当天
    public static boolean IsToday(String date) throws ParseException {
        // Compares only the calendar year and day of year of the parsed date with the current
        // time. Any time of day on today's date gives true, and a different year always gives
        // false.
        boolean sameDay = false;
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        Date date1 = getDateFormat().parse(date);
        cal.setTime(date1);
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                sameDay = true;
            }
        }
        return sameDay;
    }

    public static SimpleDateFormat getDateFormat() {
        // Lazily creates this thread's formatter on first use and reuses it on later calls from
        // the same thread.
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    private void showUpdateDialog(UpdataInfoRtn.RtnDataBean updataInfo) {
        String des = updataInfo.getDescription();
        final String versionname = updataInfo.getVersionname();
        // Joins the ";"-separated description parts with a blank line between them; for "a;b" the
        // text is "a", two newlines, then "b". A null or empty description gives an empty message.
        StringBuffer sb = new StringBuffer();
        if (des != null && !des.equals("")) {
            String[] split = des.split(";");
            for (int i = 0; i < split.length; i++) {
                if (sb.toString().equals("")) {
                    sb.append(split[0]);
                } else {
                    sb.append("\n");
                    sb.append("\n");
                    sb.append(split[i]);

                }

            }
        }

        // A single-action dialog titled with the new version name; the only action starts the
        // download.
        LemonHello.getInformationHello("升级提醒：新版本" + versionname, sb.toString())
                .setCornerRadius(2)
                .setAnimationTime(200)
                .setIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_jm_buyer))
                .addAction(new LemonHelloAction("马上更新", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        // Hiding and re-showing the same info keeps the dialog on screen while the
                        // download starts.
                        helloView.hide();
                        helloView.showHelloWithInfo(MainActivity.this, helloInfo);
                        // isUpdatedClicked makes repeated taps start only one download for the
                        // life of this activity.
                        if (isUpdatedClicked) {
                            return;
                        }
                        isUpdatedClicked = true;


                        // Leftover .apk and .apktmp files for this version are removed before
                        // downloading again.
                        deleteTmpFile(versionname);


                        // updataInfo is captured from the enclosing method, so the URL is the one
                        // from the callback that opened this dialog.
                        update.downLoadApp(versionname, updataInfo.getUrl());
                        showDownloading();

                    }
                })).show(MainActivity.this);
    }

    private void intallApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivityForResult(intent, 0);
    }

    private boolean fileIsExists(String versionname) {
        try {
            File f = new File(AppConstants.getAppPath(this) + "集目视界" + versionname + ".apk");
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {

            return false;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting scaledDensity to density makes sp sizes render like dp, so text ignores the
        // user's font-size setting.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        dm.scaledDensity = dm.density;
        if (gson == null) {
            gson = new Gson();
        }
        if (map == null) {
            map = new ArrayMap();
        }
        String deviceBrand = getDeviceBrand();
        Log.e("shoujixinhao", deviceBrand);
        setContentView(R.layout.activity_main);
        // The icon fetch repeats on each start, and again in onResume, until downLoadIcon sets the
        // flag.
        boolean iconDownload = PrefUtils.getBooleanIconDownload(MainActivity.this, false);
        if (iconDownload == false) {
            Log.i("marker", "图标是否下载：" + iconDownload);
            getMapIcon();
        }
        // Each tick only posts message 1 to the main-thread handler, since the timer thread must
        // not touch views.
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer.schedule(task, 500, 2000);
        startUpdateService();
        // Must follow setContentView; the bound views are first used by initFragment below and by
        // the handler.
        ButterKnife.bind(this);
        // Login info is read as "uuid,flag"; "null,false" leaves MainApp.UUID unchanged, otherwise
        // the first field becomes the UUID.
        if (!FileUtils.readLoginInfo(this).equals("null,false")) {
            MainApp.UUID = TextUtils.split(FileUtils.readLoginInfo(this), ",")[0];
        }
        // Runs after the UUID is set because getAddress sends MainApp.UUID.
        getAddress();
        getTodayTime();
        Log.i("progress", "onCreate恢复" + MainApp.oid);
        // Requires the ButterKnife views, because setIndexSelected changes tab selection states.
        initFragment();
        mainApp = new MainApp();
        mainApp.ma = MainActivity.this;
        // Starts the native SDK; onDestroy calls uninit to match.
        MainApp.getJni().init();

        MainApp.getJni().setNativeCrashCallback(new HMCallback.NativeCrashCallback() {
            @Override
            public void onNativeCrash() {
                Log.i("SDKCrash", "HSDK java包装层崩溃");
            }
        });


        initPlus();

    }

    /**
     * Whether the plus popup is open: the plus button toggles it, and either menu item closes it.
     */
    private boolean[] isShowed = {false};

    private void initPlus() {

        final Animation mShowAction = AnimationUtils.loadAnimation(this,
                R.anim.in_from_left);
        final Animation mHiddenAction = AnimationUtils.loadAnimation(this,
                R.anim.out_to_right);

        findViewById(R.id.llapplydevice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i  = new Intent(MainActivity.this, ApplyDeviceAct.class);
                startActivity(i);
                findViewById(R.id.poplayout).setVisibility(View.INVISIBLE);
                findViewById(R.id.poplayout).startAnimation(mHiddenAction);
                isShowed[0] = false;
            }
        });
        findViewById(R.id.lltutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i  = new Intent(MainActivity.this, TutorialDeviceAct.class);
                startActivity(i);
                findViewById(R.id.poplayout).setVisibility(View.INVISIBLE);
                findViewById(R.id.poplayout).startAnimation(mHiddenAction);
                isShowed[0] = false;
            }
        });
        findViewById(R.id.plusbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Visibility and the slide animation change together so the popup state and
                // isShowed[0] stay in step.
                if(!isShowed[0]) {
                    findViewById(R.id.poplayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.poplayout).startAnimation(mShowAction);
                } else {
                    findViewById(R.id.poplayout).setVisibility(View.INVISIBLE);
                    findViewById(R.id.poplayout).startAnimation(mHiddenAction);
                }
                isShowed[0] = !isShowed[0];
            }
        });

    }


    private void startUpdateService() {
        Intent intent = new Intent(this, UpdateService.class);
        // BIND_AUTO_CREATE starts the service if needed; the update result arrives later through
        // conn.
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
        Log.i("marker", conn + "是否在运行刚启动");

    }

    private void getMapIcon() {
        // The map is cleared so no leftover uuid from earlier requests is sent with this one.
        map.clear();
        RequestUtils.postString(this, map, "mapimage", new Callback() {
            @Override
            public void success(String result) {
                Log.i("seller", "获取地图图标" + result);
                // Only code 1 leads to downloading; any other code or a failed request leaves the
                // flag false, so the next resume retries.
                int code = RtnUtil.getCode(result);
                switch (code) {
                    case 1:
                        downLoadIcon(result);
                        break;

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onCancelled(String cex) {

            }
        });
    }

    private void downLoadIcon(String result) {
        // A null rtnData in the response would throw here on the main thread before any download
        // starts.
        MapIconRtn mapIconRtn = gson.fromJson(result, MapIconRtn.class);

        final List<MapIconBean> rtnData = mapIconRtn.getRtnData();
        final int size = rtnData.size();
        final String downpath = AppConstants.getAppPath(MainActivity.this);
        // The download requests are issued from a background thread, one per icon, into the app
        // directory.
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < size; i++) {
                    String fileName = rtnData.get(i).getMid() + ".jpg";
                    // The name is built from the server's mid value; a name with directory parts
                    // is skipped so each file stays inside downpath.
                    if (!isPlainFileName(fileName)) {
                        continue;
                    }
                    RequestUtils.download(rtnData.get(i).getMapimg(), downpath, fileName, new Callback() {

                        @Override
                        public void success(String result) {
                            Log.i("marker", "图标下载成功" + result);
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                        }

                        @Override
                        public void onCancelled(String cex) {

                        }
                    });
                }
                // Set after the loop without checking the download callbacks, so later starts stop
                // fetching icons even if some downloads failed.
                PrefUtils.setBooleanIconDownload(MainActivity.this, true);
            }
        }.start();

    }

    /**
     * True only for a bare name: "12.jpg" passes, but "a/12.jpg" gives getName() "12.jpg" and is
     * rejected.
     */
    private static boolean isPlainFileName(String fileName) {
        return new File(fileName).getName().equals(fileName);
    }

    private void initFragment() {
        // Fragments already restored and reattached during super.onCreate are picked up in
        // onAttachFragment, so they are reused here rather than created twice.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        if (shopFragment == null) {
            shopFragment = new ShopFragment();
        }
        if (specialFragment == null) {
            specialFragment = new SpecialFragment();
        }
        if (managerFragment == null) {
            managerFragment = new ManagerFragment();
        }
        //获取Fragment管理类
        manager = getSupportFragmentManager();
        // Only the home fragment is added now; the other tabs are added the first time
        // setIndexSelected shows them.
        mFragments = new Fragment[]{homeFragment, shopFragment, specialFragment, managerFragment};

        FragmentTransaction trans = manager.beginTransaction();
        // After a restore the home fragment is already added, and adding it again would fail.
        if (!homeFragment.isAdded()) {

            trans.add(R.id.main_content, mFragments[0], "flag0").commit();
        }
        MainApp.isHomeShow = true;
        setIndexSelected(0);
    }

    public void setIndexSelected(int index) {
        // Tab highlights are reset and then the chosen one set on every call, even when the index
        // does not change.
        initTab();
        switch (index) {
            case 0:
                tvHome.setSelected(true);
                ivHome.setSelected(true);
                MainApp.isHomeShow = true;
                break;
            case 1:
                tvShop.setSelected(true);
                ivShop.setSelected(true);
                MainApp.isHomeShow = false;
                break;
            case 2:
                tvSpecial.setSelected(true);
                ivSpecial.setSelected(true);
                MainApp.isHomeShow = false;
                break;
            case 3:
                tvManager.setSelected(true);
                ivManger.setSelected(true);
                MainApp.isHomeShow = false;
                break;
        }

        // Stops before the transaction when the tab is already shown; onResume relies on this to
        // refresh highlights only. Example: going from 0 to 2 hides home, adds or shows special,
        // and sets mIndex to 2.
        if (index == mIndex) {
            return;
        }

        FragmentTransaction ft = manager.beginTransaction();
        // The outgoing fragment is hidden, not removed, so each tab keeps its state while
        // switching.
        ft.hide(mFragments[mIndex]);
        if (!mFragments[index].isAdded()) {
            Log.e("mFragmentsisAdded", index + "");
            ft.add(R.id.main_content, mFragments[index], "flag" + index).show(
                    mFragments[index]);
        } else {
            Log.e("mFragmentselse", index + "");
            ft.show(mFragments[index]);
        }
        ft.commit();
        // Updated after commit so the next switch hides the fragment shown now.
        mIndex = index;
    }

    private void initTab() {
        tvHome.setSelected(false);
        tvShop.setSelected(false);
        tvSpecial.setSelected(false);
        tvManager.setSelected(false);
        ivHome.setSelected(false);
        ivShop.setSelected(false);
        ivSpecial.setSelected(false);
        ivManger.setSelected(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.ll_home, R.id.ll_shop, R.id.ll_special, R.id.ll_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                setIndexSelected(0);
                break;
            case R.id.ll_shop:
                setIndexSelected(1);
                break;
            case R.id.ll_special:
                // Opening the special tab marks the deal as seen; the handler keeps the marker
                // hidden until getTodayTime reports a newer time.
                PrefUtils.saveIsToday(this, "1");
                iv_today.setVisibility(View.GONE);
                setIndexSelected(2);
                break;
            case R.id.ll_manager:
                setIndexSelected(3);
                break;
        }
    }

    /**
     * Holds the previous and latest back-press times in milliseconds. It is static, so it survives
     * activity instances, and the first slot starts at 0.
     */
    private static long[] keyBackTime = new long[2];

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Shifts the latest press into the previous slot before recording the new one.
            keyBackTime[0] = keyBackTime[1];
            keyBackTime[1] = System.currentTimeMillis();
            // Presses at 1000 ms and 2500 ms give a 1500 ms gap, under 2000, so the activity
            // finishes; on the first press the gap is measured from 0 and only the toast shows.
            if (keyBackTime[1] - keyBackTime[0] < 2 * 1000) {

                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

            } else {
                ToastUtils.showToast(this, "再按一次退出应用");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the native SDK started in onCreate, then ends the process.
        MainApp.getJni().uninit();
        System.exit(0);
        unbindService(conn); // 解除服务和活动之间的绑定
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume repeats several startup steps: the icon fetch while it is pending, tab highlight
        // refresh and the deal timestamp fetch.
        boolean iconDownload = PrefUtils.getBooleanIconDownload(MainActivity.this, false);
        if (iconDownload == false) {
            Log.i("marker", "图标是否下载：恢复" + iconDownload);
            getMapIcon();
        }
        // With the index unchanged this only re-applies tab highlights; no fragment transaction
        // runs.
        setIndexSelected(mIndex);
        getTodayTime();
        if (map == null) {
            map = new ArrayMap();
        }
        if (gson == null) {
            gson = new Gson();
        }
        Log.i("progress", "onresume恢复" + MainApp.oid);
        // A non-empty sid means a shop visit still has to be reported; leaveShop clears sid only
        // after a code-1 reply.
        if (!TextUtils.isEmpty(MainApp.sid)) {
            new Thread() {
                @Override
                public void run() {
                    leaveShop();
                }
            }.start();
        }
        // An oid of -1 skips the request; otherwise the order is deleted on a background thread.
        if (MainApp.oid != -1) {
            new Thread() {
                @Override
                public void run() {
                    deleteOrder();
                }
            }.start();
        }
    }

    private void deleteOrder() {
        // Checked again on the worker thread because oid is static and shared with other screens.
        if (MainApp.oid == -1) {
            return;
        }
        // A local map keeps this request from sharing the activity's map with requests on the main
        // thread.
        ArrayMap map = new ArrayMap();
        map.put("oid", MainApp.oid + "");
        RequestUtils.postString(MainActivity.this, map, "orderdel", new Callback() {

            @Override
            public void success(String result) {
                int code = RtnUtil.getCode(result);
                if (code == 1) {
                    Log.i("progress", result + ":退出删除订单" + MainApp.oid);
                }
                // Cleared on any server reply, whatever the code; oid itself is left unchanged
                // here.
                MainApp.deleteOrder = false;
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onCancelled(String cex) {

            }
        });
    }

    private void leaveShop() {
        Log.e("leaveshop", "!!!!!!!!!!!!!!!");
        // Sends the current UUID and shop id so the server can remove the browsing record.
        ArrayMap map = new ArrayMap();
        map.put("uuid", MainApp.UUID);
        map.put("sid", MainApp.sid);
        RequestUtils.postString(MainActivity.this, map, "userbrowsedel", new Callback() {

            @Override
            public void success(String result) {
                int code = RtnUtil.getCode(result);
                if (code == 1) {
                    Log.i("order", result + ":离开店铺");
                    // Clearing sid stops onResume from sending this request again; a failed or
                    // non-1 reply keeps sid, so it is retried next time.
                    MainApp.sid = "";
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onCancelled(String cex) {

            }
        });
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Called when fragments attach, including restored ones during super.onCreate; only empty
        // fields are filled, so existing references are kept.
        if (homeFragment == null && fragment instanceof HomeFragment) {
            homeFragment = (HomeFragment) fragment;
        }
        if (managerFragment == null && fragment instanceof ManagerFragment) {
            managerFragment = (ManagerFragment) fragment;
        }
        if (shopFragment == null && fragment instanceof ShopFragment) {
            shopFragment = (ShopFragment) fragment;
        }
        if (specialFragment == null && fragment instanceof SpecialFragment) {
            specialFragment = (SpecialFragment) fragment;
        }
        super.onAttachFragment(fragment);
    }

    /**
     * 获取用户地址列表
     */
    public void getAddress() {
        // Sends only the current UUID; the first address from a code-1 reply is cached through
        // parseAddr.
        map.clear();
        map.put("uuid", MainApp.UUID);
        RequestUtils.postString(MainActivity.this, map, "deliveryaddrlist", new Callback() {

            @Override
            public void success(String result) {
                Log.i("order", "用户地址列表" + result);
                int code = RtnUtil.getCode(result);
                switch (code) {
                    case 1:
                        parseAddr(result);
                        break;

                    default:
                        // Any other code stores the four-field "null" placeholder; a failed
                        // request leaves the stored address unchanged.
                        FileUtils.writeAddrInfo(MainActivity.this, "null,null,null,null");
                        break;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onCancelled(String cex) {

            }
        });
    }

    /**
     * 获取今日特价最新时间
     */
    public void getTodayTime() {
        // Sends whatever the shared map holds at that moment; after getAddress that is the uuid
        // entry.
        RequestUtils.postString(MainActivity.this, map, "todaynum", new Callback() {

            @Override
            public void success(String result) {
                Log.i("TodayTime", "今日特价最新时间" + result);
                int code = RtnUtil.getCode(result);
                switch (code) {
                    case 1:
                        MainApp.Todaytime = RtnUtil.getData(result);
                        if (TextUtils.isEmpty(MainApp.Todaytime)) {
                            return;
                        }
                        String today = PrefUtils.getTodayTime(MainActivity.this).getString("000", "");
                        // The first time, "0" is stored so the handler's comparison can show the
                        // marker. Later, a server time newer than the stored one resets the seen
                        // flag so the marker can appear again. Example: stored 100 and server 150
                        // resets it.
                        if (TextUtils.isEmpty(today)) {
                            PrefUtils.saveTodayTime(MainActivity.this, "0");
                        } else if (Long.valueOf(MainApp.Todaytime) > Long.valueOf(today)) {
                            PrefUtils.saveIsToday(MainActivity.this, "0");
                        }
                        break;
                    default:
                        // A non-1 code sets "0", which will not match the current day in the
                        // handler, so the marker stays hidden.
                        MainApp.Todaytime = "0";
                        break;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onCancelled(String cex) {

            }
        });
    }

    private void parseAddr(String result) {
        AddressRtn addressrtn = gson.fromJson(result, AddressRtn.class);
        List<AddressBean> list = addressrtn.getRtnData();
        // Only the first address is cached, as "place,daid,phone,name"; an empty list stores the
        // same placeholder as a failed lookup.
        if (list.size() != 0) {
            AddressBean addressBean = list.get(0);
            FileUtils.writeAddrInfo(this, addressBean.getPlace() + "," + addressBean.getDaid() + "," + addressBean.getPhone() + "," + addressBean.getName());
        } else {
            FileUtils.writeAddrInfo(this, "null,null,null,null");
        }
    }

    public void deleteTmpFile(String versionname) {
        // Both the finished .apk and the partial .apktmp for this version are removed; any error
        // is ignored so the download still starts.
        try {
            File f = new File(AppConstants.getAppPath(this) + "看哪儿" + versionname + ".apk");
            if (f.exists()) {
                f.delete();
            }
            File tmpf = new File(AppConstants.getAppPath(this) + "看哪儿" + versionname + ".apktmp");
            if (tmpf.exists()) {
                tmpf.delete();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Set by the first tap on the update action and never reset in this class.
     */
    private boolean isUpdatedClicked = false;

    public void showDownloading() {
        // Information-only dialog with no actions, shown while UpdateService downloads in the
        // background.
        LemonHello.getInformationHello("正在更新中", "后台正在下载最新程序,下载完成后会自动进入安装!请您稍等!")
                .setCornerRadius(2)
                .setAnimationTime(200)
                .setIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_jm_buyer))
                .show(MainActivity.this);
    }

    public void CheckOld() {
        // Runs only when the update check finds no new version. If the legacy package is
        // installed, a dialog offers to postpone or to uninstall it through PackageUtil.
        if (!PackageUtil.CheckExist(this, "com.norsavik.buyer")) {

        } else {
            LemonHello.getInformationHello("升级提醒", "发现旧版app,即将为您卸载!")
                    .addAction(new LemonHelloAction("稍后再说", new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                            helloView.hide();
                        }
                    }))
                    .setCornerRadius(2)
                    .setAnimationTime(200)
                    .setIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_jm_buyer))
                    .addAction(new LemonHelloAction("卸载", Color.RED, new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                            helloView.hide();
                            PackageUtil.Uninstall(MainActivity.this, "com.norsavik.buyer");
                        }
                    })).show(MainActivity.this);
        }
    }

    /**
     * Empty implementation of IsNewShowIF.
     */
    @Override
    public void IsNewShow() {

    }


}
