/*
 * Backs a ListView of orders. getView inflates or recycles a row, fills it from the OrderBean at
 * that position and wires the call, rebuy and confirm actions. Confirming goes through a dialog to
 * two server posts, confirmgoods and sendProgerss. When either succeeds, it switches the row to
 * completed and writes 6 into map, which later binds and the confirm click read. Rebuy turns the
 * order into a ShopBean through JSON and opens the shop screen.
 */
package com.norsavik.kbuyer.march.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.OrderBean;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.norsavik.kbuyer.utils.UrlFactory;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order list rows showing shipping status, a cash-on-delivery label, call and rebuy actions, and
 * confirm receipt. Row status is kept in map, not in the beans.
 */
public class ListOrderAdapter extends BaseAdapter {

	/**
	 * Cast to OrderActivity for the toasts, so the adapter must be created with that activity.
	 */
	private Context context;

	/**
	 * Held as given. map has entries only for the positions that existed at construction, so the
	 * list should not grow afterwards.
	 */
	private List<OrderBean> list;

	/**
	 * Status per list position: 6 completed, 5 delivered, 4 anything else. The constructor fills
	 * it for every position, so getView and the click handlers can unbox map.get(position) without
	 * a null check. The keys are positions fixed at construction.
	 */
	private Map<Integer, Integer> map = new HashMap<>();

	public ListOrderAdapter(Context context, List<OrderBean> list) {
		this.context = context;
		this.list = list;
		//进度设置
		for (int i = 0; i < list.size(); i++) {
			// Prints each order's progress to standard output before it is mapped.
			System.out.println("订单进程" + list.get(i).getProgress());
			// getProgress() must be non-null. "6" maps to 6, "5" to 5, and any other value such as
			// "3" to 4.
			if (list.get(i).getProgress().equals("6")) {
				//完成
				map.put(i, 6);
			} else if (list.get(i).getProgress().equals("5")) {
				//送达
				map.put(i, 5);
			} else {
				//发货中
				map.put(i, 4);
			}
		}
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View view, ViewGroup viewGroup) {
		final OrderBean orderBean = list.get(position);
		final ViewHolder viewHolder;
		// A recycled row keeps its ViewHolder in the tag, so each row is inflated and bound only
		// once and then just refilled. Because a recycled view still shows the previous order,
		// every view must be set again on each call.
		if (view == null) {
			view = View.inflate(context, R.layout.list_order_item, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		//是否有店铺图片
		if (orderBean.getThumb() != null && !orderBean.getThumb().equals("")) {
			// Glide.with(context) ties the load to context's lifecycle. skipMemoryCache(false)
			// keeps Glide's memory cache in use. The thumb path is appended to UrlFactory.img.
			Glide.with(context)
					.load(UrlFactory.img + orderBean.getThumb())
					.skipMemoryCache(false)
					.into(viewHolder.ivShop);
			// FIT_XY stretches the shop image to the view's exact bounds and ignores its aspect
			// ratio.
			viewHolder.ivShop.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			viewHolder.ivShop.setImageResource(R.mipmap.icon_pic_default);
		}
		//设置标题
		viewHolder.tvShop.setText(orderBean.getTitle() == null || orderBean.getTitle().equals("") ? "" : orderBean.getTitle());

		//是否货到付款
		if (Integer.parseInt(orderBean.getPayment_type()) == 0) {
			viewHolder.tvPay.setText("货到付款");
		} else {
			viewHolder.tvPay.setText("在线支付");
		}
		// The order number is shown after the fixed prefix "订单号: ".
		viewHolder.tvNumber.setText("订单号: " + orderBean.getOrdernum());
		// Appends ".0" only when there is no decimal point: "12" becomes "12.0" and "12.5" stays
		// as it is.
		String total = orderBean.getTotalamount();
		if (total != null && !total.contains(".")) {
			total += ".0";
		}
		viewHolder.tvMoney.setText(orderBean.getTotalamount() == null ? "" : total);

		// Time needs a comma before the clock part and a colon inside it, and seconds are dropped:
		// "X,08:30:15" becomes "X 08:30". Without a comma, dayAndTime[1] throws.
		if (orderBean.getTime() != null) {
			String[] dayAndTime = orderBean.getTime().split(",");
			String[] clock = dayAndTime[1].split(":");
			StringBuilder s = new StringBuilder();
			s.append(dayAndTime[0]).append(" ")
					.append(clock[0]).append(":").append(clock[1]);
			viewHolder.tvTime.setText(s);
		}

		// The listener is replaced on every bind, so it always captures the position and bean of
		// the order now shown in this row.
		viewHolder.tvTake.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The map is read at click time, so a row confirmed after binding gets the toast
				// instead of a second dialog.
				if (map.get(position) == 6) {
					ToastUtils.showToast((OrderActivity) context, "您已收货");
				} else {
					//确认收货点击
					showDialog(viewHolder, orderBean, position);
				}
			}
		});

		//	配送费
		StringBuilder sb = new StringBuilder();
		// Distribution "5" gives "(含5元配送费)". Null sets empty text.
		viewHolder.tvDisp.setText(orderBean.getDistribution() != null ? sb.append("(含").append(orderBean.getDistribution()).append("元配送费)") : "");
		// TextView treats null as empty text, so an order without a place shows nothing.
		viewHolder.tvAddress.setText(orderBean.getPlace());

		//	拨打电话
		viewHolder.tvConn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//显示dialog
				showCallDialog(orderBean);
			}
		});
		//再次购买
		viewHolder.tvRebuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.e("rebuy", "12");
				// Built on every click from the bean as it is at that moment.
				String jsonShopbean = generateShopbeanJson(orderBean);
				Log.e("rebuy", jsonShopbean);
				if (jsonShopbean.equals("")) {
					LemonHello.getWarningHello("店铺未开张或者发生变更", "")
							.addAction(new LemonHelloAction("确定", new LemonHelloActionDelegate() {
								@Override
								public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
									helloView.hide();
								}
							}))
							.show(context);
				} else {
					// Gson reads the JSON built from the order into a ShopBean. The ShopBean
					// travels as a Parcelable under "shopbean" to ShopActOfLineInproved.
					ShopBean shopBean = new Gson().fromJson(jsonShopbean, ShopBean.class);
					Intent intent = new Intent(context, ShopActOfLineInproved.class);
					Bundle bundle = new Bundle();
					bundle.putParcelable("shopbean", shopBean);
					// NEW_TASK lets startActivity run when context is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});

		// Only delivered (5) shows the confirm button. Completed and shipping show status text
		// instead.
		if (map.get(position) == 6) {
			// true hides the confirm button and shows the status text, so rows that are completed
			// or shipping cannot be confirmed.
			setTakeVisi(true, viewHolder);
			viewHolder.tvTakeing.setText("已完成");
		} else if (map.get(position) == 5) {
			setTakeVisi(false, viewHolder);
			viewHolder.tvTake.setText("确认收货");
		} else {
			setTakeVisi(true, viewHolder);
			viewHolder.tvTakeing.setText("正在发货...");
		}

		return view;
	}

	//拨打电话确认框
	private void showCallDialog(final OrderBean orderBean) {
		// Cancel just closes the dialog. The red OK action checks the phone number first.
		LemonHello.getWarningHello("确定拨打电话?", "")
				.addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
					@Override
					public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
						helloView.hide();
					}
				}))
				.addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
					@Override
					public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
						// TextUtils.isEmpty also covers null. With no number, a toast appears and
						// the dialog stays open.
						if (TextUtils.isEmpty(orderBean.getPhone())) {
							ToastUtils.showToast((OrderActivity) context, "抱歉,没有该商家的电话!");
						} else {
							helloView.hide();
							// ACTION_DIAL opens the dialer with the number filled in; it does not
							// place the call itself.
							Intent intent = new Intent(Intent.ACTION_DIAL,
									Uri.parse("tel:" + orderBean.getPhone()));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					}
				}))
				.show(context);
	}

	/**
	 * Asks before confirming receipt. Cancel only closes the dialog.
	 */
	private void showDialog(final ViewHolder finalHolder, final OrderBean orderBean, final int position) {
		//确认收货
		LemonHello.getWarningHello("确定收货?", "")
				.addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
					@Override
					public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
						helloView.hide();
					}
				}))
				.addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
					@Override
					public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
						// The dialog is hidden before either post starts. The two posts are
						// started one after the other, and each callback marks the row completed
						// on its own when its code is 1.
						helloView.hide();
						//通知服务器已收货
						confirmgoods(finalHolder, orderBean, position);
						//更改订单进程
						sendProgerss(finalHolder, orderBean, position);
					}
				}))
				.show(context);
	}

	//通知服务器已收货,成功后更改成为已完成
	private void confirmgoods(final ViewHolder finalHolder, final OrderBean orderBean, final int position) {
		Map<String, String> map1 = new HashMap<>();
		// Only the order id is sent to "confirmgoods".
		map1.put("oid", orderBean.getOid());

		RequestUtils.postString(context, map1, "confirmgoods", new Callback() {
			@Override
			public void success(String result) {
				// A code other than 1, a failure or a cancellation leaves the row and map
				// unchanged, and the user sees nothing.
				if (RtnUtil.getCode(result) == 1) {
					setTakeVisi(true, finalHolder);
					finalHolder.tvTakeing.setText("已完成");
					// Once 6 is stored, later confirm clicks show the "您已收货" toast, and later
					// binds of this position show the completed text.
					map.put(position, 6);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}

			@Override
			public void onCancelled(String result) {

			}
		});
	}

	//更改订单进程
	private void sendProgerss(final ViewHolder finalHolder, final OrderBean orderBean, final int position) {
		Map<String, String> map2 = new HashMap<>();
		map2.put("oid", orderBean.getOid());
		// "6" is the completed value, the same one the constructor maps to status 6.
		map2.put("progress", "6");
		map2.put("payment_type", orderBean.getPayment_type());
		map2.put("amount", orderBean.getAmount());
		map2.put("daid", orderBean.getDaid());
		// A null distribution or freeamoung is sent as an empty string. The other values go in as
		// the bean returns them.
		map2.put("distribution", orderBean.getDistribution() != null ? orderBean.getDistribution() : "");
		map2.put("freeamoung", orderBean.getFreeamoung() != null ? orderBean.getFreeamoung() : "");
		//把该状态制成已完成
		RequestUtils.postString(context, map2, "orderupdate", new Callback() {
			@Override
			public void success(String result) {
				// Same success handling as confirmgoods, so whichever post succeeds first updates
				// the row.
				if (RtnUtil.getCode(result) == 1) {
					setTakeVisi(true, finalHolder);
					finalHolder.tvTakeing.setText("已完成");
					map.put(position, 6);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}

			@Override
			public void onCancelled(String result) {

			}
		});
	}

	//切换确认收货按钮与状态文字的显示
	private void setTakeVisi(boolean visi, ViewHolder viewHolder) {
		// true makes the button INVISIBLE, which keeps its space, and shows the status text. false
		// shows the button and sets the status text to GONE, so it takes no space.
		if (visi) {
			viewHolder.tvTake.setVisibility(View.INVISIBLE);
			viewHolder.tvTakeing.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tvTake.setVisibility(View.VISIBLE);
			viewHolder.tvTakeing.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds ShopBean-shaped JSON from the order so Gson can fill a ShopBean, with the order's
	 * place stored as "address". Returns "" when the title is null or empty or a JSONException
	 * occurs; the rebuy click treats "" as the shop being unavailable.
	 */
	private String generateShopbeanJson(OrderBean orderBean) {
		if (orderBean.getTitle() == null) {
			return "";
		} else if (orderBean.getTitle().equals("")) {
			return "";
		}
		String result = "";
		try {
			JSONObject jsonObject = new JSONObject();
			// JSONObject.put with a null value leaves that key out, so null order fields are
			// missing from the JSON and Gson keeps the ShopBean defaults for them.
			jsonObject.put("type", orderBean.getType());
			jsonObject.put("mid", orderBean.getMid());
			jsonObject.put("time", orderBean.getTime());
			jsonObject.put("sid", orderBean.getSid());
			jsonObject.put("title", orderBean.getTitle());
			jsonObject.put("thumb", orderBean.getThumb());
			jsonObject.put("address", orderBean.getPlace());
			jsonObject.put("freeamoung", orderBean.getFreeamoung());
			jsonObject.put("distribution", orderBean.getDistribution());
			jsonObject.put("latitude", orderBean.getLatitude());
			jsonObject.put("longitude", orderBean.getLongitude());
			jsonObject.put("browse_count", orderBean.getBrowse_count());
			jsonObject.put("phone", orderBean.getPhone());
			jsonObject.put("describes", orderBean.getDescribes());
			jsonObject.put("headimage", orderBean.getHeadimage());
			jsonObject.put("microphone", orderBean.getMicrophone());
			result = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * ButterKnife fills these fields, so every id must exist in list_order_item.
	 */
	static class ViewHolder {
		@BindView(R.id.iv_shop)
		ImageView ivShop;
		@BindView(R.id.tv_shop)
		TextView tvShop;
		@BindView(R.id.tv_pay)
		TextView tvPay;
		@BindView(R.id.tv_number)
		TextView tvNumber;
		@BindView(R.id.tv_money)
		TextView tvMoney;
		@BindView(R.id.tv_time)
		TextView tvTime;
		@BindView(R.id.tv_conn)
		TextView tvConn;
		@BindView(R.id.tv_take)
		TextView tvTake;
		@BindView(R.id.tv_takeing)
		TextView tvTakeing;
		@BindView(R.id.tv_disp)
		TextView tvDisp;
		@BindView(R.id.tv_rebuy)
		TextView tvRebuy;
		@BindView(R.id.tv_address)
		TextView tvAddress;

		/**
		 * The Unbinder that bind returns is not kept, so the fields stay set for as long as the
		 * row view lives.
		 */
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
