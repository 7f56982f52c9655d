/*
 * Binds the twelve views of an order row into a ListOrderAdapter.ViewHolder by id and releases
 * them again. ButterKnife.bind, called in the holder's constructor, finds this class by the
 * holder's name and runs its constructor once for each inflated row. After that, the holder's
 * fields stay set until unbind is called.
 */
package com.norsavik.kbuyer.march.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsavik.kbuyer.R;

/**
 * Fills the ViewHolder fields from a row view and clears them again in unbind.
 */
public class ListOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind's null check relies on this to detect a second
   * call.
   */
  private ListOrderAdapter.ViewHolder target;

  @UiThread
  public ListOrderAdapter$ViewHolder_ViewBinding(ListOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type. The quoted
    // field name appears in that error.
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    // Each lookup is independent, so their order does not matter. The first missing id stops the
    // constructor, and the holder is then left partly filled.
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvConn = Utils.findRequiredViewAsType(source, R.id.tv_conn, "field 'tvConn'", TextView.class);
    target.tvTake = Utils.findRequiredViewAsType(source, R.id.tv_take, "field 'tvTake'", TextView.class);
    target.tvTakeing = Utils.findRequiredViewAsType(source, R.id.tv_takeing, "field 'tvTakeing'", TextView.class);
    target.tvDisp = Utils.findRequiredViewAsType(source, R.id.tv_disp, "field 'tvDisp'", TextView.class);
    target.tvRebuy = Utils.findRequiredViewAsType(source, R.id.tv_rebuy, "field 'tvRebuy'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws. Clearing target and then each field drops every reference to the
    // holder and its views.
    ListOrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the holder's fields are cleared. The views, and the listeners the adapter set on them,
    // are left as they are.
    target.ivShop = null;
    target.tvShop = null;
    target.tvPay = null;
    target.tvNumber = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.tvConn = null;
    target.tvTake = null;
    target.tvTakeing = null;
    target.tvDisp = null;
    target.tvRebuy = null;
    target.tvAddress = null;
  }
}
