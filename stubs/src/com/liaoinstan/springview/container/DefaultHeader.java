/*
 * Small replacement for the SpringView pull-to-refresh library, written here from the app's
 * callers: a plain FrameLayout around the app's list.
 */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.widget.ProgressBar;

/** Header shown while refreshing: a spinner. */
public class DefaultHeader extends ProgressBar {

    public DefaultHeader(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
