/*
 * Shows recommended shops in an Android list, one row for each ShopBean. getView reuses a recycled
 * row together with the ViewHolder stored in its tag, or builds both when there is nothing to
 * reuse. It then writes the shop's image, title, activity text and browse count into that row.
 * Tapping a row opens ShopActOfLineInproved and passes the shop in a Bundle.
 */
package com.norsavik.kbuyer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.march.ui.ShopActOfLineInproved;
import com.norsavik.kbuyer.utils.UrlFactory;

import java.util.List;

/*
*  推荐店铺
* */
public class ListShopAdapter extends BaseAdapter {

	private Context context;
	private List<ShopBean> list;

	public ListShopAdapter(Context context, List<ShopBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list is kept as passed in and must not be null; its current size is the row count.
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		final ShopBean hotShopBean = list.get(i);
		ViewHolder viewHolder;
		// A null view means no row can be recycled, so one is inflated and its holder is stored as
		// the tag; otherwise the stored holder is read back.
		if (view == null) {
			view = View.inflate(context, R.layout.list_recommend_item, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		/*推荐店铺获取信息*/
		viewHolder.imageView.setTag(hotShopBean);
		// The default picture is set first so that a recycled row does not keep the previous
		// shop's image; only a non-null thumb replaces it, loaded from UrlFactory.img joined with
		// the thumb path.
		viewHolder.imageView.setImageResource(R.mipmap.icon_pic_default);
		if (hotShopBean.getThumb() != null) {
			//fresco加载图片
			viewHolder.imageView.setImageURI(UrlFactory.img + hotShopBean.getThumb());
		}

		//设置文本
		viewHolder.tvShop.setText(hotShopBean.getTitle());
		//店铺活动信息
		viewHolder.tvActivity.setText(hotShopBean.getDescribes() != null ? hotShopBean.getDescribes() : "");
		//浏览次数
		viewHolder.tvRead.setText("浏览次数 " + hotShopBean.getBrowse_count());
		//点击跳入
		viewHolder.rlRecommend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener is created again in each getView, so a tap always sends the shop
				// currently shown in that row.
				Intent intent = new Intent(context, ShopActOfLineInproved.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("shopbean", hotShopBean);
				// The new-task flag lets startActivity work when context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return view;
	}

	static class ViewHolder {
		@BindView(R.id.rl_recommend)
		ConstraintLayout rlRecommend;
		@BindView(R.id.imageView)
		SimpleDraweeView imageView;
		@BindView(R.id.tv_shop)
		TextView tvShop;
		@BindView(R.id.tv_read)
		TextView tvRead;
		@BindView(R.id.tv_activity)
		TextView tvActivity;
		@BindView(R.id.tv_address)
		TextView tv_address;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
