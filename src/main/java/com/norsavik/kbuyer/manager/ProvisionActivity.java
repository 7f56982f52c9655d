/*
 * Reuses JmWebActivity's WebView flow with its own layout, which must hold the views that flow
 * looks up.
 */
package com.norsavik.kbuyer.manager;

import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.utils.UrlFactory;

/**
 * 服务条款 (About us): shows UrlFactory.provisionUrl().
 */
public class ProvisionActivity extends JmWebActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_provision;
    }

    @Override
    protected String pageUrl() {
        return UrlFactory.provisionUrl();
    }
}
