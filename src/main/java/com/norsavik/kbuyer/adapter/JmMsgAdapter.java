/*
 * Binds JmRtn.RtnDataBean messages to item_jm_msg rows, recycling views through a holder kept in
 * each row's tag. Every field falls back to an empty string when null, so a recycled row never
 * keeps the previous message's text. Rows set no click listener.
 */
package com.norsavik.kbuyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.rtnBean.JmRtn;

import java.util.List;

/*
 * 集目消息 (jmhelp): one message per row with its title, time and text.
 */
public class JmMsgAdapter extends BaseAdapter {

	private Context context;
	private List<JmRtn.RtnDataBean> list;

	public JmMsgAdapter(Context context, List<JmRtn.RtnDataBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The count is read from the shared list on each layout pass, so the owner must call
		// notifyDataSetChanged after changing it.
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		JmRtn.RtnDataBean bean = list.get(i);
		ViewHolder holder;
		// A holder is created only for a freshly inflated row; recycled rows reuse the one in
		// their tag.
		if (view == null) {
			view = View.inflate(context, R.layout.item_jm_msg, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.tvTitle.setText(bean.getTitle() != null ? bean.getTitle() : "");
		// A time "2018-03-01,10:25:40" shows as "2018-03-01 10:25:40".
		holder.tvTime.setText(bean.getTime() != null ? bean.getTime().replace(",", " ") : "");
		holder.tvText.setText(bean.getText() != null ? bean.getText() : "");
		return view;
	}

	/**
	 * Keeps the three TextViews found once per inflated row, so findViewById is not repeated on
	 * every bind.
	 */
	static class ViewHolder {
		TextView tvTitle;
		TextView tvTime;
		TextView tvText;

		ViewHolder(View view) {
			tvTitle = (TextView) view.findViewById(R.id.tv_jm_title);
			tvTime = (TextView) view.findViewById(R.id.tv_jm_time);
			tvText = (TextView) view.findViewById(R.id.tv_jm_text);
		}
	}
}
