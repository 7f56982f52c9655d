/*
 * Wires a ShoppingActivityTmp to the views of its inflated layout. The second constructor looks up
 * each view by resource id, checks it against the widget type of the matching activity field, and
 * stores it there. For 21 clickable views it also attaches a debounced listener that forwards
 * every click to the activity's single onViewClicked handler, and keeps the view in this object.
 * unbind undoes both steps. It must be called exactly once, after construction, and a second call
 * throws.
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

public class ShoppingActivityTmp_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is non-null from construction until unbind, which
     * sets it to null and uses that as its "already cleared" marker.
     */
    private ShoppingActivityTmp target;

    /**
     * These 21 fields hold the uncast View of every view that got a click listener. unbind can
     * then remove each listener without going through the activity's fields, which it has already
     * nulled by that point. tvCancelBriefView has no activity field at all.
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
     * Binds against the window's decor view, so every id is searched in the whole window
     * hierarchy. The activity's content view must already be set, or the required lookups find
     * nothing and throw.
     */
    @UiThread
    public ShoppingActivityTmp_ViewBinding(ShoppingActivityTmp target) {
        // Delegates to the two-argument constructor, which does all the work. This path only
        // supplies the decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShoppingActivityTmp_ViewBinding(final ShoppingActivityTmp target, View source) {
        // Stored before any lookup. If a later lookup throws, this object still refers to the
        // activity, but unbind is never reached because construction itself failed.
        this.target = target;

        // Each findRequiredViewAsType call searches source for the id and throws
        // IllegalStateException if the view is absent or of the wrong class. The quoted
        // description names the field in that message. The lookups do not depend on each other, so
        // their order only decides which missing view is reported first.
        target.tvShopSum = Utils.findRequiredViewAsType(source, R.id.shop_sum, "field 'tvShopSum'", TextView.class);
        target.tvShopPhone = Utils.findRequiredViewAsType(source, R.id.shop_phone, "field 'tvShopPhone'", TextView.class);
        target.tvShopAddr = Utils.findRequiredViewAsType(source, R.id.shop_addr, "field 'tvShopAddr'", TextView.class);
        // Reused for every clickable view. The same instance is cast into the activity field,
        // remembered here, and given the listener.
        View view;
        // findRequiredView fetches the view untyped. castView then checks the TextView type
        // separately, so the raw View can be kept for unbind and the typed one goes to the
        // activity.
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        tvBackView = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances and
        // re-enables it on the next main-thread message. A second tap on any of these views during
        // the same frame is dropped, not just a repeat on the same view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same handler with the clicked view. onViewClicked must
                // tell the 21 sources apart from that argument alone. Any view added later with a
                // listener needs a branch there.
                target.onViewClicked(p0);
            }
        });
        // Same find, cast, remember and listen sequence as tv_back. Each clickable block below
        // repeats it exactly, differing only in id, field and widget type.
        view = Utils.findRequiredView(source, R.id.tv_cancel_line, "field 'tvCancelLine' and method 'onViewClicked'");
        target.tvCancelLine = Utils.castView(view, R.id.tv_cancel_line, "field 'tvCancelLine'", TextView.class);
        tvCancelLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A view bound for reading only, with no listener and no entry in this object's fields.
        // unbind clears it just by nulling the activity field.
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
        // ll_brief is clickable as a whole LinearLayout. Its taps reach onViewClicked with the
        // layout itself as the argument, not a child view.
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
        // tv_to_shop follows the shared clickable pattern. A missing or non-TextView element
        // throws before any later view in this constructor is bound.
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
        // Bound as the project's own PullListview type. The layout element at shopping_listview
        // must be that class or a subclass, or castView rejects it.
        target.shoppingListview = Utils.findRequiredViewAsType(source, R.id.shopping_listview, "field 'shoppingListview'", PullListview.class);
        target.refreshComment = Utils.findRequiredViewAsType(source, R.id.refresh_comment, "field 'refreshComment'", SwipeRefreshLayout.class);
        // The comment EditText also gets a click listener. Taps on the input field are debounced
        // and routed through onViewClicked like the buttons, alongside its normal focus behaviour.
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
        // pbComment and pb are declared as FrameLayout. The type check requires the layout
        // elements at those ids to be FrameLayouts.
        target.pbComment = Utils.findRequiredViewAsType(source, R.id.pb_comment, "field 'pbComment'", FrameLayout.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", FrameLayout.class);
        target.ivUserCollect = Utils.findRequiredViewAsType(source, R.id.iv_user_collect, "field 'ivUserCollect'", ImageView.class);
        target.tvLineState = Utils.findRequiredViewAsType(source, R.id.tv_line_state, "field 'tvLineState'", TextView.class);
        // The close button for the deal area. It is bound with the same listener as every other
        // clickable, so closing is handled inside onViewClicked.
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
        // The resource id fl_play and the field rlPlay differ in naming. The binding follows the
        // id, and the type check requires the element at fl_play to be a RelativeLayout.
        target.rlPlay = Utils.findRequiredViewAsType(source, R.id.fl_play, "field 'rlPlay'", RelativeLayout.class);
        target.tvTitleShop = Utils.findRequiredViewAsType(source, R.id.tv_title_shop, "field 'tvTitleShop'", TextView.class);
        // tv_reLogin uses a mixed-case resource name. The id constant must match it exactly, or
        // the lookup throws.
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
        // The send-comment button is wired separately from the et_comment field above. Both clicks
        // reach the same handler, which receives different view arguments.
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
        // The field rlTitlebar is filled from the id rl_action_bar, not from a similarly named id.
        // Renaming either side requires updating this line.
        target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'rlTitlebar'", RelativeLayout.class);
        target.payAddrLayout = Utils.findRequiredViewAsType(source, R.id.pay_addr_layout, "field 'payAddrLayout'", LinearLayout.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        target.llVideoTool = Utils.findRequiredViewAsType(source, R.id.ll_video_tool, "field 'llVideoTool'", LinearLayout.class);
        target.tvVideoCall = Utils.findRequiredViewAsType(source, R.id.tv_video_call, "field 'tvVideoCall'", TextView.class);
        target.tvVideoShop = Utils.findRequiredViewAsType(source, R.id.tv_video_shop, "field 'tvVideoShop'", TextView.class);
        // Bound as SimpleDraweeView, the Fresco image view class. A plain ImageView at
        // iv_deal_shop would fail the type check.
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
        // The address row is bound as a RelativeLayout. The row is the click target, while
        // ivToAddr and tvBuyerAddr above are only read.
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
        // rl_wx_deal and rl_zfb_deal are two separate rows with separate listeners. Both deliver
        // their clicks to onViewClicked, which receives the row view as the argument.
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
        // The confirm-pay button is also debounced. Because the flag is shared, a quick second tap
        // within the same frame does not reach the handler again.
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
        // tv_cancel_brief has only a click binding and no activity field. The description names
        // only the method, so the activity cannot reach this view through a field.
        view = Utils.findRequiredView(source, R.id.tv_cancel_brief, "method 'onViewClicked'");
        // This field is the only reference this binding keeps to the cancel-brief view. unbind
        // needs it to detach that listener.
        tvCancelBriefView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Callers must not invoke this before construction completes or more than once. Overriders
     * must call super because of the CallSuper annotation.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShoppingActivityTmp target = this.target;
        // A second call finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the teardown. Any repeated call then hits the check above,
        // even while this call is still running.
        this.target = null;

        // Every field assigned in the constructor is reset to null here, including the read-only
        // ones. Activity code that touches these fields after unbind will therefore see null.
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

        // Each anonymous listener captured the final target parameter. Removing it stops the view
        // from keeping the activity reachable through the listener. Nulling the field drops this
        // object's own reference too.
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
        // The EditText's listener is removed like the buttons'. It holds the same captured
        // reference to the activity.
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
        // ivBack and tvBack are independent bindings with their own listeners. Both must be
        // cleared here.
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
        // Last of the 21 listener removals. This view has no activity field, so clearing this
        // field is the only cleanup it needs besides the listener.
        tvCancelBriefView.setOnClickListener(null);
        tvCancelBriefView = null;
    }
}
