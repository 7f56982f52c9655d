/*
 * Runs a countdown, one step per second, on the main thread through one Handler and one repeating
 * Runnable, redrawing its text at each step. init sets the format and the total and shows the
 * total. start resets the remaining count from the total and schedules the first tick, and each
 * tick posts itself again while time is left.
 */
package com.norsavik.kbuyer.february.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that counts seconds down, showing String.format(format, remaining) once a second
 * ("%s 跳过" shows "3 跳过", "2 跳过", ...). At 0 it stops and keeps showing the 0 text; it does not
 * act on its own, the screen that owns it decides where to go (the splash moves on by itself).
 */
public class CountdownTextView extends TextView {

    /**
     * Bound to the main looper so ticks run on the UI thread, where setText is allowed, whatever
     * thread built the view.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String format = "%s";
    private long seconds;
    private long remaining;

    /**
     * Decrements before rescheduling, so with seconds=3 the text goes 3, 2, 1, 0 at one-second
     * steps and no tick is posted after 0.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining > 0) {
                remaining--;
                show();
            }
            // Checked again after the decrement so the 0 text is shown without queueing one more
            // tick.
            if (remaining > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the text format (one %s for the seconds left) and the number of seconds, and shows the
     * starting value.
     */
    public void init(String format, long seconds) {
        this.format = format;
        this.seconds = seconds;
        this.remaining = seconds;
        show();
    }

    /**
     * Starts counting down, with the given number of seconds already gone (0 counts the full
     * time). A running countdown is restarted.
     */
    public void start(int elapsed) {
        // Removing first stops two tick chains from running at once after a restart.
        handler.removeCallbacks(tick);
        // Clamped at 0: seconds=5 with elapsed=7 gives 0, shows the 0 text and posts no tick.
        // Calling start before init counts from 0 the same way.
        remaining = Math.max(0, seconds - elapsed);
        show();
        if (remaining > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    private void show() {
        // The format needs one %s: a format without one shows fixed text, and one with more
        // placeholders throws.
        setText(String.format(format, remaining));
    }

    @Override
    protected void onDetachedFromWindow() {
        // The screen is gone; stop ticking so the handler does not keep the view alive.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
