/*
 * Replaces only the height spec passed to ListView's own measuring and leaves the width spec
 * untouched.
 */
package com.norsavik.kbuyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures every row, so it shows all its items at full height inside a
 * ScrollView. It does not scroll by itself.
 */
public class JMListview extends ListView {

    public JMListview(Context context) {
        super(context);
    }

    public JMListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can carry makes the list report the height
        // of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // With no height limit every item is on screen at once, so a long adapter keeps a view
        // alive for each item.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
