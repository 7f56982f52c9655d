/*
 * Binds a JMActivity's back button and list view to its fields and routes back clicks to its
 * onViewClicked. The constructor looks up each view by id and fails at once if one is missing.
 * unbind clears the fields and the listener so the views can be released.
 */
package com.norsavik.kbuyer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kbuyer.R;

public class JMActivity_ViewBinding implements Unbinder {
  private JMActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View ivBackView;

  @UiThread
  public JMActivity_ViewBinding(JMActivity target) {
    // Searches from the window's decor view, so it must run after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the click listener can call it; the listener therefore holds the activity
   * until unbind removes it.
   */
  @UiThread
  public JMActivity_ViewBinding(final JMActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.jmListview = Utils.findRequiredViewAsType(source, R.id.jmListview, "field 'jmListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JMActivity target = this.target;
    // A second unbind throws, so each bind pairs with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.jmListview = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
