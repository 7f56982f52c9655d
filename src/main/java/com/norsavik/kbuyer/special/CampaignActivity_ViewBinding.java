/*
 * Links the campaign screen's layout views to the activity's fields and sends clicks on four of
 * them to its onViewClicked. The constructor must run once the layout is in place, and unbind
 * undoes the binding exactly once. The four click sources are also kept here so unbind can detach
 * their listeners.
 */
package com.norsavik.kbuyer.special;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.view.JMGridView;
import com.norsavik.kbuyer.view.JMListview;

public class CampaignActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks the bindings as already cleared.
   */
  private CampaignActivity target;

  /**
   * The four views that got click listeners, kept only so unbind can remove those listeners.
   */
  private View ivBackView;
  private View llShareView;
  private View llGoodView;
  private View tvSendView;

  @UiThread
  public CampaignActivity_ViewBinding(CampaignActivity target) {
    // Searches the whole window from its decor view, so it must be called after the activity has
    // set its content view; a required view that is missing makes Butter Knife's Utils fail with
    // the given description.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CampaignActivity_ViewBinding(final CampaignActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.setting_iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.setting_iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Butter Knife's debouncing listener ignores further clicks until its re-enable post has run,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four click sources call the same handler with the clicked view, so the activity
        // tells them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    // Fields without a click handler are looked up and cast in one call; the description string
    // appears only in the error message.
    target.ivCrown = Utils.findRequiredViewAsType(source, R.id.iv_crown, "field 'ivCrown'", SimpleDraweeView.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.gvPic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gvPic'", JMGridView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'ivGood'", ImageView.class);
    target.tvGood = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tvGood'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_good, "field 'llGood' and method 'onViewClicked'");
    target.llGood = Utils.castView(view, R.id.ll_good, "field 'llGood'", LinearLayout.class);
    llGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPublishDate = Utils.findRequiredViewAsType(source, R.id.tv_publish_date, "field 'tvPublishDate'", TextView.class);
    target.etCommnet = Utils.findRequiredViewAsType(source, R.id.et_commnet, "field 'etCommnet'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listComment = Utils.findRequiredViewAsType(source, R.id.list_comment, "field 'listComment'", JMListview.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampaignActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its views; code that reads them after unbind sees
    // null.
    target.ivBack = null;
    target.ivCrown = null;
    target.tvShop = null;
    target.tvContent = null;
    target.gvPic = null;
    target.tvShare = null;
    target.llShare = null;
    target.ivGood = null;
    target.tvGood = null;
    target.llGood = null;
    target.tvPublishDate = null;
    target.etCommnet = null;
    target.tvSend = null;
    target.listComment = null;
    target.tvCommentCount = null;

    // Removing the listeners breaks the link from each view back to the activity through its
    // anonymous listener.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llGoodView.setOnClickListener(null);
    llGoodView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
