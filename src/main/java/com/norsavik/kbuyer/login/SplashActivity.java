/*
 * Splash screen that checks the network first. If it is up, it fetches shop categories and, when
 * the guide was already seen and an account is saved, logs in with the stored credentials in the
 * background. Two network callbacks fill MainApp fields, preferences and files, then raise
 * part1DataPrepared and part2DataPrepared. A waiting thread and the skip countdown read these
 * flags to choose between the main screen and the login screen. With no network the flow stops at
 * a dialog that closes the activity, and a guide not yet seen leads to GuideActivity after three
 * seconds.
 */
package com.norsavik.kbuyer.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.norsavik.kbuyer.BaseActivity;
import com.norsavik.kbuyer.GTIntentService;
import com.norsavik.kbuyer.GTService;
import com.norsavik.kbuyer.MainActivity;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.TypeBean;
import com.norsavik.kbuyer.bean.rtnBean.LoginRtn;
import com.norsavik.kbuyer.bean.rtnBean.ShopTypeRtn;
import com.norsavik.kbuyer.february.component.CountdownTextView;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.shortcutbadger.ShortcutBadger;
import com.norsavik.kbuyer.utils.FileUtils;
import com.norsavik.kbuyer.utils.PrefUtils;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends BaseActivity {
    /**
     * Saved username and password, read from the account preferences in onCreate; both default to
     * an empty string, and an empty name sends intoMain to the guide instead of logging in.
     */
    private String name, pwd;
    /**
     * Guide marker from the guide preferences; only the exact value "yes" counts as shown.
     */
    private String showed;
    /**
     * Set only from network callbacks in parseData and parseShopType; the skip button needs both,
     * while the waiting thread in toLogin checks only the first.
     */
    private boolean part1DataPrepared = false, part2DataPrepared = false;//第一部分数据（用户信息）、第二部分数据（店铺类别）
    /**
     * Raised in onDestroy so the login wait thread stops and launches no screen once this activity
     * is gone.
     */
    private boolean ended = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("buyer", "app启动---splashactivity");
        // Fullscreen flags are set before setContentView so the splash layout is shown without the
        // status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        showed = PrefUtils.getGuideShow(this).getString("showed", "");
        ButterKnife.bind(this);
        /**用户信息*/
        SharedPreferences sp_remeber = PrefUtils.getAccount(this);
        if (sp_remeber != null) {
            name = sp_remeber.getString("username", "");
            pwd = sp_remeber.getString("pwd", "");
        }

        /**(1,检测网络，不可用则弹框提示，点击确定退出应用
         (2,有网络，则请求服务器上的分类数据并执行登录操作*/

        MainApp.netConn = isNetworkConnected(this);
        // Without a connection, return before any request, push setup or countdown; only the
        // dialog button or the back key then leaves, and both close the activity.
        if (!MainApp.netConn) {
            ToastUtils.showToast(this, "没有连接网络...");
            openDialog(this);
            return;
        }
        // The category request and the login started by intoMain run at the same time; each sets
        // its own flag once its data is stored.
        getShopType(); //获取店铺的分类数据
        intoMain(showed);

        PushManager.getInstance().initialize(this.getApplicationContext(), GTService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GTIntentService.class);

        initCount();
    }

    private void initCount() {
        CountdownTextView ctv = (CountdownTextView) findViewById(R.id.countdownwhensplah);
        ctv.init("%s 跳过", 3L);
        ctv.start(0);
        ctv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click moves on only when both user data and shop categories are stored;
                // otherwise it is ignored and the timers in intoMain or toLogin decide. On the
                // guide path no login runs, so part1DataPrepared stays false and the click never
                // acts.
                if (part1DataPrepared && part2DataPrepared) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
        });
    }

    private void intoMain(String showed) {
        // Example: showed "yes" with saved name "abc" calls toLogin; showed "" or an empty name
        // opens the guide after 3000 ms.
        if (showed.equals("yes") && !name.equals("")) {//引导页显示过且保存了账号，直接登录
            toLogin();
        } else {
            //没显示过引导页，就显示引导页
            Handler handler = new Handler();
            // The 3000 ms delay keeps the splash visible before GuideActivity replaces it.
            handler.postDelayed(new Runnable() {
                public void run() {
                    startPage(SplashActivity.this, GuideActivity.class);
                    finish();
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }, 3000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Read by the login wait thread after each 200 ms sleep.
        ended = true;
    }

    /**
     * Counts the 200 ms ticks of the login wait thread in toLogin.
     */
    private short countdown = 0;

    private void toLogin() {
        // Sleeps in 200 ms steps until countdown passes 15, which is 16 × 200 = 3200 ms, or until
        // onDestroy sets ended. On the UI thread it then opens MainActivity if parseData has run,
        // else LoginActivity, so a slow or failed login falls back to the login screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                do {
                    countdown++;
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (!ended && countdown <= 15);
                // A destroyed activity, for example one already left through the skip button, must
                // not start a second screen.
                if (ended) {
                    return;
                }
                if (part1DataPrepared) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startPage(SplashActivity.this, MainActivity.class);
                            finish();
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startPage(SplashActivity.this, LoginActivity.class);
                            finish();
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        }
                    });
                }
            }
        }).start();

        // Login request with the saved credentials and the push client id. It is sent right after
        // the wait thread starts, so the reply has about 3.2 s to arrive before that thread
        // decides.
        Map<String, String> params = new HashMap<>();
        params.put("user", name);
        params.put("password", pwd);
        params.put("ClientID", MainApp.getCID());
        RequestUtils.postString(SplashActivity.this, params,
                "login", new Callback() {
                    @Override
                    public void success(String rtn) {
                        System.out.println("登录:" + rtn);
                        // Success needs both code 1 and a description containing the success text.
                        // Any other reply only shows its description as a toast and leaves
                        // part1DataPrepared false, which leads to LoginActivity.
                        if (RtnUtil.getCode(rtn) == 1 && RtnUtil.getDes(rtn).contains("登录成功")) {
                            ToastUtils.showToast(SplashActivity.this, "登录成功");
                            parseData(rtn);
                        } else {
                            Log.i("buyer", "第二次登录了");
                            ToastUtils.showToast(SplashActivity.this, RtnUtil.getDes(rtn));
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // the waiting thread opens the login screen
                    }

                    @Override
                    public void onCancelled(String msg) {
                        // the waiting thread opens the login screen
                    }
                });
    }

    /**
     * 登录成功，解析返回的数据
     */
    private void parseData(String rtn) {//重点写入共享之内
        // Takes the first rtnData entry as the logged-in user, so the reply must hold at least one
        // entry. Its fields go to MainApp statics, preferences and files, and part1DataPrepared is
        // set last, after everything is stored.
        LoginRtn loginRtn = new Gson().fromJson(rtn, LoginRtn.class);
        List<LoginRtn.RtnDataBean> data = loginRtn.getRtnData();
        LoginRtn.RtnDataBean loginRtnBean = data.get(0);
        MainApp.user = loginRtnBean.getUser();
        MainApp.UUID = loginRtnBean.getUuid();
        MainApp.token = loginRtnBean.getToken();
        MainApp.ding_num = loginRtnBean.getNum();
        // The reply's num string must parse as a decimal integer; for example, "3" passes 3 to
        // ShortcutBadger.applyCount.
        ShortcutBadger.applyCount(SplashActivity.this, Integer.parseInt(loginRtnBean.getNum()));

        // Null profile fields become empty strings, so the StringBuilder below can start from the
        // nickname and the cache never holds "null".
        MainApp.nickName = loginRtnBean.getNickname() == null ? "" : loginRtnBean.getNickname();
        MainApp.userSign = loginRtnBean.getUsersign() == null ? "" : loginRtnBean.getUsersign();
        MainApp.userIconURl = loginRtnBean.getHeadimage() == null ? "" : loginRtnBean.getHeadimage();

        MainApp.isLogin = true;//登走成功的标识、在应用中始终设置为true

        /**记住密码、自动登陆*/
        PrefUtils.saveAccount(SplashActivity.this, name, pwd, loginRtnBean.getToken(), loginRtnBean.getUuid(),
                "0000000000000000000");
        /**缓存昵称、个性签名、用户userCode*/
        StringBuilder sb = new StringBuilder(MainApp.nickName);
        // User info is cached as nickname,sign,user, for example "Ann,hi,u7".
        sb.append(",");
        sb.append(MainApp.userSign);
        sb.append(",");
        sb.append(MainApp.user);
        FileUtils.writeUserInfo(SplashActivity.this, new String(sb));
        // Clears the builder so the login record does not carry the user info.
        sb.setLength(0);

        // Login record is uuid,isLogin, which here always ends in true, for example "x1,true".
        sb.append(MainApp.UUID);
        sb.append(",");
        sb.append(MainApp.isLogin);
        FileUtils.writeLoginInfo(SplashActivity.this, new String(sb));

        /**缓存 用户的头像链接*/
        PrefUtils.saveIconInfo(SplashActivity.this, MainApp.userIconURl);

        part1DataPrepared = true;
    }

    /**
     * 获取店铺的分类数据
     */
    private void getShopType() {
        // Requests categories with no parameters, and only a code 1 reply is stored. A failure or
        // cancel leaves part2DataPrepared false, which blocks only the skip button.
        RequestUtils.postString(SplashActivity.this, new HashMap<String,
                        String>(),
                "shoptypelist1", new Callback() {
                    @Override
                    public void success(String rtn) {
                        Log.i("rtn", "店铺类型" + rtn);
                        if (RtnUtil.getCode(rtn) == 1) {
                            parseShopType(rtn);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }

                    @Override
                    public void onCancelled(String msg) {

                    }
                });
    }

    /**
     * 获取店铺的分类数据
     */
    private void getShopType_New() {
        RequestUtils.postString(SplashActivity.this, new HashMap<String,
                        String>(),
                "shoptypelist1", new Callback() {
                    @Override
                    public void success(String rtn) {
                        Log.i("rtn", "店铺类型" + rtn);
                        if (RtnUtil.getCode(rtn) == 1) {
                            parseShopType(rtn);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }

                    @Override
                    public void onCancelled(String msg) {

                    }
                });
    }

    /**
     * 解析店铺类型
     */
    private void parseShopType(String rtn) {
        // Puts a comma before each category name, so names A and B are saved as ",A,B" and an
        // empty list saves an empty string; part2DataPrepared is set even then.
        ShopTypeRtn shopTypeRtn = new Gson().fromJson(rtn, ShopTypeRtn.class);
        List<TypeBean> shopTypelist = shopTypeRtn.getRtnData();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < shopTypelist.size(); i++) {
            sb.append(",");
            sb.append(shopTypelist.get(i).getName());
        }
        Log.i("marker", "保存的店铺类型：" + sb.toString());
        //存到本地里面
        PrefUtils.saveShopType(SplashActivity.this, new String(sb));
        part2DataPrepared = true;
    }


    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a network the back key returns false and skips the superclass handling, so it does
        // not close the splash; without one it closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (MainApp.netConn) {
                return false;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 网络状态监测
     *
     * @param context Context
     * @return boolean
     */
    public boolean isNetworkConnected(Context context) {
        // False for a null context or no active network; otherwise it is the active network's
        // availability.
        boolean result = false;
        if (null != context) {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                result = networkInfo.isAvailable();
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 reruns the guide-or-login choice with the stored marker.
        if (requestCode == 0)
            intoMain(showed);
    }

    /**
     * 打开网络信息提示框
     *
     * @param activity Activity
     */
    public void openDialog(Activity activity) {
        TextView rt = new TextView(activity);
        rt.setText("   当前没有可以使用的网络，请设置网络！");
        // Not cancelable, so it can't be dismissed without its button; the OK button dismisses it
        // and finishes the activity.
        AlertDialog ad = new AlertDialog.Builder(activity)
                .setTitle("网络状态提示").setView(rt).setCancelable(false).setPositiveButton(
                        "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).create();
        ad.show();
    }
}
