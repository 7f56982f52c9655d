/*
 * Binds ShopBean posts to item_special_list rows and wires two taps. Tapping the row opens
 * CampaignActivity with the bean plus display values derived from it. Tapping a picture in the
 * row's nested grid shows it enlarged. Both taps go through SpecialFragment when the context is
 * MainActivity and its specialFragment is attached; otherwise they fall back to a plain start or
 * MarchUtil.imageBrower. The shown date and counts come from date and number and are sent in the
 * extras unchanged, so the list and the opened post show the same strings.
 */
package com.norsavik.kbuyer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kbuyer.MainActivity;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.fragment.SpecialFragment;
import com.norsavik.kbuyer.march.MarchUtil;
import com.norsavik.kbuyer.special.CampaignActivity;
import com.norsavik.kbuyer.utils.UrlFactory;
import com.norsavik.kbuyer.view.JMGridView;

import java.util.ArrayList;
import java.util.List;

/*
 * 今日特价 (publishedinfolist): one shop post per row with the shop's picture and name, the time,
 * the text, the post's pictures and its like and comment counts. A row tap opens the post in
 * CampaignActivity for SpecialFragment's result; a picture tap shows it large in the fragment's
 * ivBig.
 */
public class SpecialListAdapter extends BaseAdapter {

	/**
	 * Besides inflating, the context locates SpecialFragment. Only a MainActivity context enables
	 * the result and enlarged-picture routes.
	 */
	private Context context;
	private List<ShopBean> list;

	public SpecialListAdapter(Context context, List<ShopBean> list) {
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
	public View getView(final int position, View view, ViewGroup viewGroup) {
		final ShopBean bean = list.get(position);
		ViewHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.item_special_list, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// jimu_logo goes first so a recycled row shows it, not the previous shop's picture, when
		// this bean has no thumb.
		holder.ivThumb.setImageResource(R.mipmap.jimu_logo);
		if (!TextUtils.isEmpty(bean.getThumb())) {
			holder.ivThumb.setImageURI(UrlFactory.img + bean.getThumb());
		}
		holder.tvTitle.setText(ShopRowUtil.text(bean.getTitle()));
		// Computed once and reused as publishdate, so "2018-03-01,10:25:40" reads "2018-03-01
		// 10:25" both here and in the opened post.
		final String date = date(bean.getTime());
		holder.tvTime.setText(date);
		holder.tvText.setText(ShopRowUtil.text(bean.getText()));

		// Pictures are ";"-separated paths on the app's server; empty pieces are dropped.
		ArrayList<String> pics = new ArrayList<>();
		if (bean.getPublishedimage() != null) {
			// For example "a.jpg; ;b.jpg;" gives [a.jpg, b.jpg]. Each kept piece is trimmed before
			// it is added.
			for (String p : bean.getPublishedimage().split(";")) {
				if (!p.trim().equals("")) {
					pics.add(p.trim());
				}
			}
		}
		// An empty grid is hidden and its adapter cleared, so a recycled row never shows the
		// previous post's pictures.
		if (pics.size() == 0) {
			holder.gvPic.setVisibility(View.GONE);
			holder.gvPic.setAdapter(null);
		} else {
			holder.gvPic.setVisibility(View.VISIBLE);
			// A new PicAdapter is made on every bind. It is an inner class, so it shares this
			// adapter's context and specialFragment lookup.
			holder.gvPic.setAdapter(new PicAdapter(pics));
		}

		// The post counts as liked only when the trimmed scope equals "1". So " 1 " counts, while
		// null, "0" or "true" do not.
		final boolean good = "1".equals(bean.getScope() != null ? bean.getScope().trim() : null);
		holder.ivGood.setImageResource(good ? R.mipmap.icon_good_red : R.mipmap.icon_good);
		// The counts are normalised once. " 12" shows and is sent as "12", and a missing or bad
		// value shows and is sent as "0".
		final String likes = number(bean.getLiketime());
		final String comments = number(bean.getCommentnum());
		holder.tvGood.setText(likes);
		holder.tvComment.setText("评论 " + comments);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CampaignActivity parses "count" and "pcommentnum", so both are sent as numbers;
				// "publishimg" "none" makes it take the pictures from the bean.
				Intent intent = new Intent(context, CampaignActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("shopbean", bean);
				intent.putExtras(bundle);
				intent.putExtra("good", good);
				intent.putExtra("count", likes);
				intent.putExtra("position", position);
				intent.putExtra("publishdate", date);
				intent.putExtra("publishimg", "none");
				intent.putExtra("pcommentnum", comments);
				SpecialFragment fragment = specialFragment();
				if (fragment != null) {
					// The fragment reloads the list when the post was liked or commented.
					fragment.startActivityForResult(intent, SpecialFragment.CAMPAIGN);
					// A Fragment has no overridePendingTransition, so the slide is set on its host
					// Activity.
					fragment.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				} else {
					// Without the fragment no result comes back. NEW_TASK lets a context that is
					// not an Activity start the screen.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		});
		return view;
	}

	private SpecialFragment specialFragment() {
		if (context instanceof MainActivity) {
			SpecialFragment fragment = ((MainActivity) context).specialFragment;
			// isAdded rules out a fragment object that exists but is detached, where
			// startActivityForResult would throw.
			if (fragment != null && fragment.isAdded()) {
				return fragment;
			}
		}
		return null;
	}

	/**
	 * "2018-03-01,10:25:40" shows as "2018-03-01 10:25". Other text is shown as it is.
	 */
	private static String date(String time) {
		// Text without a comma comes back as it is; "2018-03-01,10" gives "2018-03-01 10" through
		// the shorter branch below. Seconds are dropped only when hours and minutes are both
		// present.
		if (time == null) {
			return "";
		}
		String[] dates = time.split(",");
		if (dates.length < 2) {
			return time;
		}
		String[] hms = dates[1].split(":");
		if (hms.length < 2) {
			return dates[0] + " " + dates[1];
		}
		return dates[0] + " " + hms[0] + ":" + hms[1];
	}

	/**
	 * A count as sent by the server, or "0" when it is missing or not a number.
	 */
	private static String number(String s) {
		try {
			// The value is trimmed first, so " 7 " gives "7". A null s throws
			// NullPointerException, which the broad catch turns into "0" just like a
			// NumberFormatException.
			return String.valueOf(Integer.parseInt(s.trim()));
		} catch (Exception e) {
			return "0";
		}
	}

	/**
	 * The post's pictures (list_grid_item cells). A tap shows the picture large over the list
	 * in SpecialFragment's ivBig, or in the image browser when that is not at hand.
	 */
	private class PicAdapter extends BaseAdapter {
		private ArrayList<String> pics;

		PicAdapter(ArrayList<String> pics) {
			this.pics = pics;
		}

		@Override
		public int getCount() {
			return pics.size();
		}

		@Override
		public Object getItem(int i) {
			return pics.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			SimpleDraweeView iv;
			if (view == null) {
				view = View.inflate(context, R.layout.list_grid_item, null);
				iv = (SimpleDraweeView) view.findViewById(R.id.iv);
				// The tag holds the SimpleDraweeView itself, not a holder object.
				view.setTag(iv);
			} else {
				iv = (SimpleDraweeView) view.getTag();
			}
			// The placeholder goes first so a recycled cell does not show the old picture while
			// the new URL loads.
			iv.setImageResource(R.mipmap.icon_pic_default);
			iv.setImageURI(UrlFactory.img + pics.get(i));
			// The listener sits on the image, not the cell, and is replaced on every bind so it
			// captures the cell's current index i.
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SpecialFragment fragment = specialFragment();
					// When ivBig is null, or no attached fragment is found, the tap passes the
					// index and the whole picture list to MarchUtil.imageBrower.
					if (fragment != null && fragment.ivBig != null) {
						fragment.ivBig.setImageURI(UrlFactory.img + pics.get(i));
						fragment.ivBig.setVisibility(View.VISIBLE);
					} else {
						MarchUtil.imageBrower(i, pics);
					}
				}
			});
			return view;
		}
	}

	/**
	 * Keeps the row's eight views found once per inflated row; getView rewrites every one of them
	 * on each bind.
	 */
	static class ViewHolder {
		SimpleDraweeView ivThumb;
		TextView tvTitle;
		TextView tvTime;
		TextView tvText;
		JMGridView gvPic;
		ImageView ivGood;
		TextView tvGood;
		TextView tvComment;

		ViewHolder(View view) {
			ivThumb = (SimpleDraweeView) view.findViewById(R.id.iv_special_thumb);
			tvTitle = (TextView) view.findViewById(R.id.tv_special_title);
			tvTime = (TextView) view.findViewById(R.id.tv_special_time);
			tvText = (TextView) view.findViewById(R.id.tv_special_text);
			gvPic = (JMGridView) view.findViewById(R.id.gv_special_pic);
			ivGood = (ImageView) view.findViewById(R.id.iv_special_good);
			tvGood = (TextView) view.findViewById(R.id.tv_special_good);
			tvComment = (TextView) view.findViewById(R.id.tv_special_comment);
		}
	}
}
