/*
 * Collects a title and body from two edit fields and posts them, with the stored login uuid, as
 * one request to the "feedbackadd" endpoint. onCreate loads the uuid once. The confirm click
 * checks both fields and calls postTickling, whose callback clears the form when the server
 * returns code 1. Back, from the icon or the hardware key, closes the screen with a slide-out
 * transition.
 */
package com.norsavik.kbuyer.manager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.utils.FileUtils;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.norsavik.kbuyer.view.ClearEditText;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

public class TicklingActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.et_title)
    ClearEditText etTitle;
    @BindView(R.id.et_text)
    ClearEditText etText;
    private String titleContent;
    private String textContent;
    /**
     * First comma-separated field of the stored login info. It stays null when none is stored, and
     * the request map then carries a null uuid.
     */
    private String fileUuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickling);
        ButterKnife.bind(this);
        String readLoginInfo = FileUtils.readLoginInfo(this);
        if (readLoginInfo != null) {
            fileUuid = readLoginInfo.split(",")[0];
        }

    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tv_confirm:
                titleContent = etTitle.getText().toString().trim();
                textContent = etText.getText().toString().trim();
                // Both values are trimmed first, so a field holding only spaces counts as empty
                // and blocks the request.
                if (titleContent.equals("") || textContent.equals("")) {
                    ToastUtils.showToast(this, "内容不完整");
                } else {
                    postTickling();
                }
                break;
        }
    }

    private void postTickling() {
        Map map = new HashMap<>();
        map.put("uuid", fileUuid);
        map.put("title", titleContent);
        map.put("text", textContent);
        RequestUtils.postString(this, map, "feedbackadd", new Callback() {
            @Override
            public void success(String response) {
                // Only code 1 clears the fields. Other codes, failures and cancellation leave the
                // typed text in place with no message, so the user can submit again.
                if (RtnUtil.getCode(response) == 1) {
                    ToastUtils.showToast(TicklingActivity.this, "提交成功");
                    etTitle.setText("");
                    etText.setText("");
                }
            }

            @Override
            public void onFailure(HttpException e, String result) {

            }

            @Override
            public void onCancelled(String result) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Exits the same way as the back icon, with the same slide-out transition. Other keys get
        // no handling here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
        return false;
    }
}
