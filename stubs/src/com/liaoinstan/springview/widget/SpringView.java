/*
 * Small replacement for the SpringView pull-to-refresh library, written here from the app's
 * callers: a plain FrameLayout around the app's list.
 */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the app's list (declared as its child in the layout). Pulling down while the list is at
 * its top asks the listener to refresh; pulling up while it is at its bottom asks it to load
 * more. The header (or footer) shows until onFinishFreshAndLoad(). callFresh() and
 * callLoadmore() start the same thing without a gesture.
 */
public class SpringView extends FrameLayout {

    /** How the list moves while pulled; FOLLOW: it follows the finger (the only kind here). */
    public enum Type { FOLLOW }

    /** Which ends can be pulled; BOTH: top and bottom (the only kind here). */
    public enum Give { BOTH }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = -1;

    private OnFreshListener listener;
    private View header;
    private View footer;
    private boolean enable = true;
    private boolean busy;
    private final int touchSlop;
    private final int triggerDistance;
    private float startY;
    private int pulling;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addEdgeView(header, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    public void setFooter(View footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        addEdgeView(footer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * The argument is ignored. SpringView's Type also has OVERLAP, where the header slides over
     * the list instead of the list moving.
     */
    public void setType(Type type) {
        // FOLLOW is the only behaviour: the list is moved with the finger while pulled
    }

    /**
     * The argument is ignored and both ends can always be pulled. SpringView's Give also has TOP,
     * BOTTOM and NONE, which limit pulling to one end or turn it off.
     */
    public void setGive(Give give) {
        // BOTH is the only behaviour: both ends can be pulled
    }

    /** Turns pulling (and callFresh/callLoadmore) on or off. */
    public void setEnable(boolean enable) {
        this.enable = enable;
        if (!enable) {
            pulling = 0;
            moveContent(0);
        }
    }

    /** Starts a refresh as a pull down would: shows the header and calls onRefresh(). */
    public void callFresh() {
        if (!enable || busy || listener == null) {
            return;
        }
        busy = true;
        if (header != null) {
            header.setVisibility(VISIBLE);
        }
        listener.onRefresh();
    }

    /** Starts a load as a pull up would: shows the footer and calls onLoadmore(). */
    public void callLoadmore() {
        if (!enable || busy || listener == null) {
            return;
        }
        busy = true;
        if (footer != null) {
            footer.setVisibility(VISIBLE);
        }
        listener.onLoadmore();
    }

    /** Ends a refresh or load: hides the header and footer and accepts the next pull. */
    public void onFinishFreshAndLoad() {
        busy = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
        if (footer != null) {
            footer.setVisibility(GONE);
        }
        moveContent(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || busy || listener == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                pulling = direction(ev.getY() - startY);
                return pulling != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable || busy || listener == null) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - startY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                pulling = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) {
                    pulling = direction(dy);
                }
                if (pulling == PULL_DOWN) {
                    // The header stays hidden during the pull and appears only once a refresh
                    // starts. In SpringView the header is dragged into view along with the list.
                    moveContent(Math.max(dy, 0) / 2);
                } else if (pulling == PULL_UP) {
                    moveContent(Math.min(dy, 0) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int pulled = pulling;
                pulling = 0;
                moveContent(0);
                if (pulled == PULL_DOWN && dy >= triggerDistance) {
                    callFresh();
                } else if (pulled == PULL_UP && -dy >= triggerDistance) {
                    callLoadmore();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = 0;
                moveContent(0);
                return true;
            default:
                return true;
        }
    }

    private void addEdgeView(View view, int gravity) {
        if (view == null) {
            return;
        }
        view.setVisibility(busy ? VISIBLE : GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
    }

    /** A pull starts only towards an end the list cannot scroll any further to. */
    private int direction(float dy) {
        View content = content();
        if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
            return PULL_DOWN;
        }
        if (dy < -touchSlop && (content == null || !content.canScrollVertically(1))) {
            return PULL_UP;
        }
        return 0;
    }

    private void moveContent(float y) {
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
    }

    /** The app's own child: the first one that is not the header or footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }
}
