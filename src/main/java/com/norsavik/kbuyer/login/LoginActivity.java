/*
 * Runs the account login screen: it pre-fills the user name and password saved in account
 * preferences, enables the login button only while both fields hold text, and posts them with the
 * client id to the "login" endpoint. A reply with code 1 and a success description is parsed into
 * the static session fields of MainApp, saved to preferences and to the user-info and login-info
 * files, and then the screen closes. When launched with the extra login="shopping" it hands a
 * result back to its caller instead of opening MainActivity. The back icon writes logged-out
 * placeholders to the same two files before leaving.
 */
package com.norsavik.kbuyer.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.norsavik.kbuyer.BaseActivity;
import com.norsavik.kbuyer.MainActivity;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.rtnBean.LoginRtn;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.shortcutbadger.ShortcutBadger;
import com.norsavik.kbuyer.utils.FileUtils;
import com.norsavik.kbuyer.utils.PrefUtils;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.norsavik.kbuyer.view.ClearEditText;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes itself to setOnClickListener and addTextChangedListener, so BaseActivity must supply the
 * click-listener and text-watcher interfaces; setBtnClick and startPage also come from
 * BaseActivity.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_iv_back)
    ImageView ivBack;
    @BindView(R.id.login_et_user)
    ClearEditText loginEtName;
    @BindView(R.id.login_et_pwd)
    ClearEditText loginEtPwd;
    @BindView(R.id.login_btn_register)
    Button loginBtnRegister;
    @BindView(R.id.login_btn_tologin)
    Button loginBtnTologin;
    @BindView(R.id.login_tv_forget)
    TextView loginTvForget;
    @BindView(R.id.login_wx)
    LinearLayout loginTvWx;
    @BindView(R.id.login_qq)
    LinearLayout loginTvQq;
    /**
     * Progress overlay, shown while a login request is in flight and hidden again by every
     * callback.
     */
    @BindView(R.id.pb)
    FrameLayout pb;
    /**
     * Kept in step with the two input fields only by afterTextChanged; toLogin sends them and
     * parseData saves them.
     */
    private String name;
    private String pwd;
    /**
     * Set only when the launching intent carries login="shopping"; it decides whether a finished
     * login returns result code 3 or opens MainActivity.
     */
    private boolean isShopping=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Must run before the saved credentials are filled in below, so that setText fires the
        // text watcher, which copies them into name and pwd and enables the login button.
        initListener();
        // Starts disabled; afterTextChanged enables it once both fields are non-empty.
        setBtnClick(loginBtnTologin, false);
        // Stays false until parseData accepts a successful reply.
        MainApp.isLogin = false;
        SharedPreferences account = PrefUtils.getAccount(this);
        String username = account.getString("username", null);
        // Local variable that shadows the pwd field; the field itself is filled only through the
        // text watcher.
        String pwd = account.getString("pwd", null);
        // Both values must be stored, otherwise the fields stay empty and the button stays
        // disabled.
        if (username != null && pwd != null) {
            loginEtName.setText(username);
            loginEtPwd.setText(pwd);
        }

        String login = this.getIntent().getStringExtra("login");
        if (login!=null&&login.equals("shopping")){
            isShopping=true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is acted on: it brings up the home screen through ACTION_MAIN with
        // CATEGORY_HOME and does not call finish. Every key returns false and super is never
        // called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按返回键
            // 按home键转到后台
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                this.overridePendingTransition(R.anim.in_from_left,
                        R.anim.out_to_right);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        loginBtnTologin.setOnClickListener(this);
        loginBtnRegister.setOnClickListener(this);
        loginTvForget.setOnClickListener(this);
        loginEtPwd.addTextChangedListener(this);
        loginEtName.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_iv_back://返回
                // Writes the logged-out form of the two files: "null,null,null" for nickname, sign
                // and user, and "null,false" for uuid and login flag, the same comma-separated
                // layout that parseData writes.
                StringBuilder userInfo = new StringBuilder();
                userInfo.append("null").append(",").append("null").append(",").append("null");
                FileUtils.writeUserInfo(this, new String(userInfo));
                userInfo.setLength(0);
                userInfo.append("null").append(",").append("false");
                FileUtils.writeLoginInfo(this, new String(userInfo));

                // A shopping caller receives result code 3 with login="false"; any other caller is
                // replaced by a fresh MainActivity.
                if (isShopping) {
                    Intent intent=new Intent();
                    intent.putExtra("login","false");
                    setResult(3,intent);
                    finish();
                    overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                }else{
                    finish();
                    startActivity(new Intent(this, MainActivity.class));
                    overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                }
                break;
            case R.id.login_btn_register://注册
                startPage(this, RegisterActivity.class);
                break;
            case R.id.login_btn_tologin://登录
                toLogin();
                break;
            case R.id.login_tv_forget://忘记密码
                startPage(this, FoundPwdActivity.class);
                break;
        }

    }

    private void toLogin() {
        pb.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("user", name);
        params.put("password", pwd);
        // Besides the typed credentials the request carries the client id that MainApp.getCID
        // returns.
        params.put("ClientID", MainApp.getCID());
        RequestUtils.postString(this, params, "login", new Callback() {
            @Override
            public void success(String rtnbean) {
                // 响应中含有token，只记录返回码
                System.out.println("登录:" + RtnUtil.getCode(rtnbean));
                // Success needs both code 1 and a description containing the login-success phrase;
                // code 1 with any other description is treated as a failure and its description is
                // shown as a toast.
                if (RtnUtil.getCode(rtnbean) == 1 && RtnUtil.getDes(rtnbean).contains("登录成功")) {
                    ToastUtils.showToast(LoginActivity.this, "登录成功");
                    PrefUtils.saveGuideShow(LoginActivity.this, "yes");
                    parseData(rtnbean);
                } else {
                    ToastUtils.showToast(LoginActivity.this, RtnUtil.getDes(rtnbean));
                }
                // Runs after parseData, which may already have called finish on this activity.
                pb.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onCancelled(String cex) {
                pb.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                pb.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void parseData(String rtnbean) {
        LoginRtn loginRtn = new Gson().fromJson(rtnbean, LoginRtn.class);
        // Only the first entry of rtnData is read; an empty list throws here before any session
        // field is set.
        LoginRtn.RtnDataBean rtnDataBean = loginRtn.getRtnData().get(0);
        MainApp.user = rtnDataBean.getUser();
        MainApp.UUID = rtnDataBean.getUuid();
        MainApp.token = rtnDataBean.getToken();
        MainApp.ding_num = rtnDataBean.getNum();
        // The num field must be a decimal integer string; "3" sets a badge count of 3, while a
        // non-numeric value throws NumberFormatException before isLogin becomes true.
        ShortcutBadger.applyCount(this, Integer.parseInt(rtnDataBean.getNum()));
        // Missing nickname, sign and head image become "" so the joined strings and the icon
        // preference never hold null.
        MainApp.nickName = rtnDataBean.getNickname() != null ? rtnDataBean.getNickname() : "";
        MainApp.userSign = rtnDataBean.getUsersign() != null ? rtnDataBean.getUsersign() : "";
        MainApp.userIconURl = rtnDataBean.getHeadimage() != null ? rtnDataBean.getHeadimage() : "";
        MainApp.isLogin = true;
        // Saves the typed name and password with the returned token and uuid; these are what
        // onCreate reads back to pre-fill the fields next time.
        PrefUtils.saveAccount(this, name, pwd, rtnDataBean.getToken(), rtnDataBean.getUuid(), "0000000000000000000");

        //把用户信息存储到本地
        StringBuilder info = new StringBuilder(MainApp.nickName).append(",")
                .append(MainApp.userSign).append(",").append(MainApp.user);
        // For nickname "nick", empty sign and user "u1" the file receives "nick,,u1"; the login
        // file then receives "<uuid>,true".
        FileUtils.writeUserInfo(this, new String(info));
        info.setLength(0);
        info.append(MainApp.UUID).append(",").append(MainApp.isLogin);
        FileUtils.writeLoginInfo(this, new String(info));
        PrefUtils.saveIconInfo(this, MainApp.userIconURl);
        // Same exits as the back icon, but a shopping caller receives login="true".
        if (isShopping){
            Intent intent=new Intent();
            intent.putExtra("login","true");
            setResult(3,intent);
            finish();
        }else{
            finish();
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are re-read on every change of either one, so name and pwd always match what
        // is on screen.
        name = loginEtName.getText().toString();
        pwd = loginEtPwd.getText().toString();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
            setBtnClick(loginBtnTologin, true);
        } else {
            setBtnClick(loginBtnTologin, false);
        }
    }
}
