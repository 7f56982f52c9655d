/*
 * Fills a grid of shop type cells, one per image bean. Each cell shows the bean's typeimg URI
 * through a Fresco drawee and the label at the same index of img_text.
 */
package com.norsavik.kbuyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.rtnBean.ShopImgRtn;

import java.util.List;

public class ShopGridAdapter extends BaseAdapter {
	private List<ShopImgRtn.RtnDataBean> imgs;
	private Context context;
	private String[] img_text;

	/**
	 * img_text needs at least as many entries as imgs, since getCount uses the size of imgs and
	 * getView indexes both.
	 */
	public ShopGridAdapter(String[] img_text, List<ShopImgRtn.RtnDataBean> imgs, Context context) {
		this.img_text = img_text;
		this.imgs =imgs;
		this.context = context;
	}

	@Override
	public int getCount() {
		return imgs.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopImgRtn.RtnDataBean rtnDataBean = imgs.get(position);
		String img_text_s = img_text[position];
		// Each call inflates a new cell; convertView is not reused.
		convertView = View.inflate(context, R.layout.list_shop_type_item, null);
		SimpleDraweeView draweeView = (SimpleDraweeView) convertView.findViewById(R.id.iv_manager);
		TextView mTvManager = (TextView) convertView.findViewById(R.id.tv_manager);
		// A null or empty typeimg leaves the drawee without an image URI.
		if(rtnDataBean.getTypeimg()!=null&&!rtnDataBean.getTypeimg().equals("")){
			draweeView.setImageURI(rtnDataBean.getTypeimg());
		}
		mTvManager.setText(img_text_s);
		return convertView;
	}
}
