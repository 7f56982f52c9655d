/*
 * Binds OrderActivityOld's back button, spring view, order list and progress frame, and wires a
 * click only on the back button. unbind() reverses this once.
 */
package com.norsavik.kbuyer.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.norsavik.kbuyer.R;

public class OrderActivityOld_ViewBinding implements Unbinder {
  private OrderActivityOld target;

  private View ivBackView;

  @UiThread
  public OrderActivityOld_ViewBinding(OrderActivityOld target) {
    // Searches the decor view, so call it after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivityOld_ViewBinding(final OrderActivityOld target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. castView then checks the type on its own, so
    // its message names the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, since this is the only bound click.
        target.onViewClicked();
      }
    });
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    target.orderListview = Utils.findRequiredViewAsType(source, R.id.order_listview, "field 'orderListview'", ListView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivityOld target = this.target;
    // Guards against a double unbind; target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.springView = null;
    target.orderListview = null;
    target.pb = null;

    // The listener captures target, so it is detached to drop that reference.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
