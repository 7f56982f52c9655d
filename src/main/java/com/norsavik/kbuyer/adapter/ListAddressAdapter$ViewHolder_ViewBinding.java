/*
 * Looks up each view of an address row by id and stores it in the matching field of
 * ListAddressAdapter.ViewHolder, then clears those fields again on unbind. Every lookup is a
 * required one, so a layout that lacks one of these ids, or holds a view of another type under it,
 * fails when the holder is built.
 */
package com.norsavik.kbuyer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsavik.kbuyer.R;

public class ListAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListAddressAdapter.ViewHolder target;

  @UiThread
  public ListAddressAdapter$ViewHolder_ViewBinding(ListAddressAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListAddressAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws rather than clearing fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCall = null;
    target.tvAddress = null;
    target.checkbox = null;
    target.tvEdit = null;
    target.tvDelete = null;
    target.item = null;
  }
}
