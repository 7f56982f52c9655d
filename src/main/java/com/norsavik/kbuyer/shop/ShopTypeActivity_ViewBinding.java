/*
 * Binds ShopTypeActivity's back image, type text, list, SpringView and progress bar by id.
 * Back-button clicks go to target.onViewClicked() with no argument, since there is only one
 * clickable view. unbind clears the fields and detaches the listener, and a second call throws.
 */
package com.norsavik.kbuyer.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.norsavik.kbuyer.R;

public class ShopTypeActivity_ViewBinding implements Unbinder {
  private ShopTypeActivity target;

  private View ivBackView;

  @UiThread
  public ShopTypeActivity_ViewBinding(ShopTypeActivity target) {
    // Binds against the window's decor view, so it must be called after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopTypeActivity_ViewBinding(final ShopTypeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // ivBack is both a field and a click target, so one lookup serves both, and castView checks
    // that the view is an ImageView.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // tvType takes R.id.tv_Type, with a capital T in the id.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_Type, "field 'tvType'", TextView.class);
    target.listviewType = Utils.findRequiredViewAsType(source, R.id.listviewType, "field 'listviewType'", ListView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws before it touches any field.
    this.target = null;

    target.ivBack = null;
    target.tvType = null;
    target.listviewType = null;
    target.springView = null;
    target.pb = null;

    // Detaching the listener drops its reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
