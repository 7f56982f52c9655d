package com.norsavik.kbuyer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.view.JMGridView;
import com.norsavik.kbuyer.view.JMListview;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  private View titleTvAddressView;
  private View titleIvMsgView;
  private View titleTvCancleView;
  private View tvSendView;

  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    target.shopNear = Utils.findRequiredViewAsType(source, R.id.shop_near, "field 'shopNear'", LinearLayout.class);
    target.headViewpager = Utils.findRequiredViewAsType(source, R.id.head_viewpager, "field 'headViewpager'", ViewPager.class);
    target.pointGroup = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'pointGroup'", LinearLayout.class);
    target.redPoint = Utils.findRequiredView(source, R.id.view_red_point, "field 'redPoint'");
    target.shopGridView = Utils.findRequiredViewAsType(source, R.id.shop_gridView, "field 'shopGridView'", JMGridView.class);
    target.shopListview = Utils.findRequiredViewAsType(source, R.id.shop_listview, "field 'shopListview'", JMListview.class);
    target.titleEtSearch = Utils.findRequiredViewAsType(source, R.id.title_et_search, "field 'titleEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.title_tv_address, "field 'titleTvAddress' and method 'onViewClicked'");
    target.titleTvAddress = Utils.castView(view, R.id.title_tv_address, "field 'titleTvAddress'", TextView.class);
    titleTvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_iv_msg, "field 'titleIvMsg' and method 'onViewClicked'");
    target.titleIvMsg = Utils.castView(view, R.id.title_iv_msg, "field 'titleIvMsg'", ImageView.class);
    titleIvMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_tv_cancle, "field 'titleTvCancle' and method 'onViewClicked'");
    target.titleTvCancle = Utils.castView(view, R.id.title_tv_cancle, "field 'titleTvCancle'", TextView.class);
    titleTvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchEtLayout = Utils.findRequiredViewAsType(source, R.id.search_et_layout, "field 'searchEtLayout'", LinearLayout.class);
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.shop_spring_view, "field 'scrollLayout'", SpringView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopNear = null;
    target.headViewpager = null;
    target.pointGroup = null;
    target.redPoint = null;
    target.shopGridView = null;
    target.shopListview = null;
    target.titleEtSearch = null;
    target.titleTvAddress = null;
    target.titleIvMsg = null;
    target.titleTvCancle = null;
    target.searchEtLayout = null;
    target.scrollLayout = null;
    target.searchLayout = null;
    target.tvSend = null;
    target.pb = null;

    titleTvAddressView.setOnClickListener(null);
    titleTvAddressView = null;
    titleIvMsgView.setOnClickListener(null);
    titleIvMsgView = null;
    titleTvCancleView.setOnClickListener(null);
    titleTvCancleView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
