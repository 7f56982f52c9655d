package com.norsavik.kbuyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.ShopCmtBean;

import java.util.List;

/*
 * 店铺评论 (shopcommentlist): one comment per row with the user's avatar, name, time and text.
 * The list is kept by reference; the shop screen adds pages to it and calls
 * notifyDataSetChanged.
 */
public class ListShopCommentAdapter extends BaseAdapter {

	private Context context;
	private List<ShopCmtBean> list;

	public ListShopCommentAdapter(Context context, List<ShopCmtBean> list) {
		this.context = context;
		this.list = list;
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
		ShopCmtBean bean = list.get(i);
		ListSpecCommentAdapter.ViewHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.item_comment, null);
			holder = new ListSpecCommentAdapter.ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ListSpecCommentAdapter.ViewHolder) view.getTag();
		}
		holder.show(context, bean.getHeadimage(), bean.getNickname(), bean.getUser(), bean.getTime(), bean.getText());
		return view;
	}
}
