/*
 * Reuses JmWebActivity's page flow with its own layout and a URL derived from the agreement URL.
 */
package com.norsavik.kbuyer.manager;

import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.utils.UrlFactory;

/**
 * 声明 (About us): the statement page, served by the app's server beside the agreement page
 * (.../index.php/Statement/index.php next to UrlFactory.provisionUrl()'s
 * .../index.php/Agreement/index.php).
 */
public class JmStatementActivity extends JmWebActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_jm_statement;
    }

    @Override
    protected String pageUrl() {
        String agreement = UrlFactory.provisionUrl();
        // For .../index.php/Agreement/index.php, at is where "Agreement/" starts, which keeps
        // .../index.php/. A URL without that marker gives -1, and substring throws.
        int at = agreement.lastIndexOf("Agreement/");
        return agreement.substring(0, at) + "Statement/index.php";
    }
}
