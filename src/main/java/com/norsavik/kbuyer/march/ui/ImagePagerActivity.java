/*
 * Pages through a list of pictures with a ViewPager. onCreate reads the list and the start index
 * from the intent, hands the list to ImageAdapter and keeps the counter text in step through the
 * page listener. urls is shared by the adapter and showIndex. Each page is a new SimpleDraweeView
 * that instantiateItem adds to the container and destroyItem removes again.
 */
package com.norsavik.kbuyer.march.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.utils.UrlFactory;

import java.util.ArrayList;

/**
 * Swipes through pictures full screen (MarchUtil.imageBrower): extra "image_urls" is the list,
 * "image_index" the one shown first. "n/total" shows which one is on screen; a tap closes the
 * screen. A path without a scheme is on the app's server and gets UrlFactory.img in front.
 */
public class ImagePagerActivity extends Activity {

    /**
     * Never null once onCreate has run, because an absent extra becomes an empty list, which gives
     * a pager with no pages.
     */
    private ArrayList<String> urls;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);

        urls = getIntent().getStringArrayListExtra("image_urls");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        int index = getIntent().getIntExtra("image_index", 0);
        // An index outside the list falls back to the first picture. With 3 urls, an index of 5 or
        // -1 becomes 0, and the counter reads "1/3".
        if (index < 0 || index >= urls.size()) {
            index = 0;
        }

        tvIndex = (TextView) findViewById(R.id.tv_image_index);
        ViewPager vpImages = (ViewPager) findViewById(R.id.vp_image_pager);
        vpImages.setAdapter(new ImageAdapter());
        vpImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        vpImages.setCurrentItem(index);
        // Called directly because the listener fires only when the page changes, so a start index
        // of 0 would otherwise leave the counter blank.
        showIndex(index);
    }

    private void showIndex(int position) {
        // position is 0-based, so the second of five pages reads "2/5". An empty list shows no
        // counter text.
        tvIndex.setText(urls.size() == 0 ? "" : (position + 1) + "/" + urls.size());
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison matches a view to its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView iv = new SimpleDraweeView(ImagePagerActivity.this);
            iv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            String url = urls.get(position);
            if (!TextUtils.isEmpty(url)) {
                iv.setImageURI(url.startsWith("http") ? url : UrlFactory.img + url);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The page must be added to the container before it is returned, and it fills the
            // whole pager.
            container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
