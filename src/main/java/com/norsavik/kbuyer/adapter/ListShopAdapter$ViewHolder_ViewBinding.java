/*
 * Connects each field of a ListShopAdapter.ViewHolder to a view inside a row, found by resource
 * id, and clears those fields again on unbind. The constructor looks up six required views in the
 * source view and casts each to its field's type. unbind drops the stored target and sets every
 * field to null, so each binding can be cleared only once.
 */
package com.norsavik.kbuyer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kbuyer.R;

public class ListShopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListShopAdapter.ViewHolder target;

  @UiThread
  public ListShopAdapter$ViewHolder_ViewBinding(ListShopAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name is used in that error message.
    target.rlRecommend = Utils.findRequiredViewAsType(source, R.id.rl_recommend, "field 'rlRecommend'", ConstraintLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SimpleDraweeView.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListShopAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call to unbind reaches the check above
    // and throws.
    this.target = null;

    target.rlRecommend = null;
    target.imageView = null;
    target.tvShop = null;
    target.tvRead = null;
    target.tvActivity = null;
    target.tv_address = null;
  }
}
