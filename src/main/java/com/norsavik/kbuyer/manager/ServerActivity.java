/*
 * Shows a service screen whose only actions are going back and calling a fixed phone number.
 * Clicks reach onViewClicked through ButterKnife's @OnClick binding, while the onClick and
 * afterTextChanged overrides that BaseActivity requires stay empty. The call button opens a
 * confirmation dialog, and only its confirm action hands the number to the dialer.
 */
package com.norsavik.kbuyer.manager;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsavik.kbuyer.BaseActivity;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.utils.ToastUtils;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class ServerActivity extends BaseActivity {

    @BindView(R.id.server_iv_back)
    ImageView serverIvBack;
    @BindView(R.id.tv_call)
    Button tvCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Back finishes the screen with the slide-out animation, and the call button passes the fixed
     * number to the confirmation dialog.
     */
    @OnClick({R.id.server_iv_back, R.id.tv_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.server_iv_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tv_call:
                showCallDialog("0000-0000000");
                break;
        }
    }

    /**
     * 弹出拨打电话是的dialog
     *
     * @param telephone
     */
    private void showCallDialog(final String telephone) {
        // Cancel only hides the dialog. The red confirm action checks the number first: an empty
        // one leaves the dialog open and shows a toast. Otherwise it hides the dialog and starts
        // ACTION_DIAL, which opens the dialer with the number filled in rather than placing the
        // call, so no call permission is needed.
        LemonHello.getInformationHello("您确定要拨打电话吗？", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                    }
                }))
                .addAction(new LemonHelloAction("拨打", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(final LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        if (TextUtils.isEmpty(telephone)) {
                            ToastUtils.showToast(ServerActivity.this, "抱歉,没有该商家的电话!");
                            return;
                        } else {
                            helloView.hide();
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                })).show(ServerActivity.this);
    }
}
