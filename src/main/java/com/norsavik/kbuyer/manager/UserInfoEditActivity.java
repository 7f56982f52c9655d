/*
 * Single-field editor for either the nickname or the signature, chosen by the "info" extra, which
 * also sets the title and the result code. Confirm trims the text and returns it in the "info"
 * extra, with result 4 for nick or 5 for sign. Leaving with typed text goes through a three-way
 * dialog that can cancel, discard or save.
 */
package com.norsavik.kbuyer.manager;

import android.content.Intent;
import android.graphics.Color;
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
import com.norsavik.kbuyer.utils.ToastUtils;
import com.norsavik.kbuyer.view.ClearEditText;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class UserInfoEditActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_user)
    ClearEditText etUser;
    private String info;
    /**
     * Current value from the caller, used only as the hint. The field therefore starts empty, and
     * leaving it empty means no change.
     */
    private String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_edit);
        ButterKnife.bind(this);
        info = getIntent().getStringExtra("info");
        text = getIntent().getStringExtra("text");
        // The info extra must be present, because a missing extra makes this equals call throw. A
        // value other than nick or sign leaves the layout's default title.
        if (info.equals("nick")) {
            tvTitle.setText("昵称");
            etUser.setHint(text);
        } else if (info.equals("sign")) {
            tvTitle.setText("个性签名");
            etUser.setHint(text);
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                showExitDialog();
                break;
            case R.id.tv_confirm:
                setResultFor();
                break;
        }
    }

    private void showExitDialog() {
        // Untrimmed text is checked here, so a field holding only spaces still brings up the
        // dialog, and setResultFor would then reject it as empty.
        if (etUser.getText().toString().equals("")) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else {
            LemonHello.getWarningHello("该信息没有保存,确定返回?", "")
                    .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                            view.hide();
                        }
                    })).addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
                @Override
                public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                    view.hide();
                    finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }
            })).addAction(new LemonHelloAction("保存", new LemonHelloActionDelegate() {
                // Save goes through the same check as confirm, so trimmed empty text shows a toast
                // and the screen stays open.
                @Override
                public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                    view.hide();
                    setResultFor();
                }
            })).show(this);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the default back handling does not finish the screen under
        // the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setResultFor() {
        Intent intent = new Intent();
        // Trimmed text decides. When it is empty, nothing is returned and the screen stays open.
        if (etUser.getText().toString().trim().equals("")) {
            ToastUtils.showToast(this, "没有填写任何信息!");
        } else {
            // The result codes match the caller's NICK and SIGN constants. An info other than nick
            // or sign finishes with no result set, which the caller receives as null data.
            if (info.equals("nick")) {
                intent.putExtra("info", etUser.getText().toString().trim());
                setResult(4, intent);
            } else if (info.equals("sign")) {
                intent.putExtra("info", etUser.getText().toString().trim());
                setResult(5, intent);
            }
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }
}
