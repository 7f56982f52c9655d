/*
 * Binds the manager fragment's avatar, login and settings views to its fields. Clicks on six of
 * them go to a single onViewClicked, which receives the clicked view to tell them apart. The grid
 * and the two login layouts are only looked up, without listeners. The constructor takes the
 * fragment's inflated root, and unbind clears every field and listener and may run only once.
 */
package com.norsavik.kbuyer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.view.CircleImageView;
import com.norsavik.kbuyer.view.JMGridView;

public class ManagerFragment_ViewBinding implements Unbinder {
  private ManagerFragment target;

  /**
   * These six keep the clickable views so unbind can remove their listeners. The three views that
   * are only looked up need no such field.
   */
  private View managerUserView;
  private View managerTvLoginView;
  private View managerServiceCenterView;
  private View managerCommonSettingView;
  private View managerAboutUsView;
  private View managerTvExitView;

  /**
   * There is no one-argument constructor here, unlike the activity binding, because a fragment has
   * no window. The caller passes the root view it inflated, and every lookup searches below it.
   */
  @UiThread
  public ManagerFragment_ViewBinding(final ManagerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, so every id bound here must
    // exist in the fragment's layout.
    view = Utils.findRequiredView(source, R.id.manager_user, "field 'managerUser' and method 'onViewClicked'");
    // castView checks that the found view is a CircleImageView and throws otherwise, naming the
    // field in the message.
    target.managerUser = Utils.castView(view, R.id.manager_user, "field 'managerUser'", CircleImageView.class);
    managerUserView = view;
    // Debouncing drops a second tap that arrives before the first is handled, so a double tap
    // opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so onViewClicked can switch on its id across all six
        // clickable views.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manager_tv_login, "field 'managerTvLogin' and method 'onViewClicked'");
    target.managerTvLogin = Utils.castView(view, R.id.manager_tv_login, "field 'managerTvLogin'", TextView.class);
    managerTvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lookup checks the type too: a layout whose manager_gridview is not a JMGridView fails
    // here rather than at first use.
    target.managerGridview = Utils.findRequiredViewAsType(source, R.id.manager_gridview, "field 'managerGridview'", JMGridView.class);
    // loginLayout and unLoginLayout are bound side by side so the fragment can show one and hide
    // the other as the login state changes.
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
    target.unLoginLayout = Utils.findRequiredViewAsType(source, R.id.unlogin_layout, "field 'unLoginLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.manager_service_center, "field 'managerServiceCenter' and method 'onViewClicked'");
    target.managerServiceCenter = Utils.castView(view, R.id.manager_service_center, "field 'managerServiceCenter'", RelativeLayout.class);
    managerServiceCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manager_common_setting, "field 'managerCommonSetting' and method 'onViewClicked'");
    target.managerCommonSetting = Utils.castView(view, R.id.manager_common_setting, "field 'managerCommonSetting'", RelativeLayout.class);
    managerCommonSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manager_about_us, "field 'managerAboutUs' and method 'onViewClicked'");
    target.managerAboutUs = Utils.castView(view, R.id.manager_about_us, "field 'managerAboutUs'", RelativeLayout.class);
    managerAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last clickable view; adding another one means adding a field above, a listener here, and
    // its removal in unbind.
    view = Utils.findRequiredView(source, R.id.manager_tv_exit, "field 'managerTvExit' and method 'onViewClicked'");
    target.managerTvExit = Utils.castView(view, R.id.manager_tv_exit, "field 'managerTvExit'", TextView.class);
    managerTvExitView = view;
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
    ManagerFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so a repeat call hits the check above.
    this.target = null;

    // Nulling the fields lets the views be collected once the fragment's view is destroyed while
    // the fragment itself lives on.
    target.managerUser = null;
    target.managerTvLogin = null;
    target.managerGridview = null;
    target.loginLayout = null;
    target.unLoginLayout = null;
    target.managerServiceCenter = null;
    target.managerCommonSetting = null;
    target.managerAboutUs = null;
    target.managerTvExit = null;

    // Each listener reaches the fragment through target, so removing it stops a retained view from
    // holding the fragment.
    managerUserView.setOnClickListener(null);
    managerUserView = null;
    managerTvLoginView.setOnClickListener(null);
    managerTvLoginView = null;
    managerServiceCenterView.setOnClickListener(null);
    managerServiceCenterView = null;
    managerCommonSettingView.setOnClickListener(null);
    managerCommonSettingView = null;
    managerAboutUsView.setOnClickListener(null);
    managerAboutUsView = null;
    managerTvExitView.setOnClickListener(null);
    managerTvExitView = null;
  }
}
