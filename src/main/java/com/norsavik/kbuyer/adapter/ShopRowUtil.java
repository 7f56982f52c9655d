/*
 * Stateless, package-private helpers shared by the shop adapters in this package. Each one copes
 * with null ShopBean fields, so a row can bind any bean without checks of its own.
 */
package com.norsavik.kbuyer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.march.ui.ShopActOfLineInproved;
import com.norsavik.kbuyer.utils.KmUtil;
import com.norsavik.kbuyer.utils.UrlFactory;

/**
 * What the shop list and grid adapters (home, search, shop type) share: the thumb, the distance
 * text and opening a shop.
 */
class ShopRowUtil {

	private ShopRowUtil() {
	}

	/**
	 * Shows the default picture, then the shop's thumb (a path on the app's server) if it has
	 * one. The default goes first so a recycled row never keeps the previous shop's picture.
	 */
	static void showThumb(SimpleDraweeView iv, ShopBean bean) {
		iv.setImageResource(R.mipmap.icon_pic_default);
		// The thumb is appended to UrlFactory.img as it is, so it must be a server path, not a
		// full URL.
		if (bean.getThumb() != null && !bean.getThumb().equals("")) {
			iv.setImageURI(UrlFactory.img + bean.getThumb());
		}
	}

	/**
	 * Whole metres as a string: below 1000 in m, otherwise in km with one decimal ("1250" gives
	 * "1.3km"). A missing or non-numeric distance shows nothing.
	 */
	static String distance(String metres) {
		try {
			// parseInt throws NumberFormatException for null as well as for text like "12.5", so
			// both give the empty string. "850" gives "850m".
			if (Integer.parseInt(metres) < 1000) {
				return metres + "m";
			}
			return KmUtil.getKm(metres) + "km";
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/**
	 * Turns null into "" so bean fields can go straight to setText.
	 */
	static String text(String s) {
		return s != null ? s : "";
	}

	/**
	 * Opens the shop screen with the bean as the parcelable "shopbean". A shop without a sid
	 * cannot be opened. NEW_TASK lets a non-Activity context start it.
	 */
	static void openShop(Context context, ShopBean bean) {
		// Only a null sid stops the open; an empty sid is still sent.
		if (bean.getSid() == null) {
			Toast.makeText(context, "店铺还没开张", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(context, ShopActOfLineInproved.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("shopbean", bean);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
