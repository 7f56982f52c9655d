/*
 * Grid adapter that labels each VideoBean by its 1-based position and highlights the bean whose
 * selected flag is set. The selected flag is the only bean data the tile shows. The list is held
 * by reference, so selection changes by the owner appear after notifyDataSetChanged.
 */
package com.norsavik.kbuyer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.VideoBean;

import java.util.List;

/*
 * 更多视频: one tile per shop camera ("视频1", "视频2", ...). The camera being watched (the bean
 * marked selected) is highlighted. The shop screen changes the selection and calls
 * notifyDataSetChanged.
 */
public class MoreVideoAdapter extends BaseAdapter {

	private List<VideoBean> list;
	private Context context;

	public MoreVideoAdapter(List<VideoBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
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
		// There is no holder; the single TextView is looked up on every bind.
		if (view == null) {
			view = View.inflate(context, R.layout.item_more_video, null);
		}
		TextView tvVideo = (TextView) view.findViewById(R.id.tv_more_video);
		// The label follows position, so index 0 reads 视频1 and reordering the list relabels the
		// tiles.
		tvVideo.setText("视频" + (i + 1));
		boolean selected = list.get(i).isSelected();
		// Text color and background are both set in both branches, so a recycled tile never keeps
		// an old highlight.
		tvVideo.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
		tvVideo.setBackgroundColor(selected ? context.getResources().getColor(R.color.colorPrimary) : Color.parseColor("#EEEEEE"));
		return view;
	}
}
