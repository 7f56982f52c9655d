/*
 * Binds SettingActivity's back image, cache size and version texts, and the clear-cache and
 * version rows. Clicks on the back image and on both rows go to onViewClicked(View). The
 * constructor does all lookups from one root view, and unbind() clears the fields and listeners
 * and may run only once.
 */
package com.norsavik.kbuyer.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsavik.kbuyer.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Copies of the three clickable views, which unbind() needs after the activity's fields are
   * nulled.
   */
  private View settingIvBackView;
  private View settingClearCacheView;
  private View settingVersionView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Decor-view lookups need the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.setting_iv_back, "field 'settingIvBack' and method 'onViewClicked'");
    target.settingIvBack = Utils.castView(view, R.id.setting_iv_back, "field 'settingIvBack'", ImageView.class);
    settingIvBackView = view;
    // All three listeners call the same handler with the clicked view, so the handler tells them
    // apart by id; the debouncing base drops repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These are display-only views bound without listeners, so unbind() just nulls them.
    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_clear_cache, "field 'settingClearCache' and method 'onViewClicked'");
    // The row must be a LinearLayout; any other type makes castView throw with the field name.
    target.settingClearCache = Utils.castView(view, R.id.setting_clear_cache, "field 'settingClearCache'", LinearLayout.class);
    settingClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_version, "field 'settingVersion' and method 'onViewClicked'");
    target.settingVersion = Utils.castView(view, R.id.setting_version, "field 'settingVersion'", LinearLayout.class);
    settingVersionView = view;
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
    SettingActivity target = this.target;
    // Throws if already unbound, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingIvBack = null;
    target.cacheSize = null;
    target.tvVersionName = null;
    target.settingClearCache = null;
    target.settingVersion = null;

    // Removing the listeners drops the reference to the activity that each one captured.
    settingIvBackView.setOnClickListener(null);
    settingIvBackView = null;
    settingClearCacheView.setOnClickListener(null);
    settingClearCacheView = null;
    settingVersionView.setOnClickListener(null);
    settingVersionView = null;
  }
}
