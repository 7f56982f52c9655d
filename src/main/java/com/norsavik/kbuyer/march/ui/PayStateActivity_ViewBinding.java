/*
 * Connects PayStateActivity's fields to views in its layout and routes seven clickable views to
 * target.onViewClicked. The clicked view is passed along, so the activity can tell the views apart
 * by id. The one-argument constructor binds against the activity's window, so it must run after
 * setContentView. unbind reverses all of this: it clears the target, nulls every field and removes
 * the listeners, and a second call throws.
 */
package com.norsavik.kbuyer.march.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kbuyer.R;

public class PayStateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind's null check relies on this.
   */
  private PayStateActivity target;

  /**
   * Each clickable view is kept here only so unbind can detach its listener. ivBackView is the
   * same view as target.iv_back.
   */
  private View ivBackView;
  private View tvCancelOrderView;
  private View tvConfirmPayView;
  private View rlWxDealView;
  private View rlZfbDealView;
  private View btPayView;
  private View btPingView;

  @UiThread
  public PayStateActivity_ViewBinding(PayStateActivity target) {
    // The decor view contains the whole window, so ids from the layout given to setContentView are
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayStateActivity_ViewBinding(final PayStateActivity target, View source) {
    this.target = target;

    // A scratch variable, reused for each view that needs a click listener.
    View view;
    // A missing id or a wrong view type throws, and the quoted field name appears in the error.
    target.ivWxDeal = Utils.findRequiredViewAsType(source, R.id.iv_wx_deal, "field 'ivWxDeal'", ImageView.class);
    target.ivZfbDeal = Utils.findRequiredViewAsType(source, R.id.iv_zfb_deal, "field 'ivZfbDeal'", ImageView.class);
    target.ivDealShop = Utils.findRequiredViewAsType(source, R.id.iv_deal_shop, "field 'ivDealShop'", SimpleDraweeView.class);
    target.tvShopTitle = Utils.findRequiredViewAsType(source, R.id.tv_shop_title, "field 'tvShopTitle'", TextView.class);
    target.tvDisp = Utils.findRequiredViewAsType(source, R.id.tv_disp, "field 'tvDisp'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The field tv_adress takes R.id.tv_address. The quoted text uses the field's spelling.
    target.tv_adress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_adress'", TextView.class);
    // One lookup serves both the field and the click. The description names both, so an error for
    // a missing id mentions both.
    view = Utils.findRequiredView(source, R.id.tv_back_pay_res, "field 'iv_back' and method 'onViewClicked'");
    // iv_back is typed TextView and takes R.id.tv_back_pay_res. castView throws if the view is not
    // a TextView.
    target.iv_back = Utils.castView(view, R.id.tv_back_pay_res, "field 'iv_back'", TextView.class);
    ivBackView = view;
    // All DebouncingOnClickListener instances share one enabled flag. A second click on any of
    // these views is dropped until that flag is reset after the first click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.tv_order_money = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tv_order_money'", TextView.class);
    target.tv_order_code = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tv_order_code'", TextView.class);
    target.tv_pay_bc = Utils.findRequiredViewAsType(source, R.id.tv_pay_bc, "field 'tv_pay_bc'", TextView.class);
    target.pay_addr_layout = Utils.findRequiredViewAsType(source, R.id.pay_addr_layout, "field 'pay_addr_layout'", LinearLayout.class);
    target.get_pay_res_layout = Utils.findRequiredViewAsType(source, R.id.get_pay_res_layout, "field 'get_pay_res_layout'", LinearLayout.class);
    target.tv_merchant_name = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tv_merchant_name'", TextView.class);
    target.tv_deal_money = Utils.findRequiredViewAsType(source, R.id.tv_deal_money, "field 'tv_deal_money'", TextView.class);
    target.tv_pay_su_shopname = Utils.findRequiredViewAsType(source, R.id.tv_pay_su_shopname, "field 'tv_pay_su_shopname'", TextView.class);
    target.tv_pay_su_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_su_time, "field 'tv_pay_su_time'", TextView.class);
    target.tv_title_pay_res = Utils.findRequiredViewAsType(source, R.id.tv_title_pay_res, "field 'tv_title_pay_res'", TextView.class);
    target.ly_paid = Utils.findRequiredViewAsType(source, R.id.ly_paid, "field 'ly_paid'", LinearLayout.class);
    target.ly_paid_ok = Utils.findRequiredViewAsType(source, R.id.ly_paid_ok, "field 'ly_paid_ok'", LinearLayout.class);
    target.pay_fail = Utils.findRequiredViewAsType(source, R.id.pay_fail, "field 'pay_fail'", LinearLayout.class);
    // Views bound only for a click get no field in the activity. Only the View is kept here, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "method 'onViewClicked'");
    tvCancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_pay, "method 'onViewClicked'");
    tvConfirmPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wx_deal, "method 'onViewClicked'");
    rlWxDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zfb_deal, "method 'onViewClicked'");
    rlZfbDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_pay, "method 'onViewClicked'");
    btPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bt_ping is the last of the seven; like the others, it calls the same onViewClicked with
    // itself.
    view = Utils.findRequiredView(source, R.id.bt_ping, "method 'onViewClicked'");
    btPingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayStateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call reaches the throw above instead of touching
    // the fields again.
    this.target = null;

    // After this, the activity sees null in every bound field.
    target.ivWxDeal = null;
    target.ivZfbDeal = null;
    target.ivDealShop = null;
    target.tvShopTitle = null;
    target.tvDisp = null;
    target.tvMoney = null;
    target.tv_adress = null;
    target.iv_back = null;
    target.tv_order_money = null;
    target.tv_order_code = null;
    target.tv_pay_bc = null;
    target.pay_addr_layout = null;
    target.get_pay_res_layout = null;
    target.tv_merchant_name = null;
    target.tv_deal_money = null;
    target.tv_pay_su_shopname = null;
    target.tv_pay_su_time = null;
    target.tv_title_pay_res = null;
    target.ly_paid = null;
    target.ly_paid_ok = null;
    target.pay_fail = null;

    // Removing each listener drops the listener's reference to target, so a view that stays alive
    // can no longer call into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCancelOrderView.setOnClickListener(null);
    tvCancelOrderView = null;
    tvConfirmPayView.setOnClickListener(null);
    tvConfirmPayView = null;
    rlWxDealView.setOnClickListener(null);
    rlWxDealView = null;
    rlZfbDealView.setOnClickListener(null);
    rlZfbDealView = null;
    btPayView.setOnClickListener(null);
    btPayView = null;
    btPingView.setOnClickListener(null);
    btPingView = null;
  }
}
