package com.norsavik.kbuyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.ShopBean;

import java.util.List;

/*
 * 首页搜索结果 (shopsearch, at most 6): a grid cell with the shop's picture, name and
 * distance. A tap opens the shop.
 */
public class HomeSearchAdapter extends BaseAdapter {

	private Context context;
	private List<ShopBean> list;

	public HomeSearchAdapter(Context context, List<ShopBean> list) {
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
		final ShopBean bean = list.get(i);
		ViewHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.item_home_shop, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ShopRowUtil.showThumb(holder.ivShop, bean);
		holder.tvTitle.setText(ShopRowUtil.text(bean.getTitle()));
		holder.tvDistance.setText(ShopRowUtil.distance(bean.getDistance()));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShopRowUtil.openShop(context, bean);
			}
		});
		return view;
	}

	static class ViewHolder {
		SimpleDraweeView ivShop;
		TextView tvTitle;
		TextView tvDistance;

		ViewHolder(View view) {
			ivShop = (SimpleDraweeView) view.findViewById(R.id.iv_home_shop);
			tvTitle = (TextView) view.findViewById(R.id.tv_home_shop_title);
			tvDistance = (TextView) view.findViewById(R.id.tv_home_shop_distance);
		}
	}
}
