/*
 * Turns each ShopBean into an item_shop_row showing thumbnail, title, offer text, address and
 * distance. Formatting goes through ShopRowUtil, so null fields show as empty text and a missing
 * thumb shows the default picture. Views are recycled through a holder kept in each row's tag.
 * SearchAdapter subclasses this adapter unchanged.
 */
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
 * 分类店铺 (shoplistbytype): one row per shop of the category with picture, name, offer text,
 * address and distance. ShopTypeActivity's item click opens the shop, so the row sets no listener.
 */
public class ListShopTypeAdapter extends BaseAdapter {

	private Context context;
	private List<ShopBean> list;

	public ListShopTypeAdapter(Context context, List<ShopBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The count comes from the shared list on each layout pass. Changes need
		// notifyDataSetChanged from the owner.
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
		// No listener captures the bean here, so unlike HomeHotAdapter it need not be final.
		ShopBean bean = list.get(i);
		ViewHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.item_shop_row, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// All five views are rewritten on every bind, so nothing from a recycled row's previous
		// shop remains.
		ShopRowUtil.showThumb(holder.ivShop, bean);
		holder.tvTitle.setText(ShopRowUtil.text(bean.getTitle()));
		holder.tvDescribes.setText(ShopRowUtil.text(bean.getDescribes()));
		holder.tvAddress.setText(ShopRowUtil.text(bean.getAddress()));
		holder.tvDistance.setText(ShopRowUtil.distance(bean.getDistance()));
		return view;
	}

	/**
	 * Keeps the five views found once per inflated row.
	 */
	static class ViewHolder {
		SimpleDraweeView ivShop;
		TextView tvTitle;
		TextView tvDescribes;
		TextView tvAddress;
		TextView tvDistance;

		ViewHolder(View view) {
			ivShop = (SimpleDraweeView) view.findViewById(R.id.iv_shop_row);
			tvTitle = (TextView) view.findViewById(R.id.tv_shop_row_title);
			tvDescribes = (TextView) view.findViewById(R.id.tv_shop_row_describes);
			tvAddress = (TextView) view.findViewById(R.id.tv_shop_row_address);
			tvDistance = (TextView) view.findViewById(R.id.tv_shop_row_distance);
		}
	}
}
