/*
 * Fills RecentReadActivity's ten view fields from one root view and clears them in unbind().
 * Unlike the other bindings here, it attaches no click listeners. For that reason it keeps no
 * private view copies, and unbind() only nulls fields.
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
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.norsavik.kbuyer.R;

public class RecentReadActivity_ViewBinding implements Unbinder {
  /**
   * The only state here; it is null after unbind().
   */
  private RecentReadActivity target;

  @UiThread
  public RecentReadActivity_ViewBinding(RecentReadActivity target) {
    // Looks up views under the window's decor view, which holds them only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecentReadActivity_ViewBinding(RecentReadActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view is
    // of another type. The first failure stops binding, and the later fields stay null.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.recentListview = Utils.findRequiredViewAsType(source, R.id.recent_listview, "field 'recentListview'", ListView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.ly_delete = Utils.findRequiredViewAsType(source, R.id.ly_delete, "field 'ly_delete'", LinearLayout.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.tv_check_all = Utils.findRequiredViewAsType(source, R.id.tv_check_all, "field 'tv_check_all'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentReadActivity target = this.target;
    // A second unbind() throws, since the first one set target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the activity no longer holds these views.
    target.ivBack = null;
    target.tvConfirm = null;
    target.recentListview = null;
    target.springView = null;
    target.tv_num = null;
    target.ly_delete = null;
    target.tvEdit = null;
    target.tv_check_all = null;
    target.tv_delete = null;
    target.pb = null;
  }
}
