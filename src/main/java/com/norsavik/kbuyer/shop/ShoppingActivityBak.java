/*
 * Runs a shop detail screen that combines a live camera feed, a comment list, a
 * queue-and-voice-call session with the shop and cash order confirmation. Startup goes from
 * onCreate through init and watchFrom, which reads the ShopBean extra and asks the server for the
 * collect and shop state. An open shop leads to getVideoList, parseVideo and the toLogin runnable
 * on LoginService, which logs into the camera through MainApp.getJni() and reports back through
 * handler messages. Tapping tv_to_shop creates an order, and parseOrder starts a timer whose ticks
 * make getOrderInfo and parseOrderInfo move the screen between queueing, talking and the deal
 * panel. Voice alternates on one camera channel: StopListen hands over to StartTalk while the talk
 * button is held, and StopTalk hands back to StartListener on release, while a separate 3-second
 * timer polls the shop state and most requests share the map field, cleared before each call.
 */
package com.norsavik.kbuyer.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.BaseAdapter;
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
import com.gauss.recorder.SpeexPlayer;
import com.gauss.writer.speex.SpeexWriter;
import com.google.gson.Gson;
import com.huamaitel.api.HMCallback;
import com.huamaitel.api.HMDefines;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.adapter.AudioAdapter;
import com.norsavik.kbuyer.adapter.ListShopCommentAdapter;
import com.norsavik.kbuyer.adapter.MoreVideoAdapter;
import com.norsavik.kbuyer.adapter.Recorder;
import com.norsavik.kbuyer.adapter.RecorderAdapter;
import com.norsavik.kbuyer.bean.AddressBean;
import com.norsavik.kbuyer.bean.AudioListBean;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.bean.ShopCmtBean;
import com.norsavik.kbuyer.bean.ShopSightBean;
import com.norsavik.kbuyer.bean.TodayHas;
import com.norsavik.kbuyer.bean.VideoBean;
import com.norsavik.kbuyer.bean.order.OrderInfoBean;
import com.norsavik.kbuyer.bean.rtnBean.AddressRtn;
import com.norsavik.kbuyer.bean.rtnBean.CollectedRtn;
import com.norsavik.kbuyer.bean.rtnBean.CommentRtn;
import com.norsavik.kbuyer.bean.rtnBean.MoreVideoRtn;
import com.norsavik.kbuyer.bean.rtnBean.OrderAddRtn;
import com.norsavik.kbuyer.bean.rtnBean.OrderInfoRtn;
import com.norsavik.kbuyer.bean.rtnBean.ShopSightRtn;
import com.norsavik.kbuyer.bean.rtnBean.TodayHasRtn;
import com.norsavik.kbuyer.december.ui.ShopPerformanceAct;
import com.norsavik.kbuyer.february.tool.FebruaryUtil;
import com.norsavik.kbuyer.login.LoginActivity;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.manager.AddressActivity;
import com.norsavik.kbuyer.special.CampaignActivity;
import com.norsavik.kbuyer.utils.AppConstants;
import com.norsavik.kbuyer.utils.FileUtils;
import com.norsavik.kbuyer.utils.RegexCheck;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.norsavik.kbuyer.utils.UiUtil;
import com.norsavik.kbuyer.utils.UrlFactory;
import com.norsavik.kbuyer.view.JMGridView;
import com.norsavik.kbuyer.view.PullListview;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class ShoppingActivityBak extends AppCompatActivity {
    @BindView(R.id.fl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.iv_land)
    ImageView ivLand;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_to_talk)
    TextView tvToTalk;
    @BindView(R.id.iv_to_talk)
    ImageView ivToTalk;
    @BindView(R.id.ll_brief)
    LinearLayout llBrief;

    @BindView(R.id.ll_collect)
    LinearLayout llCollect;

    @BindView(R.id.shop_addr)
    TextView tvShopAddr;
    @BindView(R.id.shop_sum)
    TextView tvShopSum;

    @BindView(R.id.refresh_comment)
    SwipeRefreshLayout refreshComment;
    @BindView(R.id.shopping_listview)
    PullListview shoppingListview;
    /**
     * The player's own LayoutParams object, cast to LinearLayout.LayoutParams in init; the
     * landscape branch of iv_land and setPortrait change it in place and hand it back to
     * rlPlay.setLayoutParams.
     */
    private LinearLayout.LayoutParams params;
    @BindView(R.id.tv_comment)
    TextView tvComment;

    @BindView(R.id.rl_money)
    RelativeLayout rlMoney;
    @BindView(R.id.rl_wx_deal)
    RelativeLayout rlWxDeal;
    @BindView(R.id.rl_zfb_deal)
    RelativeLayout rlZfbDeal;

    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;

    @BindView(R.id.shop_phone)
    TextView tvShopPhone;

    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_send_comment)
    TextView tvSendComment;

    @BindView(R.id.tv_confirm_pay)
    TextView tvConfirmPay;
    @BindView(R.id.fl_line_layout)
    FrameLayout flLineLayout;
    @BindView(R.id.pb_comment)
    FrameLayout pbComment;
    @BindView(R.id.rl_talk)
    RelativeLayout rlTalk;

    @BindView(R.id.ll_line)
    LinearLayout llLine;
    @BindView(R.id.tv_line)
    TextView tvLine;

    @BindView(R.id.ll_to_deal)
    LinearLayout llToDeal;
    @BindView(R.id.layout_line)
    RelativeLayout layoutLine;

    @BindView(R.id.shopping_main)
    LinearLayout shoppingMain;

    @BindView(R.id.tv_to_deal)
    TextView tvToDeal;
    @BindView(R.id.iv_close_deal)
    ImageView ivCloseDeal;

    @BindView(R.id.tv_cancel_line)
    TextView tvCancelLine;

    @BindView(R.id.rl_to_addr)
    RelativeLayout rlToAddr;
    @BindView(R.id.iv_addr)
    ImageView ivAddr;

    @BindView(R.id.rl_action_bar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.ll_hangup)
    LinearLayout llHangup;
    @BindView(R.id.iv_hangup)
    ImageView ivHangup;

    @BindView(R.id.iv_user_collect)
    ImageView ivUserCollect;

    @BindView(R.id.tv_brief_content)
    TextView tvBriefContent;
    @BindView(R.id.pb)
    FrameLayout pb;

    //订单状态
    @BindView(R.id.iv_money)
    ImageView ivMoney;
    @BindView(R.id.iv_wx_deal)
    ImageView ivWxDeal;
    @BindView(R.id.iv_zfb_deal)
    ImageView ivZfbDeal;

    @BindView(R.id.tv_buyer_phone)
    TextView tvBuyerPhone;

    @BindView(R.id.tv_buyer_nick)
    TextView tvBuyerNick;

    @BindView(R.id.tv_buyer_addr)
    TextView tvBuyerAddr;

    @BindView(R.id.tv_deal_money)
    TextView tvDealMoney;

    @BindView(R.id.tv_defau)
    TextView tvDefau;

    @BindView(R.id.pay_addr_layout)
    LinearLayout payAddrLayout;

    @BindView(R.id.tv_back)
    TextView tvBack;

    @BindView(R.id.tv_shop_deal_name)
    TextView tvShopDealName;

    @BindView(R.id.iv_deal_shop)
    SimpleDraweeView ivDealShop;

    @BindView(R.id.tv_shop_title)
    TextView tvShopTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_disp)
    TextView tvDisp;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    //视频模块
    @BindView(R.id.iv_tocall)
    ImageView ivTocall;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.gv_more_video)
    GridView gvMoreVideo;
    @BindView(R.id.pb_rotate)
    ProgressBar pbRotate;
    @BindView(R.id.iv_reLogin)
    ImageView ivReLogin;
    @BindView(R.id.tv_reLogin)
    TextView tvReLogin;
    @BindView(R.id.ll_video_tool)
    LinearLayout llVideoTool;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_video_call)
    TextView tvVideoCall;
    @BindView(R.id.tv_video_shop)
    TextView tvVideoShop;
    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.speech_state)
    LinearLayout speechState;
    @BindView(R.id.tv_line_state)
    TextView tvLineState;
    @BindView(R.id.tv_line_number)
    TextView tvLineNumber;

    @BindView(R.id.speech_listview)
    ListView speechListview;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_shop)
    TextView tvTitleShop;

    @BindView(R.id.tv_to_shop)
    TextView tvToShop;

    @BindView(R.id.iv_to_addr)
    ImageView ivToAddr;
    @BindView(R.id.brief_layout)
    LinearLayout briefLayout;

    private OrderInfoBean orderInfoBean;


    private ShopBean shopBean;
    /**
     * True while the user waits in the queue, so a press on rlTalk only shows a wait toast;
     * parseOrderInfo sets it false when the ranking reaches 1, and its waiting branch and
     * setLayout(true) set it back to true.
     */
    private boolean isLine = true;

    /**
     * Set by ReleaseResources from the logout result: true only when logout returned non-zero.
     * tv_back and both exit dialogs call exitPlayActivity only while it is false.
     */
    private boolean mIfExit;
    /**
     * Becomes true once toLogin gets a user id other than -1; ReleaseResources logs out only when
     * it is set.
     */
    private boolean mIfLogin;

    /**
     * Camera channel passed to the video, audio and talk calls; init sets it to 0 and nothing in
     * this class changes it.
     */
    private int mChannelIndex;

    /**
     * True while the native video stream is open; overTime reports a failure only when it is still
     * false after 10 seconds.
     */
    private boolean mIsPlaying;

    /**
     * mIsListening and mIsTalking track the camera audio and talk channels. They are written on
     * executorService threads by StartListener, StopListen, StartTalk and StopTalk, and read on
     * the UI thread to decide which of those to queue next.
     */
    private boolean mIsListening;

    private boolean mIsTalking;

    private boolean mIsRecording;

    /**
     * parseOrderInfo clears it the first time a progress-2 order carries a non-empty ordersure;
     * setLayout(true) sets it true again for the next order.
     */
    private boolean sureOrder;//只执行一次刷新的标志

    /**
     * Camera login details. parseVideo and itemClick copy them from the chosen VideoBean, and
     * toLogin refuses to log in unless sIp, sPort, sSn and sUser are all non-null.
     */
    private String sIp;

    private String sPort;

    private String sSn;

    private String sUser;

    private String sPass;

    /**
     * Shop id from the ShopBean extra; every shop request and MainApp.sid take it from here.
     */
    private String sid;

    /**
     * Order id returned by orderadd and parsed in parseOrder. It keys the order poll, the voice
     * upload, the order update and the delete request; deleteOrder skips the request when it is
     * -1.
     */
    private int mOid;

    private String phone;
    /**
     * Numeric copy of the order progress: 0 at start and after setLayout(true), 2 after a
     * confirmed order, 3 after a hang-up and 4 when the shop ended the order. The cancel and
     * hang-up dialogs compare it with 2 to choose between deleting the order and posting progress
     * 3.
     */
    private float mProgress;

    /**
     * Parsed from ShopBean.getMicrophone in watchFrom; Integer.parseInt throws
     * NumberFormatException there when that value is null or not a number.
     */
    private int enableMicrophone = 0;


    /**
     * One runnable instance of each kind, built in init and reused for every submission, so each
     * run works on the shared fields rather than on state of its own.
     */
    private StartListener startListener;
    private StopListen stopListen;
    private StartTalk startTalk;
    private StopTalk stopTalk;
    private ReleaseResources exitRunable;
    private toLogin loginRunnable;
    /**
     * executorService has three threads and runs the audio hand-over runnables, the exit cleanup,
     * the talk-file writer and the queue-cancel delete. LoginService has one thread, so a release
     * queued before a login in itemClick completes first.
     */
    private ExecutorService executorService;
    private ExecutorService LoginService;

    /**
     * Request and result objects for the native audio and talk calls; StartListener and StartTalk
     * recreate them on every run.
     */
    private HMDefines.OpenAudioParam audioParam;
    private HMDefines.OpenAudioRes audioRes;
    private HMDefines.OpenTalkParam talkParam;

    /**
     * timer and task drive the order poll once parseOrder has run; setLayout(true) and onDestroy
     * cancel and null them.
     */
    private Timer timer;
    private TimerTask task;

    /**
     * shopTimer and shopTask drive the 3-second shop state poll from initShopTask until onDestroy.
     */
    private Timer shopTimer;
    private TimerTask shopTask;

    private Gson gson;
    /**
     * Request parameters shared by the request methods, each of which clears it before adding its
     * own keys; getShopState alone uses a local map.
     */
    private WeakHashMap map;

    //屏幕的宽高
    private int widthPixels;

    /**
     * Screen size read once in init; heightPixels also bounds the brief sheet's slide animation in
     * setBriefLayout.
     */
    private int heightPixels;


    /**
     * Cameras returned by devicelist; the grid adapter in parseVideo shows this same list, so
     * setSelected changes on its items appear after notifyDataSetChanged.
     */
    private List<VideoBean> videoList;

    //获取设备列表的次数
    private int getVideo;

    //语音文件地址
    private String spxPath;
    /**
     * Second comma-separated field of the stored login info. The text "false" means not logged in
     * and makes calling, collecting, commenting and queueing show the login prompt;
     * onActivityResult replaces it after the login screen returns.
     */
    private String loginInfo;

    /**
     * Display fields taken from the ShopBean; shopUrl stays null when the bean has no thumbnail,
     * and setDealAddrLayout then shows the default picture.
     */
    private String shopName;
    private String shopAddr;
    private String shopUrl;
    private String brief;
    private String comment;


    /**
     * isBriefShow is true while the brief sheet is closed and may be opened; setBriefLayout flips
     * it so ll_brief cannot start the slide-in twice.
     */
    private boolean isBriefShow;
    /**
     * During a collect request isCollected holds the state before the tap (true for collected),
     * while Collected holds the 0 or 1 value being sent.
     */
    private boolean isCollected;


    private int Collected;
    /**
     * True in portrait; iv_land and setPortrait flip it, and onKeyDown uses it so a back press
     * leaves landscape before anything else.
     */
    private boolean isPortrait;

    /**
     * rl_money and setDealAddrLayout(true) set it to 1; tv_confirm_pay posts the order only for 1
     * and shows a cash-only toast for 2 and 3.
     */
    private int payMethod;//1:现金支付

    private int stopListRtn;
    private int stopTaltRtn;

    //存放语音
    private List<Recorder> audioData;

    /**
     * Voice messages of the current order from the order poll; mAudioSize holds the count last
     * shown, so the list adapter is rebuilt only when that count changes.
     */
    private List<AudioListBean> audiolist = new ArrayList<>();
    private int mAudioSize = 0;
    private AudioAdapter audioAdapter = null;

    /**
     * Comments currently shown; parseComment replaces it with the first page and parseMoreComment
     * appends older pages.
     */
    private List<ShopCmtBean> listComment;

    /**
     * Writer for the current voice recording, created by the 300 ms press task in initRlTalk and
     * fed by the talk callback set in StartTalk.
     */
    private SpeexWriter fileWriter;

    /**
     * keyBackTime[0] is the press time and keyBackTime[1] the release time on rlTalk; a gap under
     * 150 ms counts as a tap and nothing is sent.
     */
    private static long[] keyBackTime;

    private ListShopCommentAdapter adapter;

    /**
     * Adapter over audioData, created on the first initSpeechListview call and only notified on
     * later calls.
     */
    private RecorderAdapter arrayAdapter;

    /**
     * Player for a tapped recording; a new one is created only when none exists or the previous
     * one has stopped playing.
     */
    private SpeexPlayer speexPlayer;

    private TextView mtvrecordTime = null;

    /**
     * Log tag used by mUIHandler.
     */
    private static final String TAG = "PlayActivity";
    /**
     * current and total are the parsed ranking and total count from the order poll; current 1 puts
     * the user into the call.
     */
    private int current;
    private int total;
    private String ranking;
    private String totalcount;
    /**
     * Order amounts and default delivery address. defauAddr, defauDaid, defauName and defauPhone
     * come from parseAddr, the saved address file or the NEWADDR result; totalamount, shopAmount
     * and shopDist come from the order poll and fill the deal sheet.
     */
    private OrderInfoRtn orderInfoRtn;
    private String defauAddr;
    private String defauDaid;
    private String defauName;
    private String defauPhone;
    private String shopDist;
    private String totalamount;
    private String shopAmount;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    private static final int ADDR = 1;
    private static final int NEWADDR = 2;
    private static final int SHOPLOGIN = 3;
    /**
     * Cleared by a too-short press on rlTalk and set again on a normal release.
     */
    private boolean isSendAudio;
    /**
     * Last shop state from a getcollected response, where "1" is open; shownState is the state
     * dealShopState last applied and starts as "1".
     */
    private String shopstate = null;
    private String shownState = "1";
    /**
     * startTime is reset by StartTalk and StopTalk; totalTime is release time minus startTime and
     * becomes the uploaded duration.
     */
    private long startTime;
    private long totalTime;

    /**
     * Message codes for handler. They are separate from the request codes, so CLEAR_ROTATE and
     * SHOPLOGIN both being 3 is no clash.
     */
    private static final int LOGIN_ABNORMAL = 4;
    private static final int CLEAR_ROTATE = 3;
    private static final int SHOP_STATE = 5;
    private static final int UPDATA_COMMETN = 1;
    private static final int UPDATA_ORDER = 2;
    private static final int UPDATA_AUDIO = 11;

    /**
     * Posts the order id to audiolist; parseGetAudioResult only logs the response. mOid must
     * already be set, which parseOrder does.
     */
    private void getAudioList() {
        map.clear();
        map.put("oid", mOid);
        RequestUtils.postString(ShoppingActivityBak.this, map, "audiolist", new Callback() {
            @Override
            public void success(String result) {
                parseGetAudioResult(result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onCancelled(String result) {

            }
        });
    }

    private void parseGetAudioResult(String result) {
        Log.e("djy", result);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: views must be bound before init reads their layout params, init must
        // create map and gson before watchFrom issues requests, and watchFrom must set sid before
        // the comment, today and sight requests use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        ButterKnife.bind(this);

        init();
        watchFrom();
        initRlTalk();
        // Pull-to-refresh reloads the first page with minid and maxid both "0", the same call
        // watchFrom makes on entry.
        refreshComment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getShopComment(sid, "0", "0");
            }
        });
        // Load-more sends Minid, the id of the last comment in listComment, as the lower bound.
        shoppingListview.setOnPullListener(new PullListview.OnPullListener() {
            @Override
            public void onLoadMore() {
                getMoreComment(sid, Minid, "0");
            }
        });
        // The comment list sits inside the page ScrollView; asking the parent not to intercept
        // lets the list scroll itself while it is touched.
        final ScrollView sv = (ScrollView) findViewById(R.id.wholescroll);
        shoppingListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sv.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }).start();

        // Both requests use sid, which watchFrom set above.
        getTodayNew();
        getShopSights();

        // Configures dictation in Mandarin Chinese; StartListener stops mIat before it opens the
        // camera audio channel.
        mIat = SpeechRecognizer.createRecognizer(this, null); //创建SpeechRecognizer对象
        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin ");
        mListener = new mRecognizerListener(); //创建RecognizerListener对象
        // Same nesting as the comment list, but the parent may intercept again once the finger
        // lifts.
        speechListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ScrollView sv = (ScrollView) findViewById(R.id.wholescroll);
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    sv.requestDisallowInterceptTouchEvent(false);
                } else {

                    sv.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // The shop poll starts here, first firing 3 seconds after creation, and keeps running
        // until onDestroy.
        initShopTask();
        initNaviTo();
    }


    private void initNaviTo() {
        // The slide-in shows the map chooser panel; the slide-out runs when either map button
        // finishes.
        final Animation mShowAction = AnimationUtils.loadAnimation(this, R.anim.in_from_left);
        final Animation mHiddenAction = AnimationUtils.loadAnimation(this, R.anim.out_to_right);
        findViewById(R.id.navito).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.llselectmap).setVisibility(View.VISIBLE);
                findViewById(R.id.llselectmap).startAnimation(mShowAction); // 开始动画
            }
        });
        findViewById(R.id.baiduMap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //@@ 跳转百度地图开始
                if (FebruaryUtil.isBaiduMapAvailable(ShoppingActivityBak.this)) {
                    // Coordinates must be non-null and non-empty before a route is requested; the
                    // null case returns before the panel is hidden, so the chooser stays on
                    // screen.
                    if (shopBean.getLatitude() == null || shopBean.getLongitude() == null) {
                        ToastUtils.showToast(ShoppingActivityBak.this, "店铺尚未登记地址！");
                        return;
                    }

                    if (!"".equals(shopBean.getLongitude()) && !"".equals(shopBean.getLatitude())) {
                        Intent intent = new Intent();
                        // Opens the map app's direction screen with the shop as destination,
                        // latitude first and longitude second.
                        intent.setData(Uri.parse("baidumap://map/direction?destination=" + shopBean.getLatitude() + "," + shopBean.getLongitude()));
                        startActivity(intent);  //启动调用
                    } else {
                        ToastUtils.showToast(ShoppingActivityBak.this, "店铺尚未登记地址！");
                    }
                } else {
                    ToastUtils.showToast(ShoppingActivityBak.this, "您尚未安装百度地图！");
                }
                //@@ 跳转百度地图结束
                findViewById(R.id.llselectmap).setVisibility(View.INVISIBLE);
                findViewById(R.id.llselectmap).startAnimation(mHiddenAction); // 开始动画
            }
        });
        findViewById(R.id.gaodeMap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FebruaryUtil.isGaodeMapAvailable(ShoppingActivityBak.this)) {
                    if (shopBean.getLatitude() == null || shopBean.getLongitude() == null) {
                        ToastUtils.showToast(ShoppingActivityBak.this, "店铺尚未登记地址！");
                        return;
                    }
                    if (!"".equals(shopBean.getLongitude()) && !"".equals(shopBean.getLatitude())) {
                        // Same checks as the other map button, but here the route URI is parsed
                        // with Intent.getIntent, which can throw URISyntaxException; in that case
                        // nothing is launched and the panel still closes.
                        try {
                            // 传入目标地点的经纬度
                            Intent intent = Intent
                                    .getIntent("androidamap://route/plan/?sourceApplication=看哪儿&&dlat=" + shopBean.getLatitude() + "&dlon=" + shopBean.getLongitude() + "&dev=0");
                            startActivity(intent); // 启动调用

                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showToast(ShoppingActivityBak.this, "店铺尚未登记地址！");
                    }
                } else {
                    ToastUtils.showToast(ShoppingActivityBak.this, "您尚未安装高德地图！");
                }
                findViewById(R.id.llselectmap).setVisibility(View.INVISIBLE);
                findViewById(R.id.llselectmap).startAnimation(mHiddenAction); // 开始动画
            }
        });

    }

    private void init() {
        tvToShop.setClickable(false);
        tvToShop.setTextColor(Color.parseColor("#B3B3B3"));

        // readLoginInfo must hold at least two comma-separated fields: index 0 is the UUID, index
        // 1 the login flag. Fewer fields make split(",")[1] throw ArrayIndexOutOfBoundsException.
        loginInfo = FileUtils.readLoginInfo(this).split(",")[1];
        // The stored UUID only fills MainApp.UUID when nothing has set it before.
        if (MainApp.UUID == null) {
            MainApp.UUID = FileUtils.readLoginInfo(this).split(",")[0];
        }

        // tv_to_shop checks canWrite on this directory before it creates an order.
        sd = Environment.getExternalStorageDirectory();
        // getVideoList increments this before each request and retries while it is at most 10:
        // starting from 1, requests run with 2 through 11, so ten failed answers end in
        // LOGIN_ABNORMAL. It is never reset, so a later reload that gets a non-success answer goes
        // straight to LOGIN_ABNORMAL.
        getVideo = 1;
        // Start values: sureOrder and isSendAudio begin true, every session flag begins false.
        sureOrder = true;
        isSendAudio = true;
        // Camera port string, parsed with Short.parseShort in toLogin.
        sPort = "10082";
        mIfLogin = false;
        mIsPlaying = false;
        mIsListening = false;
        mIsTalking = false;
        mIsRecording = false;
        mIfExit = false;
        isCollected = false;
        isBriefShow = true;
        isPortrait = true;
        mChannelIndex = 0;
        payMethod = 0;
        mProgress = 0;
        Collected = 0;
        listComment = new ArrayList<>();
        orderInfoBean = new OrderInfoBean();
        audioData = new ArrayList<>();

        gson = new Gson();
        map = new WeakHashMap();
        //按下与抬起说话按钮的时间
        keyBackTime = new long[2];
        executorService = Executors.newFixedThreadPool(3);
        LoginService = Executors.newSingleThreadExecutor();
        // Reusable runnables for the camera login, the release and the four audio hand-over steps.
        loginRunnable = new toLogin();
        exitRunable = new ReleaseResources();

        stopListen = new StopListen();
        stopTalk = new StopTalk();
        startTalk = new StartTalk();
        startListener = new StartListener();


        // Read only here, so widthPixels and heightPixels keep the orientation the activity was
        // created in.
        WindowManager wManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(outMetrics);
        widthPixels = outMetrics.widthPixels;
        heightPixels = outMetrics.heightPixels;
        // Held so later size changes edit the same params object rlPlay already uses.
        params = (LinearLayout.LayoutParams) rlPlay.getLayoutParams();
        // Records the player's portrait height once, after the first layout. The listener removes
        // itself so a later landscape layout cannot overwrite the value; setPortrait restores it.
        rlPlay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                rlPlay.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                rlPlayHeight = rlPlay.getHeight();

            }
        });

        // Height as declared in the layout params; setBriefLayout slides the sheet by this amount,
        // so a MATCH_PARENT (-1) or WRAP_CONTENT (-2) value here would not give a pixel distance.
        briefHeight = briefLayout.getLayoutParams().height;

        // Floating button opens ShopPerformanceAct; disableScroll and setLayout(false) hide it,
        // setLayout(true) shows it again.
        findViewById(R.id.floatbutton_shopshow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShoppingActivityBak.this, ShopPerformanceAct.class);
                startActivity(intent);
            }
        });
    }

    private int rlPlayHeight;
    private int briefHeight;

    //获取摄像机列表
    private void getVideoList() {
        // Fetches the shop's camera list. A code-1 "success" answer goes to parseVideo; any other
        // answer retries recursively until the getVideo count passes 10, while a network failure
        // reports LOGIN_ABNORMAL at once.
        getVideo++;
        map.clear();
        map.put("sid", sid);
        RequestUtils.postString(ShoppingActivityBak.this, map, "devicelist", new Callback() {
            @Override
            public void success(String result) {
                Log.i("video", result);
                if (RtnUtil.getCode(result) == 1 && RtnUtil.getDes(result).equals("success")) {
                    parseVideo(result);//解析视频Json
                } else {
                    Log.i("buyer", "登录中断 设备获取失败" + result);
                    if (getVideo > 10) {
                        Message msg = Message.obtain();
                        msg.what = LOGIN_ABNORMAL;
                        handler.sendMessage(msg);
                    } else {
                        getVideoList();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String info) {
                Message msg = Message.obtain();
                msg.what = LOGIN_ABNORMAL;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(String result) {

            }
        });
    }

    //解析视频Json
    private void parseVideo(String result) {
        // Branches on the camera count. One camera logs in directly; none reports LOGIN_ABNORMAL;
        // several log into the first, mark it selected and fill gvMoreVideo so a tap can switch
        // cameras. overTime is armed before each queued login so a stalled login shows the reload
        // prompt after 10 seconds.
        videoList = gson.fromJson(result, MoreVideoRtn.class).getRtnData();
        if (videoList.size() == 1) {
            VideoBean videoBean = videoList.get(0);
            sIp = videoBean.getGetip();
            sUser = videoBean.getAccount();
            sPass = videoBean.getPassword();
            sSn = videoBean.getSn();
            overTime();
            LoginService.execute(loginRunnable);
        } else if (videoList.size() == 0) {
            Message msg = Message.obtain();
            msg.what = LOGIN_ABNORMAL;
            handler.sendMessage(msg);

        } else {
            final VideoBean videoBean = videoList.get(0);
            sIp = videoBean.getGetip();
            sUser = videoBean.getAccount();
            sPass = videoBean.getPassword();
            sSn = videoBean.getSn();
            initVideoTextColor(videoList);
            videoBean.setSelected(true);
            overTime();
            LoginService.execute(loginRunnable);

            // The grid adapter shares videoList, so the selection flags changed in the click
            // handler appear after notifyDataSetChanged.
            final MoreVideoAdapter moreVideoAdapter = new MoreVideoAdapter(videoList, ShoppingActivityBak.this);
            gvMoreVideo.setAdapter(moreVideoAdapter);
            gvMoreVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final VideoBean videoBean = videoList.get(position);
                    initVideoTextColor(videoList);
                    videoBean.setSelected(true);
                    moreVideoAdapter.notifyDataSetChanged();
                    itemClick(videoBean);
                }
            });
        }
    }

    //改变视频图标状态
    private void initVideoTextColor(List<VideoBean> videoList) {
        // Clears every selection flag in place so that only the item the caller marks afterwards
        // is selected.
        for (VideoBean bean : videoList) {
            bean.setSelected(false);
        }
    }

    //视频列表点击事件
    private void itemClick(VideoBean videoBean) {
        // While the spinner is visible a login is still running, so a tap only updates the hint.
        // Otherwise ReleaseResources and toLogin are queued on the single LoginService thread, so
        // the old session is released before the new credentials log in.
        Log.i("marker", (pbRotate.getVisibility() == View.VISIBLE) + "：pb是否可见");
        if (pbRotate.getVisibility() == View.VISIBLE) {
            tvReLogin.setText("视频正在努力加载中...");
        } else {
            LoginService.execute(exitRunable);
            sIp = videoBean.getGetip();
            sUser = videoBean.getAccount();
            sPass = videoBean.getPassword();
            sSn = videoBean.getSn();
            overTime();
            LoginService.execute(loginRunnable);
        }

    }

    private void watchFrom() {
        // The "shopbean" extra is required: its fields feed the header, sid and the microphone
        // flag, and a missing extra makes the getMicrophone call throw NullPointerException.
        shopBean = getIntent().getParcelableExtra("shopbean");
        Log.e("shopbeanInAcitivity", shopBean.getMicrophone() + " value ");
        enableMicrophone = Integer.parseInt(shopBean.getMicrophone());
        brief = shopBean.getDescribes();
        sIp = shopBean.getGetip();//从Shop传过来的视频IP
        shopName = shopBean.getTitle();
        tvCount.setText(shopBean.getBrowse_count());
        sid = shopBean.getSid();
        phone = shopBean.getPhone();
        shopAddr = shopBean.getAddress();
        if (shopBean.getThumb() != null) {
            shopUrl = shopBean.getThumb();
        }
        tvShopName.setText(shopName);
        tvTitleShop.setText(shopName);
        tvShopAddr.setText(shopBean.getAddress());
        tvShopPhone.setText(shopBean.getPhone());
        tvShopSum.setText(shopBean.getDescribes());
        MainApp.sid = sid;
        // getColleted also returns the shop state, which decides whether the camera list is
        // requested; postIntoShop records the visit and getShopComment loads the first comment
        // page.
        getColleted();
        postIntoShop();
        getShopComment(sid, "0", "0");


    }

    /**
     * Returns shopstate as it stands when called; the request started here updates that field only
     * when its code-1 answer arrives, so the shop poll and tv_to_shop act on the answer of an
     * earlier request.
     */
    private String getShopState() {
        // Its own map: the shop timer calls this off the UI thread, while the UI thread fills the
        // shared one.
        WeakHashMap map = new WeakHashMap<>();
        map.put("sid", sid);
        map.put("uuid", MainApp.UUID);
        RequestUtils.postString(this, map, "getcollected", new Callback() {
            @Override
            public void success(String result) {
                if (RtnUtil.getCode(result) == 1) {
                    CollectedRtn.RtnDataBean rtnDataBean = gson.fromJson(result, CollectedRtn.class).getRtnData();
                    shopstate = rtnDataBean.getShopstate();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onCancelled(String result) {

            }
        });
        return shopstate;
    }

    //获取收藏状态
    private void getColleted() {
        // One getcollected answer supplies both the collect flag and the shop state. An open shop
        // ("1") loads the buyer's addresses, only when MainApp.UUID is neither empty nor the text
        // "null", and then the camera list; any other state posts SHOP_STATE so the player shows
        // the away text.
        map.clear();
        map.put("sid", sid);
        map.put("uuid", MainApp.UUID);
        RequestUtils.postString(this, map, "getcollected", new Callback() {
            @Override
            public void success(String result) {
                if (RtnUtil.getCode(result) == 1) {
                    CollectedRtn.RtnDataBean rtnDataBean = gson.fromJson(result, CollectedRtn.class).getRtnData();
                    String collected = rtnDataBean.getCollected();
                    shopstate = rtnDataBean.getShopstate();

                    Log.i("video", shopstate + "店铺状态");
                    if (shopstate != null && shopstate.equals("1")) {
                        if (!MainApp.UUID.equals("") && !MainApp.UUID.equals("null")) {
                            Log.i("order", "用户uuid" + MainApp.UUID);
                            getBuyerAddr();
                        }
                        getVideoList();
                    } else {
                        Message msg = Message.obtain();
                        msg.what = SHOP_STATE;
                        handler.sendMessage(msg);
                    }
                    // A null or non-1 collected value shows the empty icon; Integer.parseInt
                    // throws on a non-numeric value.
                    if (collected != null) {
                        if (Integer.parseInt(collected) == 1) {
                            Collected = 1;
                            setCollectRes(true);
                        } else {
                            Collected = 0;
                            setCollectRes(false);
                        }
                    } else {
                        Collected = 0;
                        setCollectRes(false);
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
     * Only changes the icon; callers keep Collected in step themselves.
     */
    private void setCollectRes(boolean isRed) {
        if (isRed) {
            ivUserCollect.setImageResource(R.mipmap.icon_collected);
        } else {
            ivUserCollect.setImageResource(R.mipmap.icon_collect);
        }
    }


    /**
     * Sends minid, maxid and the shop id to the comment list endpoint; the load-more listener
     * passes the oldest loaded id as minid and "0" as maxid.
     */
    private void getMoreComment(String sid, String minid, String maxid) {
        map.clear();
        map.put("minid", minid);
        map.put("maxid", maxid);
        map.put("sid", sid);
        RequestUtils.postString(ShoppingActivityBak.this, map, "shopcommentlist", new Callback() {
            @Override
            public void success(String result) {
                if (RtnUtil.getCode(result) == 1) {
                    parseMoreComment(result);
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

    private void parseMoreComment(String result) {
        // Any response whose text contains "false" anywhere is ignored without parsing.
        if (result.contains("false")) {

        } else {
            List<ShopCmtBean> shopCmtBeanList = gson.fromJson(result, CommentRtn.class).getRtnData();
            if (shopCmtBeanList.size() != 0) {
                // Keeps the last previously shown row in view: with 20 comments loaded and 10 more
                // returned, posi is 19, the list grows to 30 and Minid becomes the id of row 29.
                int posi = listComment.size() - 1;
                listComment.addAll(shopCmtBeanList);
                Minid = listComment.get(listComment.size() - 1).getId();
                tvComment.setText("评论(" + listComment.size() + ")");
                // A fresh adapter over the same list resets the scroll position, which the
                // setSelection call then restores.
                adapter = new ListShopCommentAdapter(this, listComment);
                shoppingListview.setAdapter(adapter);
                shoppingListview.setSelection(posi);
                shoppingListview.onRefreshComplete(true);
            } else {
                // An empty page ends the load-more spinner after one second and reports that there
                // is nothing more.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shoppingListview.onRefreshComplete(true);
                        ToastUtils.showToast(ShoppingActivityBak.this, "没有更多了");
                    }
                }, 1000);
            }

        }
    }


    /**
     * Adds a Recorder entry for the file at spxPath with its length in seconds; the BigDecimal
     * goes through its string form to a float, so 3 becomes 3.0f. The adapter is built on the
     * first call and only notified afterwards.
     */
    private void initSpeechListview(BigDecimal time) {

        Recorder recorder = new Recorder((Float.parseFloat(time + "")), spxPath);
        audioData.add(recorder);

        if (arrayAdapter == null) {
            arrayAdapter = new RecorderAdapter(audioData, this);
        } else {
            arrayAdapter.notifyDataSetChanged();
        }

        speechListview.setAdapter(arrayAdapter);
        speechListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Starts playback only when no player exists or the last one has finished, so a
                // tap during playback is ignored.
                if (speexPlayer == null || !speexPlayer.IsPlaying()) {
                    speexPlayer = new SpeexPlayer(audioData.get(position).getFilePathString());
                    speexPlayer.startPlay();
                }
            }
        });


    }

    //统计用户进入店铺
    private void postIntoShop() {
        // Records the visit with the user and shop ids; the response is only logged.
        map.clear();
        map.put("uuid", MainApp.UUID);
        map.put("sid", sid);
        RequestUtils.postString(ShoppingActivityBak.this, map, "userbrowseadd", new Callback() {
            @Override
            public void success(String result) {
                if (RtnUtil.getCode(result) == 1) {
                    Log.i("buyer", "用户进入店铺" + result);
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

    private File sd;

    //说话功能
    @SuppressLint("ClickableViewAccessibility")
    private void initRlTalk() {
        // Hold-to-talk on rlTalk. A press waits 300 ms before opening a recording file and queuing
        // StopListen, which closes the camera audio and then queues StartTalk to open the talk
        // channel and start the writer. A release stops the writer and, when talk is open, queues
        // StopTalk, which reopens listening.
        rlTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tvToTalk.setText("松开 发送语音");
                        ivToTalk.setImageResource(R.mipmap.icon_red_talk);
                        tvToTalk.setTextColor(Color.parseColor("#008B45"));
                        // Press time for the tap check on release.
                        keyBackTime[0] = System.currentTimeMillis();
                        if (isLine) {
                            ToastUtils.showToast(ShoppingActivityBak.this, "请您耐心排队...");
                        } else {


                            // A new task and timer per press; the 300 ms delay lets a tap be
                            // cancelled before any file or channel is opened.
                            audioTask = new TimerTask() {
                                @Override
                                public void run() {

                                    // The file name has one-second resolution, so each press gets
                                    // its own file unless two presses start within the same
                                    // second.
                                    spxPath = AppConstants.getAppPath(ShoppingActivityBak.this) + ShoppingActivityBak.getAudioFileName();
                                    fileWriter = new SpeexWriter(spxPath);
                                    executorService.execute(stopListen);
                                }
                            };
                            audioTimer = new Timer();
                            audioTimer.schedule(audioTask, 300);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                        tvToTalk.setText("按住说话");
                        ivToTalk.setImageResource(R.mipmap.icon_green_talk);
                        tvToTalk.setTextColor(Color.parseColor("#080808"));
                        if (!isLine) {
                            keyBackTime[1] = System.currentTimeMillis();
                            // Under 150 ms counts as a tap: the timer and its task are cancelled
                            // before they run and any open writer is stopped.
                            if (keyBackTime[1] - keyBackTime[0] < 150) {
                                audioTask.cancel();
                                audioTimer.cancel();
                                ToastUtils.showToast(ShoppingActivityBak.this, "时间太短了");
                                 if (fileWriter != null) {
                                     fileWriter.setRecording(false);
                                 }
                                isSendAudio = false;
                                //给定初始值不给算时间--点击及松开发生在一个短暂的时刻
                                startTime = System.currentTimeMillis();
                            } else {
                                // A release before the 300 ms timer fires opens no writer or
                                // talk stream for this press.
                                audioTimer.cancel();
                                keyBackTime[1] = System.currentTimeMillis();
                                // The hold is measured from startTime, which StartTalk sets when
                                // the talk channel opens, not from the press, so the sent length
                                // is at least 300 ms shorter than the hold.
                                totalTime = keyBackTime[1] - startTime;

                                if (fileWriter != null) {
                                    fileWriter.setRecording(false);
                                }
                                Log.i("lt", mIsTalking + "说--抬起");
                                isSendAudio = true;
                                Log.i("lt", mIsListening + "听--抬起");
                                // Only an open talk channel is closed and uploaded.
                                if (mIsTalking) {
                                    executorService.execute(stopTalk);
                                    if (isSendAudio) {
                                        final DecimalFormat df = new DecimalFormat("0.0");
                                        // Seconds are first formatted to one decimal with
                                        // DecimalFormat's default half-even rounding, then rounded
                                        // half-up to whole seconds: 2460 ms gives 2.46, then
                                        // "2.5", then 3; 2440 ms gives "2.4", then 2.
                                        final BigDecimal round = new BigDecimal(df.format(totalTime / 1000f)).setScale(0, BigDecimal.ROUND_HALF_UP);
                                        // The upload starts on a separate thread so the touch
                                        // handler returns at once.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                sendSound(round);
                                            }
                                        }).start();
                                    }
                                }

                            }
                        }


                        break;
                    // A cancelled gesture closes talk and the writer like ACTION_UP does, but checks
                    // no duration and uploads nothing.
                    case MotionEvent.ACTION_CANCEL:
                        tvToTalk.setText("按住说话");
                        ivToTalk.setImageResource(R.mipmap.icon_green_talk);
                        if (audioTimer != null) {
                            audioTimer.cancel();
                        }
                        if (fileWriter != null) {
                            fileWriter.setRecording(false);
                        }
                        Log.i("lt", mIsTalking + "说--cancel");
                        if (mIsTalking) {
                            executorService.execute(stopTalk);
                        }
                        Log.i("lt", mIsListening + "听--cancel");
                        break;
                }
                // Consuming every event keeps the MOVE, UP and CANCEL events of the gesture coming
                // to this listener.
                return true;
            }
        });
    }

    /**
     * Uploads the file at spxPath with the order id and whole-second duration; only failure and
     * cancellation are reported, as a toast.
     */
    private void sendSound(BigDecimal round) {
        Log.i("audiotime", "录音总时长:16843013;四舍五入:" + round);
        RequestUtils.postAudio(ShoppingActivityBak.this, spxPath, mOid + "", round, new Callback() {
            @Override
            public void success(String result) {

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showToast(ShoppingActivityBak.this, "发送语音失败！");
            }

            @Override
            public void onCancelled(String result) {
                ToastUtils.showToast(ShoppingActivityBak.this, "发送语音失败！");
            }
        });
    }

    /**
     * Names a recording by the current local time to the second: fourteen digits followed by .spx.
     */
    public static String getAudioFileName() {
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss"); //设置时间格式
        return dateFormat.format(date) + ".spx";
    }

    /**
     * Used for the first load and every reload. A code-1 answer replaces the list and re-enables
     * the comment send button; once an earlier load has set Maxid, every later answer shows an
     * updated toast. Success and failure both hide the spinner and stop the swipe indicator.
     */
    private void getShopComment(String sid, String minid, String maxid) {
        map.clear();
        map.put("minid", minid);
        map.put("maxid", maxid);
        map.put("sid", sid);
        RequestUtils.postString(ShoppingActivityBak.this, map, "shopcommentlist", new Callback() {
            @Override
            public void success(String result) {
                Log.i("buyer", result + "店铺评论");
                if (RtnUtil.getCode(result) == 1) {
                    parseComment(result);
                    tvSendComment.setClickable(true);
                }
                if (Maxid != null) {
                    ToastUtils.showToast(ShoppingActivityBak.this, "已更新");
                }
                pbComment.setVisibility(View.INVISIBLE);
                shoppingListview.setVisibility(View.VISIBLE);
                refreshComment.setRefreshing(false);

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                pbComment.setVisibility(View.INVISIBLE);
                shoppingListview.setVisibility(View.VISIBLE);
                refreshComment.setRefreshing(false);
            }

            @Override
            public void onCancelled(String result) {

            }
        });
    }

    /**
     * Maxid is the newest and Minid the oldest comment id loaded; both stay null until a non-empty
     * first page arrives.
     */
    private String Maxid = null;

    private String Minid = null;

    private void parseComment(String result) {
        // A response containing "false", or an empty page, leaves the list, ids and adapter as
        // they were.
        if (result.contains("false")) {

        } else {
            CommentRtn commentRtn = gson.fromJson(result, CommentRtn.class);
            if (commentRtn.getRtnData().size() != 0) {
                // The first page replaces listComment outright, so comments added by earlier
                // load-more calls are dropped.
                listComment = commentRtn.getRtnData();
                Maxid = listComment.get(0).getId();
                Minid = listComment.get(listComment.size() - 1).getId();
                tvComment.setText("评论(" + listComment.size() + ")");
                adapter = new ListShopCommentAdapter(ShoppingActivityBak.this, listComment);
                shoppingListview.setAdapter(adapter);
            }
        }
    }

    /**
     * Arms a 10-second watchdog for the camera login: if the stream has not started and the
     * spinner still shows, LOGIN_ABNORMAL brings up the reload prompt. new Handler() binds to the
     * calling thread's Looper, so this must be called on a thread that has one.
     */
    private void overTime() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mIsPlaying) {
                    if (pbRotate.getVisibility() == View.VISIBLE) {
                        Message msg = Message.obtain();
                        msg.what = LOGIN_ABNORMAL;
                        handler.sendMessage(msg);
                    }
                }
            }
        }, 10000);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Cached result of getDynamicHeight; 0 means not yet computed.
     */
    private int heightTMP = 0;

    /**
     * Height left for the queue panel: screen height minus the measured title bar and player
     * heights and the status bar, e.g. 1920 - (144 + 600) - 72 = 1104 px. UNSPECIFIED measure
     * specs give each view's natural size, and only the first call computes, so later calls reuse
     * that value after any layout change.
     */
    int getDynamicHeight() {
        Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        defaultDisplay.getHeight();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        int ScreenHeight = outMetrics.heightPixels;
        int statusBarHeight = 0;
        // The status bar height comes from the system dimension resource; when it is absent
        // nothing is deducted for it.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        RelativeLayout ac = (RelativeLayout) findViewById(R.id.rl_action_bar);
        RelativeLayout sm = (RelativeLayout) findViewById(R.id.fl_play);
        ac.measure(w, h);
        int acHeight = ac.getMeasuredHeight();
        sm.measure(w, h);
        int smHeight = sm.getMeasuredHeight();
        Log.e("fucker1", "screenheight=" + ScreenHeight + ",acHeight=" + acHeight + "，smHeight=" + smHeight + ",statusBarHeight=" + statusBarHeight + "///");
        if (heightTMP == 0)
            heightTMP = (ScreenHeight - (acHeight + smHeight) - statusBarHeight);
        return heightTMP;
    }

    /**
     * Sizes the queue panel to fill the space under the player before making it visible.
     */
    void setLayoutLineVisible() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutLine.getLayoutParams();
        layoutParams.height = getDynamicHeight();
        layoutLine.setLayoutParams(layoutParams);
        layoutLine.setVisibility(View.VISIBLE);
    }

    void disableScroll() {
        // Hides the floating button at once; after a one-second sleep on a worker thread, the page
        // scrolls to the top on the UI thread and a touch listener that consumes every event stops
        // the ScrollView from scrolling. enableScroll swaps in a listener that passes events on.
        findViewById(R.id.floatbutton_shopshow).setVisibility(View.INVISIBLE);
        final ScrollView sv = (ScrollView) findViewById(R.id.wholescroll);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sv.scrollTo(0, 0);
                        sv.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                return true;
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Scrolls back to the top and installs a listener returning false, so the ScrollView handles
     * touches again.
     */
    void enableScroll() {
        final ScrollView sv = (ScrollView) findViewById(R.id.wholescroll);
        sv.scrollTo(0, 0);
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    /**
     * Reached from the shop timer thread through dealShopState, so the view changes are posted to
     * the UI thread; an empty ArrayAdapter clears the camera grid.
     */
    void hideAllVideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gvMoreVideo.setAdapter(new ArrayAdapter(ShoppingActivityBak.this, android.R.layout.simple_list_item_1));
                pbRotate.setVisibility(View.INVISIBLE);
                ivReLogin.setVisibility(View.VISIBLE);
                tvReLogin.setText("视频溜号中~~~");
                ivBackground.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Restores the grid and clears the away text and cover image.
     */
    void showAllVideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gvMoreVideo.setVisibility(View.VISIBLE);
                tvReLogin.setText("");
                ivReLogin.setVisibility(View.INVISIBLE);
                ivBackground.setVisibility(View.INVISIBLE);
            }
        });
    }

    //根据店铺状态显示或隐藏视频
    void dealShopState() {
        // A null shopstate or any value other than "1" hides the video. Only a change from the
        // state last shown is applied, so the reload prompt stays between polls; the open state is
        // shown by the video login itself.
        if (TextUtils.equals(shopstate, shownState)) {
            // With shownState starting at "1", polls that keep reporting an open shop return here;
            // the first closed or null result hides the video, and a later "1" shows the grid
            // again.
            return;
        }
        shownState = shopstate;
        if (shopstate != null) {
            if (!shopstate.equals("1")) {
                hideAllVideo();
            } else {
                showAllVideo();
            }
        } else {
            hideAllVideo();
        }
    }

    //定时查询店铺状态
    void initShopTask() {
        // The task runs on the Timer's own thread every 3 seconds after a 3-second delay.
        // dealShopState there reads the shopstate left by the latest answer that has arrived,
        // since the request getShopState starts completes later.
        shopTask = new TimerTask() {
            @Override
            public void run() {
                getShopState();
                dealShopState();
            }
        };
        shopTimer = new Timer();
        shopTimer.schedule(shopTask, 3000, 3000);
    }

    //按键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press is resolved in order: landscape returns to portrait and re-enables
        // scrolling; an open address sheet closes; a visible queue panel asks to cancel the queue
        // while tvCancelLine shows, or to hang up when it is hidden during a call; otherwise the
        // camera is released and the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortrait) {
                setPortrait();
                enableScroll();
            } else {
                if (payAddrLayout.getVisibility() == View.VISIBLE) {
                    setDealAddrLayout(false);
                } else if (layoutLine.getVisibility() == View.VISIBLE && tvCancelLine.getVisibility() == View.VISIBLE) {
                    showCancelLinePopWin(true);
                } else if (layoutLine.getVisibility() == View.VISIBLE && tvCancelLine.getVisibility() == View.INVISIBLE) {
                    showHangUpPopWin(true);
                } else {
                    exitPlayActivity();
                }
            }
        }
        // false is returned for every key, including back, and super.onKeyDown is not called.
        return false;
    }

    @OnClick({R.id.tv_back,
            R.id.tv_cancel_line,
            R.id.ll_hangup,
            R.id.ll_brief,
            R.id.ll_collect,
            R.id.tv_send_comment,
            R.id.iv_tocall,
            R.id.tv_to_shop,
            R.id.tv_confirm_pay,
            R.id.et_comment,
            R.id.iv_close_deal,
            R.id.tv_to_deal,
            R.id.iv_land,
            R.id.iv_back,
            R.id.tv_cancel_brief,
            R.id.tv_reLogin,
            R.id.tv_confirm_pay,
            R.id.rl_money,
            R.id.rl_wx_deal,
            R.id.rl_zfb_deal,
            R.id.rl_to_addr})
    public void onViewClicked(View view) {

        // The actions that need an account first compare loginInfo with "false" and show the login
        // prompt instead.
        switch (view.getId()) {
            case R.id.iv_tocall:
                if ("false".equals(loginInfo)) {
                    showLoginInfo();
                } else {
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showToast(this, "抱歉,没有该商家的电话!");
                    } else {
                        showCallPopWin();
                    }
                }
                break;
            //关闭订单地址页面
            case R.id.iv_back: {
                setDealAddrLayout(false);
                break;
            }
            // Opens the address picker for this deal; the chosen address returns under request
            // code ADDR and fills the sheet fields and defauDaid.
            case R.id.rl_to_addr: {
                Intent intent = new Intent(ShoppingActivityBak.this, AddressActivity.class);
                intent.putExtra("shop", "addr");
                intent.putExtra("isdeal", "yes");
                startActivityForResult(intent, ADDR);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            }
            // A blank buyer address blocks confirmation. With cash selected the order is posted
            // with progress "2" and payment type "0" and the sheet closes; the deal button is
            // disabled in every case afterwards, and postSureOrder's failure path turns it back
            // on.
            case R.id.tv_confirm_pay:
                if (tvBuyerAddr.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(this, "没有选择地址!");
                } else {
                    switch (payMethod) {
                        case 1:
                            if (orderInfoBean != null) {
                                postSureOrder(orderInfoBean, "2", "0");
                            }
                            ((TextView) findViewById(R.id.tv_to_deal)).setText("已确认");
                            setDealAddrLayout(false);
                            break;
                        case 2:
                            ToastUtils.showToast(this, "抱歉,只支持现金支付!");
                            break;
                        case 3:
                            ToastUtils.showToast(this, "抱歉,只支持现金支付!");
                            break;
                    }
                    tvToDeal.setClickable(false);
                    tvToDeal.setTextColor(Color.parseColor("#FF8C69"));
                    ivCloseDeal.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.tv_cancel_brief:
                setBriefLayout(false);
                break;

            //返回按钮
            case R.id.tv_back:
                if (layoutLine.getVisibility() == View.VISIBLE && tvCancelLine.getVisibility() == View.VISIBLE) {
                    showCancelLinePopWin(true);
                } else if (layoutLine.getVisibility() == View.VISIBLE && tvCancelLine.getVisibility() == View.INVISIBLE) {
                    showHangUpPopWin(true);
                } else {
                    // Exits only while mIfExit is false.
                    if (!mIfExit) {
                        exitPlayActivity();
                    }
                }
                break;

            case R.id.iv_land: {//切换横屏
                // The metrics were read in portrait, so landscape swaps them: 1080x1920 gives a
                // player of 1920x1080.
                if (isPortrait) {
                    // Landscape hides the title bar, enters sticky immersive fullscreen, shows the
                    // shop's phone and name on the tool strip, hides the camera grid and locks
                    // page scrolling; the other branch undoes each of these.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    params.width = heightPixels;
                    params.height = widthPixels;
                    Log.e("djyhide","bak"+params.width+":"+params.height);
                    rlPlay.setLayoutParams(params);
                    View decorView = getWindow().getDecorView();
                    rlTitlebar.setVisibility(View.GONE);
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    isPortrait = !isPortrait;
                    llVideoTool.setVisibility(View.VISIBLE);
                    tvVideoCall.setText(phone);
                    tvVideoShop.setText(shopName);
                    gvMoreVideo.setVisibility(View.INVISIBLE);
                    disableScroll();
                } else {
                    setPortrait();
                    gvMoreVideo.setVisibility(View.VISIBLE);
                    enableScroll();
                }
                break;
            }
            // With the shop not known to be open, getColleted re-reads the state, and an open
            // answer from it fetches the cameras; with an open shop the camera list is fetched
            // directly and the spinner shown.
            case R.id.tv_reLogin: {
                if (shopstate == null || !shopstate.equals("1")) {
                    getColleted();
                } else {
                    getVideoList();
                    ivReLogin.setVisibility(View.INVISIBLE);

                    tvReLogin.setText("");
                    pbRotate.setVisibility(View.VISIBLE);
                }

            }
            break;
            // A null brief shows an empty-brief toast; otherwise the sheet opens only while
            // isBriefShow says it is closed.
            case R.id.ll_brief:
                if (brief == null) {
                    ToastUtils.showToast(this, "简介空空如也...");
                } else {
                    if (isBriefShow) {
                        setBriefLayout(true);
                    }

                }
                break;
            case R.id.ll_collect: {
                if ("false".equals(loginInfo)) {
                    showLoginInfo();
                } else {
                    // The icon flips at once, and Collected holds the new value sent to the
                    // server. isCollected keeps the previous state so the response can pick the
                    // right toast. llCollect is re-enabled on a code-1 response or a failed request.
                    if (Collected == 1) {
                        isCollected = true;
                        Collected = 0;
                        setCollectRes(false);
                    } else {
                        isCollected = false;
                        Collected = 1;
                        setCollectRes(true);
                    }
                    llCollect.setClickable(false);
                    postCollect(sid);
                }
                break;
            }
            case R.id.ll_hangup: {
                showHangUpPopWin(false);
                break;
            }
            //确认评论
            case R.id.tv_send_comment: {
                // The send button stays disabled until getShopComment reloads the list with a
                // code-1 answer after the comment is stored.
                if ("false".equals(loginInfo)) {
                    showLoginInfo();
                } else {
                    comment = etComment.getText().toString();
                    if (!TextUtils.isEmpty(comment)) {
                        tvSendComment.setClickable(false);
                        postComment(sid);
                    } else {
                        ToastUtils.showToast(this, "内容不能为空");
                    }
                }
                break;
            }
            case R.id.tv_cancel_line: {
                showCancelLinePopWin(false);
                break;
            }

            // Cash is the only row that sets payMethod; the other two rows only show a toast and
            // leave the cash selection as it was.
            case R.id.rl_money://现金支付
                payMethod = 1;
                setImageSelect(ivMoney);
                tvConfirmPay.setText("确认订单");
                break;
            case R.id.rl_wx_deal://微信支付
                ToastUtils.showToast(this, "抱歉,只支持现金支付!");
                break;
            case R.id.rl_zfb_deal://支付宝支付
                ToastUtils.showToast(this, "抱歉,只支持现金支付!");
                break;
            case R.id.iv_close_deal://取消交易
                showCancleDealDialog();
                break;
            case R.id.tv_to_deal://打开订单地址页面
            {
                setDealAddrLayout(true);
                Log.i("shop", "支付");
                break;
            }
            case R.id.tv_to_shop: {
                if ("false".equals(loginInfo)) {
                    showLoginInfo();
                } else {
                    // Uses the shop state from an earlier getcollected answer, as returned by
                    // getShopState, and requires "1".
                    String shopState = getShopState();
                    if ((shopState != null) && (shopState.equals("1"))) {
                        if (sd.canWrite()) {
                            // Passes unless defauAddr is the text "null"; a null defauAddr also
                            // passes, and setDealAddrLayout later shows the no-address hint for
                            // it.
                            if (!"null".equals(defauAddr)) {
                                // The button stays disabled until parseOrderInfo, CLEAR_ROTATE or
                                // a failed order request enables it again.
                                tvToShop.setClickable(false);
                                tvToShop.setTextColor(Color.parseColor("#B3B3B3"));
                                // Clears the previous order's voice lists; an existing
                                // audioAdapter is replaced with one over the emptied list.
                                if (audioData.size() > 0) {
                                    audioData.clear();
                                }
                                if (audiolist.size() > 0) {
                                    audiolist.clear();
                                }
                                if (audioAdapter != null) {
                                    audioAdapter = new AudioAdapter(this, shopBean, audiolist);
                                    speechListview.setAdapter(audioAdapter);
                                }
                                pbComment.setVisibility(View.VISIBLE);
                                // The spinner stays up until setLayout(false) hides it once the
                                // order is created.
                                newOrder();
                            } else {
                                showNewAddr();
                            }
                        } else {
                            ToastUtils.showToast(this, "请开启内存卡读写权限");
                        }
                    } else {

                        ToastUtils.showToast(this, "店铺已打烊");
                    }


                }
                break;
            }
        }
    }

    /**
     * Back to portrait with the saved rlPlayHeight; isPortrait flips back to true.
     */
    private void setPortrait() {
        // Restores the portrait width and the rlPlayHeight captured after the first layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        params.width = widthPixels;
        params.height = rlPlayHeight;
        rlPlay.setLayoutParams(params);
        View decorView = getWindow().getDecorView();
        rlTitlebar.setVisibility(View.VISIBLE);
        // SYSTEM_UI_FLAG_VISIBLE clears the fullscreen and immersive flags set for landscape.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        isPortrait = !isPortrait;
        llVideoTool.setVisibility(View.GONE);
        tvVideoCall.setText("");
        tvVideoShop.setText("");
    }

    private void showLoginInfo() {
        // Login opens for a result under SHOPLOGIN; onActivityResult takes the new login flag from
        // its "login" extra and reloads the comments.
        LemonHello.getWarningHello("您还没有登录？", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                        lemonHelloView.hide();
                    }
                }))
                .addAction(new LemonHelloAction("去登录", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                        lemonHelloView.hide();
                        Intent intent = new Intent(ShoppingActivityBak.this, LoginActivity.class);
                        intent.putExtra("login", "shopping");
                        startActivityForResult(intent, SHOPLOGIN);
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }
                }))
                .show(this);
    }


    //设置地址订单状态
    private void setDealAddrLayout(boolean isAddr) {
        // Opening slides the sheet up from 3000 px below, hides the main page, preselects cash and
        // fills the buyer, shop and amount fields; closing slides it down, restores the main page
        // and sets the deal title text.
        if (isAddr) {//设置订单状态


            TranslateAnimation trans = new TranslateAnimation(0, 0, 3000, 0);
            trans.setDuration(200);//设置下滑速度
            payAddrLayout.setVisibility(View.VISIBLE);
            payAddrLayout.startAnimation(trans);
            shoppingMain.setVisibility(View.GONE);
            setImageSelect(ivMoney);
            payMethod = 1;
            // A null default address becomes "", so the hint row shows and the buyer fields keep
            // whatever they held.
            defauAddr = (null == defauAddr) ? "" : defauAddr;
            if (!defauAddr.equals("")) {
                tvBuyerNick.setText(defauName);
                tvBuyerAddr.setText(defauAddr);
                tvBuyerPhone.setText(defauPhone);
                tvDefau.setVisibility(View.INVISIBLE);
            } else {
                tvDefau.setVisibility(View.VISIBLE);
            }
            shopUrl = (null == shopUrl) ? "" : shopUrl;
            if (shopUrl.equals("") || shopUrl == null) {
                ivDealShop.setImageResource(R.mipmap.icon_pic_default);
            } else {
                ivDealShop.setImageURI(shopUrl);
            }
            tvShopTitle.setText(shopName);
            tvMoney.setText(shopAmount);
            tvDisp.setText(shopDist);
            // The total line is the order total followed by the delivery fee in brackets:
            // totalamount 30.0 and shopDist 5.0 give "30.0 (含配送费5.0)".
            tvDealMoney.setText(totalamount + " (含配送费" + shopDist + ")");
        } else {
            TranslateAnimation trans = new TranslateAnimation(0, 0, 0, 3000);
            trans.setDuration(200);//设置上滑速度
            payAddrLayout.startAnimation(trans);
            shoppingMain.setVisibility(View.VISIBLE);
            payAddrLayout.setVisibility(View.GONE);
            tvShopDealName.setText("您已确认订单");
        }
    }

    //设置简介布局
    private void setBriefLayout(boolean show) {
        // Show: with heightPixels 1920 and briefHeight 600 the sheet starts 1920 px below its
        // laid-out position and slides to 1320 px below over 200 ms. Hide slides it down by a full
        // screen height, and visibility is set to GONE right after the animation starts.
        if (show) {
            isBriefShow = false;
            TranslateAnimation trans = new TranslateAnimation(0, 0, heightPixels, (heightPixels - briefHeight));
            trans.setDuration(200);//设置下滑速度
            tvBriefContent.setText(brief);
            briefLayout.setVisibility(View.VISIBLE);
            briefLayout.startAnimation(trans);
        } else {
            isBriefShow = true;
            TranslateAnimation trans = new TranslateAnimation(0, 0, 0, heightPixels);
            trans.setDuration(200);//设置上滑速度
            briefLayout.startAnimation(trans);
            briefLayout.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only a non-null data Intent is used, so returning without a
        // result changes nothing.
        switch (requestCode) {
            // ADDR updates only the sheet fields and defauDaid, which postSureOrder sends as daid;
            // defauAddr keeps the default.
            case ADDR://订单确认跳转加载地址
                if (data != null) {
                    AddressBean bean = (AddressBean) data.getSerializableExtra("bean");
                    tvBuyerNick.setText(bean.getName());
                    tvBuyerAddr.setText(bean.getPlace());
                    tvBuyerPhone.setText(RegexCheck.phoneMob(bean.getPhone()));
                    defauDaid = bean.getDaid();
                    tvDefau.setVisibility(View.INVISIBLE);
                }
                break;
            //没有默认地址的时候跳转加载地址
            case NEWADDR:
                // NEWADDR stores the picked address as the default for later deal sheets without
                // touching the sheet itself.
                if (data != null) {
                    AddressBean bean = (AddressBean) data.getSerializableExtra("bean");
                    defauAddr = bean.getPlace();
                    defauDaid = bean.getDaid();
                    defauPhone = RegexCheck.phoneMob(bean.getPhone());

                    Log.i("buyer", "电话：" + bean.getPhone());
                    defauName = bean.getName();
                }
                break;
            case SHOPLOGIN://跳转登录页取值
                if (data != null) {
                    loginInfo = data.getStringExtra("login");
                    getShopComment(sid, "0", "0");
                }
                break;
        }
    }

    /**
     * Radio-style selection: every payment icon is reset to unselected, then iv is marked.
     */
    private void setImageSelect(ImageView iv) {
        ivMoney.setImageResource(R.mipmap.icon_grey_unselect);
        ivWxDeal.setImageResource(R.mipmap.icon_grey_unselect);
        ivZfbDeal.setImageResource(R.mipmap.icon_grey_unselect);

        iv.setImageResource(R.mipmap.icon_green_select);
    }

    private void showCancleDealDialog() {
       LemonHello.getWarningHello("确定取消交易？", "")
               .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                   @Override
                   public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                       lemonHelloView.hide();
                   }
               }))
               .addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
                   @Override
                   public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                       lemonHelloView.hide();
                       pb.setVisibility(View.VISIBLE);
                       // The server order is deleted only before a confirmation, while mProgress
                       // is below 2; either way the deal and queue panels are reset and
                       // setLayout(true) stops the order poll.
                       if (mProgress < 2f) {
                           deleteOrder();
                       }
                       setDealLayout(false);
                       setLayout(true);
                   }
               }))
               .show(this);
    }

    //收藏或取消收藏
    private void postCollect(String sid) {
        map.clear();
        map.put("uuid", MainApp.UUID);
        map.put("sid", sid);
        // Collected already holds the new value here, so 1 asks to collect and 0 to remove.
        map.put("collected", Collected + "");
        RequestUtils.postString(ShoppingActivityBak.this, map, "usercollectadd", new Callback() {
            @Override
            public void success(String result) {
                // Collected is derived again from isCollected, the state before the tap:
                // previously collected gives 0 and a removed toast, otherwise 1.
                if (RtnUtil.getCode(result) == 1) {
                    if (isCollected) {
                        Collected = 0;
                        ToastUtils.showToast(ShoppingActivityBak.this, "取消收藏");

                    } else {
                        Collected = 1;
                        ToastUtils.showToast(ShoppingActivityBak.this, "收藏");
                    }
                    llCollect.setClickable(true);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Nothing was stored: the icon goes back to the state before the tap.
                Collected = isCollected ? 1 : 0;
                setCollectRes(isCollected);
                llCollect.setClickable(true);
            }

            @Override
            public void onCancelled(String result) {

            }
        });
    }

    /**
     * Pending start of a recording, replaced on each rlTalk press.
     */
    private TimerTask audioTask;
    private Timer audioTimer;

    //新建订单
    private void newOrder() {
        // Creates the order. On code 1 the order id is parsed and the poll started, the queue
        // panel replaces the comment area, and the first order info is requested at once instead
        // of waiting for the first tick. A closed-shop answer only shows a toast.
        map.clear();
        map.put("uuid", MainApp.UUID);
        map.put("sid", sid);
        RequestUtils.postString(this, map, "orderadd", new Callback() {
            @Override
            public void success(String result) {
                if (RtnUtil.getCode(result) == 1) {

                    Log.i("buyer", "用户新建订单" + result);

                    parseOrder(result);
                    setDealLayout(false);
                    setLayout(false);

                    ((TextView) findViewById(R.id.tv_to_deal)).setText("确认");
                    getOrderInfo();
                } else if (RtnUtil.getCode(result) == 0 && RtnUtil.getDes(result).equals("店铺已打烊")) {
                    ToastUtils.showToast(ShoppingActivityBak.this, "店铺已打烊");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                pbComment.setVisibility(View.INVISIBLE);
                tvToShop.setClickable(true);
                tvToShop.setTextColor(Color.parseColor("#696969"));
                ToastUtils.showToast(ShoppingActivityBak.this, "连网失败,请重试");
            }

            @Override
            public void onCancelled(String result) {

            }
        });
    }

    private void parseOrder(String result) {
        if (result.contains("false")) {

        } else {
            OrderAddRtn.RtnDataBean rtnDataBean = gson.fromJson(result, OrderAddRtn.class).getRtnData();
            if (rtnDataBean != null) {
                // The order id sits inside a nested object; it is kept both in mOid and
                // MainApp.oid.
                mOid = rtnDataBean.getOid().getOid();
                MainApp.oid = mOid;
                Log.i("order", result + ":new" + mOid);
                tvCancelLine.setClickable(true);
                // Ticks run on the Timer thread and only post messages; handler then calls
                // getOrderInfo on the UI thread.
                task = new TimerTask() {
                    @Override
                    public void run() {
                        if (MainApp.MAJOR_STATE == 1) {
                            MainApp.MAJOR_STATE = 0;
                            Message msg3 = Message.obtain();
                            msg3.what = UPDATA_ORDER;
                        }
                        Message msg1 = Message.obtain();
                        msg1.what = UPDATA_ORDER;
                        handler.sendMessage(msg1);

                        Message msg2 = Message.obtain();
                        msg2.what = UPDATA_AUDIO;
                        handler.sendMessage(msg2);
                    }
                };
                timer = new Timer();
                // First tick after 1 second, then every 2 seconds, until setLayout(true) or
                // onDestroy cancels it.
                timer.schedule(task, 1000, 2000);

            }
        }

    }

    /**
     * Posts the order id to isonline; the response is only logged.
     */
    private void postOnline() {
        map.clear();

        map.put("oid", mOid);
        RequestUtils.postString(this, map, "isonline", new Callback() {
            @Override
            public void success(String result) {
                Log.e("isonline", result);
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
     * Requests the order's queue position, voice list and progress; code-1 answers go to
     * parseOrderInfo.
     */
    private void getOrderInfo() {
        map.clear();
        map.put("oid", mOid);
        Log.e("rlist oid is ", mOid + "");
        RequestUtils.postString(this, map, "orderinfo", new Callback() {
            @Override
            public void success(String result) {

                if (RtnUtil.getCode(result) == 1) {
                    parseOrderInfo(result);
                }
                Log.i("buyer", "获取订单信息" + result);

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onCancelled(String result) {

            }
        });
    }

    private void parseOrderInfo(String result) {
        // The queue button is re-enabled on every poll before the response is checked.
        tvToShop.setClickable(true);
        tvToShop.setTextColor(Color.parseColor("#696969"));
        if (result == null || result == "" || result.contains("false")) {
            return;
        }
        orderInfoRtn = gson.fromJson(result, OrderInfoRtn.class);
        if (orderInfoRtn == null) {
            return;
        } else {
            OrderInfoRtn orderInfoRtn = gson.fromJson(result, OrderInfoRtn.class);
            // A non-empty voice list replaces audiolist; the adapter is rebuilt and scrolled to
            // the newest entry only when the count differs from mAudioSize, so a poll with 3 items
            // after 2 selects index 2.
            if ((orderInfoRtn.getRtnData().getAudiolist() != null) && (orderInfoRtn.getRtnData().getAudiolist().size() != 0)) {
                audiolist = orderInfoRtn.getRtnData().getAudiolist();
                if ((audiolist != null) && (audiolist.size() > 0)) {
                    final int size = audiolist.size();
                    Log.e("rlist list size is ", size + "");
                    if (size != mAudioSize) {
                        mAudioSize = size;
                        audioAdapter = new AudioAdapter(ShoppingActivityBak.this, shopBean, audiolist);
                        speechListview.setAdapter(audioAdapter);
                        speechListview.setSelection(size - 1);
                    }

                }
            }
            // An order with no order info is taken as ended by the shop: the comment layout
            // returns, the poll stops, a hung-up toast shows and an open talk channel is closed.
            if ((orderInfoRtn.getRtnData().getOrderinfo() == null) || (orderInfoRtn.getRtnData().getOrderinfo().size() == 0)) {
                setLayout(true);
                ToastUtils.showToast(ShoppingActivityBak.this, "商家已挂断!");
                if (mIsTalking) {
                    executorService.execute(stopTalk);
                }
                return;
            } else {
                orderInfoBean = orderInfoRtn.getRtnData().getOrderinfo().get(0) != null ? orderInfoRtn.getRtnData().getOrderinfo().get(0) : null;
            }

            if (orderInfoBean != null) {
                // ranking and totalcount arrive as strings; Integer.parseInt throws
                // NumberFormatException for null or non-numeric values.
                ranking = orderInfoRtn.getRtnData().getRanking().getRanking();
                totalcount = orderInfoRtn.getRtnData().getTotalcount().getTotalcount();
                current = Integer.parseInt(ranking);
                total = Integer.parseInt(totalcount);

                // Progress codes handled here: "0" keeps the queue row, "5" returns to the comment
                // layout, "4" records the shop's hang-up and returns to the comment layout, "3"
                // records a hang-up, and "2", checked below for the served user, marks a confirmed
                // order.
                if (orderInfoBean.getProgress().equals("0")) {
                    Log.i("progress", orderInfoBean.getProgress() + "返回的订单进程");
                    setDealLayout(false);
                }
                if (orderInfoBean.getProgress().equals("5")) {
                    Log.i("progress", orderInfoBean.getProgress() + "返回的订单进程");
                    setDealLayout(false);
                    setLayout(true);

                }
                if (orderInfoBean.getProgress().equals("4")) {
                    Log.i("progress", orderInfoBean.getProgress() + "返回的订单进程");
                    mProgress = 4;
                    setDealLayout(false);
                    setLayout(true);
                    if (mIsTalking) {
                        executorService.execute(stopTalk);
                    }
                    ToastUtils.showToast(ShoppingActivityBak.this, "商家已挂断!");
                }
                if (orderInfoBean.getProgress().equals("3")) {
                    Log.i("progress", orderInfoBean.getProgress() + "返回的订单进程");
                    ToastUtils.showToast(ShoppingActivityBak.this, "已挂断通话!");
                    mProgress = 3;
                }
                System.out.println("cuttent当前位置" + current);
                // Ranking 1 starts the call: queueing ends, listening starts when neither audio
                // channel is open and the queue panel shows, cancel is hidden and talk and hang-up
                // become usable.
                if (current == 1) {
                    isLine = false;
                    if (!mIsListening && !mIsTalking && layoutLine.getVisibility() == View.VISIBLE) {
                        Log.i("lt", mIsListening + "通话");
                        executorService.execute(startListener);
                    }
                    tvCancelLine.setVisibility(View.INVISIBLE);
                    tvLineState.setText("当前状态:通话");
                    tvLineNumber.setText("");
                    rlTalk.setClickable(true);
                    llHangup.setClickable(true);
                    totalamount = orderInfoBean.getTotalamount();
                    // A missing total is treated as "0.0", which keeps the deal row hidden.
                    totalamount = ((totalamount == null) || (totalamount.equals(""))) ? "0.0" : totalamount;
                    ivHangup.setImageResource(R.mipmap.icon_hang_red);
                    llHangup.setClickable(true);
                    if ((totalamount != null) && ((Double.parseDouble(totalamount) > 0.0d))) {
                        // Shop names longer than four characters get a generic label: a
                        // five-character name shows "商家发起订单", while a four-character one is put in
                        // front of "发起订单".
                        if (shopName.length() > 4) {
                            tvShopDealName.setText("商家发起订单");
                        } else {
                            tvShopDealName.setText(shopName + "发起订单");
                        }
                        tvTotalMoney.setText(totalamount);
                        shopAmount = orderInfoBean.getAmount();
                        // Equal amount and total strings mean no delivery fee. This is a text
                        // comparison, so "25" and "25.0" count as different and the distribution
                        // field is used instead.
                        if (shopAmount.equals(totalamount)) {
                            shopDist = "0.0";
                        } else {
                            shopDist = orderInfoBean.getDistribution();
                        }

                        setDealLayout(true);
                    }
                    Log.i("progress", orderInfoBean.getProgress() + "返回的订单进程");
                    if (orderInfoBean.getProgress().equals("2")) {
                        mProgress = 2;
                        Log.i("update", orderInfoBean.getOrdersure());
                        if (sureOrder) {
                            if ((orderInfoBean.getOrdersure() != null) && (!orderInfoBean.getOrdersure().equals(""))) {
                                sureOrder = false;
                            }
                        }

                    }

                } else {
                    // Still waiting: the position shows as current/total, so ranking 3 of 5 gives
                    // "3/5"; a zero ranking or total shows "0/total", such as "0/5".
                    isLine = true;
                    tvCancelLine.setVisibility(View.VISIBLE);
                    tvLineState.setText("当前状态:排队中...");
                    if (current == 0 || total == 0) {
                        current = 0;
                    }
                    tvLineNumber.setText(current + "/" + total);
                }
            }
        }

    }


    /**
     * Looks up the buyer's default delivery address. A non-success answer falls back to the saved
     * address file, read as comma-separated place, daid, phone and name; fewer than four fields
     * make the split indexing throw.
     */
    private void getBuyerAddr() {
        map.clear();
        map.put("uuid", MainApp.UUID);
        RequestUtils.postString(this, map, "deliveryaddrlist", new Callback() {
            @Override
            public void success(String result) {
                Log.i("order", "用户地址" + result + ":" + MainApp.UUID);

                if (RtnUtil.getCode(result) == 1 && RtnUtil.getDes(result).equals("success")) {
                    parseAddr(result);
                } else {
                    String addr = FileUtils.readAddrInfo(ShoppingActivityBak.this);
                    if (addr != null) {
                        String[] split = addr.split(",");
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

    private void parseAddr(String result) {
        if (result.contains("false")) {

        } else {
            AddressRtn addressRtn = gson.fromJson(result, AddressRtn.class);
            List<AddressBean> rtnData = addressRtn.getRtnData();
            // Each address flagged 1 overwrites the defaults, so the last flagged entry wins;
            // Integer.parseInt throws on a missing flag.
            for (int i = 0; i < rtnData.size(); i++) {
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

    //更新订单
    private void postSureOrder(OrderInfoBean bean, final String progress, String paytype) {
        // Sends the order update, where callers pass progress "2" to confirm and "3" to hang up. A
        // missing defauDaid is sent as "1", a missing distribution or freeamoung as an empty
        // string.
        map.clear();
        map.put("oid", mOid);
        map.put("progress", progress);

        map.put("payment_type", paytype);
        map.put("amount", shopAmount);
        map.put("totalamount", totalamount);
        map.put("daid", (defauDaid != null) ? defauDaid : "1");
        map.put("distribution", bean.getDistribution() != null ? bean.getDistribution() : "");
        map.put("freeamoung", bean.getFreeamoung() != null ? bean.getFreeamoung() : "");
        RequestUtils.postString(this, map, "orderupdate", new Callback() {
            @Override
            public void success(String result) {
                // A code-1 answer stores the sent progress in mProgress; progress 3 also resets
                // the deal and queue panels.
                if (RtnUtil.getCode(result) == 1) {
                    mProgress = Float.parseFloat(progress);

                    Log.i("progress", mProgress + "消费端挂断恢复布局");
                    if (mProgress == 3) {
                        setDealLayout(false);
                        setLayout(true);

                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The server has not taken it, so a confirmation can be made again.
                ToastUtils.showToast(ShoppingActivityBak.this, "连网失败,请重试");
                if ("2".equals(progress)) {
                    tvToDeal.setText("确认");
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
    protected void onDestroy() {
        // Stops both polls so no further order or shop-state ticks post to handler after
        // destruction; the camera session is released through exitPlayActivity instead.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (shopTimer != null) {
            shopTimer.cancel();
            shopTimer = null;
        }
        if (shopTask != null) {
            shopTask.cancel();
            shopTask = null;
        }

    }

    /**
     * Decodes the bytes and writes them to fileName as PNG. Returns false when the bytes do not
     * decode or the file cannot be opened, and true once compress has been called, even if flush
     * or close then fail. PNG is lossless, so the quality value 80 has no effect.
     */
    public static boolean saveCapturedPic(byte[] bytes, String fileName) {
        boolean res = false;
        Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bm != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(fileName);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return res;
            }
            bm.compress(Bitmap.CompressFormat.PNG, 80, fos);
            res = true;
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public static String Duration2Time(int duration) {
        // Seconds to HH:mm:ss in GMT so no local offset is added: 3725 gives 01:02:05. A day or
        // more wraps, 90000 giving 01:00:00, and the int multiply overflows above 2147483 seconds.
        duration *= 1000;
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(new Date(duration));
    }

    /**
     * Builds a time-stamped path under HMSDKDemo on external storage: type 1 goes to records with
     * .hmv, 2 to pictures with .png, 3 to log with .txt, so type 2 and name "cam" give
     * .../HMSDKDemo/pictures/cam, twelve time digits and .png. Other types return the HMSDKDemo
     * directory itself, and unmounted storage returns "".
     */
    public static String getFilePath(int type, String fileName) {
        String filePath = "";
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return filePath;
        }
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        filePath = sdPath + File.separator + "HMSDKDemo";
        switch (type) {
            case 1: {
                filePath = filePath + File.separator + "records";
                break;
            }
            case 2: {
                filePath = filePath + File.separator + "pictures";
                break;
            }
            case 3: {
                filePath = filePath + File.separator + "log";
                break;
            }
            default: {
                break;
            }
        }
        // The folder is created when missing; the file itself is not.
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String localTime = formatter.format(curDate);
        String filename = fileName + localTime;
        switch (type) {
            case 1: {
                filePath = filePath + File.separator + filename + ".hmv";
                break;
            }
            case 2: {
                filePath = filePath + File.separator + filename + ".png";
                break;
            }
            case 3: {
                filePath = filePath + File.separator + filename + ".txt";
                break;
            }
            default: {
                break;
            }
        }
        return filePath;
    }

    private class toLogin implements Runnable {
        @Override
        public void run() {
            // Credentials must be present, though sPass is not checked. This runs on the
            // LoginService thread and reaches the UI only through handler messages.
            if (sIp != null && sPort != null && sSn != null && sUser != null) {//判断是否获取了登入信息

                //回调登入用户id
                MainApp.mUserId = MainApp.getJni().login(sIp, Short.parseShort(sPort), sSn, sUser, sPass);
                // -1 is the failure value of the native login, as it is for the video, audio and
                // talk calls.
                if (MainApp.mUserId == -1) {
                    //登入失败
                    Log.i("buyer", "登录中断mUserId" + MainApp.mUserId);
                    Message msg = Message.obtain();
                    msg.what = LOGIN_ABNORMAL;
                    handler.sendMessage(msg);
                } else {
                    mIfLogin = true;
                    //提取设备信息
                    MainApp.mDeviceInfo = MainApp.getJni().getDeviceInfo(MainApp.mUserId);

                    //通道的属性集合
                    MainApp.mChannelCapacity = MainApp.getJni().getChannelCapacity(MainApp.mUserId);
                    if (MainApp.mDeviceInfo == null) {
                        Message msg = Message.obtain();
                        msg.what = LOGIN_ABNORMAL;
                        handler.sendMessage(msg);
                    } else {
                        //设置播放相关参数
                        final HMDefines.OpenVideoParam param = new HMDefines.OpenVideoParam();
                        // Stream settings for the selected channel; the video handle is kept in
                        // MainApp.mVideoHandle for ReleaseResources.
                        param.channel = mChannelIndex;
                        param.codeStream = 1;
                        param.videoType = 1;
                        //视频返回参数
                        HMDefines.OpenVideoRes res = new HMDefines.OpenVideoRes();
                        MainApp.mVideoHandle = MainApp.getJni().startVideo(MainApp.mUserId, param, res);
                        // When the shop's microphone flag is 1, the camera audio handle is stopped
                        // right after video starts.
                        if (shopBean.getMicrophone() != null) {
                            if (Integer.parseInt(shopBean.getMicrophone()) == 1) {
                                Log.e("stopaudio", "!!!!!");
                                MainApp.getJni().stopAudio(MainApp.mAudioHandle);
                            }
                        }
                        // Only here does mIsPlaying become true, which overTime checks 10 seconds
                        // after the login was queued.
                        if (MainApp.mVideoHandle == -1) {
                            mIsPlaying = false;
                            Message msg = Message.obtain();
                            msg.what = LOGIN_ABNORMAL;
                            handler.sendMessage(msg);
                        } else {
                            mIsPlaying = true;
                            Message msg = Message.obtain();
                            msg.what = CLEAR_ROTATE;
                            handler.sendMessage(msg);
                        }
                    }
                }
            } else {

                Message msg = Message.obtain();
                msg.what = LOGIN_ABNORMAL;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Shows the spinner and cover on the UI thread, then closes each open part in turn: video,
     * local record, talk, audio and finally the login. A non-zero native return leaves the
     * matching flag true; a failed logout sets mIfExit, after which tv_back and the exit dialogs
     * no longer call exitPlayActivity.
     */
    private class ReleaseResources implements Runnable {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    pbRotate.setVisibility(View.VISIBLE);
                    ivBackground.setVisibility(View.VISIBLE);
                }
            });

            if (mIsPlaying) {
                int result = MainApp.getJni().stopVideo(MainApp.mVideoHandle);

                if (0 != result) {
                    mIsPlaying = true;
                } else {
                    mIsPlaying = false;
                }
            }
            if (mIsRecording) {
                //关闭本地录像
                int result = MainApp.getJni().stopLocalRecord(MainApp.mRecordHandle);
                if (result != 0) {
                    mIsRecording = true;
                } else {
                    mIsRecording = false;
                }
            }
            if (mIsTalking) {
                int result = MainApp.getJni().stopTalk(MainApp.mTalkHandle);
                if (0 != result) {
                    mIsTalking = true;
                } else {
                    mIsTalking = false;
                }
            }

            if (mIsListening) {
                int result = MainApp.getJni().stopAudio(MainApp.mAudioHandle);
                if (0 != result) {
                    mIsListening = true;
                } else {
                    mIsListening = false;
                }

            }
            if (mIfLogin) {
                int result = MainApp.getJni().logout(MainApp.mUserId);
                if (0 != result) {
                    mIfExit = true;
                } else {
                    mIfExit = false;
                }
            }
        }
    }

    //释放视频资源并退出
    private void exitPlayActivity() {
        // The release is queued on executorService and finish() does not wait, so the native
        // cleanup completes on a pool thread while the activity closes.
        executorService.execute(exitRunable);
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    private class StartListener implements Runnable {
        @Override
        public void run() {
            // The speech recognizer is stopped before the camera audio stream is opened.
            mIat.stopListening();
            audioParam = new HMDefines.OpenAudioParam();
            audioParam.channel = mChannelIndex;
            audioRes = new HMDefines.OpenAudioRes();
            // A handle of -1 marks failure; otherwise mIsListening lets StopListen and the release
            // path close the stream later.
            MainApp.mAudioHandle = MainApp.getJni().startAudio(MainApp.mUserId, audioParam, audioRes);
            if (MainApp.mAudioHandle == -1) {
                mIsListening = false;
                Log.i("shop", mIsListening + "打开--听--失败");
            } else {
                mIsListening = true;
                Log.i("shop", mIsListening + "打开--听--成功");
            }
        }
    }

    private class StartTalk implements Runnable {
        @Override
        public void run() {
            // A voice message's duration is measured from here, when the talk channel is
            // requested.
            startTime = System.currentTimeMillis();
            talkParam = new HMDefines.OpenTalkParam();
            talkParam.channel = mChannelIndex;
            // Codec, sample rate and channel count come from the first entry of the channel
            // capacity list read in toLogin, so a login must have succeeded first.
            talkParam.audioEncode = MainApp.mChannelCapacity[0].audioCodeType;
            talkParam.sample = MainApp.mChannelCapacity[0].audioSample;
            talkParam.audioChannel = MainApp.mChannelCapacity[0].audioChannel;
            MainApp.mTalkHandle = MainApp.getJni().startTalk(MainApp.mUserId, talkParam);
            if (MainApp.mTalkHandle == -1) {
                mIsTalking = false;
                Log.i("aaa", mIsTalking + "打开--说--失败");
            } else {
                mIsTalking = true;
                Log.i("aaa", mIsTalking + "打开--说--成功");

                // fileWriter comes from the 300 ms press task, which creates it before queuing
                // StopListen, and StopListen queues this runnable. The writer runs on the pool,
                // and the talk callback feeds it every captured buffer until release calls
                // setRecording(false).
                fileWriter.setRecording(true);
                executorService.execute(fileWriter);
                MainApp.getJni().setTalkCallback(MainApp.userId, new HMCallback.TalkCallback() {
                    @Override
                    public void onTalkData(int userId, int width, int sample, int audioChannel, byte[] data) {
                        Log.i("aaa", "回调：" + data.length);
                        fileWriter.putData(data, data.length);

                    }
                });
            }
        }
    }


    //停止监听
    private class StopListen implements Runnable {
        @Override
        public void run() {
            // After closing the audio stream, talk opens only when it is not already open and the
            // queue panel is visible.
            stopListRtn = MainApp.getJni().stopAudio(MainApp.mAudioHandle);
            if (stopListRtn != 0) {
                mIsListening = true;
                Log.i("shop", mIsListening + "关闭--听--失败");
            }
            mIsListening = false;
            Log.i("shop", mIsListening + "关闭--听--成功");
            if (!mIsTalking && layoutLine.getVisibility() == View.VISIBLE) {
                if (!mIsListening) {
                    executorService.execute(startTalk);
                }
            }
        }
    }

    private class StopTalk implements Runnable {
        @Override
        public void run() {
            // Closes talk, then reopens camera audio when nothing is listening, so the shop is
            // heard again after each message.
            startTime = System.currentTimeMillis();
            stopTaltRtn = MainApp.getJni().stopTalk(MainApp.mTalkHandle);
            mIsTalking = false;
            Log.i("shop", mIsTalking + "关闭--说--成功");
            if (!mIsListening && !mIsTalking) {
                executorService.execute(startListener);
            }
        }
    }

    /**
     * Information dialog with a single dismiss action.
     */
    private void showSureOrder() {
        LemonHello.getInformationHello("看哪儿", "商家已确认,正安排送货,请耐心等待！")
                .addAction(new LemonHelloAction("知道了", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                        lemonHelloView.hide();
                    }
                }))
                .show(this);
    }

    /**
     * Opens the address screen for a new default under NEWADDR, with isdeal "no".
     */
    private void showNewAddr() {
        LemonHello.getWarningHello("还没默认地址,去添加?", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                        lemonHelloView.hide();
                    }
                }))
                .addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                        lemonHelloView.hide();
                        Intent intent = new Intent(ShoppingActivityBak.this, AddressActivity.class);
                        intent.putExtra("shop", "addr");
                        intent.putExtra("isdeal", "no");
                        startActivityForResult(intent, NEWADDR);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                }))
                .show(this);
    }

    //切换评论布局与排队通话布局
    private void setLayout(boolean commentShow) {
        // true ends the session: native audio and talk stop on a new thread, the order poll is
        // cancelled, the queue panel is reset and hidden, MainApp.oid becomes -1, the voice lists
        // are emptied and scrolling returns. false opens the queue panel at the height from
        // getDynamicHeight and locks page scrolling.
        if (commentShow) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    MainApp.getJni().stopAudio(MainApp.mAudioHandle);
                    MainApp.getJni().stopTalk(MainApp.mTalkHandle);
                }
            }).start();

            pb.setVisibility(View.INVISIBLE);
            isLine = true;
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
            mProgress = 0;
            MainApp.oid = -1;
            rlTalk.setClickable(false);
            llHangup.setClickable(false);
            tvToDeal.setClickable(true);
            tvToDeal.setTextColor(Color.parseColor("#ff0000"));
            layoutLine.setVisibility(View.INVISIBLE);

            // StopListen queues StartTalk only while layoutLine is visible, and it was made
            // invisible just above, so here only listening is closed.
            if (mIsListening) {
                executorService.execute(stopListen);
            }
            ivCloseDeal.setVisibility(View.VISIBLE);

            sureOrder = true;
            audioData.clear();
            audiolist.clear();
            if (arrayAdapter != null) {
                arrayAdapter.notifyDataSetChanged();
                speechListview.setAdapter(arrayAdapter);
            }
            enableScroll();

        } else {
            pbComment.setVisibility(View.INVISIBLE);
            Drawable drawableTop = getResources().getDrawable(R.mipmap.icon_hang_grey);
            drawableTop.setBounds(0, 0, 90, 30);
            ivHangup.setImageResource(R.mipmap.icon_hang_grey);
            llHangup.setClickable(false);
            layoutComment.setVisibility(View.GONE);
            findViewById(R.id.floatbutton_shopshow).setVisibility(View.GONE);
            setLayoutLineVisible();
            disableScroll();
        }
    }

    //切换订单布局与排队布局
    private void setDealLayout(boolean isDeal) {
        // The deal button row and the queue line row share one spot; exactly one of them is
        // visible.
        if (isDeal) {
            llToDeal.setVisibility(View.VISIBLE);
            llLine.setVisibility(View.INVISIBLE);
        } else {
            llToDeal.setVisibility(View.INVISIBLE);
            llLine.setVisibility(View.VISIBLE);
        }
    }

    //打电话弹窗
    public void showCallPopWin() {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        LemonHello.getInformationHello("您确定要拨打电话吗？", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                        lemonHelloView.hide();
                    }
                }))
                .addAction(new LemonHelloAction("呼叫", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                        lemonHelloView.hide();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }))
                .show(this);
    }

    //挂断弹窗点击挂断
    public void showHangUpPopWin(final boolean ifExit) {
        // Within the screen (ifExit false) an unconfirmed order, mProgress below 2, is deleted and
        // the layouts reset, while a progress-2 order is updated to 3, whose success resets the
        // layouts. On exit an unconfirmed order is left for deletion through MainApp.deleteOrder
        // and MainApp.oid, a progress-2 order is posted as 3 and MainApp.oid cleared, and the
        // activity exits unless mIfExit is set.
        LemonHello.getWarningHello("确定要挂断通话吗", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                        lemonHelloView.hide();
                    }
                }))
                .addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                        lemonHelloView.hide();
                        pb.setVisibility(View.VISIBLE);

                        if (!ifExit) {
                            if (mProgress < 2f) {
                                deleteOrder();
                                setLayout(true);
                                setDealLayout(false);
                            } else {
                                if (orderInfoBean.getProgress().equals("2")) {

                                    Log.i("progress", orderInfoBean.getProgress() + "挂3");
                                    postSureOrder(orderInfoBean, "3", "0");
                                }

                            }

                        } else {
                            if (mProgress < 2f) {
                                MainApp.deleteOrder = true;
                                MainApp.oid = mOid;
                            } else {
                                if (orderInfoBean.getProgress().equals("2")) {
                                    postSureOrder(orderInfoBean, "3", "0");
                                    MainApp.oid = -1;
                                }
                            }
                            if (!mIfExit) {
                                exitPlayActivity();
                            }
                        }
                        // Voice messages are cleared in every branch once the hang-up is
                        // confirmed.
                        if (audioAdapter != null) {
                            audiolist.clear();
                            audioAdapter.notifyDataSetChanged();
                        }
                    }
                }))
                .show(this);
    }

    //取消排队弹框
    public void showCancelLinePopWin(final boolean ifExit) {
        LemonHello.getWarningHello("确定取消排队?", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                        lemonHelloView.hide();
                    }
                }))
                .addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                        lemonHelloView.hide();
                        // setLayout(true) runs first and sets MainApp.oid to -1; the exit branch
                        // then writes mOid back so the order can be deleted through
                        // MainApp.deleteOrder.
                        setLayout(true);
                        if (!ifExit) {
                            // Within the screen the delete request is issued from a pool thread.
                            executorService.execute(new Runnable() {
                                @Override
                                public void run() {
                                    deleteOrder();
                                }
                            });
                        } else {
                            if (!mIfExit) {
                                exitPlayActivity();
                            }
                            MainApp.oid = mOid;
                            Log.i("progress", "排队退出" + MainApp.oid);
                            MainApp.deleteOrder = true;
                        }
                    }
                }))
                .show(this);
    }


    //取消订单
    private void deleteOrder() {

        // -1 means no order, and the request is skipped.
        if (mOid != -1) {
            map.clear();
            map.put("oid", mOid + "");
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

    //发送评论
    private void postComment(String sid) {
        // Stores the text from etComment. On code 1 the field is cleared and UPDATA_COMMETN makes
        // handler hide the list, empty it and reload the first page.
        map.clear();
        map.put("sid", sid);
        map.put("uuid", MainApp.UUID);
        map.put("text", comment);
        RequestUtils.postString(this, map, "commentadd", new Callback() {
            @Override
            public void success(String result) {
                if (RtnUtil.getCode(result) == 1) {
                    ToastUtils.showToast(ShoppingActivityBak.this, "评论成功");
                    etComment.setText("");
                    Message msg = Message.obtain();
                    msg.what = UPDATA_COMMETN;
                    handler.sendMessage(msg);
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

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the today post is
        // requested again whenever the screen comes back to the front.
        getTodayNew();

    }


    //更新UI
    private Handler handler = new Handler() {
        // Created while the activity is constructed on the main thread, so handleMessage runs
        // there; Timer, pool and login threads send messages here instead of touching views.
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 1 reloads comments after posting, 2 polls the order, 3 means video
            // started, 4 means login or video failure, and 5 means the shop is closed.
            switch (msg.what) {
                case UPDATA_COMMETN:
                    shoppingListview.setVisibility(View.INVISIBLE);
                    pbComment.setVisibility(View.VISIBLE);
                    listComment.clear();
                    getShopComment(sid, "0", "0");
                    break;
                case UPDATA_ORDER:
                    getOrderInfo();
                    break;
                case CLEAR_ROTATE://视频加载成功
                    tvReLogin.setText("");
                    ivReLogin.setVisibility(View.INVISIBLE);
                    pbRotate.setVisibility(View.INVISIBLE);
                    ivBackground.setVisibility(View.GONE);
                    tvToShop.setClickable(true);
                    tvToShop.setTextColor(Color.parseColor("#696969"));
                    break;
                case LOGIN_ABNORMAL://登入失败处理
                    pbRotate.setVisibility(View.INVISIBLE);
                    tvReLogin.setText("点击重新加载");
                    break;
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

    //本地录像界面更新
    public Handler mUIHandler = new Handler() {
        // Local recording updates. The file name prefix is the node name when MainApp.isLogin is
        // set and the camera serial otherwise; getFilePath runs for every message, so the records
        // folder is created on demand.
        @Override
        public void handleMessage(Message msg) {
            String fileName;
            if (MainApp.isLogin) {
                fileName = MainApp.getJni().getNodeName(MainApp.curNodeHandle);
            } else {
                fileName = sSn;
            }
            String path = getFilePath(1, fileName);
            switch (msg.what) {
                // 11 shows the elapsed recording time as HH:mm:ss in mtvrecordTime.
                case 11:
                    int time = MainApp.getJni().getLocalRecordTime(MainApp.mRecordHandle);
                    String timString = Duration2Time(time);
                    mtvrecordTime.setText(timString);
                    break;
                // 12 stops the recording; on success mIsRecording is cleared and a toast shows the
                // path built above.
                case 12:
                    int result = MainApp.getJni().stopLocalRecord(MainApp.mRecordHandle);
                    if (0 != result) {
                        Toast.makeText(getApplicationContext(), "停止录像失败", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "close local record fail.");
                    } else {
                        Log.i(TAG, "close local record success.");
                        Toast.makeText(getApplicationContext(), "停止录像，视频存放在：" + path, Toast.LENGTH_SHORT).show();
                        mIsRecording = false;
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Image grid adapter for names relative to UrlFactory.img. getItem and getItemId return
     * placeholders, so callers must index imagelist directly.
     */
    public class ivAdapter extends BaseAdapter {
        String[] imagelist;

        public ivAdapter(String[] imagelist) {
            this.imagelist = imagelist;
        }

        @Override
        public int getCount() {
            return imagelist.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // View holder pattern: a recycled cell reuses its SimpleDraweeView instead of calling
            // findViewById again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(ShoppingActivityBak.this, R.layout.list_grid_item, null);
                holder.iv = (SimpleDraweeView) convertView.findViewById(R.id.iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.iv.setTag(imagelist[position]);
            // The placeholder is set before the URI so a recycled cell does not show the previous
            // image; empty names keep the placeholder.
            holder.iv.setImageResource(R.mipmap.icon_pic_default);
            if (!TextUtils.isEmpty(imagelist[position])) {
                holder.iv.setImageURI(UrlFactory.img + imagelist[position]);
            }
            // A tap shows the full image through UiUtil.showNetImage with the bare name, without
            // the UrlFactory.img prefix.
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //展示大图
                    UiUtil.showNetImage(ShoppingActivityBak.this, imagelist[position]);
                }
            });

            return convertView;
        }

        class ViewHolder {
            SimpleDraweeView iv;
        }


    }


    /**
     * Speech recognizer created in onCreate; StartListener stops it before opening camera audio.
     */
    private SpeechRecognizer mIat;   //语音听写对象

    /**
     * Created in onCreate; every mRecognizerListener callback only logs.
     */
    private mRecognizerListener mListener;  //语音听写监听器

    /**
     * Same grid as ivAdapter, but each entry is used as a complete URI and taps do nothing.
     */
    public class ivAdapterAdd extends BaseAdapter {
        String[] imagelist;

        public ivAdapterAdd(String[] imagelist) {
            this.imagelist = imagelist;
        }

        @Override
        public int getCount() {
            return imagelist.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(ShoppingActivityBak.this, R.layout.list_grid_item, null);
                holder.iv = (SimpleDraweeView) convertView.findViewById(R.id.iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.iv.setTag(imagelist[position]);
            holder.iv.setImageResource(R.mipmap.icon_pic_default);
            if (!TextUtils.isEmpty(imagelist[position])) {
                holder.iv.setImageURI(imagelist[position]);
            }
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            return convertView;
        }

        class ViewHolder {
            SimpleDraweeView iv;
        }


    }

    /**
     * Loads the shop's scene images into gv_sight. URLs are joined with ";" and split again, so
     * trailing empties drop and "a.jpg;b.jpg;" gives two entries; a null URL becomes the text
     * "null" and a URL containing ";" splits in two. The grid is only made visible when the list
     * is non-empty.
     */
    public void getShopSights() {
        map.clear();
        map.put("sid", "" + sid);
        Log.e("getShopSights", "" + sid);
        RequestUtils.postString(ShoppingActivityBak.this, map, "shopimg", new Callback() {
            @Override
            public void success(String result) {
                Log.e("getShopSights", result);
                if (RtnUtil.getCode(result) == 1 && RtnUtil.getDes(result).equals("success")) {
                    if (RtnUtil.getCode(result) == 1 && RtnUtil.getDes(result).equals("success")) {
                        Gson gson = new Gson();
                        ShopSightRtn shopsightRtn = gson.fromJson(result, ShopSightRtn.class);
                        if (shopsightRtn.getRtnData().size() != 0) {
                            String images = "";
                            List<ShopSightBean> sightlist = shopsightRtn.getRtnData();
                            for (ShopSightBean sb : sightlist) {
                                images += sb.getImgurl() + ";";
                            }
                            if (!images.equals("")) {
                                String[] imagelist = images.split(";");
                                ivAdapter imageAdapter = new ivAdapter(imagelist);
                                JMGridView gv = (JMGridView) findViewById(R.id.gv_sight);
                                gv.setVisibility(View.VISIBLE);
                                gv.setAdapter(imageAdapter);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showToast(ShoppingActivityBak.this, "onFailure");
            }

            @Override
            public void onCancelled(String result) {
                ToastUtils.showToast(ShoppingActivityBak.this, "onCancelled");
            }
        });
    }

    //获取店铺发布的今日信息
    public void getTodayNew() {
        // Requests the shop's published items for today; code-1 success answers go to
        // parseTodayHas.
        map.clear();
        map.put("sid", sid);
        map.put("uuid", MainApp.UUID);
        RequestUtils.postString(ShoppingActivityBak.this, map, "shoppublishedinfolist", new Callback() {
            @Override
            public void success(String result) {

                if (RtnUtil.getCode(result) == 1 && RtnUtil.getDes(result).equals("success")) {
                    parseTodayHas(result);
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showToast(ShoppingActivityBak.this, "onFailure");
            }

            @Override
            public void onCancelled(String result) {
                ToastUtils.showToast(ShoppingActivityBak.this, "onCancelled");
            }
        });
    }

    /**
     * Values passed to CampaignActivity; "none" stays when the post has not supplied a date,
     * images or comment count.
     */
    private String pdateForTodayHas = "none";
    private String pdateimgsForTodayHas = "none";
    private String pCommentNum = "none";

    private void parseTodayHas(String result) {
        if (result.contains("false")) {

        } else {
            Gson gson = new Gson();
            final TodayHasRtn todayHasRtn = gson.fromJson(result, TodayHasRtn.class);
            List<TodayHas> rtnData = todayHasRtn.getRtnData();
            // Only the first item is shown; an empty list shows a toast instead.
            if (rtnData.size() == 0) {
                ToastUtils.showToast(this, "店铺无今日特价消息");
            } else {
                final TodayHas th = rtnData.get(0);
                ((TextView) findViewById(R.id.tv_content)).setText(th.getText());
                // time is split at "," then ":" and rebuilt without seconds: "<day>,14:30:05"
                // becomes "<day> 14:30". A value with no comma or no colon throws
                // ArrayIndexOutOfBoundsException.
                String[] split = th.getTime().split(",");
                String[] splitTime = split[1].split(":");

                StringBuilder text = new StringBuilder();
                text.append(split[0]).append(" ").append(splitTime[0]).append(":").append(splitTime[1]);

                ((TextView) findViewById(R.id.tv_publish_date)).setText(text);
                pdateForTodayHas = text.toString();
                JMGridView gv = (JMGridView) findViewById(R.id.gv_pic);
                String images = th.getPublishedimage();
                if (images == null || images.equals("")) {
                    gv.setVisibility(View.GONE);
                } else {
                    pdateimgsForTodayHas = images;
                    String[] imagelist = images.split(";");
                    ivAdapter imageAdapter = new ivAdapter(imagelist);
                    gv.setVisibility(View.VISIBLE);
                    gv.setAdapter(imageAdapter);
                }
                ((TextView) findViewById(R.id.tv_good)).setText(th.getLiketime());
                String scope = th.getScope();
                // Scope "1", after trimming, shows the red like icon; anything else, including
                // null, shows the plain one.
                if (scope != null && scope.trim().equals("1")) {
                    ((ImageView) findViewById(R.id.iv_good)).setImageResource(R.mipmap.icon_good_red);
                } else {
                    ((ImageView) findViewById(R.id.iv_good)).setImageResource(R.mipmap.icon_good);
                }
                pCommentNum = th.getCommentnum();
                findViewById(R.id.ll_good).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                findViewById(R.id.ll_commentpart).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // todaySpecialBean is the same object as shopBean, so setId and setScope
                        // change the activity's own bean as well.
                        ShopBean todaySpecialBean = shopBean;
                        todaySpecialBean.setId(th.getId());
                        todaySpecialBean.setScope(th.getScope());
                        Intent intent = new Intent(ShoppingActivityBak.this, CampaignActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("shopbean", todaySpecialBean);
                        intent.putExtras(bundle);
                        // A null scope counts as not liked; otherwise "1" means liked.
                        if (todaySpecialBean.getScope() == null) {// 表示此款尚未点过赞
                            intent.putExtra("good", false);//是否已点赞
                        } else {
                            intent.putExtra("good", todaySpecialBean.getScope().equals("1"));//是否已点赞
                        }
                        intent.putExtra("count", th.getLiketime());//点赞总数
                        intent.putExtra("position", 0);
                        intent.putExtra("publishdate", pdateForTodayHas);
                        intent.putExtra("publishimg", pdateimgsForTodayHas);
                        intent.putExtra("pcommentnum", pCommentNum);
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                });
            }
        }
    }

    /**
     * Every callback only logs; no recognition result is used.
     */
    private class mRecognizerListener implements RecognizerListener {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

        @Override
        public void onBeginOfSpeech() {
            Log.i("aaa", "语音听写开始");
        }

        @Override
        public void onEndOfSpeech() {
            Log.i("aaa", "语音听写结束");
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            Log.i("aaa", recognizerResult.getResultString() + "语音听写");
        }

        @Override
        public void onError(SpeechError speechError) {
            Log.i("aaa", speechError.toString() + ":语音听写错误");
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

        }
    }

}
