/*
 * Adds no behaviour to WebView; its four constructors only pass their arguments on, so the view
 * can be created from code or from layout XML.
 */
package com.norsavik.kbuyer.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdaptScrollWebview extends WebView {

    public AdaptScrollWebview(Context context) {
        super(context);
    }

    public AdaptScrollWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdaptScrollWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * WebView has this four-argument constructor only from API 21, so it must not be called on
     * older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AdaptScrollWebview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
