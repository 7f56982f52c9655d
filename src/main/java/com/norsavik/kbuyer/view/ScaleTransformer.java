/*
 * ViewPager calls transformPage for every page as scrolling moves it, passing the page's offset
 * from the current page in page widths.
 */
package com.norsavik.kbuyer.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks the pages beside the current one, so a banner slides in from a slightly smaller size.
 * The current page (position 0) is full size; a page one whole width away is at MIN_SCALE.
 */
public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale;
        if (position < -1 || position > 1) {
            scale = MIN_SCALE;
        } else {
            // Linear between MIN_SCALE at |position| 1 and 1 at position 0.
            scale = MIN_SCALE + (1 - Math.abs(position)) * (1 - MIN_SCALE);
        }
        // At position 0.5 the scale is 0.85 + 0.5 × 0.15 = 0.925, applied equally on both axes.
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
