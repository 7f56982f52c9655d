/*
 * Binds TicklingActivity's back and confirm views plus two ClearEditText inputs, and sends back
 * and confirm clicks to onViewClicked(View). unbind() clears all of it, once.
 */
package com.norsavik.kbuyer.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.view.ClearEditText;

public class TicklingActivity_ViewBinding implements Unbinder {
  private TicklingActivity target;

  /**
   * Held so unbind() can detach the listeners after nulling the activity's fields.
   */
  private View ivBackView;
  private View tvConfirmView;

  @UiThread
  public TicklingActivity_ViewBinding(TicklingActivity target) {
    // Uses the decor view, so it must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicklingActivity_ViewBinding(final TicklingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clicks reach the same handler with the clicked view, which the handler can branch
        // on by id. The debouncing base drops a repeat click that arrives too soon.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // et_title and et_text must be ClearEditText views; a plain EditText in the layout makes this
    // lookup throw.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", ClearEditText.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicklingActivity target = this.target;
    // A second unbind() throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvConfirm = null;
    target.etTitle = null;
    target.etText = null;

    // Detaching drops the reference to the activity that each listener captured.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
