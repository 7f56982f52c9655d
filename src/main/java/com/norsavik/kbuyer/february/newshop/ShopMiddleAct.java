/*
 * Drives a live-shopping screen for one shop: a video feed, a queued voice call with the merchant,
 * an order and payment panel, comments and shop news. Every network or state request goes out
 * through the subclass's getStateListener(), and replies come back as the UIWhen* and ActionWhen*
 * methods. UIWhen* methods change views, while ActionWhen* methods change the order, audio and
 * collect state. The main order path is tv_to_shop, then UIWhenCreateOrder, then a created order
 * (ActionWhenOrderCreated, UIWhenOrderCreated). Next come the queue and call updates
 * (UIWhenIsInLine, UIWhenIsInShopping), the fee reply (ActionWhenOrderFeeGot, UIWhenOrderFeeGot)
 * and the pay panel, which is confirmed through tv_confirm_pay or ended by a hangup. MainApp
 * statics (oid, sid, PAY_TYPE and several one-shot flags) are shared with other screens, and
 * timeTask polls by MainApp.oid once the subclass switches polling on.
 */
package com.norsavik.kbuyer.february.newshop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.adapter.AudioAdapter;
import com.norsavik.kbuyer.adapter.ListShopCommentAdapter;
import com.norsavik.kbuyer.adapter.MoreVideoAdapter;
import com.norsavik.kbuyer.bean.AddressBean;
import com.norsavik.kbuyer.bean.AudioListBean;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.bean.ShopCmtBean;
import com.norsavik.kbuyer.bean.ShopSightBean;
import com.norsavik.kbuyer.bean.VideoBean;
import com.norsavik.kbuyer.bean.order.OrderInfoBean;
import com.norsavik.kbuyer.december.ui.ShopPerformanceAct;
import com.norsavik.kbuyer.february.FebruaryProvider;
import com.norsavik.kbuyer.february.component.ivAdapter;
import com.norsavik.kbuyer.february.newshop.datastructure.AudioInfo;
import com.norsavik.kbuyer.february.newshop.datastructure.DisplayInfo;
import com.norsavik.kbuyer.february.newshop.datastructure.OrderInfo;
import com.norsavik.kbuyer.february.tool.FebruaryUtil;
import com.norsavik.kbuyer.http.Pay;
import com.norsavik.kbuyer.http.SybHttpAjax;
import com.norsavik.kbuyer.login.LoginActivity;
import com.norsavik.kbuyer.manager.AddressActivity;
import com.norsavik.kbuyer.march.datamodel.PayModel;
import com.norsavik.kbuyer.march.ui.ShopActOfLineInproved;
import com.norsavik.kbuyer.special.CampaignActivity;
import com.norsavik.kbuyer.utils.Cleaner;
import com.norsavik.kbuyer.utils.RegexCheck;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.norsavik.kbuyer.view.JMGridView;
import com.norsavik.kbuyer.view.PlayView;
import com.norsavik.kbuyer.view.ProgressDialog;
import com.norsavik.kbuyer.view.PullListview;
import com.lechange.opensdk.listener.LCOpenSDK_EventListener;
import com.lechange.opensdk.media.LCOpenSDK_PlayWindow;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

import org.json.JSONObject;

/**
 * Abstract because a subclass must supply getStateListener(); every request in this class goes
 * through it, so it must return a usable listener from the first init() onwards. Several click
 * cases also cast this to ShopActOfLineInproved, so in practice that is the expected concrete
 * type.
 */
public abstract class ShopMiddleAct extends BaseShopVideoAct {
    //--------------bind views--------------//
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.iv_reLogin)
    ImageView ivReLogin;
    @BindView(R.id.pb_rotate)
    ProgressBar pbRotate;
    @BindView(R.id.tv_reLogin)
    TextView tvReLogin;

    @BindView(R.id.tv_video_call)
    TextView tvVideoCall;
    @BindView(R.id.tv_video_shop)
    TextView tvVideoShop;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.shop_addr)
    TextView tvShopAddr;
    @BindView(R.id.shop_phone)
    TextView tvShopPhone;
    @BindView(R.id.shop_sum)
    TextView tvShopSum;

    @BindView(R.id.tv_defau)
    protected TextView tvDefau;
    @BindView(R.id.tv_to_deal)
    TextView tvToDeal;
    @BindView(R.id.iv_close_deal)
    ImageView ivCloseDeal; //取消交易
    @BindView(R.id.iv_tocall)
    ImageView ivTocall;
    @BindView(R.id.ll_video_tool)
    LinearLayout llVideoTool;
    @BindView(R.id.iv_land)
    public ImageView ivLand;
    @BindView(R.id.rl_action_bar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.fl_play)
    RelativeLayout rlPlay;

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_shop)
    TextView tvTitleShop;
    @BindView(R.id.tv_to_talk)
    TextView tvToTalk;
    @BindView(R.id.iv_to_talk)
    ImageView ivToTalk;
    @BindView(R.id.gv_more_video)
    public GridView gvMoreVideo;
    @BindView(R.id.shopping_main)
    protected LinearLayout shoppingMain;

    @BindView(R.id.tv_confirm_pay)
    TextView tvConfirmPay;

    @BindView(R.id.pay_addr_layout)
    protected LinearLayout payAddrLayout;//PAYCENTER

    @BindView(R.id.ll_brief)
    LinearLayout llBrief;
    @BindView(R.id.brief_layout)
    LinearLayout briefLayout;

    @BindView(R.id.chronometer)
    protected Chronometer chronometer;//电话计时器
    @BindView(R.id.tv_shop_title)
    protected TextView tvShopTitle;//店铺名称
    @BindView(R.id.tv_buyer_addr)
    protected TextView tvBuyerAddr;//收货地址
    @BindView(R.id.tv_buyer_nick)
    protected TextView tvBuyerNick;//收货人
    @BindView(R.id.rl_to_addr)
    RelativeLayout rlToAddr;
    @BindView(R.id.iv_addr)
    ImageView ivAddr;
    @BindView(R.id.iv_to_addr)
    ImageView ivToAddr;
    @BindView(R.id.rl_zfb_deal)
    RelativeLayout rlZfbDeal;
    @BindView(R.id.iv_zfb_deal)
    protected ImageView ivZfbDeal;
    @BindView(R.id.rl_wx_deal)
    RelativeLayout rlWxDeal;
    @BindView(R.id.iv_wx_deal)
    protected ImageView ivWxDeal;
    @BindView(R.id.rl_money)
    RelativeLayout rlMoney;
    @BindView(R.id.iv_money)
    protected ImageView ivMoney;
    @BindView(R.id.tv_to_shop)
    TextView tvToShop;
    @BindView(R.id.tv_buyer_phone)
    protected TextView tvBuyerPhone;
    @BindView(R.id.tv_shop_deal_name)
    TextView tvShopDealName;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.iv_deal_shop)
    protected SimpleDraweeView ivDealShop;//payimage
    @BindView(R.id.tv_money)
    protected TextView tvMoney;//payprice
    @BindView(R.id.tv_deal_money)
    protected TextView tvDealMoney;
    @BindView(R.id.tv_disp)
    protected TextView tvDisp;//邮费
    @BindView(R.id.ll_hangup)
    protected LinearLayout llHangup;
    @BindView(R.id.iv_hangup)
    protected ImageView ivHangup;
    @BindView(R.id.rl_talk)
    protected RelativeLayout rlTalk;
    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.iv_user_collect)
    ImageView ivUserCollect;
    @BindView(R.id.tv_line_number)
    protected TextView tvLineNumber;//排队:
    @BindView(R.id.tv_line_state)
    protected TextView tvLineState;//当前状态：通话中/排队中...
    @BindView(R.id.shopping_listview)
    PullListview shoppingListview;//评论列表
    @BindView(R.id.tv_brief_content)
    TextView tvBriefContent;
    @BindView(R.id.layout_line)
    public RelativeLayout layoutLine;    //取消排队布局
    @BindView(R.id.tv_cancel_line)
    protected TextView tvCancelLine; //取消排队
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_send_comment)
    TextView tvSendComment;
    @BindView(R.id.pb_comment)
    FrameLayout pbComment;
    @BindView(R.id.pb)
    public FrameLayout pb;//mask

    @BindView(R.id.tv_order_money)
    public  TextView tv_order_money;
    @BindView(R.id.get_pay_res_layout)
    public LinearLayout get_pay_res_layout;
    @BindView(R.id.tv_title_pay_res)
    public TextView tv_title_pay_res;
    @BindView(R.id.tv_pay_su_shopname)
    public TextView tv_pay_su_shopname;
    @BindView(R.id.tv_pay_su_time)
    public TextView tv_pay_su_time;
    @BindView(R.id.tv_order_code)
    public TextView tv_order_code;//订单号
    @BindView(R.id.tv_pay_su_money)
    public TextView tv_pay_su_money;//订单金额
    @BindView(R.id.tv_back_pay_res)
    public TextView tv_back_pay_res;//返回按钮
    @BindView(R.id.tv_pay_bc)
    public TextView tv_pay_bc;
    @BindView(R.id.floatbutton_shopshow)
    public Button floatbutton_shopshow;//店铺表现
    @BindView(R.id.speech_listview)
    ListView speechListview;//交易说话
    @BindView(R.id.refresh_comment)
    SwipeRefreshLayout refreshComment;
    @BindView(R.id.speech_state)
    LinearLayout speechState;//语音提示
    @BindView(R.id.tv_merchant_name)
    public TextView tv_merchant_name;

    public String currentDeviceSn = "";
    public String talkDeviceSn = "";
    /**
     * Created only by DType when the device type is anything other than "0"; for type "0" it stays
     * null and the PlayView is used instead.
     */
    public LCOpenSDK_PlayWindow mPlayWin;
    public LCOpenSDK_EventListener listener;
    /**
     * Filled only by the "0" branch of DType and added to the R.id.playView container.
     */
    private PlayView playView;
    /**
     * shop_name, shop_img_url, order_address, order_money and order_disp are public copies of the
     * pay panel's contents, written by UIWhenInPayWithAddr each time the panel opens.
     */
    public String shop_name;
    public String shop_img_url;
    public String order_address;
    public String order_code;
    public String order_money;
    public String order_disp;
    /**
     * Set from the request serial of the pay data at the start of WXPAY and ALIPAY, so it holds
     * the serial of the latest payment attempt.
     */
    public String Regsn;
    /**
     * Gates the online pay options: the rl_wx_deal and rl_zfb_deal clicks only select their method
     * when this equals 1; otherwise they show a toast and leave cash selected.
     */
    public int StatOpen;
    @BindView(R.id.ly_paid)
    public LinearLayout ly_paid;//aliwx_cancel_order
    @BindView(R.id.ly_paid_ok)
    public LinearLayout ly_paid_ok;//paid_ok
    @BindView(R.id.pay_fail)
    public LinearLayout pay_fail;//pay_fail
    @BindView(R.id.ry_playView)
    public RelativeLayout ry_playView;
    @BindView(R.id.live_play_load)
    public ProgressDialog mProgressDialog;//加载视频loading
    @BindView(R.id.live_window)
    public FrameLayout live_window;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.fl_line_layout)
    FrameLayout flLineLayout;
    @BindView(R.id.ll_line)
    LinearLayout llLine;
    @BindView(R.id.ll_to_deal)
    LinearLayout llToDeal;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_count)
    TextView tvCount;
    /**
     * Action Flags
     *
     **/
    private final int RequestCode_LoginResult = 0;
    /**
     * The three request codes are matched by the switch in onActivityResult, so their values must
     * stay distinct: login result, address added from the no-address dialog, and address chosen
     * inside the pay panel.
     */
    private final int RequestCode_AddNewAddress = 1;
    private final int RequestCode_SetAddr = 2;
    /**
     * Flipped locally on each ll_collect click before the new value is posted, and also set by
     * ActionWhenCollected and ActionWhenUncollected.
     */
    private boolean isCurrentCollected = false;
    /**
     * Toggled only by the iv_land case of onViewClicked; onKeyDown reads it so that back leaves
     * fullscreen before doing anything else.
     */
    private boolean isFullScreen = false;
    /**
     * Set by ActionWhenShopOpened and ActionwhenShopClosed; UIWhenCreateOrder refuses to start an
     * order while it is false.
     */
    private boolean isShopOpen = false;
    /**
     * Both polling flags start false and are only ever set to true here, by startGetOrderInfoTask
     * and startGetAudioInfoTask; once set, every timeTask tick polls.
     */
    private boolean shouldGetOrderInfoTaskOn = false;
    private boolean shouldGetAudioInfoTaskOn = false;
    /**
     * Cache for getDynamicHeight; zero means not yet computed, so the first call fixes the value
     * for the rest of the activity's life.
     */
    private int heightTMP = 0;
    /**
     * About Video
     */
    public boolean is_talk = false;

    /**
     * Data Model
     */
    protected DisplayInfo pi = new DisplayInfo();
    protected AudioInfo ai = new AudioInfo();
    protected OrderInfo oi = new OrderInfo();
    List<ShopCmtBean> listComments = new ArrayList<>();
    /**
     * Paging cursor for comments: ActionWhenShopCommentGets stores the id it is given, and the
     * pull-to-load-more listener sends it back with the next request.
     */
    protected String currentCommentMin = "";
    /** 微信  **/ public IWXAPI api;
    /**
     * UI Data Model
     **/
    public boolean IsPay = false;
    /**
     * Default delivery address text. UIWhenCreateOrder treats null or the literal "null" as no
     * address and shows UIWhenNoAddress instead of starting the order.
     */
    private String buyerAddr;
    private ListShopCommentAdapter adapter;
    /**
     * Set false only after ALIPAY opens its payment link, and set back to true by the bt_pay and
     * bt_ping clicks.
     */
    public boolean is_pay = true;
    /**
     * Replaced with the count passed to UIWhenShopCommentGets, but only on a full refresh ("0");
     * appended pages leave it unchanged.
     */
    public int ping_num = 0;
    /**
     * Title of the hangup confirmation dialog in UIWhenHangup; it is public so that it can be
     * reworded before the dialog opens.
     */
    public String title_stop = "交易未完成,是否挂断";
    public String dh_accesstoken = "";
    public Handler mHander = new Handler();
    /**
     * Used only inside the requestApi callbacks of WXPAY and ALIPAY to build payment parameters.
     */
    final Pay pay = new Pay();

    public ShopMiddleAct() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        init();
    }

    /**
     * Runs the superclass tick first and then polls. Each poll passes MainApp.oid, which is -1
     * after UIWhenCloseShopTalkingUI or after a completed hangup, so polling keeps going but with
     * that -1 id.
     */
    @Override
    public void timeTask() {
        super.timeTask();
        if (shouldGetAudioInfoTaskOn)
            getStateListener().onRequestGetAudioInfo(MainApp.oid);
        if (shouldGetOrderInfoTaskOn)
            getStateListener().onRequestGetOrderInfo(MainApp.oid);
    }

    /**
     * A null data Intent (the user backed out) leaves login and address state untouched in every
     * branch, except that the RequestCode_SetAddr branch still clears MainApp.is_confirmdialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RequestCode_LoginResult:
                if (data != null) {
                    // Only the exact string "false" marks the user as logged out; a missing extra
                    // or any other value counts as logged in.
                    if ("false".equals(data.getStringExtra("login")))
                        ShopBusi.si.isLogin = false;
                    else
                        ShopBusi.si.isLogin = true;
                    // Re-reads the shared ShopBusi.si into this activity's si so that later checks
                    // such as UIWhenCreateOrder see the new login state.
                    si = ShopBusi.si;
                }
                break;
            case RequestCode_AddNewAddress:
                if (data != null) {
                    AddressBean ab = (AddressBean) data.getSerializableExtra("bean");
                    // Setting buyerAddr together with buyerDefaultAddr lets the next
                    // UIWhenCreateOrder pass its address check without reopening the no-address
                    // dialog.
                    si.buyerDefaultAddr = buyerAddr = ab.getPlace();
                    si.buyerDaid = ab.getDaid();
                    // The phone is passed through RegexCheck.phoneMob before it is stored; the
                    // SetAddr branch below shows it the same way.
                    si.buyerPhone = RegexCheck.phoneMob(ab.getPhone());
                    si.buyerName = ab.getName();
                }
                break;
            case RequestCode_SetAddr:
                // Cleared before the null check, so even a cancelled address pick resets the flag
                // that UIWhenHangup sets.
                MainApp.is_confirmdialog = false;
                if (data != null) {
                    AddressBean ab = (AddressBean) data.getSerializableExtra("bean");
                    tvBuyerNick.setText(ab.getName());
                    tvBuyerAddr.setText(ab.getPlace());
                    tvBuyerPhone.setText(RegexCheck.phoneMob(ab.getPhone()));
                    si.buyerDaid = ab.getDaid();
                    // The "no default address" hint is hidden once a chosen address fills the
                    // three buyer fields. Unlike the branch above, this only updates the pay panel
                    // and si.buyerDaid, not buyerAddr.
                    tvDefau.setVisibility(View.INVISIBLE);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Back-key handling in priority order: fullscreen, then the open pay panel, then the queue or
     * call, and only after that leaving the screen. Every back press returns false without calling
     * super, so the default back handling never runs here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullScreen) {
                // Leaves fullscreen as a tap on iv_land does, which also clears the flag.
                onViewClicked(ivLand);
            } else if (payAddrLayout.getVisibility() == View.VISIBLE) {
                // While the pay panel is showing, back does nothing; the panel must be closed with
                // iv_back or confirmed.
                return false;
            } else if (layoutLine.getVisibility() == View.VISIBLE && tvCancelLine.getVisibility() == View.VISIBLE) {
                UIWhenCancelLine();
            } else if (layoutLine.getVisibility() == View.VISIBLE && tvCancelLine.getVisibility() == View.INVISIBLE) {
                UIWhenHangup();
            } else {
                // Outside any queue or call, audio playback state is cleared and listening is
                // stopped before the activity finishes.
                ActionWhenCloseShopTalkingUI();
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Picks the video surface from the device type string. "0" adds a new PlayView into
     * R.id.playView; anything else builds an LCOpenSDK play window inside live_window_content. An
     * exception from the SDK window is only logged, and the visibility switch below still runs. A
     * null type throws on equals.
     */
    public void DType(String type) {
        if (type.equals("0")) {
            playView = new PlayView(ShopMiddleAct.this);
            FrameLayout fl = (FrameLayout) findViewById(R.id.playView);
            fl.addView(playView);
            ry_playView.setVisibility(View.VISIBLE);
            live_window.setVisibility(View.GONE);
        } else {
            try {
                mPlayWin = new LCOpenSDK_PlayWindow();
                mPlayWin.initPlayWindow(ShopMiddleAct.this, (ViewGroup) findViewById(R.id.live_window_content), 0);
            } catch (Exception e) {
                Log.e("Exceptioncatch", e + "");
            }
            ry_playView.setVisibility(View.GONE);
            live_window.setVisibility(View.VISIBLE);
        }
    }

    /**
     * UI Methods
     **/

    void UIWhenStopTalkJudge() {
        // Restores the push-to-talk button to its idle text, green icon and dark text.
        // UIWhenCreateOrder calls it so a new order never starts in the pressed state.
        tvToTalk.setText("按住说话");
        ivToTalk.setImageResource(R.mipmap.icon_green_talk);
        tvToTalk.setTextColor
                (Color.parseColor("#080808"));


    }

    /**
     * Pressed state of the push-to-talk button: release-to-send text, red icon and green text.
     */
    void UIWhenStartTalkJudge() {
        tvToTalk.setText("松开 发送语音");
        ivToTalk.setImageResource(R.mipmap.icon_red_talk);
        tvToTalk.setTextColor(Color.parseColor("#008B45"));
    }

    /**
     * Opens the pay panel. It slides up from 3000 px below over 200 ms, hides the main content,
     * and always resets the pay method to cash (1), so a method picked in an earlier visit is not
     * kept. It then fills the buyer fields, shop image and amounts from si and oi.
     */
    protected void UIWhenInPayWithAddr() {
        TranslateAnimation translateUp = new TranslateAnimation(0, 0, 3000, 0);
        translateUp.setDuration(200);

        payAddrLayout.setVisibility(View.VISIBLE);
        payAddrLayout.startAnimation(translateUp);
        shoppingMain.setVisibility(View.GONE);

        // All three method icons are cleared first and then one is selected; the rl_money,
        // rl_wx_deal and rl_zfb_deal clicks follow the same pattern so exactly one icon looks
        // selected.
        ivMoney.setImageResource(R.mipmap.icon_grey_unselect);
        ivWxDeal.setImageResource(R.mipmap.icon_grey_unselect);
        ivZfbDeal.setImageResource(R.mipmap.icon_grey_unselect);
        ivMoney.setImageResource(R.mipmap.icon_green_select);
        si.buyerPayMethod = 1;//1,cod,2,wx,3,zfb

        // A null default address is stored back as "", so the equals check below cannot throw and
        // an empty address shows the "no default" hint.
        si.buyerDefaultAddr = si.buyerDefaultAddr == null ? "" : si.buyerDefaultAddr;

        if (!si.buyerDefaultAddr.equals("")) {
            tvBuyerNick.setText(si.buyerName);
            tvBuyerAddr.setText(si.buyerDefaultAddr);
            order_address = si.buyerDefaultAddr;
            tvBuyerPhone.setText(si.buyerPhone);
            tvDefau.setVisibility(View.INVISIBLE);
        } else
            tvDefau.setVisibility(View.VISIBLE);

        // Same null-to-empty normalisation for the shop image URL; an empty URL shows the bundled
        // default picture and leaves shop_img_url empty.
        si.shopUrl = si.shopUrl == null ? "" : si.shopUrl;
        if (!si.shopUrl.equals("") && si.shopUrl != null) {
            ivDealShop.setImageURI(si.shopUrl);
            shop_img_url = si.shopUrl;
        } else {
            ivDealShop.setImageResource(R.mipmap.icon_pic_default);
            shop_img_url = "";
        }


        tvShopTitle.setText(si.shopName);
        tvMoney.setText(oi.shopAmount);
        tvDisp.setText(oi.shopDist);
        shop_name = si.shopName;
        order_money = oi.shopAmount;
        order_disp = oi.shopDist;

        // Example: totalAmount "25.00" and shopDist "5.00" give "25.00 (含配送费5.00)", so the
        // delivery fee is shown inside the total line rather than added to it.
        tvDealMoney.setText(oi.totalAmount + " (含配送费" + oi.shopDist + ")");
    }

    /**
     * Confirmation dialog for cancelling a deal. Confirming shows the mask, requests deletion only
     * while the order has not reached progress 2, and then resets the whole talk UI.
     * UIWhenCloseShopTalkingUI hides the mask again and sets MainApp.oid to -1.
     */
    void UIWhenCancelDeal() {
        LemonHello.getWarningHello("确定取消交易？", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                    }
                })).addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                helloView.hide();
                // 调用接口取消交易
                pb.setVisibility(View.VISIBLE);
                // Example: progress 0 or 1 sends a delete request for oi.oid; progress 2 or more
                // sends nothing, and only the local UI is reset. The same below-2 threshold is
                // used in ActionWhenHanguped.
                if (oi.progress < 2)
                    getStateListener().onRequestDeleteOrder(oi.oid);

                llToDeal.setVisibility(View.INVISIBLE);
                llLine.setVisibility(View.VISIBLE);

                UIWhenCloseShopTalkingUI();
            }
        })).show(this);
    }

    /**
     * Slides the pay panel down out of view over 200 ms, shows the main content again and marks
     * the deal name as confirmed; UIWhenHidePay does exactly the same steps.
     */
    void UIWhenConfirmOrdered() {
        //关闭paycenter
        TranslateAnimation translateUp = new TranslateAnimation(0, 0, 0, 3000);
        translateUp.setDuration(200);

        payAddrLayout.startAnimation(translateUp);
        shoppingMain.setVisibility(View.VISIBLE);
        payAddrLayout.setVisibility(View.GONE);
        tvShopDealName.setText("您已确认订单");
    }

    /**
     * Resets the talk UI and then swaps the bottom bar back from the deal row to the queue row.
     */
    protected void UIWhenBuyerHangup() {
        UIWhenCloseShopTalkingUI();
        llToDeal.setVisibility(View.INVISIBLE);
        llLine.setVisibility(View.VISIBLE);
    }

    void UIWhenOrderInLine() {
        llToDeal.setVisibility(View.INVISIBLE);
        llLine.setVisibility(View.VISIBLE);
    }

    /**
     * Re-enables the buy button; #696969 is the enabled grey and #B3B3B3 the disabled grey used in
     * initUI and UIWhenCreateOrder.
     */
    void UIWhenOrderInfoGot() {
        tvToShop.setClickable(true);
        tvToShop.setTextColor(Color.parseColor("#696969"));
    }

    void UIWhenOrderCreateFail() {
        tvToShop.setClickable(true);
        tvToShop.setTextColor(Color.parseColor("#696969"));
    }

    /**
     * Switches to the queue view after an order is created. The buy button is re-enabled, and
     * talking and hanging up are locked until UIWhenIsInShopping unlocks them. The comment area
     * and shop-performance button are hidden, and the cancel-line button stays clickable.
     */
    protected void UIWhenOrderCreated() {
        tvToShop.setClickable(true);
        tvToShop.setTextColor(Color.parseColor("#696969"));
        TextView shopdealname = (TextView) findViewById(R.id.tv_to_deal);
        shopdealname.setText("确认");

        llToDeal.setVisibility(View.INVISIBLE);
        llLine.setVisibility(View.VISIBLE);
        pbComment.setVisibility(View.INVISIBLE);
        Drawable leftDrawable = getResources().getDrawable(R.mipmap.icon_hang_grey);
        leftDrawable.setBounds(0, 0, 90, 30);
        ivHangup.setImageResource(R.mipmap.icon_hang_grey);
        llHangup.setClickable(false);

        rlTalk.setClickable(false);
        rlTalk.setEnabled(false);

        layoutComment.setVisibility(View.GONE);
        findViewById(R.id.floatbutton_shopshow).setVisibility(View.GONE);//关闭店铺表现
        layoutLine.setVisibility(View.VISIBLE);
        tvCancelLine.setClickable(true);
    }

    /**
     * Asks the buyer to add a default address; confirming opens AddressActivity with "isdeal" set
     * to "no", as opposed to "yes" when the pay panel's own address row is tapped.
     */
    void UIWhenNoAddress() {
        LemonHello.getWarningHello("还没默认地址,去添加?", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                    }
                })).addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                helloView.hide();
                //启动地址选择activity
                Intent it = new Intent(ShopMiddleAct.this, AddressActivity.class);
                it.putExtra("shop", "addr");
                it.putExtra("isdeal", "no");
                // This result is handled by the RequestCode_AddNewAddress branch of
                // onActivityResult, which fills si instead of the pay panel.
                startActivityForResult(it, RequestCode_AddNewAddress);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        })).show(this);
    }

    /**
     * 准备创建订单
     */
    public void UIWhenCreateOrder() {
        if (!si.isLogin) {
            UIWhenUnLogined();
            return;
        }

        if (!isShopOpen) {
            ToastUtils.showToast(this, "店铺已打烊");
            return;
        }
        if (si.sd.canWrite()) {
            // No default address (buyerAddr never set, or the text "null") asks for one first.
            if (buyerAddr != null && !"null".equals(buyerAddr)) {
                UIWhenStopTalkJudge();
                tvToShop.setClickable(false);
                ivLand.setClickable(false);
                tvToShop.setTextColor(Color.parseColor("#B3B3B3"));
                // The buy and fullscreen buttons stay disabled from here until a later callback
                // such as UIwhenVideoLoaded, UIWhenOrderCreated or UIWhenOrderCreateFail enables
                // them again.
                getStateListener().onGetmicState(si.sid);

            } else {
                UIWhenNoAddress();

            }

            // The speech list is given an empty adapter in both address branches, so earlier voice
            // messages disappear when a new order attempt starts.
            speechListview.setAdapter(new ArrayAdapter<String>(ShopMiddleAct.this, android.R.layout.simple_list_item_1));
        } else
            ToastUtils.showToast(this, "请开启内存卡读写权限");
    }

    /**
     * Rebuilds the voice-message list with a new adapter on each update and jumps to the last
     * entry. Example: 5 audios select index 4; an empty list records size 0 and selects -1.
     */
    void UIWhenAudioGot(List<AudioListBean> audios) {
        int size = audios.size();
        ai.audiosize = size;
        ai.audioAdapter = new AudioAdapter(this, si.sb, audios);
        speechListview.setAdapter(ai.audioAdapter);
        speechListview.setSelection(size - 1);
        ai.audioAdapter.notifyDataSetChanged();
    }

    /**
     * Puts the screen back to its idle state after a call or deal ends. It hides the mask, shows
     * comments and the shop-performance button, and resets the queue text and timer. It zeroes
     * oi.progress, sets MainApp.oid to -1, locks talk and hangup, re-enables the red deal button
     * and unlocks scrolling.
     */
    protected void UIWhenCloseShopTalkingUI() {

        pb.setVisibility(View.INVISIBLE);
        layoutComment.setVisibility(View.VISIBLE);
        findViewById(R.id.floatbutton_shopshow).setVisibility(View.VISIBLE);//开启店铺表现入口

        tvCancelLine.setVisibility(View.VISIBLE);
        tvLineState.setText("当前状态:排队中...");
        tvLineState.setTextColor(Color.parseColor("#333333"));
        chronometer.setVisibility(View.GONE);
        chronometer.stop();
        tvLineNumber.setText("");

        oi.progress = 0.0f;
        MainApp.oid = -1;
        rlTalk.setClickable(false);
        llHangup.setClickable(false);

        tvToDeal.setClickable(true);
        tvToDeal.setTextColor(Color.parseColor("#ff0000"));

        layoutLine.setVisibility(View.INVISIBLE);

        ivCloseDeal.setVisibility(View.VISIBLE);
        UIWhenEnableScroll();
        llToDeal.setVisibility(View.INVISIBLE);
        llLine.setVisibility(View.VISIBLE);

    }

    /**
     * Hangup confirmation. On confirm it sets MainApp.is_confirmdialog, shows the mask and passes
     * the current oi.progress to the listener; ActionWhenHanguped later decides from that progress
     * whether to delete or post the order.
     */
    void UIWhenHangup() {
        LemonHello.getWarningHello(title_stop, "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                    }
                })).addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                helloView.hide();
                MainApp.is_confirmdialog = true;
                ivLand.setVisibility(View.VISIBLE);
                pb.setVisibility(View.VISIBLE);
                getStateListener().onRequestHangup(oi.progress);
            }
        })).show(this);
    }

    /**
     * Clears the reload prompt, shows the spinner and reveals the video grid through showAllVideo.
     */
    void UIWhenShopOpened() {
        ivReLogin.setVisibility(View.INVISIBLE);
        tvReLogin.setText("");
        pbRotate.setVisibility(View.VISIBLE);
        showAllVideo();
    }

    void UIwhenShopClosed() {
        hideAllVideo();
    }

    /**
     * Waits 2 s on a worker thread and then, on the UI thread, removes the loading overlay, shows
     * the video grid and enables the buy and fullscreen buttons. Fullscreen starts disabled in
     * init, so this is where it first becomes usable.
     */
    void UIwhenVideoLoaded() {//视频加载完成之后要隐藏的View
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvReLogin.setText("");
                        ivReLogin.setVisibility(View.INVISIBLE);
                        pbRotate.setVisibility(View.INVISIBLE);
                        ivBackground.setVisibility(View.GONE);
                        gvMoreVideo.setVisibility(View.VISIBLE);
                        tvToShop.setClickable(true);
                        ivLand.setClickable(true);
                        tvToShop.setTextColor(Color.parseColor("#696969"));
                    }
                });
            }
        }).start();

    }

    /**
     * Returns the build brand string from android.os.Build, such as the manufacturer-facing brand
     * name of the device.
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
    /**
     * Every request from this class goes through this listener, so it is called many times per
     * screen and should return the same object each time.
     */
    protected abstract ShopListener getStateListener();
    /**
     * When refresh is "0", the list is emptied and rebuilt with a new adapter, and the view
     * scrolls to the top. Any other value appends to the existing adapter. So the first call must
     * use "0", or adapter is still null. The commentCount argument is shown as the comment count
     * in the header.
     */
    void UIWhenShopCommentGets(List<ShopCmtBean> _listComments, int _ping_num, int lastIndex, String refresh, String commentCount) {
        if (refresh.equals("0")) {
            // Before a full refresh the old rows are removed and the current adapter is notified,
            // so the list shows empty instead of stale rows while the new adapter is built.
            if (listComments.size() > 0) {
                listComments.removeAll(listComments);
                adapter.notifyDataSetChanged();
                shoppingListview.setAdapter(adapter);
            }
            this.ping_num = _ping_num;
            listComments.addAll(_listComments);
            adapter = new ListShopCommentAdapter(this, listComments);
            shoppingListview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            shoppingListview.setSelection(0);
        } else {
            listComments.addAll(_listComments);
            adapter.notifyDataSetChanged();
        }
        // The header count comes from the server-side count argument, not from
        // listComments.size(), so it can differ from the number of rows loaded so far.
        tvComment.setText("评论(" + commentCount + ")");
        adapter.notifyDataSetChanged();
        // After either path the pull-to-load state, the send button, the loading frame and the
        // swipe spinner are all reset, so a new request can start.
        shoppingListview.onRefreshComplete(true);
        tvSendComment.setClickable(true);
        pbComment.setVisibility(View.INVISIBLE);
        shoppingListview.setVisibility(View.VISIBLE);
        refreshComment.setRefreshing(false);
    }

    /**
     * On a failed comment load only the pull-to-load state is reset, after a 1 s delay; the
     * existing rows stay as they are.
     */
    void UIWhenSHopCommentGetFail() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shoppingListview.onRefreshComplete(true);
            }
        }, 1000);
    }

    void initSwipeRefresh() {
    }

    void UIWhenCommentPostFail() {
    }

    /**
     * Hides the comment list while a post is in flight; the following UIWhenShopCommentGets call
     * makes it visible again.
     */
    void UIWhenCommentPosting() {
        shoppingListview.setVisibility(View.INVISIBLE);
        pbComment.setVisibility(View.INVISIBLE);
    }

    /**
     * Only the input box is cleared; refreshing the list is left to the comment reload that
     * follows.
     */
    void UIWhenCommentPosted() {
        etComment.setText("");
    }

    /**
     * Swaps the video size for landscape: the width takes the portrait screen height and the
     * height takes the portrait width. Example: a 1080×1920 screen gives a 1920×1080 player.
     * Buying is blocked, the title bar and system UI are hidden, and the call and shop labels move
     * onto the video.
     */
    void UIWhenFullscreen() {
        pi.videoRlParams.width = pi.heightPixels;
        pi.videoRlParams.height = pi.widthPixels;

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//切换为横屏
        tvToShop.setClickable(false);//全屏下禁止购买
        rlPlay.setLayoutParams(pi.videoRlParams);
        View decorView = getWindow().getDecorView();
        rlTitlebar.setVisibility(View.GONE);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        llVideoTool.setVisibility(View.VISIBLE);
        tvVideoCall.setText(si.phone);
        tvVideoShop.setText(si.shopName);
        gvMoreVideo.setVisibility(View.INVISIBLE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
        //强制获取焦点
        rlPlay.setFocusable(true);
        rlPlay.requestFocus();
        rlPlay.setFocusableInTouchMode(true);
        UIWhenDisableScroll();
    }

    void UIWhenShowPay(){}
    /**
     * Closes the pay panel with the same downward slide as UIWhenConfirmOrdered and marks the deal
     * name as confirmed; the iv_back and bt_ping clicks both use it.
     */
    protected void UIWhenHidePay() {
        TranslateAnimation translateUp = new TranslateAnimation(0, 0, 0, 3000);
        translateUp.setDuration(200);
        payAddrLayout.startAnimation(translateUp);
        shoppingMain.setVisibility(View.VISIBLE);
        payAddrLayout.setVisibility(View.GONE);
        tvShopDealName.setText("您已确认订单");
    }

    /**
     * Returns to portrait. The player width goes back to the screen width and the height to
     * videoRlHeigh, which the one-shot layout listener in GetPhoneInfoLocal recorded. The title
     * bar, system UI and buy button are restored and page scrolling is unlocked.
     */
    void UIWhenNormalScreen() {     //全屏下返回
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  //强制为竖屏
        pi.videoRlParams.width = pi.widthPixels;
        pi.videoRlParams.height = pi.videoRlHeigh;

        rlPlay.setLayoutParams(pi.videoRlParams);
        View decorView = getWindow().getDecorView();

        rlTitlebar.setVisibility(View.VISIBLE);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        llVideoTool.setVisibility(View.GONE);

        tvToShop.setClickable(true);
        tvVideoCall.setText("");
        tvVideoShop.setText("");
        gvMoreVideo.setVisibility(View.VISIBLE);
        UIWhenEnableScroll();
    }

    /**
     * Hides the shop-performance button at once. After 500 ms on a worker thread, it scrolls the
     * page to the top on the UI thread and installs a touch listener that returns true, so the
     * ScrollView consumes every touch and cannot be scrolled.
     */
    void UIWhenDisableScroll() {
        findViewById(R.id.floatbutton_shopshow).setVisibility(View.INVISIBLE);//关闭店铺表现入口

        final ScrollView sv = (ScrollView) findViewById(R.id.wholescroll);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sv.scrollTo(0, 0);
                        sv.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                    }
                });
            }
        }).start();


    }

    /**
     * Scrolls to the top and installs a touch listener that returns false, so touches go through
     * to normal ScrollView handling again.
     */
    void UIWhenEnableScroll() {
        ScrollView sv = (ScrollView) findViewById(R.id.wholescroll);
        sv.scrollTo(0, 0);
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

    }

    void UIWhenCollected() {
        ivUserCollect.setImageResource(R.mipmap.icon_collected);
    }

    void UIWhenUncollected() {
        ivUserCollect.setImageResource(R.mipmap.icon_collect);
    }


    /**
     * Static, so it is shared by every instance of this class. It holds the video whose playback
     * last failed; the tv_reLogin click retries it, and both a retry and a manual grid selection
     * reset it to null.
     */
    public static VideoBean currentFailVideo;

    /**
     * The first video is marked selected at once, so the list must not be empty. The grid's item
     * clicks deselect all videos, select the tapped one and ask the listener to play it.
     */
    void UIWhenVideoListGot(final List<VideoBean> videos) {
        videos.get(0).setSelected(true);

        //准备显示更多视频
        final MoreVideoAdapter moreVideoAdapter = new MoreVideoAdapter(videos, this);
        gvMoreVideo.setAdapter(moreVideoAdapter);
        gvMoreVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Feed switching is refused while a call is active (is_talk), so the talk session
                // keeps the same video.
                if (is_talk) {
                    ToastUtils.showToast(ShopMiddleAct.this, "通话中不可切换视频");
                } else {
                    for (VideoBean vb : videos)
                        vb.setSelected(false);
                    VideoBean current = videos.get(position);
                    current.setSelected(true);
                    moreVideoAdapter.notifyDataSetChanged();
                    //切换视频
                    getStateListener().onRequestPlayVideo(current);
                    currentFailVideo = null;
                }
            }
        });
    }

    /**
     * Keeps the failed video for a later retry and swaps the spinner for the reload prompt over
     * the background image.
     */
    void UIWhenPlayVideoFail(VideoBean failVideo) {
        currentFailVideo = failVideo;
        pbRotate.setVisibility(View.INVISIBLE);
        tvReLogin.setText("点击重新加载");
        ivBackground.setVisibility(View.VISIBLE);
    }

    /*
        解析todaynew
     */
    void UIWhenToadayNewGot(final String content, String time, String liketime, String images, final String scope,
                            String commentNum, final String id) {
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        tvContent.setText(content);

        TextView tvPublishDate = (TextView) findViewById(R.id.tv_publish_date);
        tvPublishDate.setText(time);

        TextView tvGood = (TextView) findViewById(R.id.tv_good);
        tvGood.setText(liketime);
        final JMGridView jmGridView = (JMGridView) findViewById(R.id.gv_pic);
        if (images == null || images.equals("")) {
            jmGridView.setVisibility(View.GONE);
        } else {
            String[] split = images.split(";");
            ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                urls.add(split[i]);
            }
            final ivAdapter ivAdapter = new ivAdapter(urls, this);
            jmGridView.setVisibility(View.VISIBLE);
            jmGridView.setAdapter(ivAdapter);
        }

        if (scope != null && scope.trim().equals("1"))
            ((ImageView) findViewById(R.id.iv_good)).setImageResource(R.mipmap.icon_good_red);
        else
            ((ImageView) findViewById(R.id.iv_good)).setImageResource(R.mipmap.icon_good);

        findViewById(R.id.ll_commentpart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The news id, scope and text are written into si.sb itself rather than into a
                // copy, so the shared bean keeps these values after the activity opens.
                ShopBean sb = si.sb;
                sb.setId(id);
                sb.setScope(scope);
                sb.setText(content);
                Intent it = new Intent(ShopMiddleAct.this, CampaignActivity.class);
                Bundle b = new Bundle();
                b.putParcelable("shopbean", sb);

                it.putExtras(b);
                // A null scope is sent as not liked; otherwise only a scope of exactly "1" counts
                // as liked, untrimmed here unlike the icon check above.
                if (sb.getScope() == null)
                    it.putExtra("good", false);
                else
                    it.putExtra("good", sb.getScope().equals("1"));
                it.putExtra("count", liketime);
                it.putExtra("position", 0);
                it.putExtra("publishdate", time);
                it.putExtra("publishimg", images);
                it.putExtra("pcommentnum", commentNum);

                startActivity(it);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
    }

    /**
     * Joins the sight image URLs with a trailing ";" and splits them again. String.split drops
     * trailing empty strings, so "u1;u2;" yields two URLs. An empty list leaves the sight grid
     * untouched.
     */
    void UIWhenShopSightGot(List<ShopSightBean> shopsights) {
        String imgs = "";
        for (ShopSightBean ssb : shopsights)
            imgs += (ssb.getImgurl() + ";");
        if (!imgs.equals("")) {
            String[] split = imgs.split(";");
            ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                urls.add(split[i]);
            }
            final ivAdapter ivAdapter = new ivAdapter(urls, this);
            JMGridView jmGridView2 = (JMGridView) findViewById(R.id.gv_sight);
            jmGridView2.setVisibility(View.VISIBLE);
            jmGridView2.setAdapter(ivAdapter);
        }
    }

    /**
     * video开始buffer
     */
    void UIWhenStartVideo() {
        ivReLogin.setVisibility(View.INVISIBLE);
        tvReLogin.setText("");
        pbRotate.setVisibility(View.VISIBLE);
    }

    void UIWhenStartVideoFail() {
    }

    /**
     * 准备加载视频
     */
    void UIWhenVideoLoading() {
        gvMoreVideo.setVisibility(View.INVISIBLE);
    }

    /**
     * 视频加载进度不正常
     */
    void UIWhenVideoLoadProgressFail() {
        gvMoreVideo.setVisibility(View.VISIBLE);
    }

    void UIWhenPreparing() {
    }

    void UIwhenConnectEstablished() {
    }

    void UIwhenDelivering() {

    }

    void UIwhenOrderReach() {

    }

    void UIwhenOrderCancel() {
    }

    void UIwhenOrderBuyed() {
    }

    void UIwhenSelfHang() {
    }

    void UIwhenOtherHang() {
    }

    /**
     * Re-enables the collect control once the collect post has been answered.
     */
    void UIWhenCollectedPosted() {
        llCollect.setClickable(true);
    }

    /**
     * Cancel-queue confirmation; confirming shows the fullscreen button again and asks the
     * listener to leave the queue. The queue UI itself is reset by whatever callback follows.
     */
    private void UIWhenCancelLine() {
        LemonHello.getWarningHello("确定取消排队?", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                    }
                })).addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                helloView.hide();
                ivLand.setVisibility(View.VISIBLE);
                getStateListener().onRequestCancelLine();

            }
        })).show(this);
    }

    /**
     * Login prompt; confirming opens LoginActivity for a result under RequestCode_LoginResult,
     * which onActivityResult uses to update si.isLogin.
     */
    void UIWhenUnLogined() {

        LemonHello.getWarningHello("您还没有登录？", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                    }
                })).addAction(new LemonHelloAction("去登录", Color.RED, new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                helloView.hide();
                Intent it = new Intent(ShopMiddleAct.this, LoginActivity.class);
                it.putExtra("login", "shopping");
                startActivityForResult(it, RequestCode_LoginResult);
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        })).show(this);
    }

    /**
     * Confirming uses ACTION_DIAL, which only opens the dialer with the shop number filled in, so
     * the user still places the call and no call permission is needed.
     */
    void UIWhenCallKeeper() {
        LemonHello.getInformationHello("您确定要拨打电话吗？", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                    }
                })).addAction(new LemonHelloAction("呼叫", new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                helloView.hide();

                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + si.phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        })) .show(this);
    }

    /**
     * Shows the deal row only for a positive total; a null total, or "0", leaves the queue row in
     * place. A non-null total must parse as a number. Shop names longer than 4 characters are
     * replaced by a generic label: a 5-character name shows "商家发起订单", a 2-character one shows that
     * name plus "发起订单".
     */
    void UIWhenOrderFeeGot() {
        if (oi.totalAmount != null && Double.parseDouble(oi.totalAmount) > 0) {
            if (si.shopName.length() > 4)
                tvShopDealName.setText("商家发起订单");
            else
                tvShopDealName.setText(si.shopName + "发起订单");

            tvTotalMoney.setText(oi.totalAmount);

            llToDeal.setVisibility(View.VISIBLE);
            llLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Switches the bar to the in-call state: the cancel button is hidden, which onKeyDown and
     * tv_back read as "in a call", the timer is shown, and talk and hangup are unlocked. A null or
     * empty total becomes "0.0", so the deal row appears only once the total is positive; for
     * example "12.5" shows it.
     */
    protected void UIWhenIsInShopping(OrderInfoBean oib) {
        tvCancelLine.setVisibility(View.INVISIBLE);
        tvLineState.setText("当前状态:通话");
        tvLineState.setTextColor(Color.parseColor("#3c8d27"));
        chronometer.setVisibility(View.VISIBLE);
        tvLineNumber.setText("");
        rlTalk.setClickable(true);
        rlTalk.setEnabled(true);
        llHangup.setClickable(true);
        String totalAmount = oib.getTotalamount();
        if(totalAmount == null || totalAmount.isEmpty()){
            totalAmount = "0.0";
        }
        if (si.shopName.length() > 4)
            tvShopDealName.setText("商家发起订单");
        else
            tvShopDealName.setText(si.shopName + "发起订单");

        tvTotalMoney.setText(totalAmount);
        ivHangup.setImageResource(R.mipmap.icon_hang_red);
        llHangup.setClickable(true);

        Log.e("totalamount",totalAmount);
        if (totalAmount != null && Double.parseDouble(totalAmount) > 0) {
            if (si.shopName.length() > 4)
                tvShopDealName.setText("商家发起订单");
            else
                tvShopDealName.setText(si.shopName + "发起订单");

            tvTotalMoney.setText(totalAmount);

            llToDeal.setVisibility(View.VISIBLE);
            llLine.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Switches the bar to the queue state. The timer is hidden, stopped and reset to now, so it
     * reads zero when shown again. Talk and hangup are locked. Position rule: if either number is
     * 0 the position shows 0, so (3, 0) shows "0/0", (0, 5) shows "0/5" and (2, 5) shows "2/5".
     */
    protected void UIWhenIsInLine(int current, int total) {
        tvCancelLine.setVisibility(View.VISIBLE);
        tvLineState.setText("当前状态:排队中...");
        tvLineState.setTextColor(Color.parseColor("#333333"));
        chronometer.setVisibility(View.GONE);
        chronometer.stop();
        chronometer.setBase(SystemClock.elapsedRealtime());
        if (current == 0 || total == 0) {
            current = 0;
        }
        tvLineNumber.setVisibility(View.VISIBLE);
        tvLineNumber.setText(current + "/" + total);

        ivHangup.setImageResource(R.mipmap.icon_hang_grey);
        llHangup.setClickable(false);
        rlTalk.setEnabled(false);
        rlTalk.setClickable(false);
    }

    void UIWhenHanguped() {
    }

    /**
     * Only the flag changes here; the icon is set by UIWhenUncollected, and the ll_collect click
     * posts the new value afterwards.
     */
    protected void ActionWhenUncollected() {
        isCurrentCollected = false;
    }

    void ActionWhenCollected() {
        isCurrentCollected = true;
    }

    /**
     * This method and the added-address result set buyerAddr, which UIWhenCreateOrder checks.
     */
    void ActionWhenBuyerInfoGot(String addr, String phone, String uname, String daid) {
        buyerAddr = addr;
        // The four buyer fields in si are what UIWhenInPayWithAddr later copies into the pay
        // panel, and buyerDaid is what every order post sends.
        si.buyerDefaultAddr = addr;  //收货地址
        si.buyerName = uname;      //用户名称
        si.buyerPhone = phone;     //用户电话
        si.buyerDaid = daid;       //用户daid
    }

    /**
     * Stores the new order id twice: globally as MainApp.oid, which timeTask and other screens
     * read, and as a string in oi.oid, which ActionWhenOrderFeeGot compares replies against. It
     * then asks the listener to start polling that order. Example: 57 is kept as 57 and "57".
     */
    protected void ActionWhenOrderCreated(String response, int _oid) {
        MainApp.oid = _oid;
        oi.oid = _oid + "";
        getStateListener().onRequestGetOrderInfoPoll(_oid);
    }

    /**
     * Clears the voice message list and stops listening; it is used when leaving the screen from
     * idle.
     */
    protected void ActionWhenCloseShopTalkingUI() {
        ai.audiolist.clear();
        getStateListener().onRequestStopListen();
    }

    /**
     * Starts a WeChat SDK payment. requestApi builds the parameters through pay.pay and returns
     * them as a map; any exception becomes a map with retcode "FAIL" and the message, so callBack
     * always gets a map.
     */
    protected void WXPAY(final PayModel.RtnDataBean rtnDataBean) {
        SybHttpAjax.ajax(new SybHttpAjax.SybAjaxCallBack() {
            @Override
            public Object requestApi() {
                Map<String, String> map2 = new HashMap<>();
                Regsn = rtnDataBean.getReqsn();
                try {
                    //通过sdk获取微信支付相关参数
                    map2 = pay.pay(rtnDataBean.getCusid(), rtnDataBean.getWe_appid(), rtnDataBean.getTrxamt().toString(),
                            rtnDataBean.getReqsn(), "W03", rtnDataBean.getBody(), rtnDataBean.getRemark(),
                            rtnDataBean.getWechat_appkey(), rtnDataBean.getCusid(), rtnDataBean.getNotify_url(),
                            rtnDataBean.getWechat_appkey()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                    map2.put("retcode", "FAIL");
                    map2.put("retmsg", e.getMessage());
                }
                return map2;
            }

            @Override
            public void callBack(Object an ) {
                try {
                    Map<String, String> m = (Map<String, String>) an ;
                    // Only retcode "SUCCESS" leads to a payment request. Any other code shows
                    // retmsg in a toast, and a missing or malformed payinfo JSON field is caught
                    // below and reported the same way.
                    if ("SUCCESS".equals(m.get("retcode"))) {
                        JSONObject json = new JSONObject(m.get("payinfo"));
                        PayReq req = new PayReq();
                        req.appId = json.getString("appId");
                        req.partnerId = json.getString("partnerId");
                        req.prepayId = json.getString("prepayId");
                        req.nonceStr = json.getString("nonceStr");
                        req.timeStamp = json.getString("timeStamp");
                        req.packageValue = json.getString("package");
                        req.sign = json.getString("paySign");
                        req.extData = "app data"; // optional
                        Log.i("wxpay", req.appId + ";" + req.partnerId + ";" + req.timeStamp + ";" + req.nonceStr + ";" + req.packageValue + ";" + req.prepayId + ";" + req.sign);
                        Toast.makeText(ShopMiddleAct.this, "正常调起支付", Toast.LENGTH_SHORT).show();
                        // IsPay is set before sendReq, so the flag is already true while the
                        // WeChat app handles the request.
                        IsPay = true;
                        api.sendReq(req);
                    } else {
                        Toast.makeText(ShopMiddleAct.this, "获取交易信息失败:" + m.get("retmsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(ShopMiddleAct.this, "\u05a7支付处理异常:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        });

    }

    /**
     * Starts the other online payment method. requestApi stores the result of pay.Alipay in this
     * anonymous class's map field, or a FAIL map on exception, and callBack reads that same field.
     * On "SUCCESS" the payinfo link opens in whatever app handles ACTION_VIEW for it; any other
     * result changes nothing on screen.
     */
    protected void ALIPAY(final PayModel.RtnDataBean rtnDataBean) {
        SybHttpAjax.ajax(new SybHttpAjax.SybAjaxCallBack() {
            Map<String, String> map = new HashMap<String, String>();
            @Override
            public Object requestApi() {
                try {
                    Regsn = rtnDataBean.getReqsn();
                    map = pay.Alipay(rtnDataBean.getOrgid(), rtnDataBean.getCusid(), rtnDataBean.getAli_appid(), rtnDataBean.getTrxamt().toString(), rtnDataBean.getReqsn(), "A01", rtnDataBean.getBody(), rtnDataBean.getRemark(), "", rtnDataBean.getNotify_url(), rtnDataBean.getAli_appkey());
                } catch (Exception e) {
                    e.printStackTrace();
                    map.put("retcode", "FAIL");
                    map.put("retmsg", e.getMessage());
                }
                return map;
            }

            @Override
            public void callBack(Object an ) {
                if ("SUCCESS".equals(map.get("retcode"))) {
                    //下单成功，获取支付链接
                    String url = map.get("payinfo");
                    Log.e("url11111", url);
                    IsPay = true;
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    is_pay = false;
                }
            }
        });
    }


    void ActionWhenCommentPosted() {
    }

    void ActionWhenOrderDeleted() {
    }

    /**
     * Keeps the id reported with the last comment page as the cursor for the next load-more
     * request.
     */
    void ActionWhenShopCommentGets(String maxid) {
        currentCommentMin = maxid;
    }

    void ActionWhenBuyerHangup(int progress) {
        oi.progress = progress;
    }

    /**
     * Applies a fee reply only if its order number equals oi.oid, so replies for an earlier order
     * are ignored. Example: oi.oid "57" accepts "57" and ignores "56". The order number must not
     * be null.
     */
    void ActionWhenOrderFeeGot(String orderno, String dist, String am, String toa, OrderInfoBean oib) {
        if (orderno.equals(oi.oid)) {
            oi.shopDist = dist;
            oi.shopAmount = am;
            oi.totalAmount = toa;
            oi.oib = oib;
        }
    }

    void ActionwhenConnectEstablished() {
    }

    void ActionwhenDelivering() {
    }

    void ActionwhenOrderReach() {
    }

    void ActionwhenOrderCancel() {
    }

    void ActionwhenOrderBuyed() {
    }

    void ActionwhenSelfHang() {
    }

    void ActionwhenOtherHang() {
    }

    void ActionwhenLoadingVideo() {
    }

    void ActionwhenVideoLoaded() {
    }

    void ActionWhenOrderProgressGot(int progress) {
        oi.progress = progress;
    }

    /**
     * Decides the order's fate after a hangup from its progress. Below 2, the order is flagged for
     * deletion, MainApp.oid is set from oi.oid again and a delete is requested. At exactly 2,
     * MainApp.oid becomes -1 and the order is posted with status "3" and method "0". Above 2
     * nothing is sent. Example: 1.0 deletes, 2.0 posts, 3.0 does nothing.
     */
    void ActionWhenHanguped(float progress) {
        if (progress < 2) {
            MainApp.deleteOrder = true;
            // oi.oid must hold a number here, which ActionWhenOrderCreated ensures by storing the
            // id as its decimal string.
            MainApp.oid = Integer.parseInt(oi.oid);
            getStateListener().onRequestDeleteOrder(oi.oid);
        }
        else if (progress == 2) {
            MainApp.oid = -1;
            getStateListener().onRequestPostOrderInfo(oi.shopAmount, oi.totalAmount, si.buyerDaid, oi.oib, "3", "0");
        }
    }

    /**
     * Starts listening to the call audio only when the microphone is open; otherwise it just logs
     * si.microphone.
     */
    protected void ActionWhenIsInShopping() {
        if (isMicroPhoneOpen()) {
            getStateListener().onRequestStartListen();
        } else {
            Log.e("djy", si.microphone);
        }
    }

    /**
     * Marks the shop open and fetches its video list, whose reply arrives through the same
     * listener as UIWhenVideoListGot.
     */
    void ActionWhenShopOpened() {
        isShopOpen = true;
        FebruaryProvider.getVideoList(this, si.sid, getStateListener());
    }

    void ActionwhenShopClosed() {
        isShopOpen = false;
    }

    /**
     * Binding must come first, because every later step touches bound views. The WeChat API object
     * is created and registered with the same app id. Fullscreen stays disabled until
     * UIwhenVideoLoaded. A pending pay-return flag is consumed once to focus the comment box. Shop
     * data loads before screen data.
     */
    private void init() {
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID"); //appid为填入自己的微信appID
        api.registerApp("YOUR_WECHAT_APP_ID");
        ivLand.setClickable(false);
        // One-shot flag set elsewhere; it is cleared before use so the comment box only takes
        // focus on the first init after it was set.
        if (MainApp.startac_pay_statse == 1) {
            MainApp.startac_pay_statse = 0;
            // 让评论输入框获取焦点
            etComment.setFocusable(true);
            etComment.setFocusableInTouchMode(true);
            etComment.requestFocus();
            etComment.requestFocusFromTouch();
        }

        // GetShopInfoLocal may call finish() for a bad shop id, but init still goes on to
        // GetPhoneInfoLocal.
        GetShopInfoLocal();
        GetPhoneInfoLocal();
    }


    /*获取网络数据
     */
    protected void getInitUIData() {
        getStateListener().onRequestCommentRefresh(si.sid, "0", "0");
        getStateListener().onRequestTodayNew(si.sid);
        getStateListener().onRequestShopSights(si.sid);
        getStateListener().onRequestBuyerInfo();
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
            }
        });
    }

    /**
     * Runs on the UI thread so it can be called from any thread. It empties the video grid's
     * adapter and covers the player with the "video away" prompt and background.
     */
    void hideAllVideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gvMoreVideo.setAdapter(new ArrayAdapter(ShopMiddleAct.this, android.R.layout.simple_list_item_1));
                pbRotate.setVisibility(View.INVISIBLE);
                ivReLogin.setVisibility(View.VISIBLE);
                tvReLogin.setText("视频溜号中~~~");
                ivBackground.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the grid after a 500 ms delay on a worker thread. The spinner replaces the reload
     * prompt only when no failed video is waiting, so a pending retry prompt stays visible.
     */
    void showAllVideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gvMoreVideo.setVisibility(View.VISIBLE);
                                if (currentFailVideo == null) {
                                    pbRotate.setVisibility(View.VISIBLE);
                                    tvReLogin.setText("");
                                    ivReLogin.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Starts with the buy button disabled and grey. It wires the shop-performance button, fills
     * the shop texts from si (including the two pay-screen name labels), sets up nested-scroll
     * handling and comment paging, and then the map chooser.
     */
    protected void initUI() {
        tvToShop.setClickable(false);
        tvToShop.setTextColor(Color.parseColor("#B3B3B3"));
        findViewById(R.id.floatbutton_shopshow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //响应店铺表现按钮事件
               Intent it=new Intent(ShopMiddleAct.this,ShopPerformanceAct.class);
               startActivity(it);
            }
        });
        tvShopName.setText(si.shopName);
        tvTitleShop.setText(si.shopName);
        tv_merchant_name.setText(si.shopName);//点击支付跳转页面加载店铺名称
        tv_pay_su_shopname.setText(si.shopName);//点击支付跳转页面加载店铺名称
        tvShopAddr.setText(si.shopAddr);
        tvShopPhone.setText(si.phone);
        tvShopSum.setText(si.shopdes);

        // The comment list stops the page ScrollView from intercepting on every touch, so a drag
        // inside the list scrolls only the list.
        final ScrollView sv = (ScrollView) findViewById(R.id.wholescroll);
        shoppingListview.setOnTouchListener(new ListView.OnTouchListener() {//当在其中滚动的时候就禁止sv滚动。
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sv.requestDisallowInterceptTouchEvent(true);//屏蔽sv的滚动事件,传给自己的child
                return false;
            }
        });
        speechListview.setOnTouchListener(new ListView.OnTouchListener() {//当在其中滚动的时候就禁止sv滚动。
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ScrollView sv = (ScrollView) findViewById(R.id.wholescroll);
                // The speech list gives interception back on ACTION_UP, so the page can scroll
                // again after a finger lifts inside it.
                if (event.getAction() == MotionEvent.ACTION_UP) {//抬起时交还滚动事件，否则sv无法响应move事件
                    sv.requestDisallowInterceptTouchEvent(false);
                } else {
                    sv.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        refreshComment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });

        // Both load-more listeners send currentCommentMin as the cursor; the second registration,
        // which calls onRequestCommentRefresh, is set last.
        shoppingListview.setOnPullListener(new PullListview.OnPullListener() {
            @Override
            public void onLoadMore() {
                getStateListener().onRequestMoreCommentRefresh(si.sid, currentCommentMin, "0");
            }
        });
        shoppingListview.setOnPullListener(new PullListview.OnPullListener() {
            @Override
            public void onLoadMore() {
                getStateListener().onRequestCommentRefresh(si.sid, currentCommentMin, "0");
            }
        });
        //关于导航的两个方法
        initNaviTo();
    }

    /**
     * Single click handler for all the listed ids; login-sensitive actions check si.isLogin first
     * and show the login prompt instead.
     */
    @OnClick({R.id.iv_back, R.id.iv_land, R.id.tv_cancel_order, R.id.bt_ping, R.id.bt_pay, R.id.tv_back, R.id.tv_confirm_pay, R.id.iv_tocall, R.id.tv_to_deal, R.id.rl_money, R.id.rl_zfb_deal, R.id.rl_wx_deal, R.id.tv_to_shop, R.id.rl_to_addr, R.id.tv_send_comment, R.id.ll_collect, R.id.tv_cancel_line, R.id.iv_close_deal, R.id.tv_reLogin, R.id.ll_hangup, R.id.tv_to_talk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_tocall:
                if (!si.isLogin) {
                    UIWhenUnLogined();
                    return;
                }
                if (TextUtils.isEmpty(si.phone)) {
                    ToastUtils.showToast(this, "抱歉,没有该商家的电话!");
                    return;
                }
                UIWhenCallKeeper();
                break;

            // The collect state flips locally first, icon and flag, and then the new value is
            // posted for si.sid, so the request always carries the state now shown.
            case R.id.ll_collect:
                if (!si.isLogin) {
                    UIWhenUnLogined();
                    return;
                }
                if (isCurrentCollected) {
                    UIWhenUncollected();
                    ActionWhenUncollected();
                } else {
                    try{
                        UIWhenCollected();
                        ActionWhenCollected();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                getStateListener().onRequestPostCollect(si.sid, isCurrentCollected);
                break;
            case R.id.iv_land:
                // Each tap flips the mode. Entering fullscreen locks page scrolling here and in
                // UIWhenFullscreen; leaving unlocks it and shows the shop-performance button again
                // before restoring portrait.
                isFullScreen = !isFullScreen;
                if (isFullScreen) {
                    final ScrollView sv = (ScrollView) findViewById(R.id.wholescroll);
                    sv.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                    UIWhenFullscreen();
                } else {
                    final ScrollView sv1 = (ScrollView) findViewById(R.id.wholescroll);
                    sv1.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                    findViewById(R.id.floatbutton_shopshow).setVisibility(View.VISIBLE);//开启店铺表现入口
                    UIWhenNormalScreen();
                }
                break;
            case R.id.tv_send_comment:
                if (!si.isLogin) {
                    UIWhenUnLogined();
                    return;
                }
                String comment = etComment.getText().toString();
                if (!TextUtils.isEmpty(comment.trim())) {
                    tvSendComment.setClickable(false);
                    getStateListener().onRequestSendComment(si.sid, comment);
                } else {
                    ToastUtils.showToast(this, "内容不能为空");
                }
                break;
            case R.id.tv_to_deal:
                UIWhenInPayWithAddr();
                break;
            // Without an active call the pay panel is closed and the queue layout hidden, with a
            // toast that the merchant hung up. During a call the queue layout stays and only the
            // pay panel is closed.
            case R.id.iv_back:
                if (!is_talk) {
                    TranslateAnimation translateUp = new TranslateAnimation(0, 0, 0, 3000);
                    translateUp.setDuration(200);
                    payAddrLayout.startAnimation(translateUp);
                    shoppingMain.setVisibility(View.VISIBLE);
                    layoutLine.setVisibility(View.GONE);
                    payAddrLayout.setVisibility(View.GONE);
                    ToastUtils.showToast(this, "商户已挂断通话,请重新发起通话!");
                    return;
                }
                shoppingMain.setVisibility(View.GONE);
                layoutLine.setVisibility(View.VISIBLE);
                payAddrLayout.setVisibility(View.GONE);
                UIWhenHidePay();
                break;
            case R.id.rl_to_addr:
                Intent it = new Intent(this, AddressActivity.class);
                it.putExtra("shop", "addr");
                it.putExtra("isdeal", "yes");
                startActivityForResult(it, RequestCode_SetAddr);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            // Pay method codes in si.buyerPayMethod: 1 is cash, 2 is the WeChat option and 3 the
            // other online option. MainApp.PAY_TYPE is set to 1 or 2 for the online ones here and
            // to 0 for cash at confirm time.
            case R.id.rl_money:
                si.buyerPayMethod = 1;//1,cod,2,wx,3,zfb
                ivMoney.setImageResource(R.mipmap.icon_grey_unselect);
                ivWxDeal.setImageResource(R.mipmap.icon_grey_unselect);
                ivZfbDeal.setImageResource(R.mipmap.icon_grey_unselect);


                ivMoney.setImageResource(R.mipmap.icon_green_select);
                tvConfirmPay.setText("确认订单");
                break;
            case R.id.rl_wx_deal:
                if (StatOpen == 1) {
                    MainApp.PAY_TYPE = 1;
                    si.buyerPayMethod = 2;//1,cod,2,wx,3,zfb
                    ivMoney.setImageResource(R.mipmap.icon_grey_unselect);
                    ivWxDeal.setImageResource(R.mipmap.icon_grey_unselect);
                    ivZfbDeal.setImageResource(R.mipmap.icon_grey_unselect);

                    ivWxDeal.setImageResource(R.mipmap.icon_green_select);
                } else {
                    ToastUtils.showToast(this, "该店铺未开通线上支付!");
                }
                break;
            case R.id.rl_zfb_deal:
                if (StatOpen == 1) {
                    si.buyerPayMethod = 3;//1,cod,2,wx,3,zfb
                    MainApp.PAY_TYPE = 2;
                    ivMoney.setImageResource(R.mipmap.icon_grey_unselect);
                    ivWxDeal.setImageResource(R.mipmap.icon_grey_unselect);
                    ivZfbDeal.setImageResource(R.mipmap.icon_grey_unselect);

                    ivZfbDeal.setImageResource(R.mipmap.icon_green_select);
                } else {
                    ToastUtils.showToast(this, "该店铺未开通线上支付!");
                }
                break;
            // These cases cast this activity to ShopActOfLineInproved, so they only work when that
            // is the running subclass.
            case R.id.tv_cancel_order:
                IsPay = false;
                ((ShopActOfLineInproved) this).OrderCancel();
                finish();
                break;
            case R.id.bt_pay:
                IsPay = false;
                ((ShopActOfLineInproved) this).enterPay();
                is_pay = true;
                get_pay_res_layout.setVisibility(View.GONE);
                break;
            case R.id.bt_ping:
                IsPay = false;
                is_pay = true;
                get_pay_res_layout.setVisibility(View.GONE);
                UIWhenHidePay();
                etComment.setFocusable(true);
                etComment.setFocusableInTouchMode(true);
                etComment.requestFocus();
                etComment.requestFocusFromTouch();

                break;
            // Confirming requires an active call and a non-empty address text. The order is then
            // posted with status "2", and the last argument depends on the method: "0" for cash,
            // "1" and "2" for the two online options. A hangup at progress 2 posts status "3"
            // instead. Afterwards the deal button is locked and marked "已确认", and the cancel icon
            // is hidden.
            case R.id.tv_confirm_pay:
                if (!is_talk) {
                    TranslateAnimation translateUp = new TranslateAnimation(0, 0, 0, 3000);
                    translateUp.setDuration(200);
                    payAddrLayout.startAnimation(translateUp);
                    shoppingMain.setVisibility(View.VISIBLE);
                    layoutLine.setVisibility(View.GONE);
                    payAddrLayout.setVisibility(View.GONE);
                    ToastUtils.showToast(this, "商户已挂断通话,请重新发起通话!");
                    return;
                }
                if (tvBuyerAddr.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(this, "没有选择地址!");
                    return;
                }
                switch (si.buyerPayMethod) {
                    case 1:
                        // Only the cash branch sets the confirmed text at once; the online
                        // branches leave it to the payment flow.
                        MainApp.PAY_TYPE = 0;
                        getStateListener().onRequestPostOrderInfo(oi.shopAmount, oi.totalAmount, si.buyerDaid, oi.oib, "2", "0");
                        tvShopDealName.setText("您已确认订单");
                        break;
                    case 2:
                        //微信支付
                        getStateListener().onRequestPostOrderInfo(oi.shopAmount, oi.totalAmount, si.buyerDaid, oi.oib, "2", "1");
                        break;
                    case 3:
                        //支付宝支付
                        getStateListener().onRequestPostOrderInfo(oi.shopAmount, oi.totalAmount, si.buyerDaid, oi.oib, "2", "2");
                        break;
                    default:
                        break;
                }
                tvToDeal.setClickable(false);
                tvToDeal.setTextColor(Color.parseColor("#FF8C69"));
                ivCloseDeal.setVisibility(View.INVISIBLE);
                TextView shopdealname = (TextView) findViewById(R.id.tv_to_deal);
                shopdealname.setText("已确认");
                TranslateAnimation translateDown = new TranslateAnimation(0, 0, 0, 3000);
                translateDown.setDuration(200);
                break;
            case R.id.iv_close_deal:
                UIWhenCancelDeal();
                break;
            // Retries the last failed video; if none failed, null is passed on to the listener.
            case R.id.tv_reLogin://重新刷新画面
                getStateListener().onRequestPlayVideo(currentFailVideo);
                currentFailVideo = null;
                break;
            // An empty MainApp.token counts as an expired login. The user is logged out globally
            // and sent to LoginActivity from the app's current activity, with no result returned
            // here. Otherwise the normal order checks in UIWhenCreateOrder run.
            case R.id.tv_to_shop:
                /*判断有没有登录
                登录了，判定
                没有登录跳往登录activity*/
                if (TextUtils.isEmpty(MainApp.token)) {
                    ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(), "您的登录已过期，需要重新登录！");
                    Cleaner.logoutClean(MainApp.getInstance());
                    Intent intent = new Intent();
                    intent.setClass(MainApp.getInstance().getCurrentActivity(), LoginActivity.class);
                    MainApp.getInstance().getCurrentActivity().startActivity(intent);
                } else {
                    UIWhenCreateOrder();
                }
                break;
            // Same queue and call choices as onKeyDown, without the fullscreen and pay-panel
            // branches. Here the activity finishes before the talk state is cleared.
            case R.id.tv_back:
                if (layoutLine.getVisibility() == View.VISIBLE && tvCancelLine.getVisibility() == View.VISIBLE) {
                    UIWhenCancelLine();
                } else if (layoutLine.getVisibility() == View.VISIBLE && tvCancelLine.getVisibility() == View.INVISIBLE) {
                    UIWhenHangup();
                } else {
                    finish();
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    ActionWhenCloseShopTalkingUI();
                }
                break;
            case R.id.tv_cancel_line:
                UIWhenCancelLine();
                break;
            // 挂断，弹出对话框确认
            case R.id.ll_hangup:
                UIWhenHangup();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the shop record from the launching data into the shared ShopBusi.si. It also records
     * the login state and the external storage directory that UIWhenCreateOrder checks, and then
     * mirrors it into si. A sid of "none" means the shop data is missing: a toast is shown and the
     * activity finishes.
     */
    void GetShopInfoLocal() {
        ShopBusi.si.fillWithData(this);
        boolean isLogined = ShopTool.judgeIsLogined(this);//有需要登录不
        ShopBusi.si.isLogin = isLogined;
        ShopBusi.si.sd = Environment.getExternalStorageDirectory();
        si = ShopBusi.si;

        if (si.sid.equals("none")) {
            ToastUtils.showToast(this, "店铺信息有误！");
            finish();
            return;
        }
        //商家信息存入全局变量 MainApp.sid
        MainApp.sid = si.sid;
    }

    /**
     * Records screen metrics in pi. videoRlParams is the player's own LayoutParams object, so the
     * fullscreen methods change it and set it back. The layout listener removes itself after the
     * first layout and saves the portrait player height for UIWhenNormalScreen.
     */
    private void GetPhoneInfoLocal() {
        //屏幕尺寸
        pi.fillInfo(this);
        pi.videoRlParams = (LinearLayout.LayoutParams) rlPlay.getLayoutParams();

        //视频窗口高度
        rlPlay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rlPlay.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                pi.videoRlHeigh = rlPlay.getHeight();
            }
        });

        // Stores the layout height declared for the brief section; for match_parent or
        // wrap_content this is the negative constant, not a pixel size.
        pi.briefHeight = briefLayout.getLayoutParams().height;
    }


    /**
     * Names a voice file from the current local time as fourteen digits, year through second, plus
     * ".spx"; two calls within the same second produce the same name.
     */
    String getAudioFileName() { // 由当前时间得到文件名
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        return formatter.format(date) + ".spx";

    }

    /**
     * The navi button toggles the map chooser. Each map button checks that its app is installed
     * and that si.lati and si.longi are both non-null and non-empty, then launches a route intent
     * to the shop's coordinates. The chooser hides afterwards, except in the null-coordinate case,
     * which returns early.
     */
    private void initNaviTo() {
        Animation mShowAction = AnimationUtils.loadAnimation(this, R.anim.in_from_left);
        Animation mHiddenAction = AnimationUtils.loadAnimation(this, R.anim.out_to_right);
        findViewById(R.id.navito).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {

                if (findViewById(R.id.llselectmap).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.llselectmap).setVisibility(View.GONE);
                    findViewById(R.id.llselectmap).clearAnimation();
                } else {
                    findViewById(R.id.llselectmap).setVisibility(View.VISIBLE);
                    findViewById(R.id.llselectmap).startAnimation(mShowAction);
                }
            }
        });
        findViewById(R.id.baiduMap).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FebruaryUtil.isBaiduMapAvailable(ShopMiddleAct.this)) {
                        if (si.lati == null
                                || si.longi == null) {
                            ToastUtils.showToast(ShopMiddleAct.this, "店铺尚未登记地址！");
                            return;
                        } else if (!"".equals(si.lati)
                                && !"".equals(si.longi)) {
                            Intent intent = new Intent();
                            // The Baidu Map URI puts latitude before longitude in its destination,
                            // matching the order of si.lati and si.longi.
                            intent.setData(Uri.parse("baidumap://map/direction?" + "destination=" + si.lati + "," + si.longi));
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(ShopMiddleAct.this, "店铺尚未登记地址！");
                        }
                    } else {
                        ToastUtils.showToast(ShopMiddleAct.this, "您尚未安装百度地图！");
                    }
                    findViewById(R.id.llselectmap).setVisibility(View.INVISIBLE);
                    findViewById(R.id.llselectmap).startAnimation(mHiddenAction);

                }
            });
        findViewById(R.id.gaodeMap).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FebruaryUtil.isGaodeMapAvailable(ShopMiddleAct.this)) {
                        if (si.lati == null
                                || si.longi == null) {
                            ToastUtils.showToast(ShopMiddleAct.this, "店铺尚未登记地址！");
                            return;
                        } else if (!"".equals(si.lati)
                                && !"".equals(si.longi)) {
                            Intent intent = null;
                            // Intent.getIntent parses the URI string and throws URISyntaxException
                            // on a malformed one; that is only logged and no activity starts.
                            try {
                                intent = Intent
                                        .getIntent("androidamap://route/plan/?sourceApplication="
                                                + "看哪儿" + "&&dlat="
                                                + si.lati + "&dlon="
                                                + si.longi + "&dev=" + 0);
                                startActivity(intent);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showToast(ShopMiddleAct.this, "店铺尚未登记地址！");
                        }
                    } else {
                        ToastUtils.showToast(ShopMiddleAct.this, "您尚未安装高德地图！");
                    }
                    findViewById(R.id.llselectmap).setVisibility(View.INVISIBLE);
                    findViewById(R.id.llselectmap).startAnimation(mHiddenAction);
                }
            });
    }

    /**
     * Height left below the title bar and player: screen height minus both views' natural
     * (UNSPECIFIED) measured heights minus the status bar. Example: 1920 − (150 + 600) − 72 =
     * 1098. The first result is cached in heightTMP and returned unchanged afterwards.
     */
    int getDynamicHeight() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int hFromDisplay = display.getHeight();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int heightPixels = metrics.heightPixels;

        int statusBarHeight = 0;
        // The status bar height is looked up from the platform dimension resource; if the resource
        // does not exist the height counts as 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        RelativeLayout ac = (RelativeLayout) findViewById(R.id.rl_action_bar);
        RelativeLayout sm = (RelativeLayout) findViewById(R.id.fl_play);

        ac.measure(width, height);
        int acHeight = ac.getMeasuredHeight();
        sm.measure(width, height);
        int smHeight = sm.getMeasuredHeight();

        Log.e("fucker1", "screenheight=" + heightPixels + ",acHeight=" + acHeight + "，" +
                "smHeight=" + smHeight + ",statusBarHeight=" + statusBarHeight + "///");

        if (heightTMP == 0) heightTMP = heightPixels - (acHeight + smHeight) - statusBarHeight;
        return heightTMP;

    }

    /**
     * Turns on order polling in timeTask for MainApp.oid; nothing in this class turns it off
     * again.
     */
    protected void startGetOrderInfoTask() {
        shouldGetOrderInfoTaskOn = true;
    }

    /**
     * Turns on voice-message polling in timeTask, which likewise stays on once set.
     */
    void startGetAudioInfoTask() {
        shouldGetAudioInfoTaskOn = true;
    }

    /**
     * Today's news is requested again on every resume, so it refreshes after returning from
     * CampaignActivity. The back_ping flag is consumed once to focus the comment box.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getStateListener().onRequestTodayNew(si.sid);
        if (MainApp.back_ping == 1) {
            MainApp.back_ping = 0;
            etComment.setFocusable(true);
            etComment.setFocusableInTouchMode(true);
            etComment.requestFocus();
            etComment.requestFocusFromTouch();
        }

    }

    /**
     * Shows or removes both the title bar and the floating shop-performance button together; GONE
     * also frees their layout space.
     */
    public void toggleTitle(boolean enable) {
        int visbility = enable ? View.VISIBLE : View.GONE;
        rlTitlebar.setVisibility(visbility);
        floatbutton_shopshow.setVisibility(visbility);
    }


}
