/*
 * Binds ServerActivity's back image and call button and sends clicks on both to
 * onViewClicked(View). unbind() detaches them, once.
 */
package com.norsavik.kbuyer.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kbuyer.R;

public class ServerActivity_ViewBinding implements Unbinder {
  private ServerActivity target;

  /**
   * Kept so the listeners can still be removed after the activity's fields are cleared.
   */
  private View serverIvBackView;
  private View tvCallView;

  @UiThread
  public ServerActivity_ViewBinding(ServerActivity target) {
    // Uses the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerActivity_ViewBinding(final ServerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.server_iv_back, "field 'serverIvBack' and method 'onViewClicked'");
    target.serverIvBack = Utils.castView(view, R.id.server_iv_back, "field 'serverIvBack'", ImageView.class);
    serverIvBackView = view;
    // Passes the clicked view, so onViewClicked can branch on whether the id is back or call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onViewClicked'");
    // The tv_call view must be a Button, or castView throws naming tvCall.
    target.tvCall = Utils.castView(view, R.id.tv_call, "field 'tvCall'", Button.class);
    tvCallView = view;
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
    ServerActivity target = this.target;
    // The first unbind() nulls target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serverIvBack = null;
    target.tvCall = null;

    // Each listener captures target, and removing it breaks the view's path to the activity.
    serverIvBackView.setOnClickListener(null);
    serverIvBackView = null;
    tvCallView.setOnClickListener(null);
    tvCallView = null;
  }
}
