/*
 * Adds no behavior to HomeHotAdapter: search results use its cell, its binding and its tap-to-open
 * unchanged.
 */
package com.norsavik.kbuyer.adapter;

import android.content.Context;

import com.norsavik.kbuyer.bean.ShopBean;

import java.util.List;

/*
 * 首页搜索结果 (shopsearch, at most 6): the same cell as the hot shops.
 */
public class HomeSearchAdapter extends HomeHotAdapter {

	public HomeSearchAdapter(Context context, List<ShopBean> list) {
		super(context, list);
	}
}
