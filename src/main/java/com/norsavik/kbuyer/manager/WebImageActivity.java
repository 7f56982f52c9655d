/*
 * Shows a single picture from an intent extra in a full-screen Fresco view. The URL is built from
 * the extra before loading, and a tap on the view ends the activity.
 */
package com.norsavik.kbuyer.manager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.utils.UrlFactory;

/**
 * Shows one picture (extra "imgurl") full screen on black; a tap closes it. A path without a
 * scheme is on the app's server and gets UrlFactory.img in front.
 */
public class WebImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_image);

        SimpleDraweeView ivImage = (SimpleDraweeView) findViewById(R.id.iv_web_image);
        // FIT_CENTER scales the whole picture into the view and keeps its aspect ratio, so nothing
        // is cropped.
        ivImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        String url = getIntent().getStringExtra("imgurl");
        // When the extra is absent or empty, no image is set, but a tap still closes the screen.
        if (!TextUtils.isEmpty(url)) {
            ivImage.setImageURI(url.startsWith("http") ? url : UrlFactory.img + url);
        }
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
