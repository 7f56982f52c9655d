package com.norsavik.kbuyer.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.view.ClearEditText;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  private View serverIvBackView;
  private View btnAddView;
  private View btnConfirmNewView;
  private View btnEditView;
  private View llReloadView;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.server_iv_back, "field 'serverIvBack' and method 'onViewClicked'");
    target.serverIvBack = Utils.castView(view, R.id.server_iv_back, "field 'serverIvBack'", ImageView.class);
    serverIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressListview = Utils.findRequiredViewAsType(source, R.id.address_listview, "field 'addressListview'", ListView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", ClearEditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", ClearEditText.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", ClearEditText.class);
    target.tvMailcode = Utils.findRequiredViewAsType(source, R.id.tv_youbian, "field 'tvMailcode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.list_address_item_confirm, "field 'btnConfirmNew' and method 'onViewClicked'");
    target.btnConfirmNew = Utils.castView(view, R.id.list_address_item_confirm, "field 'btnConfirmNew'", Button.class);
    btnConfirmNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", FrameLayout.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", Button.class);
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivReload = Utils.findRequiredViewAsType(source, R.id.iv_reload, "field 'ivReload'", ImageView.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_reload, "field 'llReload' and method 'onViewClicked'");
    target.llReload = Utils.castView(view, R.id.ll_reload, "field 'llReload'", LinearLayout.class);
    llReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", FrameLayout.class);
    target.flBtn = Utils.findRequiredViewAsType(source, R.id.fl_btn, "field 'flBtn'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serverIvBack = null;
    target.btnAdd = null;
    target.addressListview = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvCall = null;
    target.tvMailcode = null;
    target.btnConfirmNew = null;
    target.layoutEdit = null;
    target.springView = null;
    target.btnEdit = null;
    target.ivReload = null;
    target.tvReload = null;
    target.tvLine = null;
    target.llReload = null;
    target.pb = null;
    target.flBtn = null;

    serverIvBackView.setOnClickListener(null);
    serverIvBackView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnConfirmNewView.setOnClickListener(null);
    btnConfirmNewView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    llReloadView.setOnClickListener(null);
    llReloadView = null;
  }
}
