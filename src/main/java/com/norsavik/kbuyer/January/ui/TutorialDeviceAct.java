/*
 * Shows a web page in a WebView with JavaScript on, and closes the activity when the page calls
 * the bridge method exposed as "jsweb" or follows a link whose URL contains "jsweb"; any other
 * link is loaded into the same view.
 */
package com.norsavik.kbuyer.January.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norsavik.kbuyer.R;

/**
 * 设备安装教程
 */
public class TutorialDeviceAct extends Activity {

    /**
     * Page loaded by initView; inside shouldOverrideUrlLoading, the parameter of the same name
     * hides this field.
     */
    String url = "http://www.tutorial.example/deviceinstallcourse/install.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applydevice);
        initView();
    }

    @SuppressLint("JavascriptInterface")
    void initView() {
        WebView wv = (WebView) findViewById(R.id.wvApplyDevice);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.addJavascriptInterface(new JiaoHu(), "jsweb");
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in both branches tells the WebView the URL was handled here, so
                // the else branch loads it itself.
                if (url.contains("jsweb")) {
                    finish();
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        wv.loadUrl(url);
    }

    /**
     * Registered under the name jsweb, so page script closes the activity by calling
     * jsweb.jsweb().
     */
    public class JiaoHu {
        @JavascriptInterface
        public void jsweb() {
            finish();
        }
    }

}
