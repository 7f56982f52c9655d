/*
 * position and offset hold the scroll state. The pager's listener and setViewPager write them, and
 * onDraw turns them into the line's x range, using a tab width taken from the adapter's count at
 * each draw. Until setViewPager is called the whole width counts as one tab.
 */
package com.norsavik.kbuyer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A strip under a row of equal-width tabs that underlines the tab of the pager's current page and
 * slides along while the pages are dragged. Its width is split into as many tabs as the pager has
 * pages.
 */
public class ViewpagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Three density-independent pixels, converted once in the constructor.
     */
    private final int lineHeight;
    private ViewPager viewPager;
    private int position;
    /**
     * Fraction, from 0 up to 1, of the way from page position to the next page.
     */
    private float offset;

    public ViewpagerIndicator(Context context) {
        this(context, null);
    }

    public ViewpagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The theme's primary colour, as the title bars use.
        TypedValue tv = new TypedValue();
        boolean found = context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, tv, true);
        // The resolved value is used only when it is a colour int; a missing attribute or a
        // reference to a colour state list falls back to the fixed colour.
        paint.setColor(found && tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? tv.data : Color.parseColor("#1E88E5"));
        lineHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows page pos of the pager and underlines its tab. The first call for a pager also starts
     * following its page changes.
     */
    public void setViewPager(ViewPager pager, int pos) {
        // Only a new pager gets a listener, so calling again with the same pager does not add a
        // second one.
        if (pager != viewPager) {
            viewPager = pager;
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int p, float positionOffset, int positionOffsetPixels) {
                    // p is the left page of the two on screen and positionOffset is how far the
                    // next page has come in, so the line moves smoothly between tabs.
                    position = p;
                    offset = positionOffset;
                    invalidate();
                }

                @Override
                public void onPageSelected(int p) {
                    position = p;
                    offset = 0;
                    invalidate();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        pager.setCurrentItem(pos);
        // Set directly as well, because setCurrentItem fires no page change when pos is already
        // current.
        position = pos;
        offset = 0;
        invalidate();
    }

    private int tabCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // An empty or missing adapter counts as one tab, so the width is never divided by zero.
        return count > 0 ? count : 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact height the strip is just the line itself.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : lineHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width 900 and 3 pages give tabs 300 wide; at position 1 with offset 0.5 the line spans
        // 500 to 700, after an inset of 50 on each side.
        float tabWidth = (float) getWidth() / tabCount();
        float left = (position + offset) * tabWidth;
        // The line covers the middle two thirds of the tab, at the bottom of the strip.
        float inset = tabWidth / 6;
        // A strip shorter than the line is filled from its top.
        int top = Math.max(0, getHeight() - lineHeight);
        canvas.drawRect(left + inset, top, left + tabWidth - inset, getHeight(), paint);
    }
}
