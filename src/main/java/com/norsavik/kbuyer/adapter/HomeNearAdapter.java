/*
 * Adds no behavior to HomeHotAdapter: nearby shops use its cell, its binding and its tap-to-open
 * unchanged.
 */
package com.norsavik.kbuyer.adapter;

import android.content.Context;

import com.norsavik.kbuyer.bean.ShopBean;

import java.util.List;

/*
 * 首页附近店铺 (shoplistbydistance, at most 6): the same cell as the hot shops.
 */
public class HomeNearAdapter extends HomeHotAdapter {

	public HomeNearAdapter(Context context, List<ShopBean> list) {
		super(context, list);
	}
}
