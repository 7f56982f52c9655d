/*
 * Adds no behavior to ListSpecCommentAdapter. The parent's List<? extends ActivityCommentBean>
 * parameter accepts a ShopCmtBean list, so shop comments use the same holder and display rules.
 */
package com.norsavik.kbuyer.adapter;

import android.content.Context;

import com.norsavik.kbuyer.bean.ShopCmtBean;

import java.util.List;

/*
 * 店铺评论 (shopcommentlist): the same row as a post's comments. The list is kept by reference;
 * the shop screen adds pages to it and calls notifyDataSetChanged.
 */
public class ListShopCommentAdapter extends ListSpecCommentAdapter {

	public ListShopCommentAdapter(Context context, List<ShopCmtBean> list) {
		super(context, list);
	}
}
