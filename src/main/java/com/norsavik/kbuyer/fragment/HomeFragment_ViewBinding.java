/*
 * Wires HomeFragment's fields to views found under the given root view, and clears them again. The
 * constructor looks up each view by id, casts it to the field's type and assigns it. Five
 * clickable views also get a debouncing listener that forwards the click to target.onViewClicked,
 * and those views are kept in private fields. unbind must run once after the constructor: it nulls
 * every target field, then detaches and drops the five listeners, and a second call throws.
 */
package com.norsavik.kbuyer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.view.ClearEditText;
import com.norsavik.kbuyer.view.JMGridView;
import com.liaoinstan.springview.widget.SpringView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the binding as cleared.
   */
  private HomeFragment target;

  /**
   * Kept so unbind can remove the click listener set on each view, because the target's own fields
   * are nulled before that step.
   */
  private View homeRbListView;
  private View homeRbMapView;
  private View homeMapSearchView;
  private View tvCancelView;
  private View llReloadView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the quoted text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.home_rb_list, "field 'homeRbList' and method 'onViewClicked'");
    // castView throws if the view under this id is not a RadioButton, so a changed widget type in
    // the layout fails here at bind time.
    target.homeRbList = Utils.castView(view, R.id.home_rb_list, "field 'homeRbList'", RadioButton.class);
    homeRbListView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share this one handler, which has to tell them apart by p0's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_rb_map, "field 'homeRbMap' and method 'onViewClicked'");
    target.homeRbMap = Utils.castView(view, R.id.home_rb_map, "field 'homeRbMap'", RadioButton.class);
    homeRbMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_map_search, "field 'homeMapSearch' and method 'onViewClicked'");
    target.homeMapSearch = Utils.castView(view, R.id.home_map_search, "field 'homeMapSearch'", ImageView.class);
    homeMapSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one step; a missing id here also throws.
    target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", TextureMapView.class);
    target.layoutList = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'layoutList'", SpringView.class);
    target.layoutMap = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'layoutMap'", FrameLayout.class);
    target.listNearGridview = Utils.findRequiredViewAsType(source, R.id.list_near_gridview, "field 'listNearGridview'", JMGridView.class);
    target.listHotGridview = Utils.findRequiredViewAsType(source, R.id.list_hot_gridview, "field 'listHotGridview'", JMGridView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", FrameLayout.class);
    target.rgButton = Utils.findRequiredViewAsType(source, R.id.rg_button, "field 'rgButton'", RadioGroup.class);
    target.homeEtSearch = Utils.findRequiredViewAsType(source, R.id.home_et_search, "field 'homeEtSearch'", ClearEditText.class);
    target.searchEtLayout = Utils.findRequiredViewAsType(source, R.id.search_et_layout, "field 'searchEtLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listSearchGridview = Utils.findRequiredViewAsType(source, R.id.list_search_gridview, "field 'listSearchGridview'", JMGridView.class);
    target.llSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_layout, "field 'llSearchLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_reload, "field 'llReload' and method 'onViewClicked'");
    target.llReload = Utils.castView(view, R.id.ll_reload, "field 'llReload'", LinearLayout.class);
    llReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivReload = Utils.findRequiredViewAsType(source, R.id.iv_reload, "field 'ivReload'", ImageView.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails fast instead of touching fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call hits the check above.
    this.target = null;

    target.homeRbList = null;
    target.homeRbMap = null;
    target.homeMapSearch = null;
    target.mMap = null;
    target.layoutList = null;
    target.layoutMap = null;
    target.listNearGridview = null;
    target.listHotGridview = null;
    target.pb = null;
    target.rgButton = null;
    target.homeEtSearch = null;
    target.searchEtLayout = null;
    target.tvCancel = null;
    target.listSearchGridview = null;
    target.llSearchLayout = null;
    target.llReload = null;
    target.ivReload = null;
    target.tvReload = null;
    target.tv_address = null;

    // Listeners are removed through the kept view references, not through target, because the
    // target fields were nulled just above; this binding then drops its own references too.
    homeRbListView.setOnClickListener(null);
    homeRbListView = null;
    homeRbMapView.setOnClickListener(null);
    homeRbMapView = null;
    homeMapSearchView.setOnClickListener(null);
    homeMapSearchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    llReloadView.setOnClickListener(null);
    llReloadView = null;
  }
}
