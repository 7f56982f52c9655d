/*
 * Shows a WebView with JavaScript enabled, loaded with the official site's URL, and lets the page
 * close the screen. There are three ways out: page script calls jsweb() on the injected bridge,
 * the page navigates to any URL containing "jsweb", or Back is pressed after the WebView history
 * is used up. Every other link loads inside the same WebView.
 */
package com.norsavik.kbuyer.January.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.utils.UrlFactory;

/**
 * 申请设备: the official site's page (UrlFactory.officalUrl()) in a WebView, where a shop applies
 * for a camera. Like TutorialDeviceAct, the page can close this screen through the "jsweb" bridge
 * or a link containing "jsweb".
 */
public class ApplyDeviceAct extends Activity {

    /**
     * Set in initView during onCreate; onKeyDown reads it, so key handling relies on onCreate
     * having run.
     */
    private WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applydevice);
        initView();
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    void initView() {
        wv = (WebView) findViewById(R.id.wvApplyDevice);
        wv.getSettings().setJavaScriptEnabled(true);
        // Page script sees the bridge object under the name jsweb. It can call only methods marked
        // @JavascriptInterface.
        wv.addJavascriptInterface(new JiaoHu(), "jsweb");
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("jsweb")) {
                    finish();
                } else {
                    view.loadUrl(url);
                }
                // Both branches return true, so no link is ever passed to another app.
                return true;
            }
        });
        wv.loadUrl(UrlFactory.officalUrl());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the visited pages before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
            wv.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class JiaoHu {
        @JavascriptInterface
        public void jsweb() {
            // Page script runs this on the WebView's bridge thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
