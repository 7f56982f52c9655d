/*
 * Small replacement for the SpringView pull-to-refresh library, written here from the app's
 * callers: a plain FrameLayout around the app's list.
 */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.widget.ProgressBar;

/** Footer shown while loading more: a spinner. The text line (showText) is left out here. */
public class AliFooter extends ProgressBar {

    /**
     * No text line is shown even when showText is true; AliFooter in SpringView shows text beside
     * its animation.
     */
    public AliFooter(Context context, boolean showText) {
        super(context);
        setIndeterminate(true);
    }
}
