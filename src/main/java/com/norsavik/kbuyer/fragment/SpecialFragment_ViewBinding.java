/*
 * Connects SpecialFragment's view fields and its click handler to the views under a given root,
 * and undoes this later. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it. ll_reload and tv_right get debouncing listeners that forward to
 * onViewClicked, and both views are kept so unbind can remove those listeners. unbind nulls every
 * field and throws IllegalStateException if called a second time.
 */
package com.norsavik.kbuyer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kbuyer.R;
import com.liaoinstan.springview.widget.SpringView;

/**
 * 今日有品。。
 */

public class SpecialFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then marks the bindings as cleared.
   */
  private SpecialFragment target;

  /**
   * The ll_reload view, held only so unbind can detach its click listener.
   */
  private View view2131231061;

  /**
   * The tv_right view, held for the same reason.
   */
  private View view2131231373;

  @UiThread
  public SpecialFragment_ViewBinding(final SpecialFragment target, View source) {
    this.target = target;

    View view;
    target.specialListview = Utils.findRequiredViewAsType(source, R.id.special_listview, "field 'specialListview'", ListView.class);
    target.tvTotalShop = Utils.findRequiredViewAsType(source, R.id.tv_total_shop, "field 'tvTotalShop'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", FrameLayout.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    // Looked up uncast first, because the same view is needed both for the typed field and for the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_reload, "field 'llReload' and method 'onViewClicked'");
    target.llReload = Utils.castView(view, R.id.ll_reload, "field 'llReload'", LinearLayout.class);
    view2131231061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    target.ivReload = Utils.findRequiredViewAsType(source, R.id.iv_reload, "field 'ivReload'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view2131231373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivBig = Utils.findRequiredViewAsType(source, R.id.iv_big, "field 'ivBig'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialFragment target = this.target;
    // A second unbind fails here instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specialListview = null;
    target.tvTotalShop = null;
    target.pb = null;
    target.springView = null;
    target.llReload = null;
    target.tvReload = null;
    target.ivReload = null;
    target.tvTitle = null;
    target.tv_right = null;
    target.ivBig = null;

    view2131231061.setOnClickListener(null);
    view2131231061 = null;
    view2131231373.setOnClickListener(null);
    view2131231373 = null;
  }
}
