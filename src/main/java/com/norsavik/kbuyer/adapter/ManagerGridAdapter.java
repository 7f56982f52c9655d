/*
 * Fills a grid of icon-and-label cells from two parallel arrays and keeps a count badge on the
 * cells refreshed from MainApp.ding_num. Each getView schedules a repeating task on the shared
 * timer, and the task posts to a Handler built for that cell, so the badge is changed on the
 * thread that created the Handler rather than on the timer thread. cancel() stops the timer and
 * with it all scheduled tasks.
 */
package com.norsavik.kbuyer.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;

import java.util.Timer;
import java.util.TimerTask;

public class ManagerGridAdapter extends BaseAdapter {
	private int[] imgs;
	private Context context;
	private String[] img_text;
	/**
	 * One Timer thread is shared by all rows. Each getView adds a repeating task to it for its row
	 * and cancels the task of the view drawn before for that position; cancel() ends them all.
	 */
	private final Timer timer = new Timer();
	/**
	 * Holds only the most recently created task; the record per position is kept in tasks.
	 */
	private TimerTask task;
	private final SparseArray<TimerTask> tasks = new SparseArray<>();

	/**
	 * imgs needs at least img_text.length entries, since getCount uses img_text and getView
	 * indexes both arrays.
	 */
	public ManagerGridAdapter(String[] img_text, int[] imgs, Context context) {
		this.img_text = img_text;
		this.imgs = imgs;
		this.context = context;
	}

	@Override
	public int getCount() {
		return img_text.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int img_id = imgs[position];
		String img_text_s = img_text[position];
		convertView = View.inflate(context, R.layout.list_manager_item, null);
		ImageView mIvManager = (ImageView) convertView.findViewById(R.id.iv_manager);
		TextView mTvManager = (TextView) convertView.findViewById(R.id.tv_manager);
		final TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);

		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A count of "0" hides the badge. Any other count is written, but only position 3
				// is made visible here, so other cells show it only if the layout leaves tv_num
				// visible.
				if (MainApp.ding_num.equals("0")) {
					tv_num.setVisibility(View.GONE);
				} else {
					if (position == 3) {
						tv_num.setVisibility(View.VISIBLE);
					}
					tv_num.setText(MainApp.ding_num);
				}
                
				super.handleMessage(msg);
			}
		};
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// Cancelling the earlier task for this position stops the old view's badge from being
		// refreshed.
		if (tasks.get(position) != null) {
			tasks.get(position).cancel();
		}
		tasks.put(position, task);
		//开启定时器任务；0.5秒后启动，每2秒执行一次
				timer.schedule(task, 500, 2000);

		
		mIvManager.setImageResource(img_id);
		mTvManager.setText(img_text_s);
		return convertView;
	}

	/** Ends the badge updates (the grid's view is gone). */
	public void cancel() {
		// After this, the Timer accepts no new tasks, so a later getView call would throw from
		// schedule; call it only once the grid builds no more views.
		timer.cancel();
	}
}
