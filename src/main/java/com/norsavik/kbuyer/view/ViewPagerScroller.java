/*
 * Ignores every duration the pager asks for and uses its own field, read again at each scroll
 * start, so setScrollDuration affects all later slides.
 */
package com.norsavik.kbuyer.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A Scroller with a fixed duration for every page change. initViewPagerScroll puts it in place of
 * the ViewPager's own (private) mScroller, so setCurrentItem(i, true) slides for that long.
 */
public class ViewPagerScroller extends Scroller {

    private int mScrollDuration = 250;

    public ViewPagerScroller(Context context) {
        // DecelerateInterpolator starts fast and eases into the final page.
        super(context, new DecelerateInterpolator());
    }

    /**
     * The duration in milliseconds of each page slide.
     */
    public void setScrollDuration(int duration) {
        this.mScrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Both startScroll overloads are replaced so that no path through Scroller uses the
        // pager's computed time.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    /**
     * Replaces the pager's mScroller with this one. If the field cannot be reached the pager keeps
     * its own scroller and only the slide speed differs.
     */
    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            // The field is found by its private name, so a ViewPager without a field of that name
            // throws here and ends in the catch.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            Log.e("ViewPagerScroller", "mScroller not replaced", e);
        }
    }
}
