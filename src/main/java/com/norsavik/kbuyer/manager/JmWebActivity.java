/*
 * Loads one page into a WebView and lets the user navigate within it. Subclasses change only the
 * layout and the URL, through layoutId() and pageUrl(), which onCreate calls before any lookups
 * and before loading.
 */
package com.norsavik.kbuyer.manager;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.utils.UrlFactory;

/**
 * 官方网站 (About us): shows UrlFactory.officalUrl() in a WebView. Links open in the same view,
 * and the back key first goes back through the visited pages. JmStatementActivity and
 * ProvisionActivity show their own page the same way.
 */
public class JmWebActivity extends Activity {

    private WebView wvPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any overriding layout must contain iv_bar_back, pb_page and wv_page, since the lookups
        // below are not null-checked.
        setContentView(layoutId());

        findViewById(R.id.iv_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        final View pb = findViewById(R.id.pb_page);
        wvPage = (WebView) findViewById(R.id.wv_page);
        wvPage.getSettings().setJavaScriptEnabled(true);
        wvPage.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Loading the URL here and returning true keeps every link inside this WebView.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hidden once the first page finishes and never shown again for later pages.
                pb.setVisibility(View.GONE);
            }
        });
        wvPage.loadUrl(pageUrl());
    }

    protected int layoutId() {
        return R.layout.activity_jm_web;
    }

    protected String pageUrl() {
        return UrlFactory.officalUrl();
    }

    private void close() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back walks the WebView history first and closes the activity only when none is left;
            // the key is consumed either way.
            if (wvPage.canGoBack()) {
                wvPage.goBack();
            } else {
                close();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity is torn down.
        wvPage.destroy();
        super.onDestroy();
    }
}
