/*
 * Adds no behavior to ListShopTypeAdapter: search results use its item_shop_row binding, and rows
 * set no listener of their own.
 */
package com.norsavik.kbuyer.adapter;

import android.content.Context;

import com.norsavik.kbuyer.bean.ShopBean;

import java.util.List;

/*
 * 商城搜索结果 (shopsearch): the same row as a category's shops. The list's own item click opens
 * the shop.
 */
public class SearchAdapter extends ListShopTypeAdapter {

	public SearchAdapter(Context context, List<ShopBean> list) {
		super(context, list);
	}
}
