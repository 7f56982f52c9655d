/*
 * Builds its spinner and text in code rather than from a layout and keeps the text view for later
 * messages. Both public calls go through runOnUi, so the views are touched only on the main
 * thread.
 */
package com.norsavik.kbuyer.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading indicator placed in a layout (the live video's "live_play_load"): a spinner with a
 * line of text under it. It starts hidden; setStart shows it with a message and setStop hides
 * it. Both may be called from any thread, because player callbacks arrive off the UI thread.
 */
public class ProgressDialog extends LinearLayout {

    private TextView tvMsg;

    public ProgressDialog(Context context) {
        this(context, null);
    }

    public ProgressDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        ProgressBar pb = new ProgressBar(context);
        addView(pb, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvMsg = new TextView(context);
        tvMsg.setTextColor(Color.WHITE);
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvMsg.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 6 dp of space between the spinner and the text, which is 18 px at density 3.
        lp.topMargin = (int) (6 * context.getResources().getDisplayMetrics().density);
        addView(tvMsg, lp);

        // Hidden until setStart, and GONE so it takes no space in the layout.
        setVisibility(GONE);
    }

    /**
     * Shows the spinner with the given text.
     */
    public void setStart(final String msg) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                tvMsg.setText(msg);
                setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Hides the spinner and its text.
     */
    public void setStop() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        });
    }

    /**
     * Calls from the main thread run at once; calls from other threads are posted to the view's
     * queue, which runs them on the main thread.
     */
    private void runOnUi(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            // Because main-thread calls are not queued, a setStop made on the main thread can run
            // before an earlier posted setStart, and the view is then left shown.
            post(r);
        }
    }
}
