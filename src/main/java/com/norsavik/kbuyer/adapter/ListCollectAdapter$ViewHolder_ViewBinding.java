/*
 * Binds the nine views of a collected-shop list row to the fields of a
 * ListCollectAdapter.ViewHolder through ButterKnife, and clears them again. The constructor finds
 * each view by resource id in the row and casts it to the field's type. unbind then nulls every
 * field and may run only once per binding.
 */
package com.norsavik.kbuyer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsavik.kbuyer.R;

public class ListCollectAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value here means the bindings are
   * already gone.
   */
  private ListCollectAdapter.ViewHolder target;

  @UiThread
  public ListCollectAdapter$ViewHolder_ViewBinding(ListCollectAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from the row or
    // the view has another type, and puts the quoted field description into that message.
    target.layoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layoutSelect'", FrameLayout.class);
    target.ivUnselect = Utils.findRequiredViewAsType(source, R.id.iv_unselect, "field 'ivUnselect'", ImageView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.tvShopAddr = Utils.findRequiredViewAsType(source, R.id.tv_shop_addr, "field 'tvShopAddr'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvCollectTime = Utils.findRequiredViewAsType(source, R.id.tv_collect_time, "field 'tvCollectTime'", TextView.class);
    target.tvShopAddon = Utils.findRequiredViewAsType(source, R.id.tv_shopaddon, "field 'tvShopAddon'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCollectAdapter.ViewHolder target = this.target;
    // A second unbind call ends here with an exception instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSelect = null;
    target.ivUnselect = null;
    target.ivSelect = null;
    target.ivShop = null;
    target.tvShopAddr = null;
    target.tvShopName = null;
    target.tvCollectTime = null;
    target.tvShopAddon = null;
    target.tvDistance = null;
  }
}
