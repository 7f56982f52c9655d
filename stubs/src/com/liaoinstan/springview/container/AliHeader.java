/*
 * Small replacement for the SpringView pull-to-refresh library, written here from the app's
 * callers: a plain FrameLayout around the app's list.
 */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Header shown while refreshing: the given logo (if any) above a spinner. The text line
 * (showText) is left out here.
 */
public class AliHeader extends LinearLayout {

    public AliHeader(Context context, boolean showText) {
        this(context, 0, showText);
    }

    /**
     * The showText argument is ignored here. SpringView's AliHeader adds a text line under the
     * logo.
     */
    public AliHeader(Context context, int logoRes, boolean showText) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        if (logoRes != 0) {
            ImageView logo = new ImageView(context);
            logo.setImageResource(logoRes);
            addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
