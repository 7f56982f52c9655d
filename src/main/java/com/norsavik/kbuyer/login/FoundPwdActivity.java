package com.norsavik.kbuyer.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norsavik.kbuyer.R;

/**
 * 找回密码 (LoginActivity's "forgot password"): the app has no reset request of its own, so this
 * tells the user to have customer service reset it and offers to call them (the number the
 * service screen dials).
 */
public class FoundPwdActivity extends Activity {

    private static final String SERVICE_PHONE = "0000-0000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_pwd);

        ((TextView) findViewById(R.id.tv_found_pwd_hint)).setText(
                "忘记密码时，请拨打客服电话 " + SERVICE_PHONE + "，核实注册手机号后由客服为您重置密码。\n"
                        + "重置后请使用新密码登录。");
        findViewById(R.id.iv_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        findViewById(R.id.btn_found_pwd_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(FoundPwdActivity.this, "无法拨打电话", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void close() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onBackPressed() {
        close();
    }
}
