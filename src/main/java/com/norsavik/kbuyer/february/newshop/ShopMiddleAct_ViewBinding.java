/*
 * Connects a ShopMiddleAct screen to the views of its inflated layout, and later disconnects it.
 * The constructor looks up each layout element by resource id and checks its type. It stores the
 * element in a field of the activity. Clickable elements also get a debouncing listener that
 * forwards every click to the activity's single onViewClicked(View) method, and this binder keeps
 * those views in its own fields. unbind() undoes all of it: it nulls the activity fields, removes
 * the listeners and leaves the binder unusable, so the order is construct once after the layout
 * exists, then unbind once.
 */
package com.norsavik.kbuyer.february.newshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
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
import com.norsavik.kbuyer.view.ProgressDialog;
import com.norsavik.kbuyer.view.PullListview;

public class ShopMiddleAct_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. The constructor sets it and unbind() sets it to null, so
   * null here means the bindings were already cleared, and a second unbind() call fails on that.
   */
  private ShopMiddleAct target;

  /**
   * Each View field of this kind keeps one clickable element so that unbind() can detach the
   * listener set on it. The activity holds its own typed reference, except for the three elements
   * that are bound for their click only.
   */
  private View tvBackView;

  private View tvCancelLineView;

  private View llHangupView;

  private View llBriefView;

  private View llCollectView;

  private View ivTocallView;

  private View tvToShopView;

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

  /**
   * Held only by this binder, because the activity has no field for this element. This field is
   * the only way unbind() can reach the element to detach its listener.
   */
  private View btPayView;

  /**
   * Like the field above, this element is bound for its click only.
   */
  private View tvCancelOrderView;

  /**
   * The last of the three click-only elements, and also the last listener that unbind() detaches.
   */
  private View btPingView;

  /**
   * Binds against the window's decor view, so each id is searched across the whole window. The
   * activity's content view must already be set, or the first required lookup throws.
   */
  @UiThread
  public ShopMiddleAct_ViewBinding(ShopMiddleAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. Utils throws IllegalStateException when an id is missing from
   * source or the found view has the wrong class, and the message names the field from the quoted
   * description string. A layout change that drops or retypes any of these elements fails here,
   * not later as a null dereference.
   */
  @UiThread
  public ShopMiddleAct_ViewBinding(final ShopMiddleAct target, View source) {
    // Stored before any lookup. If a lookup throws, the activity fields assigned before it stay
    // set, and no listener exists for elements after the failure.
    this.target = target;

    // One scratch variable is reused for each clickable element. The element is fetched untyped
    // first and then cast, so the same View object is assigned to the activity, copied into this
    // binder's field and given the listener.
    View view;
    // Display-only bindings like this one are found, checked against the class and written
    // straight into the activity, with no listener and no copy in this binder.
    target.tvShopSum = Utils.findRequiredViewAsType(source, R.id.shop_sum, "field 'tvShopSum'", TextView.class);
    target.tvShopPhone = Utils.findRequiredViewAsType(source, R.id.shop_phone, "field 'tvShopPhone'", TextView.class);
    target.tvShopAddr = Utils.findRequiredViewAsType(source, R.id.shop_addr, "field 'tvShopAddr'", TextView.class);
    // The description names both the field and the click method, so a missing tv_back is reported
    // against both bindings.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    // castView checks the class of the view already found. If something other than a TextView sits
    // under tv_back, it throws instead of assigning.
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    // Saved so that unbind() can clear this exact view's listener; the activity's tvBack field is
    // nulled separately.
    tvBackView = view;
    // DebouncingOnClickListener drops any click that comes before the previous accepted click's
    // re-enable step has run on the main looper. The flag it uses is shared by all such listeners,
    // so two taps on different elements in the same frame produce one onViewClicked call, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable element forwards to this same method. The view passed in is the only
        // thing that tells the calls apart, so adding a clickable element here means handling that
        // view in onViewClicked as well.
        target.onViewClicked(p0);
      }
    });
    target.tv_back_pay_res = Utils.findRequiredViewAsType(source, R.id.tv_back_pay_res, "field 'tv_back_pay_res'", TextView.class);
    target.tv_title_pay_res = Utils.findRequiredViewAsType(source, R.id.tv_title_pay_res, "field 'tv_title_pay_res'", TextView.class);
    target.tv_order_code = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tv_order_code'", TextView.class);
    target.tv_merchant_name = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tv_merchant_name'", TextView.class);
    target.tv_order_money = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tv_order_money'", TextView.class);
    target.tv_pay_su_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_su_money, "field 'tv_pay_su_money'", TextView.class);
    target.tv_pay_su_shopname = Utils.findRequiredViewAsType(source, R.id.tv_pay_su_shopname, "field 'tv_pay_su_shopname'", TextView.class);
    target.tv_pay_su_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_su_time, "field 'tv_pay_su_time'", TextView.class);
    target.tv_pay_bc = Utils.findRequiredViewAsType(source, R.id.tv_pay_bc, "field 'tv_pay_bc'", TextView.class);
    target.ly_paid = Utils.findRequiredViewAsType(source, R.id.ly_paid, "field 'ly_paid'", LinearLayout.class);
    target.ly_paid_ok = Utils.findRequiredViewAsType(source, R.id.ly_paid_ok, "field 'ly_paid_ok'", LinearLayout.class);
    target.pay_fail = Utils.findRequiredViewAsType(source, R.id.pay_fail, "field 'pay_fail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_line, "field 'tvCancelLine' and method 'onViewClicked'");
    target.tvCancelLine = Utils.castView(view, R.id.tv_cancel_line, "field 'tvCancelLine'", TextView.class);
    tvCancelLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // speechListview only needs to be a ListView, but shoppingListview further down must be the
    // project's own PullListview class.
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
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    // The element under shopping_listview must be a com.norsavik.kbuyer.view.PullListview or a
    // subclass of it; a plain ListView in the layout fails this check.
    target.shoppingListview = Utils.findRequiredViewAsType(source, R.id.shopping_listview, "field 'shoppingListview'", PullListview.class);
    target.refreshComment = Utils.findRequiredViewAsType(source, R.id.refresh_comment, "field 'refreshComment'", SwipeRefreshLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.layoutLine = Utils.findRequiredViewAsType(source, R.id.layout_line, "field 'layoutLine'", RelativeLayout.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
    target.tvLineNumber = Utils.findRequiredViewAsType(source, R.id.tv_line_number, "field 'tvLineNumber'", TextView.class);
    target.tvToTalk = Utils.findRequiredViewAsType(source, R.id.tv_to_talk, "field 'tvToTalk'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.ivToTalk = Utils.findRequiredViewAsType(source, R.id.iv_to_talk, "field 'ivToTalk'", ImageView.class);
    // pbComment and pb are checked as FrameLayout, not ProgressBar, unlike pbRotate below. The
    // layout must place a FrameLayout or a subclass under these two ids.
    target.pbComment = Utils.findRequiredViewAsType(source, R.id.pb_comment, "field 'pbComment'", FrameLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", FrameLayout.class);
    target.ivUserCollect = Utils.findRequiredViewAsType(source, R.id.iv_user_collect, "field 'ivUserCollect'", ImageView.class);
    target.tvLineState = Utils.findRequiredViewAsType(source, R.id.tv_line_state, "field 'tvLineState'", TextView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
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
    // The field rlPlay is filled from the id fl_play, so the element under fl_play must be a
    // RelativeLayout or a subclass. Renaming either the field or the id does not rename the other.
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
    // As with rlPlay, the field name and the id differ here: rlTitlebar is read from
    // rl_action_bar.
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'rlTitlebar'", RelativeLayout.class);
    target.payAddrLayout = Utils.findRequiredViewAsType(source, R.id.pay_addr_layout, "field 'payAddrLayout'", LinearLayout.class);
    target.get_pay_res_layout = Utils.findRequiredViewAsType(source, R.id.get_pay_res_layout, "field 'get_pay_res_layout'", LinearLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.llVideoTool = Utils.findRequiredViewAsType(source, R.id.ll_video_tool, "field 'llVideoTool'", LinearLayout.class);
    target.tvVideoCall = Utils.findRequiredViewAsType(source, R.id.tv_video_call, "field 'tvVideoCall'", TextView.class);
    target.tvVideoShop = Utils.findRequiredViewAsType(source, R.id.tv_video_shop, "field 'tvVideoShop'", TextView.class);
    // The element must be a Fresco SimpleDraweeView, which is a subclass of ImageView. Checking it
    // as ImageView would accept it, but this field needs the Fresco type.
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
    view = Utils.findRequiredView(source, R.id.rl_money, "field 'rlMoney' and method 'onViewClicked'");
    target.rlMoney = Utils.castView(view, R.id.rl_money, "field 'rlMoney'", RelativeLayout.class);
    rlMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlMoney, rlWxDeal and rlZfbDeal take clicks on the container itself. A tap inside one
    // reaches onViewClicked with the container as its view, unless a clickable child handles the
    // tap first.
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
    target.ivMoney = Utils.findRequiredViewAsType(source, R.id.iv_money, "field 'ivMoney'", ImageView.class);
    target.ivWxDeal = Utils.findRequiredViewAsType(source, R.id.iv_wx_deal, "field 'ivWxDeal'", ImageView.class);
    target.ivZfbDeal = Utils.findRequiredViewAsType(source, R.id.iv_zfb_deal, "field 'ivZfbDeal'", ImageView.class);
    target.floatbutton_shopshow = Utils.findRequiredViewAsType(source, R.id.floatbutton_shopshow, "field 'floatbutton_shopshow'", Button.class);
    // The element with id live_play_load must be an instance of
    // com.norsavik.kbuyer.view.ProgressDialog. It is a view in the layout and is bound like the
    // others, so the type check fails for any other class.
    target.mProgressDialog = Utils.findRequiredViewAsType(source, R.id.live_play_load, "field 'mProgressDialog'", ProgressDialog.class);
    target.live_window = Utils.findRequiredViewAsType(source, R.id.live_window, "field 'live_window'", FrameLayout.class);
    target.ry_playView = Utils.findRequiredViewAsType(source, R.id.ry_playView, "field 'ry_playView'", RelativeLayout.class);
    // A click-only binding: no activity field is assigned, and the description names only the
    // method, so a missing bt_pay is reported as a missing method binding.
    view = Utils.findRequiredView(source, R.id.bt_pay, "method 'onViewClicked'");
    btPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "method 'onViewClicked'");
    tvCancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last lookup. If the constructor returns at all, every listener field in this
    // binder is non-null, and unbind() relies on that when it calls setOnClickListener on each one
    // without a null check.
    view = Utils.findRequiredView(source, R.id.bt_ping, "method 'onViewClicked'");
    btPingView = view;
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
    // Copied to a local so the field can be cleared before the rest of the work, while the local
    // still gives access to the activity.
    ShopMiddleAct target = this.target;
    // A null target marks a finished unbind. A second call throws here, instead of going on until
    // it hits a NullPointerException on the first listener field that was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so if a later step throws, a retry reports "Bindings already
    // cleared." and does not run half of the work twice.
    this.target = null;

    // Nulls each activity field the constructor assigned, in the same order. Activity code that
    // runs after unbind() and reads one of these fields without a null check gets a
    // NullPointerException.
    target.tvShopSum = null;
    target.tvShopPhone = null;
    target.tvShopAddr = null;
    target.tvBack = null;
    target.tv_back_pay_res = null;
    target.tv_title_pay_res = null;
    target.tv_order_code = null;
    target.tv_merchant_name = null;
    target.tv_order_money = null;
    target.tv_pay_su_money = null;
    target.tv_pay_su_shopname = null;
    target.tv_pay_su_time = null;
    target.tv_pay_bc = null;
    target.ly_paid = null;
    target.ly_paid_ok = null;
    target.pay_fail = null;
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
    target.chronometer = null;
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
    target.get_pay_res_layout = null;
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
    target.floatbutton_shopshow = null;
    target.mProgressDialog = null;
    target.live_window = null;
    target.ry_playView = null;

    // Each listener is an anonymous class that captures the final target parameter. A view that
    // outlived this binder would still reach the activity through its listener, so the listener is
    // detached first and then this binder's own reference is dropped.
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
    // The three click-only elements are detached here as well. The activity never had fields for
    // them, so this is the only place where their listeners are removed.
    btPayView.setOnClickListener(null);
    btPayView = null;
    tvCancelOrderView.setOnClickListener(null);
    tvCancelOrderView = null;
    btPingView.setOnClickListener(null);
    // After this step the binder holds no views and no activity. It cannot bind again, so binding
    // the screen a second time needs a new instance.
    btPingView = null;
  }
}
