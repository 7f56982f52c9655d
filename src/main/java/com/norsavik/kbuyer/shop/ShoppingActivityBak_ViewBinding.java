/*
 * Wires a shopping activity's layout to its fields and its click handling. The constructor looks
 * up each view under a source root by resource ID and stores it in the matching field of the
 * activity. For clickable views it also keeps the raw View privately and attaches a debouncing
 * listener that forwards to the activity's single onViewClicked method. unbind reverses this: it
 * nulls every bound field on the activity, detaches each listener and drops the private
 * references, and it may run only once per binding. The activity's layout must be in place before
 * construction, because every lookup is required and fails when its ID is absent.
 */
package com.norsavik.kbuyer.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.view.PullListview;

/**
 * Implements the library's Unbinder contract, so the owner can keep this object as an Unbinder and
 * call unbind once its views should be released.
 */
public class ShoppingActivityBak_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind. unbind checks it to reject a second call, and clearing it
   * is the first state change unbind makes.
   */
  private ShoppingActivityBak target;

  /**
   * The twenty-one View fields below hold each clickable view so that unbind can remove its
   * listener; nothing else in this class reads them. tvCancelBriefView is the only one with no
   * matching field on the activity.
   */
  private View tvBackView;
  private View tvCancelLineView;
  private View llHangupView;
  private View llBriefView;
  private View llCollectView;
  private View ivTocallView;
  private View tvToShopView;
  private View tvCommentView;
  private View etCommentView;
  private View ivCloseDealView;
  private View tvToDealView;
  private View tvReLoginView;
  private View tvSendCommentView;
  private View ivLandView;
  private View ivBackView;
  private View rlToAddrView;
  private View rlMoneyView;
  private View rlWxDealView;
  private View rlZfbDealView;
  private View tvConfirmPayView;
  private View tvCancelBriefView;

  /**
   * Convenience form for an activity: binds against the window's decor view, the root of the whole
   * window, so IDs anywhere in the activity's view tree are found. Call it only after the content
   * view is set, or the first required lookup throws.
   */
  @UiThread
  public ShoppingActivityBak_ViewBinding(ShoppingActivityBak target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an arbitrary root view. target is final because every click listener created
   * here captures it and calls back into it.
   */
  @UiThread
  public ShoppingActivityBak_ViewBinding(final ShoppingActivityBak target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view under source and casts it to the given class in one
    // step. The quoted text names the field in the exception thrown when the ID is missing or the
    // view has another type, so one absent or mistyped view aborts the whole binding. Fields
    // assigned before that point stay assigned on the activity.
    target.tvShopSum = Utils.findRequiredViewAsType(source, R.id.shop_sum, "field 'tvShopSum'", TextView.class);
    target.tvShopPhone = Utils.findRequiredViewAsType(source, R.id.shop_phone, "field 'tvShopPhone'", TextView.class);
    target.tvShopAddr = Utils.findRequiredViewAsType(source, R.id.shop_addr, "field 'tvShopAddr'", TextView.class);
    // Clickable views take two steps instead: findRequiredView returns the raw View, which is then
    // cast for the activity's field and also kept for the listener and for unbind. The local view
    // variable is reused for each clickable view in turn.
    View view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // The debouncing listener ignores clicks that come before the main thread has run the
    // re-enable step posted by an earlier click, so a fast double tap reaches onViewClicked once.
    // Every clickable view here forwards to that same method, which must tell them apart by the ID
    // of p0, the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_line, "field 'tvCancelLine' and method 'onViewClicked'");
    target.tvCancelLine = Utils.castView(view, R.id.tv_cancel_line, "field 'tvCancelLine'", TextView.class);
    tvCancelLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are not clickable use the single-step lookup and get neither a listener nor a
    // private View field, so unbind only has to null them on the activity.
    target.speechListview = Utils.findRequiredViewAsType(source, R.id.speech_listview, "field 'speechListview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ll_hangup, "field 'llHangup' and method 'onViewClicked'");
    target.llHangup = Utils.castView(view, R.id.ll_hangup, "field 'llHangup'", LinearLayout.class);
    llHangupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHangup = Utils.findRequiredViewAsType(source, R.id.iv_hangup, "field 'ivHangup'", ImageView.class);
    target.rlTalk = Utils.findRequiredViewAsType(source, R.id.rl_talk, "field 'rlTalk'", RelativeLayout.class);
    target.speechState = Utils.findRequiredViewAsType(source, R.id.speech_state, "field 'speechState'", LinearLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_brief, "field 'llBrief' and method 'onViewClicked'");
    target.llBrief = Utils.castView(view, R.id.ll_brief, "field 'llBrief'", LinearLayout.class);
    llBriefView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onViewClicked'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tocall, "field 'ivTocall' and method 'onViewClicked'");
    target.ivTocall = Utils.castView(view, R.id.iv_tocall, "field 'ivTocall'", ImageView.class);
    ivTocallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_shop, "field 'tvToShop' and method 'onViewClicked'");
    target.tvToShop = Utils.castView(view, R.id.tv_to_shop, "field 'tvToShop'", TextView.class);
    tvToShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast class must match the class the layout declares at that ID, or be a superclass of
    // it; here that class is the project's PullListview.
    target.shoppingListview = Utils.findRequiredViewAsType(source, R.id.shopping_listview, "field 'shoppingListview'", PullListview.class);
    target.refreshComment = Utils.findRequiredViewAsType(source, R.id.refresh_comment, "field 'refreshComment'", SwipeRefreshLayout.class);
    // The editable comment field is also bound as clickable, so a tap on it reaches onViewClicked
    // the same way a tap on a button does.
    view = Utils.findRequiredView(source, R.id.et_comment, "field 'etComment' and method 'onViewClicked'");
    target.etComment = Utils.castView(view, R.id.et_comment, "field 'etComment'", EditText.class);
    etCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutLine = Utils.findRequiredViewAsType(source, R.id.layout_line, "field 'layoutLine'", RelativeLayout.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
    target.tvLineNumber = Utils.findRequiredViewAsType(source, R.id.tv_line_number, "field 'tvLineNumber'", TextView.class);
    target.tvToTalk = Utils.findRequiredViewAsType(source, R.id.tv_to_talk, "field 'tvToTalk'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.ivToTalk = Utils.findRequiredViewAsType(source, R.id.iv_to_talk, "field 'ivToTalk'", ImageView.class);
    target.pbComment = Utils.findRequiredViewAsType(source, R.id.pb_comment, "field 'pbComment'", FrameLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", FrameLayout.class);
    target.ivUserCollect = Utils.findRequiredViewAsType(source, R.id.iv_user_collect, "field 'ivUserCollect'", ImageView.class);
    target.tvLineState = Utils.findRequiredViewAsType(source, R.id.tv_line_state, "field 'tvLineState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_deal, "field 'ivCloseDeal' and method 'onViewClicked'");
    target.ivCloseDeal = Utils.castView(view, R.id.iv_close_deal, "field 'ivCloseDeal'", ImageView.class);
    ivCloseDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShopDealName = Utils.findRequiredViewAsType(source, R.id.tv_shop_deal_name, "field 'tvShopDealName'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_deal, "field 'tvToDeal' and method 'onViewClicked'");
    target.tvToDeal = Utils.castView(view, R.id.tv_to_deal, "field 'tvToDeal'", TextView.class);
    tvToDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'llLine'", LinearLayout.class);
    target.llToDeal = Utils.findRequiredViewAsType(source, R.id.ll_to_deal, "field 'llToDeal'", LinearLayout.class);
    target.pbRotate = Utils.findRequiredViewAsType(source, R.id.pb_rotate, "field 'pbRotate'", ProgressBar.class);
    // ID fl_play feeds field rlPlay with a RelativeLayout cast, so the view at that ID must be a
    // RelativeLayout or a subclass, whatever its ID prefix suggests.
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.fl_play, "field 'rlPlay'", RelativeLayout.class);
    target.tvTitleShop = Utils.findRequiredViewAsType(source, R.id.tv_title_shop, "field 'tvTitleShop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reLogin, "field 'tvReLogin' and method 'onViewClicked'");
    target.tvReLogin = Utils.castView(view, R.id.tv_reLogin, "field 'tvReLogin'", TextView.class);
    tvReLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivReLogin = Utils.findRequiredViewAsType(source, R.id.iv_reLogin, "field 'ivReLogin'", ImageView.class);
    target.flLineLayout = Utils.findRequiredViewAsType(source, R.id.fl_line_layout, "field 'flLineLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'tvSendComment' and method 'onViewClicked'");
    target.tvSendComment = Utils.castView(view, R.id.tv_send_comment, "field 'tvSendComment'", TextView.class);
    tvSendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_land, "field 'ivLand' and method 'onViewClicked'");
    target.ivLand = Utils.castView(view, R.id.iv_land, "field 'ivLand'", ImageView.class);
    ivLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_action_bar is likewise bound to rlTitlebar. Field and ID names need not match; only the
    // ID and the class decide the lookup.
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'rlTitlebar'", RelativeLayout.class);
    target.payAddrLayout = Utils.findRequiredViewAsType(source, R.id.pay_addr_layout, "field 'payAddrLayout'", LinearLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.llVideoTool = Utils.findRequiredViewAsType(source, R.id.ll_video_tool, "field 'llVideoTool'", LinearLayout.class);
    target.tvVideoCall = Utils.findRequiredViewAsType(source, R.id.tv_video_call, "field 'tvVideoCall'", TextView.class);
    target.tvVideoShop = Utils.findRequiredViewAsType(source, R.id.tv_video_shop, "field 'tvVideoShop'", TextView.class);
    // This field requires the view at that ID to be a SimpleDraweeView, not a plain ImageView, or
    // the cast throws.
    target.ivDealShop = Utils.findRequiredViewAsType(source, R.id.iv_deal_shop, "field 'ivDealShop'", SimpleDraweeView.class);
    target.shoppingMain = Utils.findRequiredViewAsType(source, R.id.shopping_main, "field 'shoppingMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBuyerNick = Utils.findRequiredViewAsType(source, R.id.tv_buyer_nick, "field 'tvBuyerNick'", TextView.class);
    target.tvBuyerPhone = Utils.findRequiredViewAsType(source, R.id.tv_buyer_phone, "field 'tvBuyerPhone'", TextView.class);
    target.ivAddr = Utils.findRequiredViewAsType(source, R.id.iv_addr, "field 'ivAddr'", ImageView.class);
    target.tvBuyerAddr = Utils.findRequiredViewAsType(source, R.id.tv_buyer_addr, "field 'tvBuyerAddr'", TextView.class);
    target.ivToAddr = Utils.findRequiredViewAsType(source, R.id.iv_to_addr, "field 'ivToAddr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_to_addr, "field 'rlToAddr' and method 'onViewClicked'");
    target.rlToAddr = Utils.castView(view, R.id.rl_to_addr, "field 'rlToAddr'", RelativeLayout.class);
    rlToAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShopTitle = Utils.findRequiredViewAsType(source, R.id.tv_shop_title, "field 'tvShopTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDealMoney = Utils.findRequiredViewAsType(source, R.id.tv_deal_money, "field 'tvDealMoney'", TextView.class);
    target.tvDisp = Utils.findRequiredViewAsType(source, R.id.tv_disp, "field 'tvDisp'", TextView.class);
    // rlMoney, rlWxDeal and rlZfbDeal are containers made clickable. A tap on a child that does
    // not handle clicks itself therefore reaches onViewClicked with the container as p0.
    view = Utils.findRequiredView(source, R.id.rl_money, "field 'rlMoney' and method 'onViewClicked'");
    target.rlMoney = Utils.castView(view, R.id.rl_money, "field 'rlMoney'", RelativeLayout.class);
    rlMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wx_deal, "field 'rlWxDeal' and method 'onViewClicked'");
    target.rlWxDeal = Utils.castView(view, R.id.rl_wx_deal, "field 'rlWxDeal'", RelativeLayout.class);
    rlWxDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zfb_deal, "field 'rlZfbDeal' and method 'onViewClicked'");
    target.rlZfbDeal = Utils.castView(view, R.id.rl_zfb_deal, "field 'rlZfbDeal'", RelativeLayout.class);
    rlZfbDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_pay, "field 'tvConfirmPay' and method 'onViewClicked'");
    target.tvConfirmPay = Utils.castView(view, R.id.tv_confirm_pay, "field 'tvConfirmPay'", TextView.class);
    tvConfirmPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDefau = Utils.findRequiredViewAsType(source, R.id.tv_defau, "field 'tvDefau'", TextView.class);
    target.briefLayout = Utils.findRequiredViewAsType(source, R.id.brief_layout, "field 'briefLayout'", LinearLayout.class);
    target.tvBriefContent = Utils.findRequiredViewAsType(source, R.id.tv_brief_content, "field 'tvBriefContent'", TextView.class);
    target.gvMoreVideo = Utils.findRequiredViewAsType(source, R.id.gv_more_video, "field 'gvMoreVideo'", GridView.class);
    // These images are looked up after their clickable rows. Lookup order has no effect on the
    // result, because each search starts again from source.
    target.ivMoney = Utils.findRequiredViewAsType(source, R.id.iv_money, "field 'ivMoney'", ImageView.class);
    target.ivWxDeal = Utils.findRequiredViewAsType(source, R.id.iv_wx_deal, "field 'ivWxDeal'", ImageView.class);
    target.ivZfbDeal = Utils.findRequiredViewAsType(source, R.id.iv_zfb_deal, "field 'ivZfbDeal'", ImageView.class);
    // tv_cancel_brief is bound only for its click. The view is kept in tvCancelBriefView for
    // unbind but never stored on the activity, so there is no activity field for it to clear.
    view = Utils.findRequiredView(source, R.id.tv_cancel_brief, "method 'onViewClicked'");
    tvCancelBriefView = view;
    // Once this last listener is set, every clickable view is wired. Construction either completes
    // fully or throws at the first missing view.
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
    // The field is read into a local and nulled before any other work. A second call therefore
    // fails the null check instead of running again, even when the first call has thrown partway
    // through.
    ShoppingActivityBak target = this.target;
    // Calling unbind twice throws IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the old hierarchy, so those views
    // can be collected. Afterwards, any activity code that still touches these fields gets a
    // NullPointerException. The order of the assignments does not matter, since nothing here reads
    // the fields again.
    target.tvShopSum = null;
    target.tvShopPhone = null;
    target.tvShopAddr = null;
    target.tvBack = null;
    target.tvCancelLine = null;
    target.speechListview = null;
    target.llHangup = null;
    target.ivHangup = null;
    target.rlTalk = null;
    target.speechState = null;
    target.tvShopName = null;
    target.tvCount = null;
    target.llBrief = null;
    target.tvLine = null;
    target.llCollect = null;
    target.ivTocall = null;
    target.tvToShop = null;
    target.tvComment = null;
    target.shoppingListview = null;
    target.refreshComment = null;
    target.etComment = null;
    target.layoutLine = null;
    target.layoutComment = null;
    target.tvLineNumber = null;
    target.tvToTalk = null;
    target.llBottom = null;
    target.ivToTalk = null;
    target.pbComment = null;
    target.pb = null;
    target.ivUserCollect = null;
    target.tvLineState = null;
    target.ivCloseDeal = null;
    target.tvShopDealName = null;
    target.tvTotalMoney = null;
    target.tvToDeal = null;
    target.llLine = null;
    target.llToDeal = null;
    target.pbRotate = null;
    target.rlPlay = null;
    target.tvTitleShop = null;
    target.tvReLogin = null;
    target.ivReLogin = null;
    target.flLineLayout = null;
    target.tvSendComment = null;
    target.ivLand = null;
    target.rlTitlebar = null;
    target.payAddrLayout = null;
    target.ivBackground = null;
    target.llVideoTool = null;
    target.tvVideoCall = null;
    target.tvVideoShop = null;
    target.ivDealShop = null;
    target.shoppingMain = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvBuyerNick = null;
    target.tvBuyerPhone = null;
    target.ivAddr = null;
    target.tvBuyerAddr = null;
    target.ivToAddr = null;
    target.rlToAddr = null;
    target.tvShopTitle = null;
    target.tvMoney = null;
    target.tvDealMoney = null;
    target.tvDisp = null;
    target.rlMoney = null;
    target.rlWxDeal = null;
    target.rlZfbDeal = null;
    target.tvConfirmPay = null;
    target.tvDefau = null;
    target.briefLayout = null;
    target.tvBriefContent = null;
    target.gvMoreVideo = null;
    target.ivMoney = null;
    target.ivWxDeal = null;
    target.ivZfbDeal = null;

    // Each listener object captures the activity, so a view that kept its listener would still
    // reference it. Setting the listener to null breaks that link before the private reference is
    // dropped. These calls assume the constructor completed, since that is where all of these
    // fields are set.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvCancelLineView.setOnClickListener(null);
    tvCancelLineView = null;
    llHangupView.setOnClickListener(null);
    llHangupView = null;
    llBriefView.setOnClickListener(null);
    llBriefView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    ivTocallView.setOnClickListener(null);
    ivTocallView = null;
    tvToShopView.setOnClickListener(null);
    tvToShopView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    etCommentView.setOnClickListener(null);
    etCommentView = null;
    ivCloseDealView.setOnClickListener(null);
    ivCloseDealView = null;
    tvToDealView.setOnClickListener(null);
    tvToDealView = null;
    tvReLoginView.setOnClickListener(null);
    tvReLoginView = null;
    tvSendCommentView.setOnClickListener(null);
    tvSendCommentView = null;
    ivLandView.setOnClickListener(null);
    ivLandView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlToAddrView.setOnClickListener(null);
    rlToAddrView = null;
    rlMoneyView.setOnClickListener(null);
    rlMoneyView = null;
    rlWxDealView.setOnClickListener(null);
    rlWxDealView = null;
    rlZfbDealView.setOnClickListener(null);
    rlZfbDealView = null;
    tvConfirmPayView.setOnClickListener(null);
    tvConfirmPayView = null;
    // tvCancelBriefView is cleared here even though no activity field corresponds to it.
    tvCancelBriefView.setOnClickListener(null);
    tvCancelBriefView = null;
  }
}
