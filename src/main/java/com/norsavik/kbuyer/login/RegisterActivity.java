/*
 * Runs a three-step sign-up wizard in one layout: a phone number page, a verification code page
 * and a password page, each revealed by toggling visibility. Typing updates cached copies of all
 * four fields and switches each page's button on or off; the code link checks the phone number,
 * starts a countdown and requests a code. Finishing checks that the password is 6 to 16 characters
 * long and matches its confirmation, then posts user, code and password to "customerregist". On
 * code 1 the login screen is opened. The back icon and the back key step one page back before
 * leaving.
 */
package com.norsavik.kbuyer.login;

import android.content.Intent;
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

import com.norsavik.kbuyer.BaseActivity;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.utils.CountDownUtil;
import com.norsavik.kbuyer.utils.RegexCheck;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.norsavik.kbuyer.view.ClearEditText;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

/**
 * Also implements View.OnClickListener itself for the code link; the three buttons and the back
 * icon are wired through BaseActivity.initListener.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.first_layout)
    LinearLayout firstLayout;
    @BindView(R.id.et_user)
    ClearEditText etUser;
    @BindView(R.id.btn_first)
    Button btnFirst;
    @BindView(R.id.second_layout)
    LinearLayout secondLayout;
    @BindView(R.id.et_code)
    ClearEditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.btn_second)
    Button btnSecond;
    @BindView(R.id.three_layout)
    LinearLayout threeLayout;
    @BindView(R.id.et_pwd)
    ClearEditText etPwd;
    @BindView(R.id.et_pwd_confirm)
    ClearEditText etPwdConfirm;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.pb)
    FrameLayout pb;

    /**
     * Copies of the four inputs, refreshed together by afterTextChanged and read by the click
     * handlers and the requests.
     */
    private String user;
    private String code;
    private String pwdConf;
    private String pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        init();
        // All three page buttons start disabled until their fields hold text.
        setBtnClick(btnFirst, false);
        setBtnClick(btnSecond, false);
        setBtnClick(btnFinish, false);

    }

    private void init() {
        initListener(ivBack);
        initListener(btnFirst);
        initListener(btnSecond);
        initListener(btnFinish);
        tvCode.setOnClickListener(this);
        etUser.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
        etPwd.addTextChangedListener(this);
        etPwdConfirm.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Visibility decides the current page: the second page returns to the first, the
                // third returns to the second, and from the first page the activity closes.
                if (secondLayout.getVisibility() == View.VISIBLE) {
                    secondLayout.setVisibility(View.INVISIBLE);
                    firstLayout.setVisibility(View.VISIBLE);
                } else if (threeLayout.getVisibility() == View.VISIBLE) {
                    threeLayout.setVisibility(View.INVISIBLE);
                    secondLayout.setVisibility(View.VISIBLE);
                } else {
                    finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }
                break;
            case R.id.btn_first:
                // Only emptiness is checked when leaving the first page; the phone number format
                // is checked only when a code is requested.
                if (TextUtils.isEmpty(user)) {
                    ToastUtils.showToast(this, "手机号不能为空");
                    return;
                }
                firstLayout.setVisibility(View.INVISIBLE);
                secondLayout.setVisibility(View.VISIBLE);
                break;
            // The code request link sits on the second page, after the number has been entered.
            case R.id.tv_code:
                getCode();
                break;
            case R.id.btn_second:
                // Only emptiness is checked; the code's correctness is judged by the server during
                // registration.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(this, "验证码不能为空");
                    return;
                }
                secondLayout.setVisibility(View.INVISIBLE);
                threeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_finish:
                registJudge();
                break;
        }
    }

    private void showCountDown() {
        CountDownUtil cu = new CountDownUtil(tvCode);
        cu.count();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every field is re-read on each change, whichever field fired, so all three buttons are
        // re-evaluated together.
        code = etCode.getText().toString();
        user = etUser.getText().toString();
        pwd = etPwd.getText().toString();
        pwdConf = etPwdConfirm.getText().toString();
        //第一页按钮
        if (!TextUtils.isEmpty(user)) {
            setBtnClick(btnFirst, true);
        } else {
            setBtnClick(btnFirst, false);
        }
        //第二页按钮
        if (!TextUtils.isEmpty(code)) {
            setBtnClick(btnSecond, true);
        } else {
            setBtnClick(btnSecond, false);
        }
        //第三页按钮
        if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(pwdConf)) {
            setBtnClick(btnFinish, true);
        } else {
            setBtnClick(btnFinish, false);
        }

    }

    private void registJudge() {
        // Length is checked before matching: "abc12" (5 characters) is too short, 17 characters is
        // too long, and 6 to 16 characters equal to the confirmation starts registration.
        if (!TextUtils.isEmpty(pwd)){
            if (pwd.length()<6){
                ToastUtils.showToast(this,"密码太短");
                return;
            }else if (pwd.length()>16){
                ToastUtils.showToast(this,"密码太长");
                return;
            }else if (pwd.equals(pwdConf)){
                // The overlay is shown only on the path that sends a request; each callback in
                // registServer hides it again.
                pb.setVisibility(View.VISIBLE);
                registServer();
            }else {
                ToastUtils.showToast(this, "两次密码输入不一致");
            }
        }else {
            ToastUtils.showToast(this,"密码不能为空");
        }
    }

    private void registServer() {
        Map<String, String> params = new HashMap<>();
        params.put("user", user);
        params.put("code", code);
        params.put("password", pwd);
        RequestUtils.postString(this, params, "customerregist", new Callback() {
            @Override
            public void success(String rtnbean) {
                System.out.println("注册:" + rtnbean);
                // On code 1 a new LoginActivity is started and this screen closes; any other code
                // shows the server's description and keeps the password page open.
                if (RtnUtil.getCode(rtnbean) == 1) {
                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                } else {
                    ToastUtils.showToast(RegisterActivity.this, RtnUtil.getDes(rtnbean));
                }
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

    private void getCode() {
        // An empty number is rejected first; a non-empty number then has to pass
        // RegexCheck.phoneNumber, otherwise an invalid-number toast is shown.
        if (TextUtils.isEmpty(user)) {
            ToastUtils.showToast(this, "手机号不能为空");
            return;
        } else if (RegexCheck.phoneNumber(user)) {
            // The countdown on the code link starts before the request is sent and runs whatever
            // the request's outcome.
            showCountDown();
            Map<String, String> params = new HashMap<>();
            params.put("user", user);
            // The reply is only printed; cancellation and failure are ignored, so nothing tells
            // the user whether a code was sent.
            RequestUtils.postString(this, params, "getcode", new Callback() {
                @Override
                public void success(String rtnbean) {
                    System.out.println("获取验证码:" + rtnbean);
                }

                @Override
                public void onCancelled(String cex) {

                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        } else {
            ToastUtils.showToast(this, "手机号不正确");
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Walks back in the opposite order to the icon handler, checking the third page first;
        // with one page visible both give the same step.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按返回键
            if (threeLayout.getVisibility() == View.VISIBLE) {
                threeLayout.setVisibility(View.INVISIBLE);
                secondLayout.setVisibility(View.VISIBLE);
            } else if (secondLayout.getVisibility() == View.VISIBLE) {
                secondLayout.setVisibility(View.INVISIBLE);
                firstLayout.setVisibility(View.VISIBLE);
            } else {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        }
        // Returns false for every key and never calls super, including after it has changed pages.
        return false;
    }
}
