/*
 * Holds a reload area made of an icon and a text, inflated from reload_view. initReload either
 * shows the area or hides it with an "updated" toast. In both cases it leaves the area clickable
 * and stops any animation on the icon.
 */
package com.norsavik.kbuyer.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.utils.ToastUtils;

public class ReLoadView extends LinearLayout {
    private ImageView ivReload;
    private TextView tvReload;
    private LinearLayout llReload;
    private RotateAnimation rotateAnimation;
    private Context context;

    public ReLoadView(Context context) {
        this(context, null);
    }

    public ReLoadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReLoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout's views to this LinearLayout and
        // returns this same layout, which the lookups below then search.
        LinearLayout linearLayout = (LinearLayout) View.inflate(context, R.layout.reload_view, this);
        ivReload = (ImageView) linearLayout.findViewById(R.id.iv_reload);
        tvReload = (TextView) linearLayout.findViewById(R.id.tv_reload);
        llReload = (LinearLayout) linearLayout.findViewById(R.id.l_reload);
        // One full turn about the icon's centre in 500 ms at constant speed, played once, keeping
        // the final angle.
        rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setInterpolator(new LinearInterpolator());

    }

    /**
     * true makes the reload area visible. false shows a toast and hides the area with INVISIBLE,
     * so it still takes up its space.
     */
    public void initReload(boolean isShow){
        if (isShow) {
            llReload.setVisibility(VISIBLE);
        } else {
            // The cast needs this view to have been built with an Activity context; any other
            // context throws ClassCastException here.
            ToastUtils.showToast((Activity) context, "已更新");
            llReload.setVisibility(INVISIBLE);
        }

        llReload.setClickable(true);
        // Stops any rotation on the icon whether the area was shown or hidden.
        ivReload.clearAnimation();
    }

}
