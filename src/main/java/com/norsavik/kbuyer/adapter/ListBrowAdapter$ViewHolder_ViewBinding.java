/*
 * Fills ListBrowAdapter.ViewHolder with the nine views of a shop row, found by id in the given
 * source view, and empties them again on unbind. Each lookup is a required one, so a layout that
 * lacks any of these ids, or has a view of another type under one, fails when the holder is built.
 * unbind clears its own target reference before nulling the fields, so calling it twice throws.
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

public class ListBrowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListBrowAdapter.ViewHolder target;

  @UiThread
  public ListBrowAdapter$ViewHolder_ViewBinding(ListBrowAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivUnselect = Utils.findRequiredViewAsType(source, R.id.iv_unselect, "field 'ivUnselect'", ImageView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    // The adapter uses this area as the tap target that toggles a row's selection, swapping
    // ivSelect and ivUnselect inside it.
    target.layoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layoutSelect'", FrameLayout.class);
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
    ListBrowAdapter.ViewHolder target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind fails here instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUnselect = null;
    target.ivSelect = null;
    target.layoutSelect = null;
    target.ivShop = null;
    target.tvShopAddr = null;
    target.tvShopName = null;
    target.tvCollectTime = null;
    target.tvShopAddon = null;
    target.tvDistance = null;
  }
}
