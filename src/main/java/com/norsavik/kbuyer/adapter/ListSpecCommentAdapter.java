/*
 * Renders comment rows for a list of ActivityCommentBean or any subtype. getView inflates or
 * recycles item_comment and passes the bean's avatar path, nickname, user, time and text to
 * ViewHolder.show, where all display rules live. The list is held by reference and only read.
 */
package com.norsavik.kbuyer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.rtnBean.ActivityCommentBean;
import com.norsavik.kbuyer.utils.RegexCheck;
import com.norsavik.kbuyer.utils.UrlFactory;
import com.norsavik.kbuyer.view.CircleImageView;

import java.util.List;

/*
 * 特价评论 (publishedcommentlist): one comment per row with the user's avatar, name, time and
 * text.
 */
public class ListSpecCommentAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The wildcard lets subclasses pass lists of subtypes, such as ListShopCommentAdapter's
	 * ShopCmtBean list. Nothing can be added to it through this field.
	 */
	private List<? extends ActivityCommentBean> list;

	public ListSpecCommentAdapter(Context context, List<? extends ActivityCommentBean> list) {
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
		ActivityCommentBean bean = list.get(i);
		ViewHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.item_comment, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// show resets every view, so a recycled row carries nothing over from its last comment.
		holder.show(context, bean.getHeadimage(), bean.getNickname(), bean.getUser(), bean.getTime(), bean.getText());
		return view;
	}

	/**
	 * The views of item_comment.
	 */
	static class ViewHolder {
		CircleImageView ivHead;
		TextView tvName;
		TextView tvTime;
		TextView tvText;

		ViewHolder(View view) {
			ivHead = (CircleImageView) view.findViewById(R.id.iv_comment_head);
			tvName = (TextView) view.findViewById(R.id.tv_comment_name);
			tvTime = (TextView) view.findViewById(R.id.tv_comment_time);
			tvText = (TextView) view.findViewById(R.id.tv_comment_text);
		}

		/**
		 * headimage is a path on the app's server (or a full URL); without one the default
		 * avatar shows. Without a nickname the user's phone number shows masked
		 * ("138****5678"). A time "2018-03-01,10:25:40" shows as "2018-03-01 10:25:40".
		 */
		void show(Context context, String headimage, String nickname, String user, String time, String text) {
			// The default avatar is set before any load. A recycled row therefore shows it while
			// Glide fetches, and keeps it when headimage is empty.
			ivHead.setImageResource(R.mipmap.icon_unlogin);
			if (!TextUtils.isEmpty(headimage)) {
				String url = headimage.startsWith("http") ? headimage : UrlFactory.img + headimage;
				// skipMemoryCache(false) keeps Glide's memory cache in use, so scrolling back to a
				// row reuses the loaded avatar.
				Glide.with(context).load(url).skipMemoryCache(false).into(ivHead);
			}
			if (!TextUtils.isEmpty(nickname)) {
				tvName.setText(nickname);
			} else if (user != null && user.length() >= 11) {
				tvName.setText(RegexCheck.phoneMob(user));
			} else {
				tvName.setText("匿名用户");
			}
			// A null time or text shows as empty, not as the previous row's value.
			tvTime.setText(time != null ? time.replace(",", " ") : "");
			tvText.setText(text != null ? text : "");
		}
	}
}
