/*
 * Runs a shop screen with a queue line, a pull-up brief panel, an order confirmation panel with
 * address and payment choice, and a hang-up flow. Clicks reach onViewClicked, which opens or
 * closes panels and, on confirmation, calls postSureOrder. postSureOrder posts an order update,
 * and only when the server accepts it does it store the stage in mProgress. The cancel and hang-up
 * dialogs read mProgress to choose between deleting the order (below 2) and posting stage 3 (at
 * 2). setLayout switches between the comment view and the queue line, and its comment-side branch
 * resets the order state and stops device audio and talk.
 */
package com.norsavik.kbuyer.shop;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gauss.recorder.SpeexPlayer;
import com.gauss.writer.speex.SpeexWriter;
import com.google.gson.Gson;
import com.huamaitel.api.HMDefines;
import com.iflytek.cloud.SpeechRecognizer;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.adapter.AudioAdapter;
import com.norsavik.kbuyer.adapter.ListShopCommentAdapter;
import com.norsavik.kbuyer.adapter.Recorder;
import com.norsavik.kbuyer.adapter.RecorderAdapter;
import com.norsavik.kbuyer.bean.AddressBean;
import com.norsavik.kbuyer.bean.AudioListBean;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.bean.ShopCmtBean;
import com.norsavik.kbuyer.bean.VideoBean;
import com.norsavik.kbuyer.bean.order.OrderInfoBean;
import com.norsavik.kbuyer.bean.rtnBean.AddressRtn;
import com.norsavik.kbuyer.bean.rtnBean.OrderInfoRtn;
import com.norsavik.kbuyer.login.LoginActivity;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.utils.FileUtils;
import com.norsavik.kbuyer.utils.RegexCheck;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.norsavik.kbuyer.view.PullListview;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class ShoppingActivityTmp extends AppCompatActivity {


    private static final String TAG = "PlayActivity";

    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.layout_line)
    RelativeLayout layoutLine;
    @BindView(R.id.tv_cancel_line)
    TextView tvCancelLine;
    @BindView(R.id.tv_line_state)
    TextView tvLineState;
    @BindView(R.id.tv_line_number)
    TextView tvLineNumber;
    @BindView(R.id.ll_line)
    LinearLayout llLine;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_buyer_nick)
    TextView tvBuyerNick;
    @BindView(R.id.tv_buyer_phone)
    TextView tvBuyerPhone;
    @BindView(R.id.tv_buyer_addr)
    TextView tvBuyerAddr;
    @BindView(R.id.rl_to_addr)
    RelativeLayout rlToAddr;
    @BindView(R.id.iv_to_addr)
    ImageView ivToAddr;
    @BindView(R.id.iv_addr)
    ImageView ivAddr;
    @BindView(R.id.iv_deal_shop)
    SimpleDraweeView ivDealShop;
    @BindView(R.id.tv_shop_title)
    TextView tvShopTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_defau)
    TextView tvDefau;
    @BindView(R.id.tv_disp)
    TextView tvDisp;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_deal_money)
    TextView tvDealMoney;
    @BindView(R.id.iv_money)
    ImageView ivMoney;
    @BindView(R.id.iv_wx_deal)
    ImageView ivWxDeal;
    @BindView(R.id.rl_wx_deal)
    RelativeLayout rlWxDeal;
    @BindView(R.id.iv_zfb_deal)
    ImageView ivZfbDeal;
    @BindView(R.id.rl_zfb_deal)
    RelativeLayout rlZfbDeal;
    @BindView(R.id.tv_confirm_pay)
    TextView tvConfirmPay;
    @BindView(R.id.rl_action_bar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.tv_title_shop)
    TextView tvTitleShop;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Holds comment items for the comment list. Created empty in init.
     */
    private List<ShopCmtBean> listComment;
    private ListShopCommentAdapter adapter;

    private boolean isLine = true;// 线路是否忙线

    /**
     * One request map shared by every network method here. Each method clears it and refills it
     * just before posting, so it only ever holds the parameters of the most recently built
     * request.
     */
    private WeakHashMap map;
    private String loginInfo;// 是否有账号登陆信息

    private List<VideoBean> videoList;


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_to_talk)
    TextView tvToTalk;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rl_talk)
    RelativeLayout rlTalk;
    @BindView(R.id.iv_tocall)
    ImageView ivTocall;
    @BindView(R.id.ll_hangup)
    LinearLayout llHangup;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.iv_user_collect)
    ImageView ivUserCollect;
    /**
     * Order id sent with order updates and deletes. deleteOrder treats -1 as "no order" and skips
     * the request.
     */
    private int mOid;

    private boolean isCollected;

    private ExecutorService LoginService;


    private static final int UPDATA_ORDER = 2;
    private static final int UPDATA_AUDIO = 11;

    @BindView(R.id.tv_brief_content)
    TextView tvBriefContent;
    @BindView(R.id.brief_layout)
    LinearLayout briefLayout;

    @BindView(R.id.gv_more_video)
    GridView gvMoreVideo;

    @BindView(R.id.ll_video_tool)
    LinearLayout llVideoTool;
    @BindView(R.id.tv_video_call)
    TextView tvVideoCall;
    @BindView(R.id.tv_video_shop)
    TextView tvVideoShop;
    @BindView(R.id.ll_brief)
    LinearLayout llBrief;

    // 设备连接信息
    private String sIp;
    private String sPort;
    private String sUser;
    private String sPass;
    private String sSn;
    private int getVideo;

    // 跳转支付相关
    private boolean sureOrder;
    /**
     * Stage of the current order, taken from the progress string of the last order update the
     * server accepted ("2" becomes 2.0f). The dialogs compare it with 2 and 3, and setLayout(true)
     * sets it back to 0.
     */
    private float mProgress;
    private OrderInfoBean orderInfoBean;
    private LinearLayout.LayoutParams params;
    private String phone;
    private String shopName;
    private String shopAddr;
    private int payMethod;// 0默认,1,现金支付,2,微信支付,3,支付宝
    private String defauAddr;
    private String defauDaid;
    private String defauName;
    private String defauPhone;
    private String ranking;
    private int current;
    private String shopAmount;
    private String totalamount;
    private String shopDist;
    private String shopUrl;
    private int total;
    private int Collected;
    private String comment;
    private String spxPath;

    private File sd;
    private String totalcount;
    private String brief;
    /**
     * Height in pixels the brief panel slides up by. It is the distance between the start and end
     * offsets in setBriefLayout.
     */
    private int briefHeight;


    @BindView(R.id.shopping_main)
    LinearLayout shoppingMain;
    @BindView(R.id.iv_land)
    ImageView ivLand;
    @BindView(R.id.fl_play)
    RelativeLayout rlPlay;


    private Runnable loginRunnable;
    private Runnable exitRunable;
    @BindView(R.id.shopping_listview)
    PullListview shoppingListview;
    @BindView(R.id.fl_line_layout)
    FrameLayout flLineLayout;

    private int rlPlayHeight;
    private int widthPixels;
    private int heightPixels;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_to_deal)
    LinearLayout llToDeal;
    @BindView(R.id.tv_to_deal)
    TextView tvToDeal;
    @BindView(R.id.tv_shop_deal_name)
    TextView tvShopDealName;
    @BindView(R.id.iv_close_deal)
    ImageView ivCloseDeal;
    @BindView(R.id.tv_to_shop)
    TextView tvToShop;
    private String shopstate = null;//店铺状态
    private ShopBean shopBean;
    private String sid;
    private Gson gson;

    private static long[] keyBackTime;

    private boolean isBriefShow;

    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_send_comment)
    TextView tvSendComment;
    @BindView(R.id.pb_comment)
    FrameLayout pbComment;
    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;

    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.shop_addr)
    TextView tvShopAddr;
    @BindView(R.id.shop_phone)
    TextView tvShopPhone;
    @BindView(R.id.shop_sum)
    TextView tvShopSum;

    @BindView(R.id.refresh_comment)
    SwipeRefreshLayout refreshComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.pb)
    FrameLayout pb;

    private boolean isPortrait;

    private OrderInfoRtn orderInfoRtn;
    private Timer timer;
    private TimerTask task;
    private List<Recorder> audioData;
    private RecorderAdapter arrayAdapter;
    @BindView(R.id.pay_addr_layout)
    LinearLayout payAddrLayout;
    @BindView(R.id.iv_reLogin)
    ImageView ivReLogin;
    @BindView(R.id.tv_reLogin)
    TextView tvReLogin;
    @BindView(R.id.pb_rotate)
    ProgressBar pbRotate;
    @BindView(R.id.iv_hangup)
    ImageView ivHangup;
    @BindView(R.id.iv_to_talk)
    ImageView ivToTalk;
    @BindView(R.id.rl_money)
    RelativeLayout rlMoney;
    @BindView(R.id.speech_listview)
    ListView speechListview;
    @BindView(R.id.speech_state)
    LinearLayout speechState;

    private ExecutorService executorService;

    private int mChannelIndex;

    // 播放状态
    private boolean mIfLogin;// 是否登陆设备（摄像头）
    private boolean mIsPlaying;// 是否正在播放
    private boolean mIsTalking;// 是否正在对讲
    private boolean mIsRecording;// 是否正在录像
    private boolean mIfExit;//退出页面时挂断在调用
    private int stopTaltRtn, stopListRtn;//保存停止对讲和录音的返回值
    private boolean isSendAudio;//是否正在向服务器发音频
    private HMDefines.OpenAudioParam audioParam;//打开监听的参数
    private HMDefines.OpenTalkParam talkParam;//打开对讲的参数
    private HMDefines.OpenAudioRes audioRes;
    private String pdateForTodayHas = "none";
    private String pdateimgsForTodayHas = "none";
    private String pCommentNum = "none";
    private int heightTMP = 0;

    @BindView(R.id.tv_count)
    TextView tvCount;
    private Timer audioTimer;
    private TimerTask audioTask;
    private boolean mIsListening;

    private Timer shopTimer;
    private TimerTask shopTask;
    private long startTime;
    private long totalTime;
    private SpeexPlayer speexPlayer;
    private SpeexWriter fileWriter;
    private int enableMicrophone = 0;
    private SpeechRecognizer mIat;


    private final static int SHOP_STATE = 0X05;
    /**
     * Built without an explicit Looper, so it is bound to the thread that creates the activity,
     * which is the main thread. That lets its branch touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Swaps the spinner for the re-login icon and shows a status text. Any other
                // message code is ignored.
                case SHOP_STATE:
                    ivReLogin.setVisibility(View.VISIBLE);
                    pbRotate.setVisibility(View.INVISIBLE);
                    tvReLogin.setText("视频溜号中~~~");
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Audio items for audioAdapter. It is cleared both when the screen returns to the comment view
     * and after a hang-up confirmation.
     */
    private List<AudioListBean> audiolist = new ArrayList<>();
    private AudioAdapter audioAdapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shopping);

        ButterKnife.bind(this);

        init();


    }

    /**
     * Puts every state flag and counter into its starting value and creates the shared
     * collections, Gson and the request map. onCreate calls it right after view binding, so
     * nothing here may touch a view.
     */
    private void init() {

        getVideo = 1;
        sureOrder = true;
        isSendAudio = true;
        sPort = "10082";
        mIfLogin = false;// 是否登陆设备（摄像头）
        mIsPlaying = false;
        mIsListening = false;
        mIsTalking = false;
        mIsRecording = false;
        mIfExit = false;
        isCollected = false;
        // True means the brief panel is closed and can be opened. setBriefLayout flips it, so a
        // second tap on the brief button while the panel is open does nothing.
        isBriefShow = true;
        isPortrait = true;
        mChannelIndex = 0;

        // 0 means no payment method is chosen. Opening the address panel switches it to 1 (cash),
        // the only value the confirm branch acts on.
        payMethod = 0;
        mProgress = 0;
        Collected = 0;
        listComment = new ArrayList<>();
        orderInfoBean = new OrderInfoBean();
        audioData = new ArrayList<>();
        gson = new Gson();
        map = new WeakHashMap();
    }


    /**
     * One handler for every bound click target. Ids without a case fall through to default and do
     * nothing.
     */
    @OnClick({R.id.tv_back, R.id.tv_cancel_line, R.id.ll_hangup, R.id.ll_brief, R.id.ll_collect, R.id.tv_send_comment, R.id.iv_tocall, R.id.tv_to_shop,
            R.id.tv_comment, R.id.et_comment, R.id.iv_close_deal, R.id.tv_to_deal, R.id.iv_land, R.id.iv_back, R.id.tv_cancel_brief, R.id.tv_reLogin, R.id.tv_confirm_pay,
            R.id.rl_money, R.id.rl_wx_deal, R.id.rl_zfb_deal, R.id.rl_to_addr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_brief://店铺简介


                // A null brief shows a toast and returns before the panel opens. An empty but
                // non-null brief still opens it.
                if (brief == null) {
                    ToastUtils.showToast(this, "简介空空如也...");
                    return;
                }
                if (isBriefShow) {
                    setBriefLayout(true);
                }
                break;
            case R.id.tv_cancel_brief:
                setBriefLayout(false);
                break;
            case R.id.tv_confirm_pay://确认付款
                // The address text is trimmed before the check, so an address made only of spaces
                // also blocks confirmation.
                if (tvBuyerAddr.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(this, "没有选择地址!");
                    return;
                }
                // Only cash (1) posts the order with progress "2" and closes the panel. Methods 2
                // and 3 only show a toast, and 0 does nothing.
                switch (payMethod) {
                    case 1:
                        if (orderInfoBean != null) {
                            // Progress "2" with payment type "0". When the server accepts,
                            // mProgress becomes 2, which later makes a hang-up post stage 3
                            // instead of deleting the order.
                            postSureOrder(orderInfoBean, "2", "0");
                        }
                        ((TextView) findViewById(R.id.tv_to_deal)).setText("已确认");

                        setDealAddrLayout(false);
                        break;
                    case 2://微信
                        ToastUtils.showToast(this, "抱歉,只支持现金支付!");
                        break;
                    case 3://支付宝
                        ToastUtils.showToast(this, "抱歉,只支持现金支付!");
                        break;
                    default:
                        break;
                }
                // Runs after whichever payment branch was taken. It locks the settle button and
                // hides the close icon. postSureOrder's failure handler re-enables the button when
                // stage "2" fails.
                tvToDeal.setClickable(false);
                tvToDeal.setTextColor(Color.parseColor("#FF8C69"));
                ivCloseDeal.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 进入商城,选择地址
     */
    private void setDealAddrLayout(boolean isAddr) {
        // Slides the address and payment panel in or out and swaps it with the main shop layout.
        // Opening it also preselects cash and fills in the default address and product fields.
        TranslateAnimation trans;
        if (isAddr) {
            // Starts 3000 px below its place and moves to 0 in 200 ms, so the panel rises from
            // off-screen on most displays.
            trans = new TranslateAnimation(0, 0, 3000, 0);
            trans.setDuration(200);

            payAddrLayout.setVisibility(View.VISIBLE);
            payAddrLayout.startAnimation(trans);
            shoppingMain.setVisibility(View.GONE);

            setImageSelect(ivMoney);
            payMethod = 1;

            // A null default address becomes "", so an address not yet loaded shows the "no
            // default" hint instead of failing on equals.
            defauAddr = defauAddr == null ? "" : defauAddr;
            if (!defauAddr.equals("")) {
                tvBuyerNick.setText(defauName);
                tvBuyerAddr.setText(defauAddr);
                tvBuyerPhone.setText(defauPhone);
                tvDefau.setVisibility(View.INVISIBLE);
            } else {
                tvDefau.setVisibility(View.VISIBLE);
            }

            //商品信息
            shopUrl = shopUrl == null ? "" : shopUrl;
            // shopUrl was turned from null into "" on the line above, so only the emptiness test
            // decides here. An empty URL shows the default picture.
            if (!shopUrl.equals("") && shopUrl != null) {
                ivDealShop.setImageURI(shopUrl);
            } else {
                ivDealShop.setImageResource(R.mipmap.icon_pic_default);
            }
            tvShopTitle.setText(shopName);
            tvMoney.setText(shopAmount);
            tvDisp.setText(shopDist);

            // Plain concatenation: totalamount "25" and shopDist "3" show as "25 (含配送费3)", and a
            // null value appears as the text "null".
            tvDealMoney.setText(totalamount + " (含配送费" + shopDist + ")");


        } else {
            // The reverse slide, from 0 down to 3000 px. The panel is set to GONE right after the
            // animation starts.
            trans = new TranslateAnimation(0, 0, 0, 3000);
            trans.setDuration(200);

            payAddrLayout.startAnimation(trans);
            shoppingMain.setVisibility(View.VISIBLE);
            payAddrLayout.setVisibility(View.GONE);
            // Changes the deal header text after a confirmation closes the panel.
            tvShopDealName.setText("您已确认订单");

        }
    }

    /**
     * Opens or closes the brief panel with a 200 ms slide and keeps isBriefShow in step so the
     * open branch cannot run twice in a row.
     */
    private void setBriefLayout(boolean show) {
        Animation trans;
        if (show) {
            isBriefShow = false;
            // Moves from the screen bottom up by briefHeight. For example, with heightPixels 1920
            // and briefHeight 600 it slides from 1920 to 1320.
            trans = new TranslateAnimation(0, 0, heightPixels, heightPixels - briefHeight);
            trans.setDuration(200);
            tvBriefContent.setText(brief);
            briefLayout.setVisibility(View.VISIBLE);
            briefLayout.startAnimation(trans);

        } else {
            isBriefShow = true;
            // Slides down by a full screen height. Visibility is set to GONE right after the
            // animation starts.
            trans = new TranslateAnimation(0, 0, 0, heightPixels);
            trans.setDuration(200);
            briefLayout.startAnimation(trans);
            briefLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Radio-style marking: all three payment icons are reset to unselected first, so exactly one
     * shows selected, namely the one passed in.
     */
    private void setImageSelect(ImageView iv) {
        ivMoney.setImageResource(R.mipmap.icon_grey_unselect);
        ivWxDeal.setImageResource(R.mipmap.icon_grey_unselect);
        ivZfbDeal.setImageResource(R.mipmap.icon_grey_unselect);
        iv.setImageResource(R.mipmap.icon_green_select);
    }

    /**
     * Two-button warning dialog. Cancel only hides it. The login button opens LoginActivity with
     * the extra "login" set to "shopping" and a slide transition.
     */
    private void showLoginInfo() {

        LemonHello.getWarningHello("您还没有登录？", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {

                        helloView.hide();
                    }
                }))
                .addAction(new LemonHelloAction("去登录", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                        startActivity(new Intent(ShoppingActivityTmp.this, LoginActivity.class).putExtra("login", "shopping"));
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }
                })).show(ShoppingActivityTmp.this);
    }

    /**
     * Confirmation for cancelling a deal. Confirming shows the progress overlay, deletes the order
     * only below stage 2, and always returns to the queue line and comment view.
     */
    private void showCancleDealDialog() {

        LemonHello.getWarningHello("确定取消交易？", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {

                        helloView.hide();
                    }
                }))
                .addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();

                        pb.setVisibility(View.VISIBLE);

                        if (mProgress < 2) {//只有在未获得订单编号时才能取消订单
                            deleteOrder();
                        }
                        // setLayout(true) hides the progress overlay that was just made visible,
                        // so the overlay only shows while these calls run.
                        setDealLayout(false);
                        setLayout(true);
                    }
                })).show(ShoppingActivityTmp.this);
    }

    /**
     * Loads the buyer's delivery addresses into the default-address fields. A reply that is not a
     * success falls back to the address saved in a local file. A network failure leaves the fields
     * as they were.
     */
    private void getBuyerAddr() {
        map.clear();
        map.put("uuid", MainApp.UUID);
        RequestUtils.postString(this, map, "deliveryaddrlist", new Callback() {
            @Override
            public void success(String result) {
                Log.i("order", "用户地址" + result + ":" + MainApp.UUID);
                int code = RtnUtil.getCode(result);
                String rtn = RtnUtil.getDes(result);
                // Both conditions are required: code 1 and the description "success". Anything
                // else goes to the file fallback.
                if (code == 1 && rtn.equals("success")) {//成功

                    parseAddr(result);

                } else {//读取本地保存的地址

                    String fileAddr = FileUtils.readAddrInfo(ShoppingActivityTmp.this);
                    if (fileAddr != null) {
                        // Expects at least four comma-separated fields in this order: address,
                        // address id, phone, name. Fewer fields throw on indexing.
                        String[] split = fileAddr.split(",");
                        defauAddr = split[0];
                        defauDaid = split[1];
                        defauPhone = RegexCheck.phoneMob(split[2]);
                        defauName = split[3];
                        Log.i("order", defauName + "文件地址");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onCancelled(String result) {
            }
        });
    }

    /**
     * Takes the default address from the address-list JSON. Every entry is checked and the last
     * one with defaultaddr 1 wins. For flags "0","1","1", the third entry's values are used.
     */
    private void parseAddr(String result) {
        // Any occurrence of "false" in the raw text skips parsing entirely, so the default fields
        // keep their earlier values.
        if (!result.contains("false")) {
            AddressRtn addressRtn = gson.fromJson(result, AddressRtn.class);
            List<AddressBean> rtnData = addressRtn.getRtnData();
            for (int i = 0; i < rtnData.size(); i++) {
                // defaultaddr must be a numeric string. A non-numeric value makes parseInt throw.
                if (Integer.parseInt(rtnData.get(i).getDefaultaddr()) == 1) {
                    defauAddr = rtnData.get(i).getPlace();
                    defauDaid = rtnData.get(i).getDaid();
                    defauPhone = RegexCheck.phoneMob(rtnData.get(i).getPhone());
                    defauName = rtnData.get(i).getName();
                    Log.i("buyer", "默认地址信息:" + defauAddr + defauPhone + defauName);
                }
            }
        }
    }


    /**
     * 确认订单,修改订单状态
     */
    private void postSureOrder(OrderInfoBean orderInfoBean, final String progress, String paytype) {
        // Builds the order-update request. The progress string is kept final so the callbacks can
        // store it or test it after the reply.
        map.clear();
        map.put("oid", mOid);
        map.put("progress", progress);
        map.put("payment_type", paytype);
        map.put("amount", shopAmount);
        map.put("totalamount", totalamount);
        // With no address id loaded, "1" is sent in its place. Null distribution and free-amount
        // values are sent as "".
        map.put("daid", defauDaid != null ? defauDaid : "1");
        map.put("distribution", orderInfoBean.getDistribution() != null ? orderInfoBean.getDistribution() : "");
        map.put("freeamoung", orderInfoBean.getFreeamoung() != null ? orderInfoBean.getFreeamoung() : "");
        RequestUtils.postString(this, map, "orderupdate", new Callback() {
            @Override
            public void success(String result) {
                // mProgress changes only when the server returns code 1, so a rejected update
                // leaves the stage where it was.
                if (RtnUtil.getCode(result) == 1) {
                    mProgress = Float.parseFloat(progress);
                    Log.i("progress", mProgress + "消费端挂断恢复布局");
                    // Only stage 3 (after a hang-up) resets the screen. Stage 2 just records the
                    // new value.
                    if (mProgress == 3) {
                        setDealLayout(false);
                        setLayout(true);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The server has not taken it, so a confirmation can be made again.
                ToastUtils.showToast(ShoppingActivityTmp.this, "连网失败,请重试");
                // The failure reset applies only to a confirmation ("2"). A failed stage-3 post
                // changes no views besides the toast.
                if ("2".equals(progress)) {
                    tvToDeal.setText("去结算");
                    tvToDeal.setClickable(true);
                    tvToDeal.setTextColor(Color.parseColor("#ff0000"));
                }
            }


            @Override
            public void onCancelled(String result) {
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * 通知服务器删除订单
     */
    private void deleteOrder() {
        // -1 marks "no order", the same value setLayout(true) writes into MainApp.oid.
        if (mOid != -1) {
            map.clear();
            // Sends the id as a string, while postSureOrder puts the int itself into the map.
            map.put("oid", "" + mOid);
            RequestUtils.postString(this, map, "orderdel", new Callback() {
                @Override
                public void success(String result) {
                    if (RtnUtil.getCode(result) == 1) {
                        Log.i("order", result + ":用户" + mOid);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {

                }

                @Override
                public void onCancelled(String result) {
                }
            });
        }
    }

    /**
     * true returns to the comment view and resets queue and order state. false hides the comments
     * and shows the queue line.
     */
    private void setLayout(boolean commentShow) {

        if (commentShow) {

            // Stops device audio and talk through the JNI on a separate thread, so the blocking
            // native calls stay off the UI thread. The view resets below do not wait for them.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MainApp.getJni().stopAudio(MainApp.mAudioHandle);
                    MainApp.getJni().stopTalk(MainApp.mTalkHandle);
                }
            }).start();


            pb.setVisibility(View.INVISIBLE);
            isLine = true;
            // Both the timer and its task are cancelled and set to null, so a later setup can tell
            // by null that none is running.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }

            layoutComment.setVisibility(View.VISIBLE);
            findViewById(R.id.floatbutton_shopshow).setVisibility(View.VISIBLE);
            tvCancelLine.setVisibility(View.VISIBLE);
            tvLineState.setText("当前状态:排队中...");
            tvLineNumber.setText("");
            // Resets the order stage and the global order id together, so a later hang-up or
            // cancel sees "no order" (below 2) and deletes nothing of the old one.
            mProgress = 0;
            MainApp.oid = -1;
            rlTalk.setClickable(false);
            llHangup.setClickable(false);
            tvToDeal.setClickable(true);
            tvToDeal.setTextColor(Color.parseColor("#ff0000"));

            layoutLine.setVisibility(View.INVISIBLE);
            ivCloseDeal.setVisibility(View.VISIBLE);
            sureOrder = true;
            audioData.clear();
            audiolist.clear();

            // The adapter is notified after audioData is cleared and is set on the list again so
            // the emptied list redraws.
            if (arrayAdapter != null) {
                arrayAdapter.notifyDataSetChanged();
                speechListview.setAdapter(arrayAdapter);
            }
            enableScroll();
        } else {
            // Queue side: greys out and disables hang-up, hides comments and the floating button,
            // then shows the queue line.
            pbComment.setVisibility(View.INVISIBLE);
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_hang_grey);
            drawable.setBounds(0, 0, 90, 30);
            ivHangup.setImageResource(R.mipmap.icon_hang_grey);
            llHangup.setClickable(false);

            layoutComment.setVisibility(View.GONE);

            findViewById(R.id.floatbutton_shopshow).setVisibility(View.GONE);

            // Resizes the line layout before showing it.
            setLayoutLineVisible();

            disableScroll();
        }
    }

    private void enableScroll() {
    }

    private void disableScroll() {
    }

    /**
     * Shows either the deal panel or the queue line, never both. The hidden one is INVISIBLE, so
     * it keeps its space.
     */
    private void setDealLayout(boolean visible) {

        if (visible) {
            llToDeal.setVisibility(View.VISIBLE);
            llLine.setVisibility(View.INVISIBLE);
        } else {
            llToDeal.setVisibility(View.INVISIBLE);
            llLine.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 消费端挂断
     */
    public void showHangUpPopWin(final boolean isExit) {

        // Confirmation for hanging up. isExit tells whether the page is being left or the buyer
        // stays on it.
        LemonHello.getWarningHello("确定要挂断通话吗", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {

                        helloView.hide();
                    }
                }))
                .addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                        pb.setVisibility(View.VISIBLE);
                        // Staying on the page: below stage 2 the order is deleted and the queue
                        // view restored right away. At stage 2, stage 3 is posted, and the reset
                        // waits for the server's success reply. Above 2, no order call is made.
                        if (!isExit) {
                            if (mProgress < 2) {
                                deleteOrder();
                                setLayout(true);
                                setDealLayout(false);
                            } else if (mProgress == 2) {
                                Log.i("progress", mProgress + "挂3");
                                postSureOrder(orderInfoBean, "3", "0");
                            }
                        } else {
                            if (mProgress < 2) {
                                // Leaving the page below stage 2: no delete is sent here. The flag
                                // and MainApp.oid keep the order id in the global state.
                                MainApp.deleteOrder = true;
                                MainApp.oid = mOid;
                            } else if (mProgress == 2) {
                                postSureOrder(orderInfoBean, "3", "0");
                                MainApp.oid = -1;
                            }
                            // mIfExit guards against running the exit path twice.
                            if (!mIfExit)
                                exitPlayActivity();
                        }

                        // The audio list is cleared on every confirmed hang-up, whatever the
                        // stage.
                        if (audioAdapter != null) {
                            audiolist.clear();
                            audioAdapter.notifyDataSetChanged();
                        }
                    }
                })).show(ShoppingActivityTmp.this);
    }

    private void exitPlayActivity() {
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate.
        getTodayNew();

    }

    private void getTodayNew() {
    }

    /**
     * Sets the line layout's height from getDynamicHeight, then makes it visible.
     */
    void setLayoutLineVisible() {
        // The cast requires layoutLine's parent to be a FrameLayout. Any other parent throws
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutLine.getLayoutParams();
        params.height = getDynamicHeight();
        layoutLine.setLayoutParams(params);
        layoutLine.setVisibility(View.VISIBLE);
    }

    /**
     * Supplies the pixel height used by setLayoutLineVisible.
     */
    private int getDynamicHeight() {

        return 0;

    }
}
