/*
 * Binds the collection screen's views into CollectActivity's fields and sends clicks on five of
 * them to its onViewClicked(View). The two-argument constructor does every lookup against one root
 * view and also keeps each clickable view in a private field. unbind() later nulls the activity's
 * fields and detaches those listeners, and it may run only once per binding.
 */
package com.norsavik.kbuyer.manager;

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

import com.liaoinstan.springview.widget.SpringView;
import com.norsavik.kbuyer.R;

public class CollectActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), so null here means the binding has already been released.
   */
  private CollectActivity target;

  /**
   * Private copies of the clickable views, kept so unbind() can remove their listeners after it
   * has nulled the activity's own fields.
   */
  private View tvEditView;
  private View tvConfirmView;
  private View ivBackView;
  private View tvCheckAllView;
  private View tvDeleteView;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    // Uses the window's decor view as the search root, so it works only after the activity has set
    // its content view; before that, the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_ViewBinding(final CollectActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException naming the field, so
    // the layout and the field must agree.
    target.collectListview = Utils.findRequiredViewAsType(source, R.id.collect_listview, "field 'collectListview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    // There is one listener per view, and all of them call the same onViewClicked with the clicked
    // view, so the handler tells them apart by id. The debouncing base class drops a click that
    // arrives before the previous one's reset has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_all, "field 'tv_check_all' and method 'onViewClicked'");
    target.tv_check_all = Utils.castView(view, R.id.tv_check_all, "field 'tv_check_all'", TextView.class);
    tvCheckAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onViewClicked'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ly_delete = Utils.findRequiredViewAsType(source, R.id.ly_delete, "field 'ly_delete'", LinearLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", FrameLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target and nulls it first, so a second unbind() hits the check below and throws
    // instead of clearing twice.
    CollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectListview = null;
    target.tvEdit = null;
    target.tvConfirm = null;
    target.ivBack = null;
    target.tv_check_all = null;
    target.springView = null;
    target.tv_delete = null;
    target.ly_delete = null;
    target.pb = null;
    target.tv_num = null;

    // Each listener holds target through the captured final parameter, so removing it leaves the
    // view with no reference to the activity.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCheckAllView.setOnClickListener(null);
    tvCheckAllView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
