/*
 * Loads more rows when the user scrolls to the bottom of the list. A footer with a progress bar is
 * added once and hidden by a negative top padding equal to its own height. Reaching the last
 * position shows the footer, sets isMore and calls OnPullListener.onLoadMore. onRefreshComplete
 * hides the footer again and clears isMore, so the next scroll to the bottom can start another
 * load.
 */
package com.norsavik.kbuyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.norsavik.kbuyer.R;

public class PullListview extends ListView implements AbsListView.OnScrollListener {

    private View footView;
    private Context context;
    private ProgressBar pbMore;
    private int mFooterViewHeight;
    /**
     * True while a load-more request is running; it blocks a second request until
     * onRefreshComplete clears it.
     */
    private boolean isMore;

    public PullListview(Context context) {
        this(context, null);
    }

    public PullListview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {

        footView = View.inflate(context, R.layout.load_more, null);

        addFooterView(footView);

        // w and h are both 0, which as a MeasureSpec means unspecified mode, so the footer reports
        // the height it wants; the field initializers have already run by the time the constructor
        // calls this.
        footView.measure(w, h);

        mFooterViewHeight = footView.getMeasuredHeight();

        pbMore = (ProgressBar) footView.findViewById(R.id.pb_load_more);

        // 初始隐藏底部加载布局
        footView.setPadding(0, -mFooterViewHeight, 0, 0);

        this.setOnScrollListener(this);
    }

    int w = 0;
    int h = 0;


    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Checked only when scrolling stops or a fling starts, not on every scroll step.
        if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {

            System.out.println("数量" + getCount() + "最后一个位置:" + getLastVisiblePosition());

            // getCount includes the footer, so with 10 rows the count is 11 and the check passes
            // when position 10, the footer, is the last visible one.
            if (getLastVisiblePosition() == getCount() - 1 && !isMore) {

                footView.setPadding(0, 0, 0, 0);
                // Scrolls so the expanded footer and its progress bar come into view.
                setSelection(getCount());
                isMore = true;

                if (mListener != null) {
                    mListener.onLoadMore();
                }
            }

        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    OnPullListener mListener;

    /**
     * 设置加载更多监听
     *
     * @param listener
     */
    public void setOnPullListener(OnPullListener listener) {
        this.mListener = listener;
    }

    // 加载完成时,重置状态
    public void onRefreshComplete(boolean success) {

        // Does nothing unless a load is in progress, so extra calls have no effect.
        if (isMore) {


            footView.setPadding(0, -mFooterViewHeight, 0, 0);
            isMore = false;
        }


    }

    public interface OnPullListener {

        void onLoadMore();
    }
}
