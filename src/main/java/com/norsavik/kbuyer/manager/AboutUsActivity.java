/*
 * Shows the about page and routes its four clickable views. Back closes the screen, and each of
 * the other three opens its own info page. Views are bound by ButterKnife after the layout is set,
 * and clicks arrive through the annotated onViewClicked rather than onClick.
 */
package com.norsavik.kbuyer.manager;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsavik.kbuyer.BaseActivity;
import com.norsavik.kbuyer.R;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.setting_iv_back)
    ImageView settingIvBack;
    @BindView(R.id.aboutus_copyright)
    TextView aboutusCopyright;
    @BindView(R.id.aboutus_iv)
    ImageView aboutusIv;
    @BindView(R.id.aboutus_offical_web)
    TextView aboutusOfficalWeb;
    @BindView(R.id.aboutus_state)
    TextView aboutusState;
    @BindView(R.id.aboutus_server)
    TextView aboutusServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.setting_iv_back, R.id.aboutus_offical_web, R.id.aboutus_state, R.id.aboutus_server})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_iv_back:
                finish();
                // Slides in from the left and out to the right, the reverse of the in-from-right
                // transition used when pages open from the splash.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.aboutus_offical_web:
                startPage(this, JmWebActivity.class);
                break;
            case R.id.aboutus_state:
                startPage(this, JmStatementActivity.class);
                break;
            case R.id.aboutus_server:
                startPage(this, ProvisionActivity.class);
                break;
            default:
                //哪个都不是
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Clicks on this page are handled by onViewClicked, so this override does nothing.
     */
    @Override
    public void onClick(View v) {

    }
}
