/*
 * Shows one shop and runs the buyer's side of a live order with it: shop details, comments,
 * published specials, a photo grid, a live camera stream, a queue and call panel with push-to-talk
 * clips, and a cash checkout sheet. onCreate reads the ShopBean extra and starts several server
 * requests. getColleted learns whether the shop is open, and only when it is does it load the
 * device list, log into the camera through the JNI wrapper on a single-thread executor and start
 * video. Tapping the order button creates an order whose id drives a two-second Timer; each tick
 * polls orderinfo, and the reply switches the screen between queue, call and payment layouts until
 * setLayout(true) tears it down. A second Timer polls the shop state and hides or shows the video.
 * Most requests fill the one shared map field just before posting, and results from other threads
 * reach views through the Handlers or runOnUiThread.
 */
package com.norsavik.kbuyer.shop;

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
import com.norsavik.kbuyer.utils.AudioTask;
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

public class ShoppingActivity extends AppCompatActivity
{

    /**
     * Log tag used only by mUIHandler when a local recording is stopped.
     */
    private static final String TAG = "PlayActivity";

    /**
     * The what codes matched in handler.handleMessage. SHOPLOGIN is also passed to
     * startActivityForResult for the login screen; message codes and request codes travel through
     * separate channels, so that reuse and the shared numbers with ADDR and NEWADDR do not
     * collide.
     */
    private static final int UPDATA_COMMETN = 1;
    private static final int UPDATA_ORDER = 2;
    private static final int LOGIN_ABNORMAL = 4;
    private static final int SHOPLOGIN = 3;
    private static final int SHOP_STATE = 5;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    private static final int ADDR = 1;
    /**
     * Request code for adding a first address from showNewAddr. The result fills the default
     * address fields instead of the payment sheet's text views.
     */
    private static final int NEWADDR = 2;
    private static final int CLEAR_ROTATE = 3;
    private static final int UPDATA_AUDIO = 11;
    private static long[] keyBackTime;
    /**
     * Text taken from etComment when send is tapped; postComment reads it from here instead of
     * from a parameter.
     */
    private String comment;
    /**
     * Collect state before the latest tap. postCollect's callbacks read it to choose the toast on
     * success or the state to restore on failure.
     */
    private boolean isCollected;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.shopping_listview)
    PullListview shoppingListview;
    @BindView(R.id.iv_money)
    ImageView ivMoney;
    @BindView(R.id.refresh_comment)
    SwipeRefreshLayout refreshComment;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_send_comment)
    TextView tvSendComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.speech_listview)
    ListView speechListview;
    @BindView(R.id.tv_title_shop)
    TextView tvTitleShop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_tocall)
    ImageView ivTocall;
    @BindView(R.id.shop_phone)
    TextView tvShopPhone;
    @BindView(R.id.shop_sum)
    TextView tvShopSum;
    @BindView(R.id.shop_addr)
    TextView tvShopAddr;
    @BindView(R.id.tv_buyer_nick)
    TextView tvBuyerNick;
    @BindView(R.id.tv_buyer_phone)
    TextView tvBuyerPhone;
    @BindView(R.id.tv_buyer_addr)
    TextView tvBuyerAddr;
    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;
    @BindView(R.id.shopping_main)
    LinearLayout shoppingMain;
    @BindView(R.id.iv_land)
    ImageView ivLand;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_title)
    TextView tvShopTitle;
    @BindView(R.id.tv_shop_deal_name)
    TextView tvShopDealName;
    @BindView(R.id.iv_deal_shop)
    SimpleDraweeView ivDealShop;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_disp)
    TextView tvDisp;
    @BindView(R.id.tv_deal_money)
    TextView tvDealMoney;
    @BindView(R.id.iv_wx_deal)
    ImageView ivWxDeal;
    @BindView(R.id.iv_zfb_deal)
    ImageView ivZfbDeal;
    @BindView(R.id.tv_confirm_pay)
    TextView tvConfirmPay;
    @BindView(R.id.iv_addr)
    ImageView ivAddr;
    @BindView(R.id.pay_addr_layout)
    LinearLayout payAddrLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_to_talk)
    TextView tvToTalk;
    @BindView(R.id.iv_to_talk)
    ImageView ivToTalk;
    @BindView(R.id.rl_talk)
    RelativeLayout rlTalk;
    @BindView(R.id.tv_line_state)
    TextView tvLineState;
    @BindView(R.id.tv_line_number)
    TextView tvLineNumber;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_cancel_line)
    TextView tvCancelLine;
    @BindView(R.id.layout_line)
    RelativeLayout layoutLine;
    @BindView(R.id.ll_hangup)
    LinearLayout llHangup;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.ll_brief)
    LinearLayout llBrief;
    /**
     * Full overlay spinner shown while a hang-up or deal cancel is being handled; setLayout(true)
     * hides it again.
     */
    @BindView(R.id.pb)
    FrameLayout pb;
    @BindView(R.id.tv_defau)
    TextView tvDefau;
    @BindView(R.id.rl_to_addr)
    RelativeLayout rlToAddr;
    @BindView(R.id.tv_to_deal)
    TextView tvToDeal;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.rl_money)
    RelativeLayout rlMoney;
    @BindView(R.id.rl_wx_deal)
    RelativeLayout rlWxDeal;
    @BindView(R.id.rl_zfb_deal)
    RelativeLayout rlZfbDeal;
    @BindView(R.id.ll_to_deal)
    LinearLayout llToDeal;
    @BindView(R.id.ll_line)
    LinearLayout llLine;
    @BindView(R.id.rl_action_bar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.iv_close_deal)
    ImageView ivCloseDeal;
    @BindView(R.id.iv_hangup)
    ImageView ivHangup;
    @BindView(R.id.iv_to_addr)
    ImageView ivToAddr;
    /**
     * Play area whose LinearLayout params are mutated in place to switch between the landscape and
     * portrait sizes.
     */
    @BindView(R.id.fl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.ll_video_tool)
    LinearLayout llVideoTool;
    @BindView(R.id.tv_video_call)
    TextView tvVideoCall;
    @BindView(R.id.tv_video_shop)
    TextView tvVideoShop;
    @BindView(R.id.iv_user_collect)
    ImageView ivUserCollect;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.pb_rotate)
    ProgressBar pbRotate;
    @BindView(R.id.iv_reLogin)
    ImageView ivReLogin;
    @BindView(R.id.tv_reLogin)
    TextView tvReLogin;
    @BindView(R.id.gv_more_video)
    GridView gvMoreVideo;
    @BindView(R.id.tv_to_shop)
    TextView tvToShop;

    @BindView(R.id.fl_line_layout)
    FrameLayout flLineLayout;
    @BindView(R.id.speech_state)
    LinearLayout speechState;
    @BindView(R.id.brief_layout)
    LinearLayout briefLayout;
    @BindView(R.id.tv_brief_content)
    TextView tvBriefContent;
    /**
     * Spinner over the comment list. It is also shown while an order is being created and is
     * hidden when the queue layout appears or the request fails.
     */
    @BindView(R.id.pb_comment)
    FrameLayout pbComment;
    /**
     * Replaced by a new adapter on every full or partial comment load, instead of being notified
     * of changes.
     */
    private ListShopCommentAdapter adapter;
    /**
     * Attempt counter for devicelist. init sets it to 1 and every getVideoList call raises it
     * before posting, so failed replies retry until the counter passes 10. The counter is never
     * reset, so after that each reload tap gets a single attempt.
     */
    private int getVideo;

    /**
     * Second comma-separated field of the stored login info. The text "false" means nobody is
     * logged in, and the guarded actions then show showLoginInfo. It is replaced by the login
     * screen's result.
     */
    private String loginInfo;
    /**
     * 1 when the shop is collected by this user and 0 otherwise. It is flipped as soon as the
     * button is tapped, so postCollect sends the wanted new state.
     */
    private int Collected;
    /**
     * Pool of three threads for releasing the camera on exit and for deleting an order from the
     * cancel-queue dialog.
     */
    private ExecutorService executorService;
    /**
     * Single-thread executor for camera release and login. Because tasks run one at a time in
     * submission order, a ReleaseResources queued before toLogin always finishes its logout before
     * the next login starts.
     */
    private ExecutorService LoginService;
    private String phone;
    private ShopBean shopBean;
    /**
     * Camera channel passed to startVideo; init sets it to 0 and nothing in this class changes it.
     */
    private int mChannelIndex;
    /**
     * Parameter map shared by nearly every request method, each of which clears it and then fills
     * it just before posting. The keys are string literals, which stay strongly reachable, so the
     * weak map does not drop entries.
     */
    private WeakHashMap map;
    private Gson gson;
    /**
     * True after toLogin starts video successfully. ReleaseResources stops video only while it is
     * set, and the overTime watchdog reads it.
     */
    private boolean mIsPlaying;
    /**
     * Set while a local recording runs; cleared by a successful stop in mUIHandler or
     * ReleaseResources.
     */
    private boolean mIsRecording;
    /**
     * True when the last logout returned a nonzero result. Both exit dialogs then skip
     * exitPlayActivity.
     */
    private boolean mIfExit;
    /**
     * Set after a successful camera login and read by ReleaseResources to decide whether to log
     * out.
     */
    private boolean mIfLogin;
    /**
     * False only while the buyer is first in line (ranking 1, the call state). The push-to-talk
     * release uploads a clip only then; setLayout(true) and every queue reply set it back to true.
     */
    private boolean isLine = true;

    /**
     * Camera login parameters. sIp, sUser, sPass and sSn come from the selected VideoBean, and
     * sPort is fixed in init. toLogin requires all but sPass to be non-null.
     */
    private String sIp;
    private String sPort;
    private String sSn;
    private String sUser;
    private String sPass;

    /**
     * Shop id from the ShopBean. It is sent with most requests and copied to MainApp.sid.
     */
    private String sid;
    /**
     * Default delivery address. It is filled by parseAddr, by the stored address file in
     * getBuyerAddr, or by the NEWADDR result. setDealAddrLayout treats null or empty as no
     * default, while the order button asks for an address only when the value is the text "null".
     */
    private String defauAddr;
    /**
     * Address id sent as daid by postSureOrder, which falls back to "1" when it is null. The ADDR
     * result replaces it without touching the other default fields.
     */
    private String defauDaid;
    private String defauName;
    private String defauPhone;
    /**
     * Comments shown in the list. parseComment replaces it with the reply's list, parseMoreComment
     * appends to it, and UPDATA_COMMETN clears it before a reload.
     */
    private List<ShopCmtBean> listComment;
    /**
     * Id of the current order, set by parseOrder and sent by orderinfo polling, deletion, clip
     * upload and order updates.
     */
    private int mOid;
    /**
     * Order progress as a number: 2 while talking with an order in progress, 3 after the buyer
     * hangs up, 4 after the shop hangs up. Below 2 the hang-up and cancel paths delete the order
     * instead of updating it. setLayout(true) resets it to 0.
     */
    private float mProgress;
    /**
     * Last shop state from a getcollected reply; only "1" counts as open. getColleted and
     * getShopState's callback write it, and the shop timer reads it.
     */
    private String shopstate;
    /**
     * State last applied by dealShopState. It starts at "1" because the page opens with the video
     * area in its loading state, so a first tick that reports open changes nothing.
     */
    private String shownState = "1";
    /**
     * Queue position and queue size as text from the latest orderinfo reply; current and total
     * hold them parsed.
     */
    private String ranking;
    private String totalcount;
    private String shopName;
    private String shopAddr;
    private String shopDist;
    /**
     * Goods amount, delivery fee and total from the latest call-state reply. The payment sheet and
     * postSureOrder both read them.
     */
    private String shopAmount;
    private String totalamount;
    /**
     * First orderinfo entry from the latest poll. It starts as an empty bean so the confirm button
     * has something to pass before any reply.
     */
    private OrderInfoBean orderInfoBean;
    /**
     * One shared instance of each task, queued on the executors every time the camera is released
     * or logged in.
     */
    private Runnable exitRunable;
    private Runnable loginRunnable;
    /**
     * Screen size captured in init, in portrait. Landscape swaps the two values into the play
     * area's params.
     */
    private int widthPixels;
    private int heightPixels;
    private boolean isPortrait;
    /**
     * True until a progress "2" reply carries a non-empty ordersure; setLayout(true) sets it back
     * to true.
     */
    private boolean sureOrder;
    private LinearLayout.LayoutParams params;
    /**
     * Parsed ranking. A value of 1 selects the call layout, and 0 is shown as the queue position
     * when no position is known.
     */
    private int current;
    /**
     * Selected payment row: 1 is cash, and the sheet selects it on opening. Confirm posts an order
     * update only for 1.
     */
    private int payMethod;
    private int total;
    /**
     * Poll timer for the current order. It is created by parseOrder and cancelled by
     * setLayout(true) and onDestroy.
     */
    private TimerTask task;
    private Timer timer;
    /**
     * Shop state poll timer, started in onCreate and cancelled only in onDestroy.
     */
    private TimerTask shopTask;
    private Timer shopTimer;
    private String shopUrl;
    private OrderInfoRtn orderInfoRtn;
    /**
     * True while the brief panel is hidden and may be opened; setBriefLayout flips it.
     */
    private boolean isBriefShow;
    private String brief;
    /**
     * Declared layout height of the brief panel, used as the distance of its slide-in.
     */
    private int briefHeight;
    /**
     * Measured portrait height of the play area, captured once by the layout listener in init.
     */
    private int rlPlayHeight;
    /**
     * Clips recorded on this device, shown through RecorderAdapter; setLayout(true) clears them.
     */
    private List<Recorder> audioData;
    private RecorderAdapter arrayAdapter;
    /**
     * Player for a tapped local clip. A new one is created only when none exists or the last one
     * has stopped.
     */
    private SpeexPlayer speexPlayer;
    private List<VideoBean> videoList;
    /**
     * Microphone flag parsed from the ShopBean in watchFrom.
     */
    private int enableMicrophone = 0;

    /**
     * Details of today's special kept for the campaign screen; they stay "none" until
     * parseTodayHas fills them.
     */
    private String pdateForTodayHas = "none";
    private String pdateimgsForTodayHas = "none";
    private String pCommentNum = "none";

    /**
     * Created while the activity is constructed on the main thread, so messages sent from the
     * login executor, timer threads or request callbacks are handled on the UI thread, where views
     * may be touched.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Sent after a comment is posted: the list is hidden behind the spinner and
                // emptied, then the first page is reloaded. getShopComment's callback shows the
                // list again.
                case UPDATA_COMMETN:
                    shoppingListview.setVisibility(View.INVISIBLE);
                    pbComment.setVisibility(View.VISIBLE);
                    listComment.clear();
                    getShopComment(sid, "0", "0");
                    break;

                // Sent on every tick of the order poll timer, turning each tick into an orderinfo
                // request on the UI thread.
                case UPDATA_ORDER:
                    getOrderInfo();
                    break;

                // Video could not start: the spinner stops and tvReLogin shows the reload prompt.
                // Tapping it goes back through onViewClicked.
                case LOGIN_ABNORMAL:
                    pbRotate.setVisibility(View.INVISIBLE);
                    ivReLogin.setVisibility(View.INVISIBLE);
                    tvReLogin.setText("点击重新加载");
                    break;
                // Video is playing: the prompt and cover image go away, and the order button is
                // enabled in the grey used for its active state.
                case SHOPLOGIN:
                    ivReLogin.setVisibility(View.INVISIBLE);
                    tvReLogin.setText("");
                    pbRotate.setVisibility(View.INVISIBLE);
                    ivBackground.setVisibility(View.GONE);
                    tvToShop.setClickable(true);
                    tvToShop.setTextColor(Color.parseColor("#696969"));
                    break;
                // Shop is not open: the spinner stops and the closed text and icon are shown
                // instead of a video.
                case SHOP_STATE:
                    pbRotate.setVisibility(View.INVISIBLE);
                    tvReLogin.setText("视频溜号中~~~");
                    ivReLogin.setVisibility(View.VISIBLE);

            }
        }
    };
    /**
     * Cached height of the queue panel. 0 means not yet computed, and getDynamicHeight fills it
     * only once.
     */
    private int heightTMP = 0;
    /**
     * Ids of the first and last loaded comments. Minid is the cursor sent by load-more.
     * getShopComment toasts whenever Maxid is set, which includes the first load that returns
     * comments, because parseComment runs before that check.
     */
    private String Maxid = null;
    private String Minid = null;
    private TimerTask audioTask;
    private Timer audioTimer;
    private HMDefines.OpenTalkParam talkParam;
    private HMDefines.OpenAudioParam audioParam;
    private HMDefines.OpenAudioRes audioRes;
    /**
     * Recorder for the current press of the talk button, created on each ACTION_DOWN.
     */
    private AudioTask timerTask;
    private mRecognizerListener mListener;
    private SpeechRecognizer mIat;
    private long startTime;
    private long totalTime;
    /**
     * Path of the clip being recorded; each press sets a new one, and sendSound uploads whatever
     * path it holds when it runs.
     */
    private String spxPath;
    private SpeexWriter fileWriter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        ButterKnife.bind(this);
        // init must run first: it creates the collections, the map and the executors that the
        // requests below use.
        init();
        // watchFrom reads the ShopBean and sets sid, which getTodayNew and getShopSights below
        // need.
        watchFrom();
        initRlTalk();


        // Pull-to-refresh reloads the first page with minid and maxid both "0".
        refreshComment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


                getShopComment(sid, "0", "0");
            }
        });

        // Pull-up asks for the page after the last loaded comment, using Minid.
        shoppingListview.setOnPullListener(new PullListview.OnPullListener() {
            @Override
            public void onLoadMore() {
                getMoreComment(sid,Minid,"0");
            }
        });

        // getTodayNew also runs in onResume, which follows onCreate, so the first showing requests
        // it twice.
        getTodayNew();

        getShopSights();
        final ScrollView sv = (ScrollView) findViewById(R.id.wholescroll);

        // The comment list sits inside a ScrollView. Each touch asks the ScrollView not to
        // intercept, so the list scrolls itself; returning false lets the list still handle the
        // event.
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

        // The recognizer is created without an init listener and set to Mandarin Chinese
        // dictation.
        mIat = SpeechRecognizer.createRecognizer(this, null);

        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin ");

        mListener = new mRecognizerListener();

        // The clip list blocks interception while the finger is down and allows it again on
        // ACTION_UP, so the outer page scrolls normally between touches.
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

        // Starts the shop state poll; its first tick comes one second later.
        initShopTask();
        initNaviTo();


    }

    /**
     * Wires the navigation panel: navito slides llselectmap in, and each map option launches that
     * app with the shop's coordinates, then slides the panel out.
     */
    private void initNaviTo(){
        final Animation mShowAction = AnimationUtils.loadAnimation(this, R.anim.in_from_left);
        final Animation mHiddenAction = AnimationUtils.loadAnimation(this, R.anim.out_to_right);
        findViewById(R.id.navito).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.llselectmap).setVisibility(View.VISIBLE);
                findViewById(R.id.llselectmap).startAnimation(mShowAction);
            }
        });
        findViewById(R.id.baiduMap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FebruaryUtil.isBaiduMapAvailable(ShoppingActivity.this)){

                    // Missing coordinates end the handler here, before the panel's hide steps
                    // below.
                    if(shopBean.getLatitude()==null||shopBean.getLongitude()==null){
                        ToastUtils.showToast(ShoppingActivity.this,"店铺尚未登记地址！");
                        return;
                    }
                    if(!shopBean.getLongitude().equals("")&&!shopBean.getLatitude().equals("")){
                        Intent intent = new Intent();
                        // The baidumap scheme takes the destination as latitude then longitude.
                        intent.setData(Uri.parse("baidumap://map/direction?" +
                                "destination="+shopBean.getLatitude()+","+shopBean.getLongitude()));
                        startActivity(intent);
                    }else {
                        ToastUtils.showToast(ShoppingActivity.this,"店铺尚未登记地址！");
                    }

                }else {
                    ToastUtils.showToast(ShoppingActivity.this,"您尚未安装百度地图！");
                }

                findViewById(R.id.llselectmap).setVisibility(View.INVISIBLE);
                findViewById(R.id.llselectmap).startAnimation(mHiddenAction);

            }
        });
        findViewById(R.id.gaodeMap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FebruaryUtil.isGaodeMapAvailable(ShoppingActivity.this)){

                    if(shopBean.getLatitude()==null||shopBean.getLongitude()==null){
                        ToastUtils.showToast(ShoppingActivity.this,"店铺尚未登记地址！");
                        return;
                    }
                    if(!shopBean.getLongitude().equals("")&&!shopBean.getLatitude().equals("")){
                        try {
                            // Intent.getIntent parses the URI text into an intent and throws
                            // URISyntaxException if the text cannot be parsed.
                            Intent intent = Intent.getIntent("androidamap://route/plan/?sourceApplication=看哪儿&&dlat="
                                    +shopBean.getLatitude()+"&dlon="+shopBean.getLongitude()+"&dev=0");
                            ShoppingActivity.this.startActivity(intent);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }else {
                        ToastUtils.showToast(ShoppingActivity.this,"店铺尚未登记地址！");
                    }

                }else {
                    ToastUtils.showToast(ShoppingActivity.this,"您尚未安装高德地图！");
                }
                findViewById(R.id.llselectmap).setVisibility(View.INVISIBLE);
                findViewById(R.id.llselectmap).startAnimation(mHiddenAction);

            }
        });
    }



    private void init()
    {
        // The order button starts disabled in the lighter grey until the video login or an
        // orderinfo reply enables it.
        tvToShop.setClickable(false);
        tvToShop.setTextColor(Color.parseColor("#B3B3B3"));

        // The stored login info must hold at least two comma-separated fields: field 0 is the UUID
        // and field 1 the login flag. With fewer fields the index throws. The UUID is copied only
        // when MainApp has none yet.
        loginInfo = FileUtils.readLoginInfo(this).split(",")[1];
        if (MainApp.UUID == null) {
            MainApp.UUID = FileUtils.readLoginInfo(this).split(",")[0];
        }

        // tv_to_shop requires this directory to be writable before it creates an order.
        sd = Environment.getExternalStorageDirectory();
        getVideo = 1;
        sureOrder = true;
        // Fixed camera port. toLogin parses it with Short.parseShort, and 10082 fits within the
        // short range of up to 32767.
        sPort = "10082";


        mIfLogin = false;
        mIsPlaying = false;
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
        map = new WeakHashMap<>();
        keyBackTime = new long[2];
        // Pool used by exitPlayActivity and the cancel-queue dialog.
        executorService = Executors.newFixedThreadPool(3);
        LoginService = Executors.newSingleThreadExecutor();
        loginRunnable = new toLogin();
        exitRunable = new ReleaseResources();
        // Screen size is read once here, in portrait; landscape later swaps the two values.
        WindowManager wManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(outMetrics);
        widthPixels = outMetrics.widthPixels;
        heightPixels = outMetrics.heightPixels;
        // The same params object is mutated and set back on each rotation, so its other fields
        // survive.
        params = (LinearLayout.LayoutParams) rlPlay.getLayoutParams();
        // The play area's portrait height is captured once, on the first layout pass, and the
        // listener is then removed. setPortrait uses this height to restore the player.
        rlPlay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                rlPlay.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                rlPlayHeight = rlPlay.getHeight();
            }
        });
        // This is the declared height, not a measured one, so the brief panel needs a fixed height
        // in its layout for the slide distance to make sense.
        briefHeight = briefLayout.getLayoutParams().height;
        findViewById(R.id.floatbutton_shopshow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShoppingActivity.this, ShopPerformanceAct.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the shop's camera devices. Replies that are not code 1 with des "success" retry at
     * once from inside the callback, bounded by getVideo; a network failure shows the reload
     * prompt without retrying.
     */
    private void getVideoList()
    {
        getVideo++;
        map.clear();
        map.put("sid", sid);
        RequestUtils.postString(this, map, "devicelist", new Callback() {
            @Override
            public void success(String result) {
                Log.i("video", result);
                if (RtnUtil.getCode(result) == 1 && RtnUtil.getDes(result).equals("success")) {
                    parseVideo(result);
                } else {
                    Log.i("buyer", "登录中断 设备获取失败" + result);
                    // Trace: init leaves the counter at 1, the first call raises it to 2, and the
                    // tenth failed attempt raises it to 11. That is above 10, so the prompt is
                    // shown instead of an eleventh call.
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

    private List<AudioListBean> audiolist = new ArrayList<>();
    private int mAudioSize = 0;

    private AudioAdapter audioAdapter = null;

    /**
     * Reads the device list. With one device it logs into that one; with none it shows the prompt;
     * with several it logs into the first and fills gvMoreVideo so a tap can switch cameras.
     */
    private void parseVideo(String result)
    {
        videoList = gson.fromJson(result, MoreVideoRtn.class).getRtnData();
        if (videoList.size() == 1) {
            VideoBean videoBean = videoList.get(0);
            sIp = videoBean.getGetip();
            sUser = videoBean.getAccount();
            sPass = videoBean.getPassword();
            sSn = videoBean.getSn();
            // Arms the ten-second watchdog before queueing the login, so a login that hangs still
            // ends in the reload prompt.
            overTime();
            LoginService.execute(loginRunnable);
        } else if (videoList.size() == 0) {
            Message msg = Message.obtain();
            msg.what = LOGIN_ABNORMAL;
            handler.sendMessage(msg);
        } else {
            VideoBean videoBean = videoList.get(0);
            sIp = videoBean.getGetip();
            sUser = videoBean.getAccount();
            sPass = videoBean.getPassword();
            sSn = videoBean.getSn();
            // Clears every selected flag before marking the first device, so only one is
            // highlighted.
            initVideoTextColor(videoList);
            videoBean.setSelected(true);
            overTime();
            LoginService.execute(loginRunnable);
            final MoreVideoAdapter moreVideoAdapter = new MoreVideoAdapter(videoList, this);
            gvMoreVideo.setAdapter(moreVideoAdapter);
            gvMoreVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VideoBean videoBean = videoList.get(position);
                    initVideoTextColor(videoList);
                    videoBean.setSelected(true);

                    // Notifies the adapter so the highlight moves before the camera switch starts.
                    moreVideoAdapter.notifyDataSetChanged();
                    itemClick(videoBean);

                }
            });
        }
    }

    /**
     * Clears the selected flag of every bean in the list; the adapter renders the flags.
     */
    private void initVideoTextColor(List<VideoBean> videoList) {
        for (VideoBean bean : videoList) {
            bean.setSelected(false);
        }
    }

    /**
     * Switches to another camera. While the spinner is showing, a login is still running and the
     * tap only updates the text. Otherwise ReleaseResources and then toLogin are queued on the
     * single-thread executor, so the logout finishes first. ReleaseResources shows the spinner
     * again, which blocks further taps until the handler hides it.
     */
    private void itemClick(VideoBean videoBean) {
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

    private void watchFrom()
    {
        // The shopbean extra is required: without it the next line throws.
        shopBean = getIntent().getParcelableExtra("shopbean");
        Log.e("shopbeanInAcitivity", shopBean.getMicrophone() + " value ");
        // The microphone field must be numeric text; null or other text makes parseInt throw.
        enableMicrophone = Integer.parseInt(shopBean.getMicrophone());
        brief = shopBean.getDescribes();
        sIp = shopBean.getGetip();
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
        // getColleted chains into the address and device requests when the shop is open, so video
        // starts only after its reply.
        getColleted();
        postIntoShop();
        getShopComment(sid, "0", "0");


    }

    /**
     * Posts a getcollected request with its own map and returns shopstate as it stands now. The
     * reply only updates the field later, so the returned value comes from an earlier reply:
     * either getColleted's or a previous timer tick's.
     */
    private String getShopState()
    {
        // Its own map: the shop timer calls this off the UI thread, while the UI thread fills the
        // shared one.
        WeakHashMap map = new WeakHashMap<>();
        map.put("sid", sid);
        map.put("uuid", MainApp.UUID);
        RequestUtils.postString(this, map, "getcollected", new Callback()
        {
            @Override
            public void success(String result)
            {
                // Only code 1 replies change shopstate; a failed or other reply keeps the previous
                // value.
                if (RtnUtil.getCode(result) == 1) {
                    CollectedRtn.RtnDataBean rtnData
                            = gson.fromJson(result, CollectedRtn.class).getRtnData();
                    shopstate = rtnData.getShopstate();
                    Log.i("video", shopstate + "店铺状态");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {

            }

            @Override
            public void onCancelled(String result)
            {

            }
        });
        return shopstate;
    }


    /**
     * Fetches the collect flag and the shop state together. An open shop loads addresses (when a
     * user is logged in) and the video; a closed or missing state shows the closed overlay. The
     * collect icon is set either way.
     */
    private void getColleted()
    {
        map.clear();
        map.put("sid", sid);
        map.put("uuid", MainApp.UUID);
        RequestUtils.postString(this, map, "getcollected", new Callback() {
            @Override
            public void success(String result) {
                if (RtnUtil.getCode(result) == 1) {
                    CollectedRtn.RtnDataBean rtnData =
                            gson.fromJson(result, CollectedRtn.class).getRtnData();
                    String collected = rtnData.getCollected();
                    shopstate = rtnData.getShopstate();
                    Log.i("video", shopstate + "店铺状态");
                    if (shopstate != null && shopstate.equals("1")) {
                        // Addresses are loaded only for a real UUID: neither empty nor the text
                        // "null".
                        if ((!MainApp.UUID.equals("")) && !(MainApp.UUID.equals("null"))) {
                            Log.i("order", "用户uuid" + MainApp.UUID);
                            getBuyerAddr();
                        }
                        getVideoList();
                    } else {
                        Message msg = Message.obtain();
                        msg.what = SHOP_STATE;
                        handler.sendMessage(msg);
                    }
                    // A missing collect flag counts as not collected. A flag that is not numeric
                    // makes parseInt throw.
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
     * Shows the filled icon when isRed is true and the outline icon otherwise; no state is stored
     * here.
     */
    private void setCollectRes(boolean isRed)
    {
        if (isRed) {
            ivUserCollect.setImageResource(R.mipmap.icon_collected);
        } else {
            ivUserCollect.setImageResource(R.mipmap.icon_collect);
        }
    }

    /**
     * Requests the page after min. Callers pass Minid as min and "0" as max, and only code 1
     * replies are parsed.
     */
    private void getMoreComment(String sid,String min,String max) {

        map.clear();
        map.put("minid", min);
        map.put("maxid", max);
        map.put("sid", sid);
        RequestUtils.postString(this, map, "shopcommentlist", new Callback() {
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

    /**
     * Appends a page of older comments. A reply whose text contains false anywhere is ignored as a
     * whole.
     */
    private void parseMoreComment(String result) {

        if (!result.contains("false")) {
            List<ShopCmtBean> rtnData
                    = gson.fromJson(result, CommentRtn.class).getRtnData();
            if(rtnData.size()!=0) {
                // Index of the last row before the append, so the list stays where it was: with 20
                // rows loaded, posi is 19; after 10 more arrive, row 19 is selected.
                int posi = listComment.size()-1;
                listComment.addAll(rtnData);
                // Moves the cursor to the new last comment so the next pull-up asks for the page
                // after it.
                Minid = listComment.get(listComment.size()-1).getId();
                tvComment.setText("评论(" + listComment.size() + ")");
                adapter = new ListShopCommentAdapter(ShoppingActivity.this, listComment);
                shoppingListview.setAdapter(adapter);
                shoppingListview.setSelection(posi);
                shoppingListview.onRefreshComplete(true);
            }else{
                // An empty page stops the pull spinner and shows the no-more toast after one
                // second, through a Handler on the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shoppingListview.onRefreshComplete(true);
                        ToastUtils.showToast(ShoppingActivity.this, "没有更多了");
                    }
                },1000);
            }
        }

    }

    /**
     * Adds a local clip to the list. The adapter is created on the first call and notified on
     * later ones, and the tap listener is set again each time.
     */
    private void initSpeechListview(BigDecimal time)
    {

        // The BigDecimal goes through its string form into a float, for example 3 becomes 3.0.
        Recorder recorder = new Recorder(Float.parseFloat("" + time), spxPath);

        audioData.add(recorder);
        if (arrayAdapter == null) {
            arrayAdapter = new RecorderAdapter(audioData, this);
        } else {
            arrayAdapter.notifyDataSetChanged();
        }
        speechListview.setAdapter(arrayAdapter);
        speechListview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                // A tap starts a new player only when none exists or the last one has stopped, so
                // taps during playback are ignored.
                if (speexPlayer == null || (!speexPlayer.IsPlaying())) {
                    speexPlayer = new SpeexPlayer(audioData.get(position).getFilePathString());
                    speexPlayer.startPlay();
                }
            }
        });

    }

    /**
     * Records a visit to this shop; the reply is only logged.
     */
    private void postIntoShop()
    {
        map.clear();
        map.put("uuid", MainApp.UUID);
        map.put("sid", sid);
        RequestUtils.postString(this, map, "userbrowseadd", new Callback()
        {
            @Override
            public void success(String result)
            {
                if (RtnUtil.getCode(result) == 1) {
                    Log.i("buyer", "用户进入店铺" + result);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {

            }

            @Override
            public void onCancelled(String result)
            {

            }
        });
    }

    /**
     * Push-to-talk: pressing starts a recording to a new timestamped file, releasing stops it and
     * uploads only during a call, and a cancelled gesture stops it without uploading.
     */
    private void initRlTalk()
    {
        rlTalk.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        {
                            tvToTalk.setText("松开 发送语音");
                            ivToTalk.setImageResource(R.mipmap.icon_red_talk);
                            tvToTalk.setTextColor(Color.parseColor("#008B45"));
                            Log.e("0915", "btn down");
                            // getAudioFileName has one-second resolution, so two presses within
                            // the same second produce the same path.
                            spxPath = AppConstants.getAppPath(ShoppingActivity.this) + getAudioFileName();
                            // The recorder is keyed by the current order id and writes to spxPath.
                            timerTask = new AudioTask(mOid + "", spxPath);
                            timerTask.startTimer();



                            break;
                        }
                    case MotionEvent.ACTION_UP:
                        {
                            Log.e("0915", "btn up");
                            tvToTalk.setText("按住说话");
                            ivToTalk.setImageResource(R.mipmap.icon_green_talk);
                            tvToTalk.setTextColor(Color.parseColor("#080808"));

                            // The recording always stops. isLine is false only while in the call
                            // (ranking 1), so a clip is sent only then.
                            final int code = timerTask.stopRecord();
                            // A zero result from stopRecord is not uploaded; any other value
                            // becomes sendSound's time argument.
                            if (!isLine) {
                                if (code != 0) {
                                    // The upload starts on a fresh thread instead of the touch
                                    // handler.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            sendSound(new BigDecimal(code));
                                        }
                                    }).start();
                                }
                            }

                            break;
                        }
                    case MotionEvent.ACTION_CANCEL:
                        {
                            tvToTalk.setText("按住说话");
                            ivToTalk.setImageResource(R.mipmap.icon_green_talk);
                            timerTask.stopRecord();
                            break;
                        }
                }
                // Consuming every event keeps the gesture with this view, so ACTION_UP and
                // ACTION_CANCEL reach this listener.
                return true;
            }
        });
    }

    /**
     * Uploads the clip at spxPath for the current order with the given time. Success is silent;
     * failure and cancellation both show the send-failed toast.
     */
    private void sendSound(BigDecimal time)
    {
        long actualTime = 16843013;
        Log.i("audiotime", "录音总时长:" + actualTime + ";四舍五入:" + time);
        RequestUtils.postAudio(this, spxPath, mOid + "", time, new Callback()
        {
            @Override
            public void success(String result)
            {
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {
                ToastUtils.showToast(ShoppingActivity.this, "发送语音失败！");
            }

            @Override
            public void onCancelled(String result)
            {
                ToastUtils.showToast(ShoppingActivity.this, "发送语音失败！");
            }
        });
    }

    /**
     * Builds a name from the current local time, year down to second, as 14 digits followed by
     * .spx.
     */
    public static String getAudioFileName()
    {
        long time = System.currentTimeMillis();
        final Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(date) + ".spx";
    }

    /**
     * Loads a page of comments. Callers pass "0" for both ids to get the newest page. Success and
     * failure both hide the spinner, show the list and stop the pull-to-refresh spinner.
     */
    private void getShopComment(String sid, String min, String max)
    {
        map.clear();
        map.put("minid", min);
        map.put("maxid", max);
        map.put("sid", sid);
        RequestUtils.postString(this, map, "shopcommentlist", new Callback()
        {
            @Override
            public void success(String result)
            {
                Log.i("buyer", result + "店铺评论");
                if (RtnUtil.getCode(result) == 1)
                {
                    parseComment(result);
                    // The send button is disabled while a comment is posted and is enabled again
                    // only after a successful reload.
                    tvSendComment.setClickable(true);
                }
                if((Maxid!=null)){
                    ToastUtils.showToast(ShoppingActivity.this,"已更新");
                }


                pbComment.setVisibility(View.INVISIBLE);
                shoppingListview.setVisibility(View.VISIBLE);
                refreshComment.setRefreshing(false);
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {
                pbComment.setVisibility(View.INVISIBLE);
                shoppingListview.setVisibility(View.VISIBLE);
                refreshComment.setRefreshing(false);
            }

            @Override
            public void onCancelled(String result)
            {

            }
        });
    }

    /**
     * Replaces the list with the reply's comments and records the first and last ids. A reply
     * containing false, or one with no comments, keeps the old list on screen.
     */
    private void parseComment(String result)
    {
        if (!result.contains("false"))
        {
            CommentRtn commentRtn = gson.fromJson(result, CommentRtn.class);
            if (commentRtn.getRtnData().size() != 0)
            {
                listComment = commentRtn.getRtnData();
                Maxid = listComment.get(0).getId();
                Minid = listComment.get(listComment.size()-1).getId();
                tvComment.setText("评论(" + listComment.size() + ")");
                adapter = new ListShopCommentAdapter(ShoppingActivity.this, listComment);
                shoppingListview.setAdapter(adapter);
            }
        }
    }

    /**
     * Ten-second watchdog. If video has not started by then and the spinner is still showing, the
     * reload prompt appears. Each call posts its own check through a Handler on the calling
     * thread's looper, and earlier checks are not cancelled.
     */
    private void overTime()
    {
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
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

    /**
     * Single ButterKnife click handler for all the listed views, dispatched on view id.
     */
    @OnClick({R.id.tv_back, R.id.tv_send_comment, R.id.iv_back, R.id.iv_tocall, R.id.iv_to_addr, R.id.tv_to_shop, R.id.tv_cancel_line, R.id.tv_confirm_pay, R.id.rl_to_addr, R.id.iv_close_deal, R.id.iv_land, R.id.layout_line, R.id.ll_hangup, R.id.tv_to_deal,
            R.id.rl_money, R.id.rl_wx_deal, R.id.rl_zfb_deal, R.id.ll_collect, R.id.tv_reLogin , R.id.ll_brief,
            R.id.tv_cancel_brief})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_brief:

                setBriefLayout(false);
                break;
            case R.id.ll_brief:
                // A shop with no description only shows a toast; the panel opens only while it is
                // hidden.
                if (brief == null) {
                    ToastUtils.showToast(ShoppingActivity.this, "简介空空如也...");
                    return;
                }
                if (isBriefShow) {
                    setBriefLayout(true);
                }
                break;
            case R.id.iv_to_addr:
                break;
            case R.id.iv_back:
                setDealAddrLayout(false);
                break;
            case R.id.iv_tocall:
                // Calling requires a login and a shop phone number; the dialog confirms before
                // dialling.
                if ("false".equals(loginInfo)) {
                    showLoginInfo();
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(this, "抱歉,没有该商家的电话!");
                    return;
                }
                showCallPopWin();
                break;
            case R.id.tv_back:
                // Same decision as the back key: a visible queue panel with the cancel button
                // means queueing, so cancel is offered; with the button hidden the buyer is in a
                // call, so hang-up is offered; otherwise the screen closes.
                if (layoutLine.getVisibility() == View.VISIBLE && tvCancelLine.getVisibility() == View.VISIBLE) {
                    showCancelLinePopWin(true);
                } else if (layoutLine.getVisibility() == View.VISIBLE && tvCancelLine.getVisibility() == View.INVISIBLE) {
                    showHangUpPopWin(true);
                } else {
                    exitPlayActivity();
                }
                break;
            case R.id.iv_land:
                if (isPortrait) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    // Landscape swaps the portrait size into the play area: a 1080 by 1920 screen
                    // gives params 1920 wide and 1080 high.
                    params.width = heightPixels;
                    params.height = widthPixels;
                    rlPlay.setLayoutParams(params);
                    Log.e("djyhide", "nobak" + params.width + ":" + params.height);
                    View decorView = getWindow().getDecorView();
                    rlTitlebar.setVisibility(View.GONE);
                    // Immersive sticky full-screen hides the status bar until the user swipes, and
                    // the title bar is gone too.
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    isPortrait = !isPortrait;

                    llVideoTool.setVisibility(View.VISIBLE);
                    tvVideoCall.setText(phone);
                    tvVideoShop.setText(shopName);
                    gvMoreVideo.setVisibility(View.INVISIBLE);
                    // Landscape locks page scrolling and shows the tool strip with the shop's
                    // phone and name in place of the device grid.
                    disableScroll();
                } else {
                    setPortrait();
                    gvMoreVideo.setVisibility(View.VISIBLE);
                    enableScroll();
                }
                break;
            case R.id.layout_line:
                break;
            case R.id.tv_cancel_line:
                showCancelLinePopWin(false);
                break;
            case R.id.ll_hangup:
                showHangUpPopWin(false);
                break;
            case R.id.tv_to_shop:
                if ("false".equals(loginInfo))
                {
                    showLoginInfo();
                    return;
                }
                // Uses the last known shop state; see getShopState.
                String shopState = getShopState();
                if (shopState != null && shopState.equals("1")) {
                    if (sd.canWrite()) {
                        Log.e("fuckad", "" + defauAddr);
                        // Only the text "null" leads to the new-address prompt; other values go on
                        // to create the order.
                        if (!"null".equals(defauAddr)) {
                            tvToShop.setClickable(false);
                            tvToShop.setTextColor(Color.parseColor("#B3B3B3"));
                            if (audioData.size() > 0) {
                                audioData.clear();
                            }
                            if (audiolist.size() > 0) {
                                audiolist.clear();
                            }
                            // An adapter from a previous order is replaced with one over the
                            // emptied list, so old server clips disappear.
                            if (audioAdapter != null) {
                                audioAdapter = new AudioAdapter(ShoppingActivity.this, shopBean, audiolist);
                                speechListview.setAdapter(audioAdapter);
                            }
                            pbComment.setVisibility(View.VISIBLE);
                            // The button stays disabled until the order request fails or an
                            // orderinfo reply enables it again.
                            newOrder();
                        } else {


                            showNewAddr();
                            return;
                        }
                    } else {
                        ToastUtils.showToast(this, "请开启内存卡读写权限");
                    }
                } else {
                    ToastUtils.showToast(this, "店铺已打烊");
                }
                break;
            case R.id.tv_to_deal:
                setDealAddrLayout(true);
                Log.i("shop", "支付");
                break;
            case R.id.rl_to_addr:
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra("shop", "addr");
                intent.putExtra("isdeal", "yes");
                // The picked address comes back through onActivityResult with ADDR and fills the
                // payment sheet.
                startActivityForResult(intent, ADDR);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.iv_close_deal:
                // The dialog deletes the order only while its progress is below 2, then resets the
                // layouts.
                showCancleDealDialog();
                break;
            case R.id.ll_collect:
                if ("false".equals(loginInfo)) {
                    showLoginInfo();
                    return;
                }
                // The icon is flipped before the request. isCollected records the state before the
                // click, and the new wanted state is what postCollect sends. The button stays
                // disabled until a successful reply or a failed request.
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
                break;
            case R.id.rl_money:
                payMethod = 1;
                setImageSelect(ivMoney);
                tvConfirmPay.setText("确认订单");
                break;
            case R.id.rl_wx_deal:
                ToastUtils.showToast(this, "抱歉,只支持现金支付!");
                break;
            case R.id.rl_zfb_deal:
                ToastUtils.showToast(this, "抱歉,只支持现金支付!");
                break;
            case R.id.tv_confirm_pay:
                // An address must be showing in the sheet before the order can be confirmed.
                if (tvBuyerAddr.getText().toString().trim().equals(""))
                {
                    ToastUtils.showToast(this, "没有选择地址!");
                    return;
                }
                // 1: cash, 2: WeChat, 3: Alipay
                switch (payMethod) {
                    case 1:
                        if (orderInfoBean != null) {
                            // Progress "2" with payment type "0" confirms the order.
                            postSureOrder(orderInfoBean, "2", "0");
                        }
                        setDealAddrLayout(false);
                        ((TextView) findViewById(R.id.tv_to_deal)).setText("已确认");
                        break;
                    case 2:
                        ToastUtils.showToast(this, "抱歉,只支持现金支付!");

                        break;
                    case 3:
                        ToastUtils.showToast(this, "抱歉,只支持现金支付!");

                        break;
                }
                // After the switch the deal button is locked whatever the method; postSureOrder's
                // failure callback unlocks it for progress "2".
                tvToDeal.setClickable(false);
                tvToDeal.setTextColor(Color.parseColor("#FF8C69"));
                ivCloseDeal.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_reLogin:
                // An open shop retries the device list with the spinner showing; otherwise the
                // whole state query is repeated, and it reloads video if the shop has opened.
                if (shopstate != null && shopstate.equals("1")) {
                    getVideoList();
                    tvReLogin.setText("");
                    ivReLogin.setVisibility(View.INVISIBLE);
                    pbRotate.setVisibility(View.VISIBLE);
                } else {
                    getColleted();
                }
                break;
            case R.id.tv_send_comment:
                if ("false".equals(loginInfo))
                {
                    showLoginInfo();

                    return;
                }
                comment = etComment.getText().toString();
                // Blank text is refused. The send button stays disabled until the post succeeds
                // and the reload completes.
                if (!TextUtils.isEmpty(comment)) {
                    tvSendComment.setClickable(false);
                    postComment(sid);
                } else {
                    ToastUtils.showToast(this, "内容不能为空");
                }
                break;
        }
    }

    /**
     * Returns to portrait. rlPlay gets the height captured on the first layout pass, and the
     * isPortrait flag is toggled back.
     */
    private void setPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        params.width = widthPixels;
        params.height = rlPlayHeight;
        rlPlay.setLayoutParams(params);
        View decorView = getWindow().getDecorView();
        rlTitlebar.setVisibility(View.VISIBLE);
        // SYSTEM_UI_FLAG_VISIBLE clears the immersive and full-screen flags set for landscape.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        isPortrait = !isPortrait;
        llVideoTool.setVisibility(View.GONE);
        tvVideoCall.setText("");
        tvVideoShop.setText("");
    }

    /**
     * Login prompt. Going to login starts LoginActivity with the SHOPLOGIN request code, and
     * onActivityResult takes the new login flag from its result.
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
                        Intent intent = new Intent(ShoppingActivity.this, LoginActivity.class);
                        intent.putExtra("login", "shopping");
                        startActivityForResult(intent, SHOPLOGIN);
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }
                }))
                .show(this);
    }


    /**
     * true slides the payment sheet up from 3000 px below and hides the main layout; false slides
     * it down and shows the main layout again. Opening selects cash and fills address, thumbnail
     * and amounts from the latest values.
     */
    protected void setDealAddrLayout(boolean isAddr) {
        if (isAddr) {
            TranslateAnimation trans = new TranslateAnimation(0, 0, 3000, 0);
            trans.setDuration(200);
            payAddrLayout.setVisibility(View.VISIBLE);
            payAddrLayout.startAnimation(trans);
            shoppingMain.setVisibility(View.GONE);
            setImageSelect(ivMoney);
            payMethod = 1;
            // A null default becomes empty, which shows the no-default hint instead of address
            // text.
            defauAddr = (defauAddr == null ? "" : defauAddr);
            if (!defauAddr.equals("")) {
                tvBuyerNick.setText(defauName);
                tvBuyerAddr.setText(defauAddr);
                tvBuyerPhone.setText(defauPhone);
                tvDefau.setVisibility(View.INVISIBLE);
            } else {
                tvDefau.setVisibility(View.VISIBLE);
            }
            Log.e("fuckad", "setDealAddrLayout " + defauAddr);
            shopUrl = (shopUrl == null ? "" : shopUrl);
            if (!shopUrl.equals("") && shopUrl != null) {
                ivDealShop.setImageURI(shopUrl);
            }else {
                ivDealShop.setImageResource(R.mipmap.icon_pic_default);
            }
            tvShopTitle.setText(shopName);
            tvMoney.setText(shopAmount);
            tvDisp.setText(shopDist);
            // The total carries the delivery fee in brackets: total 25.0 and fee 5.0 give 25.0
            // followed by the bracketed fee text with 5.0.
            tvDealMoney.setText(totalamount + " (含配送费" + shopDist + ")");
        } else {
            TranslateAnimation trans = new TranslateAnimation(0, 0, 0, 3000);
            trans.setDuration(200);
            payAddrLayout.startAnimation(trans);
            shoppingMain.setVisibility(View.VISIBLE);
            payAddrLayout.setVisibility(View.GONE);
            // The deal label changes to confirmed text on every close, whether or not the order
            // was confirmed.
            tvShopDealName.setText("您已确认订单");
        }
    }

    /**
     * Slides the brief panel in or out. Showing starts the animation heightPixels below the
     * panel's laid-out position; hiding moves it down by heightPixels and then sets it GONE.
     */
    private void setBriefLayout(boolean show) {
        if (show) {
            isBriefShow = false;
            TranslateAnimation trans = new TranslateAnimation(0, 0, heightPixels, heightPixels - briefHeight);
            trans.setDuration(200);
            tvBriefContent.setText(brief);
            briefLayout.setVisibility(View.VISIBLE);
            briefLayout.startAnimation(trans);
        } else {
            isBriefShow = true;
            TranslateAnimation trans = new TranslateAnimation(0, 0, 0, heightPixels);
            trans.setDuration(200);
            briefLayout.startAnimation(trans);
            briefLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles results from the address and login screens. A null result, as when the user backs
     * out, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A picked address fills only the sheet's text views and defauDaid; the default name,
            // phone and place fields keep their values.
            case ADDR:
                if (data != null) {
                    AddressBean bean = (AddressBean) data.getSerializableExtra("bean");
                    tvBuyerNick.setText(bean.getName());
                    tvBuyerAddr.setText(bean.getPlace());
                    tvBuyerPhone.setText(RegexCheck.phoneMob(bean.getPhone()));
                    defauDaid = bean.getDaid();
                    tvDefau.setVisibility(View.INVISIBLE);
                }
                break;
            // A newly added address becomes the default, but no order is created; the buyer taps
            // the order button again.
            case NEWADDR:
                if (data != null) {
                    AddressBean bean = (AddressBean) data.getSerializableExtra("bean");
                    defauAddr = bean.getPlace();
                    defauDaid = bean.getDaid();

                    defauPhone = RegexCheck.phoneMob(bean.getPhone());
                    Log.i("buyer", "电话：" + bean.getPhone());

                    defauName = bean.getName();
                    Log.e("fuckad", "NEWADDR " + defauAddr);
                }
                break;
            // The login screen returns the new login flag; comments are reloaded after it.
            case SHOPLOGIN:
                if (data != null) {
                    loginInfo = data.getStringExtra("login");
                    getShopComment(sid, "0", "0");
                }
                break;
        }
    }

    /**
     * Resets all three payment icons and then marks iv, so exactly one row shows as selected.
     */
    private void setImageSelect(ImageView iv)
    {
        ivMoney.setImageResource(R.mipmap.icon_grey_unselect);
        ivWxDeal.setImageResource(R.mipmap.icon_grey_unselect);
        ivZfbDeal.setImageResource(R.mipmap.icon_grey_unselect);
        iv.setImageResource(R.mipmap.icon_green_select);
    }

    /**
     * Confirmation for closing the deal. Confirming deletes the order only while progress is below
     * 2, then shows the queue strip and resets to the idle layout, which also hides pb.
     */
    private void showCancleDealDialog()
    {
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
                        if (mProgress < 2.0F) {
                            deleteOrder();

                        }
                        setDealLayout(false);
                        setLayout(true);
                    }
                }))
                .show(this);
    }

    /**
     * Sends the wanted collect state. A code 1 reply confirms it and enables the button again; a
     * failure restores the earlier state through the callback below.
     */
    private void postCollect(String sid)
    {
        map.clear();
        map.put("uuid", MainApp.UUID);
        map.put("sid", sid);
        map.put("collected", Collected + "");
        RequestUtils.postString(this, map, "usercollectadd", new Callback()
        {
            @Override
            public void success(String result)
            {
                if (RtnUtil.getCode(result) == 1)
                {
                    // isCollected true means the shop was collected before the tap, so the request
                    // removed it.
                    if (isCollected)
                    {
                        Collected = 0;
                        ToastUtils.showToast(ShoppingActivity.this, "取消收藏");
                    }
                    else
                    {
                        Collected = 1;
                        ToastUtils.showToast(ShoppingActivity.this, "收藏");
                    }
                    llCollect.setClickable(true);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {
                // Nothing was stored: the icon goes back to the state before the tap.
                Collected = isCollected ? 1 : 0;
                setCollectRes(isCollected);
                llCollect.setClickable(true);
            }

            @Override
            public void onCancelled(String result)
            {

            }
        });
    }

    /**
     * Creates an order. On success the queue layout replaces the comments and orderinfo is fetched
     * at once instead of waiting for the first timer tick. A closed-shop reply shows a toast, and
     * a network failure restores the order button.
     */
    private void newOrder()
    {
        map.clear();
        map.put("uuid", MainApp.UUID);
        map.put("sid", sid);
        RequestUtils.postString(this, map, "orderadd", new Callback()
        {
            @Override
            public void success(String result)
            {
                if (RtnUtil.getCode(result) == 1)
                {
                    Log.i("buyer", "用户新建订单" + result);
                    parseOrder(result);
                    setDealLayout(false);
                    setLayout(false);
                    getOrderInfo();
                    ((TextView) findViewById(R.id.tv_to_deal)).setText("确认");
                }
                else if (RtnUtil.getCode(result) == 0 && RtnUtil.getDes(result).equals("店铺已打烊"))
                {
                    ToastUtils.showToast(ShoppingActivity.this, "店铺已打烊");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {
                pbComment.setVisibility(View.INVISIBLE);
                tvToShop.setClickable(true);
                tvToShop.setTextColor(Color.parseColor("#696969"));
                ToastUtils.showToast(ShoppingActivity.this, "连网失败,请重试");
            }

            @Override
            public void onCancelled(String result)
            {

            }
        });
    }

    /**
     * Reads the new order id into mOid and MainApp.oid and starts the poll timer. A reply
     * containing false or without data starts nothing.
     */
    private void parseOrder(String result)
    {
        if (!result.contains("false"))
        {
            OrderAddRtn.RtnDataBean rtnData
                    = gson.fromJson(result, OrderAddRtn.class).getRtnData();
            if (rtnData != null)
            {
                mOid = rtnData.getOid().getOid();
                MainApp.oid = mOid;
                Log.i("order", result + ":new" + mOid);
                tvCancelLine.setClickable(true);
                // polls the order state every two seconds
                task = new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        // Clears the app-wide MAJOR_STATE flag when it is set.
                        if (MainApp.MAJOR_STATE == 1) {
                            MainApp.MAJOR_STATE = 0;
                            Message msg = Message.obtain();
                            msg.what = UPDATA_ORDER;
                        }
                        // Timer thread: each tick hands the work to handler instead of touching
                        // views or posting requests here.
                        Message msg = Message.obtain();
                        msg.what = UPDATA_ORDER;
                        handler.sendMessage(msg);
                        Message msg1 = Message.obtain();
                        msg1.what = UPDATA_AUDIO;
                        handler.sendMessage(msg1);
                    }
                };
                timer = new Timer();
                // First tick after one second, then one every two seconds, until setLayout(true)
                // or onDestroy cancels the timer.
                timer.schedule(task, 1000, 2000);
            }
        }
    }

    private void postOnline()
    {
        map.clear();
        map.put("oid", mOid);
        RequestUtils.postString(this, map, "isonline", new Callback()
        {
            @Override
            public void success(String result)
            {
                Log.e("isonline", result);
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {

            }

            @Override
            public void onCancelled(String result)
            {

            }
        });
    }

    /**
     * Polls the current order; only code 1 replies are parsed.
     */
    private void getOrderInfo()
    {
        map.clear();
        map.put("oid", mOid);
        Log.e("rlist oid is ", mOid + "");

        RequestUtils.postString(this, map, "orderinfo", new Callback()
        {
            @Override
            public void success(String result)
            {
                if (RtnUtil.getCode(result) == 1)
                {
                    parseOrderInfo(result);
                }
                Log.i("buyer", "获取订单信息" + result);
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {

            }

            @Override
            public void onCancelled(String result)
            {

            }
        });
    }

    /**
     * Applies one orderinfo reply: server clips, queue position, call state, payment offer and
     * progress codes. A reply with no orderinfo entry means the order has ended and resets the
     * screen to idle.
     */
    private void parseOrderInfo(String result)
    {
        // Each parsed reply enables the order button again.
        tvToShop.setClickable(true);
        tvToShop.setTextColor(Color.parseColor("#696969"));
        if (result != null && result != "" && !result.contains("false"))
        {
            orderInfoRtn = gson.fromJson(result, OrderInfoRtn.class);
            if (orderInfoRtn == null) {
                return;
            }
            OrderInfoRtn orderInfoRtn = gson.fromJson(result, OrderInfoRtn.class);
            // The clip adapter is rebuilt only when the clip count changes: going from 3 to 4
            // clips rebuilds it and selects index 3, the newest.
            if (orderInfoRtn.getRtnData().getAudiolist() != null && orderInfoRtn.getRtnData().getAudiolist().size() != 0)  {
                audiolist = orderInfoRtn.getRtnData().getAudiolist();
                if (audiolist != null && audiolist.size() > 0) {
                    int size = audiolist.size();
                    Log.e("rlist list size is ", "" + size);
                    if (size != mAudioSize) {
                        mAudioSize = size;
                        audioAdapter = new AudioAdapter(ShoppingActivity.this, shopBean, audiolist);
                        speechListview.setAdapter(audioAdapter);
                        speechListview.setSelection(size - 1);
                    }

                }
            }
            if (orderInfoRtn.getRtnData().getOrderinfo() != null && orderInfoRtn.getRtnData().getOrderinfo().size() != 0) {
                orderInfoBean = orderInfoRtn.getRtnData().getOrderinfo().get(0) != null ? orderInfoRtn.getRtnData().getOrderinfo().get(0) : null;
                if (orderInfoBean != null) {
                    String rankText = orderInfoRtn.getRtnData().getRanking().getRanking();
                    String totalText = orderInfoRtn.getRtnData().getTotalcount().getTotalcount();
                    ranking = rankText;
                    totalcount = totalText;
                    // The ranking and total must be numeric text; anything else makes parseInt
                    // throw.
                    current = Integer.parseInt(rankText);
                    total = Integer.parseInt(totalText);
                    // Progress "0" shows the queue strip, "5" and "4" reset the screen to idle (4
                    // also sets mProgress and shows the shop hung-up toast), and "3" records the
                    // buyer's hang-up.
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
                        mProgress = 4.0F;
                        setDealLayout(false);
                        setLayout(true);
                        ToastUtils.showToast(this, "商家已挂断!");
                    }
                    if (orderInfoBean.getProgress().equals("3")) {
                        Log.i("progress", orderInfoBean.getProgress() + "返回的订单进程");
                        ToastUtils.showToast(this, "已挂断通话!");
                        mProgress = 3.0F;
                    }
                    // First in line: the call state enables talk and hang-up and reads the order
                    // total.
                    if (current == 1) {
                        isLine = false;
                        tvCancelLine.setVisibility(View.INVISIBLE);
                        tvLineState.setText("当前状态:通话");
                        tvLineNumber.setText("");
                        rlTalk.setClickable(true);
                        llHangup.setClickable(true);
                        totalamount = orderInfoBean.getTotalamount();
                        // A null or empty total becomes "0.0" so parseDouble does not throw and no
                        // payment offer is shown.
                        totalamount = (totalamount == null || totalamount.equals("") ? "0.0" : totalamount);
                        ivHangup.setImageResource(R.mipmap.icon_hang_red);
                        llHangup.setClickable(true);
                        if (totalamount != null && Double.parseDouble(totalamount) > 0) {
                            // Shop names longer than four characters get a generic label; shorter
                            // ones are put in front of the label text.
                            if (shopName.length() > 4) {
                                tvShopDealName.setText("商家发起订单");
                            } else {
                                tvShopDealName.setText(shopName + "发起订单");
                            }
                            tvTotalMoney.setText(totalamount);
                            shopAmount = orderInfoBean.getAmount();
                            // Equal amount and total strings mean no delivery fee: amount 20.0 and
                            // total 20.0 give "0.0", while total 25.0 takes the distribution
                            // field. The comparison is on text, so "20" and "20.0" differ.
                            if (shopAmount.equals(totalamount)) {
                                shopDist = "0.0";
                            } else {
                                shopDist = orderInfoBean.getDistribution();
                            }
                            setDealLayout(true);
                        }
                        Log.i("progress", orderInfoBean.getProgress() + "返回的订单进程");
                        if (orderInfoBean.getProgress().equals("2")) {
                            mProgress = 2.0F;
                            Log.i("update", orderInfoBean.getOrdersure());
                            // sureOrder drops to false once, at the first reply that carries an
                            // ordersure value.
                            if (sureOrder) {
                                if (orderInfoBean.getOrdersure() != null && !orderInfoBean.getOrdersure().equals("")) {
                                    sureOrder = false;
                                }
                            }
                        }
                    } else {
                        isLine = true;
                        tvCancelLine.setVisibility(View.VISIBLE);
                        tvLineState.setText("当前状态:排队中...");
                        // When the position or the total is 0 the position shows 0: ranking 3 of
                        // total 0 shows 0/0.
                        if (current == 0 || total == 0) {
                            current = 0;
                        }
                        tvLineNumber.setText(current + "/" + total);
                    }
                }
            } else {
                setLayout(true);
            }
        }
    }

    /**
     * Loads the buyer's addresses. A reply that is not code 1 with des "success" falls back to the
     * stored address file; a network failure leaves the defaults as they are.
     */
    private void getBuyerAddr()
    {
        map.clear();
        map.put("uuid", MainApp.UUID);
        RequestUtils.postString(this, map, "deliveryaddrlist", new Callback()
        {
            @Override
            public void success(String result)
            {
                Log.i("order", "用户地址" + result + ":" + MainApp.UUID);
                if (RtnUtil.getCode(result) == 1 && RtnUtil.getDes(result).equals("success"))
                {
                    parseAddr(result);
                }
                else
                {
                    String fileAddr = FileUtils.readAddrInfo(ShoppingActivity.this);
                    if (fileAddr != null)
                    {
                        // The stored address line must have at least four comma-separated fields
                        // in the order place, daid, phone, name; fewer fields make the index
                        // throw.
                        String[] split = fileAddr.split(",");
                        defauAddr = split[0];
                        defauDaid = split[1];
                        defauPhone = RegexCheck.phoneMob(split[2]);
                        defauName = split[3];
                        Log.e("fuckad", "getBuyerAddr " + split[0]);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {
            }

            @Override
            public void onCancelled(String result)
            {
            }
        });
    }

    /**
     * Takes the address flagged defaultaddr 1. If several are flagged the last one wins, and if
     * none is, the defaults keep their values. A flag that is not numeric makes parseInt throw.
     */
    private void parseAddr(String result)
    {
        if (!result.contains("false"))
        {
            AddressRtn addressRtn = gson.fromJson(result, AddressRtn.class);
            List<AddressBean> rtnData = addressRtn.getRtnData();
            for (int i = 0; i < rtnData.size(); i++)
            {
                if (Integer.parseInt(rtnData.get(i).getDefaultaddr()) == 1)
                {
                    defauAddr = rtnData.get(i).getPlace();
                    defauDaid = rtnData.get(i).getDaid();
                    defauPhone = RegexCheck.phoneMob(rtnData.get(i).getPhone());
                    defauName = rtnData.get(i).getName();
                    Log.e("fuckad", "parseAddr " + defauAddr);
                }
            }
        }
    }

    /**
     * Updates the order on the server: progress "2" confirms it and "3" hangs up. On code 1 the
     * progress is stored in mProgress, and "3" then resets the screen to idle.
     */
    private void postSureOrder(final OrderInfoBean orderInfoBean, final String progress, String paytype)
    {
        map.clear();
        map.put("oid", mOid);
        map.put("progress", progress);
        map.put("payment_type", paytype);
        map.put("amount", shopAmount);
        map.put("totalamount", totalamount);
        // A missing address id is sent as "1"; missing delivery and free amounts are sent as empty
        // text.
        map.put("daid", defauDaid != null ? defauDaid : "1");
        map.put("distribution", orderInfoBean.getDistribution() != null ? orderInfoBean.getDistribution() : "");
        map.put("freeamoung", orderInfoBean.getFreeamoung() != null ? orderInfoBean.getFreeamoung() : "");
        RequestUtils.postString(this, map, "orderupdate", new Callback()
        {
            @Override
            public void success(String result)
            {
                if (RtnUtil.getCode(result) == 1)
                {
                    mProgress = Float.parseFloat(progress);
                    Log.i("progress", mProgress + "消费端挂断恢复布局");
                    if (mProgress == 3.0F)
                    {
                        setDealLayout(false);
                        setLayout(true);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {
                // The server has not taken it, so a confirmation can be made again.
                ToastUtils.showToast(ShoppingActivity.this, "连网失败,请重试");
                if ("2".equals(progress)) {
                    tvToDeal.setText("确认");
                    tvToDeal.setClickable(true);
                    tvToDeal.setTextColor(Color.parseColor("#ff0000"));
                }
            }

            @Override
            public void onCancelled(String result)
            {

            }
        });
    }


    @Override
    protected void onStop()
    {

        super.onStop();

    }

    /**
     * Deletes the current order on the server unless mOid is -1. It runs on the UI thread from the
     * dialogs, and on a pool thread from the cancel-queue dialog.
     */
    private void deleteOrder()
    {
        if (mOid != -1)
        {
            map.clear();
            map.put("oid", mOid + "");
            RequestUtils.postString(this, map, "orderdel", new Callback()
            {
                @Override
                public void success(String result)
                {
                    if (RtnUtil.getCode(result) == 1)
                    {
                        Log.i("order", result + ":用户" + mOid);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg)
                {

                }

                @Override
                public void onCancelled(String result)
                {

                }
            });
        }
    }

    /**
     * Posts etComment's text. A code 1 reply clears the input and triggers a full comment reload
     * through handler.
     */
    private void postComment(String sid)
    {
        map.clear();
        map.put("sid", sid);
        map.put("uuid", MainApp.UUID);
        map.put("text", comment);
        RequestUtils.postString(this, map, "commentadd", new Callback()
        {
            @Override
            public void success(String result)
            {
                if (RtnUtil.getCode(result) == 1)
                {
                    ToastUtils.showToast(ShoppingActivity.this, "评论成功");
                    etComment.setText("");
                    Message msg = Message.obtain();
                    msg.what = UPDATA_COMMETN;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {

            }

            @Override
            public void onCancelled(String result)
            {

            }
        });
    }

    /**
     * true returns to the idle shop view: audio is stopped, the poll timer is cancelled, queue and
     * call controls are reset, MainApp.oid becomes -1, clips are cleared and scrolling is
     * unlocked. false shows the queue panel over the comments, with hang-up disabled until the
     * call starts, and locks scrolling.
     */
    private void setLayout(boolean commentShow)
    {
        if (commentShow)
        {
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Stops the call audio on a separate thread instead of the UI thread.
                    MainApp.getJni().stopAudio(MainApp.mAudioHandle);
                }
            }).start();
            pb.setVisibility(View.INVISIBLE);
            // Back to the queue state, so push-to-talk releases stop uploading.
            isLine = true;
            if (timer != null)
            {
                timer.cancel();
                timer = null;
            }
            if (task != null)
            {
                task.cancel();
                task = null;
            }
            layoutComment.setVisibility(View.VISIBLE);
            findViewById(R.id.floatbutton_shopshow).setVisibility(View.VISIBLE);
            tvCancelLine.setVisibility(View.VISIBLE);
            tvLineState.setText("当前状态:排队中...");
            tvLineNumber.setText("");
            mProgress = 0;
            // Callers that need MainApp.oid set for leaving must write it after this call, since
            // it writes -1 here.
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
            if (arrayAdapter != null)
            {
                arrayAdapter.notifyDataSetChanged();
                speechListview.setAdapter(arrayAdapter);
            }
            enableScroll();

        }
        else
        {
            pbComment.setVisibility(View.INVISIBLE);
            Drawable drawableTop = getResources().getDrawable(R.mipmap.icon_hang_grey);
            drawableTop.setBounds(0, 0, 90, 30);
            ivHangup.setImageResource(R.mipmap.icon_hang_grey);
            llHangup.setClickable(false);
            layoutComment.setVisibility(View.GONE);
            findViewById(R.id.floatbutton_shopshow).setVisibility(View.GONE);
            // The queue panel is sized to the space left under the title bar and the play area
            // before it is shown.
            setLayoutLineVisible();
            disableScroll();

        }
    }

    /**
     * Switches the strip between the payment offer (true) and the queue status (false); one is
     * always visible and the other invisible.
     */
    private void setDealLayout(boolean isDeal)
    {
        if (isDeal)
        {
            llToDeal.setVisibility(View.VISIBLE);
            llLine.setVisibility(View.INVISIBLE);
        }
        else
        {
            llToDeal.setVisibility(View.INVISIBLE);
            llLine.setVisibility(View.VISIBLE);
        }
    }

    private void showSureOrder() {
        LemonHello.getInformationHello("看哪儿", "商家已确认,正安排送货,请耐心等待！")
                .addAction(new LemonHelloAction("知道了", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                    }
                })).show(this);
    }

    /**
     * Prompt for a missing default address. Confirming opens the address screen with NEWADDR, and
     * its result fills the default fields.
     */
    private void showNewAddr() {
        LemonHello.getWarningHello("还没默认地址,去添加?", "")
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
                        Intent intent = new Intent(ShoppingActivity.this, AddressActivity.class);
                        intent.putExtra("shop", "addr");
                        intent.putExtra("isdeal", "no");
                        startActivityForResult(intent, NEWADDR);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                }))
                .show(this);

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; it places no call itself.
     */
    public void showCallPopWin()
    {
        LemonHello.getInformationHello(phone, "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                    }
                }))
                .addAction(new LemonHelloAction("呼叫", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }))
                .show(this);

    }

    /**
     * isExit false is the hang-up button: progress below 2 deletes the order and resets at once,
     * and progress "2" posts progress 3 and resets only once the server accepts it. isExit true is
     * leaving the screen: below 2 the deletion is handed to the app through MainApp.deleteOrder
     * and MainApp.oid, and then the screen closes unless the last logout failed.
     */
    public void showHangUpPopWin(final boolean isExit)
    {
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
                        if (!isExit) {
                            if (mProgress < 2.0F) {
                                deleteOrder();
                                setLayout(true);
                                setDealLayout(false);
                            } else if (orderInfoBean.getProgress().equals("2")) {
                                Log.i("progress", orderInfoBean.getProgress() + "挂断3");
                                postSureOrder(orderInfoBean, "3", "0");
                            }
                        } else {
                            if (mProgress < 2.0F) {
                                MainApp.deleteOrder = true;
                                MainApp.oid = mOid;
                            } else if (orderInfoBean.getProgress().equals("2")) {
                                postSureOrder(orderInfoBean, "3", "0");
                                MainApp.oid = -1;
                            }
                            if (!mIfExit) {
                                exitPlayActivity();
                            }
                        }
                        // The server clip list is emptied in place so the shared adapter shows no
                        // clips.
                        if (audioAdapter != null) {
                            audiolist.clear();
                            audioAdapter.notifyDataSetChanged();
                        }

                    }
                }))
                .show(this);
    }


    /**
     * Confirming always resets to idle first. Cancelling from the button deletes the order on a
     * pool thread; cancelling on exit closes the screen and leaves deletion to the app through
     * MainApp.
     */
    public void showCancelLinePopWin(final boolean exit)
    {
        LemonHello.getWarningHello("确定取消排队?", "")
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
                        setLayout(true);
                        if (!exit) {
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
                            // Written after setLayout(true), which set MainApp.oid to -1, so the
                            // order id survives for the app-level deletion.
                            MainApp.oid = mOid;
                            Log.i("progress", "排队退出" + MainApp.oid);
                            MainApp.deleteOrder = true;
                        }



                    }
                }))
                .show(this);
    }



    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Refreshes today's special on every return to the screen, for example after the campaign
        // screen.
        getTodayNew();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancels both timers; Timer threads keep running their tasks until cancelled.
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
        if (task != null)
        {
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
     * Decodes image bytes and writes them as PNG to path. Bytes that do not decode, or a file that
     * cannot be opened, return false. A failure while flushing or closing still returns true. PNG
     * is lossless, so the quality value of 80 has no effect.
     */
    public static boolean saveCapturedPic(byte[] data, String path)
    {
        boolean saved = false;
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bmp != null)
        {
            FileOutputStream out = null;
            try
            {
                out = new FileOutputStream(path);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
                return saved;
            }

            bmp.compress(Bitmap.CompressFormat.PNG, 80, out);
            try
            {
                out.flush();
                out.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            saved = true;
        }
        return saved;
    }

    /**
     * Formats a count of seconds as HH:mm:ss in GMT, so no time zone offset is added: 3725 gives
     * 01:02:05. HH is the hour of the day, so 90000 seconds gives 01:00:00. The product is
     * computed in int, so values above 2147483 seconds wrap.
     */
    public static String Duration2Time(int duration)
    {
        long ms = duration * 1000;
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(ms);
    }

    /**
     * Builds a timestamped path under HMSDKDemo on external storage, creating the folder if
     * needed. Types 1, 2 and 3 give records/.hmv, pictures/.png and log/.txt; name cam with type 2
     * gives HMSDKDemo/pictures/cam followed by 12 digits and .png. Any other type returns the bare
     * HMSDKDemo folder, and unmounted storage returns an empty string.
     */
    public static String getFilePath(int fileType, String fileName)
    {
        String filePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
            String temp = dir + File.separator + "HMSDKDemo";
            switch (fileType)
            {
                case 1:
                    temp += File.separator + "records";
                    break;
                case 2:
                    temp += File.separator + "pictures";
                    break;
                case 3:
                    temp += File.separator + "log";
                    break;
            }
            File dirFile = new File(temp);
            if (!dirFile.exists())
            {
                dirFile.mkdirs();
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss");
            Date curDate = new Date(System.currentTimeMillis());
            String date = formatter.format(curDate);
            String filename = fileName + date;
            switch (fileType)
            {
                case 1:
                    temp += File.separator + filename + ".hmv";
                    break;
                case 2:
                    temp += File.separator + filename + ".png";
                    break;
                case 3:
                    temp += File.separator + filename + ".txt";
                    break;
            }
            filePath = temp;
        }
        return filePath;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back works in priority order: leave landscape, then close the payment sheet, then
            // offer to cancel the queue or hang up the call, and only then close the screen.
            if (!isPortrait)
            {
                setPortrait();
                enableScroll();
            }
            else if (payAddrLayout.getVisibility() == View.VISIBLE)
            {
                setDealAddrLayout(false);

            }
            else if (layoutLine.getVisibility() == View.VISIBLE && tvCancelLine.getVisibility() == View.VISIBLE)
            {
                showCancelLinePopWin(true);

            }
            else if (layoutLine.getVisibility() == View.VISIBLE && tvCancelLine.getVisibility() == View.INVISIBLE)
            {
                showHangUpPopWin(true);

            }
            else
            {
                exitPlayActivity();
            }
        }
        // Returns false for every key, including back, without calling super.
        return false;
    }

    /**
     * Queues the camera release on the pool and finishes at once, without waiting for the release
     * to complete.
     */
    private void exitPlayActivity() {
        executorService.execute(exitRunable);
        finish();
        ShoppingActivity.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Loads the shop's photos into gv_sight. The urls are joined with ";" and split again: "a;b;"
     * splits to a and b, because split drops trailing empty strings. An empty list leaves the grid
     * as it is.
     */
    public void getShopSights(){
        map.clear();
        map.put("sid",""+sid);
        Log.e("getShopSights",""+sid);
        RequestUtils.postString(this, map, "shopimg", new Callback() {
            @Override
            public void success(String result) {
                Log.e("getShopSights",result);
                if (RtnUtil.getCode(result) == 1 && RtnUtil.getDes(result).equals("success")) {
                    if (RtnUtil.getCode(result)==1&&RtnUtil.getDes(result).equals("success")){
                        Gson gson = new Gson();
                        ShopSightRtn shopsightRtn = gson.fromJson(result,ShopSightRtn.class);
                        if(shopsightRtn.getRtnData().size()!=0){
                            String images = "";
                            List<ShopSightBean> sightlist = shopsightRtn.getRtnData();
                            for (ShopSightBean sb:sightlist
                                    ) {
                                images = images+sb.getImgurl()+";";
                            }
                            if(!images.equals("")){

                                String[] imagelist = images.split(";");
                                ivAdapter adapter = new ivAdapter(imagelist);
                                JMGridView gv = (JMGridView) findViewById(R.id.gv_sight);
                                gv.setVisibility(View.VISIBLE);
                                gv.setAdapter(adapter);

                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showToast(ShoppingActivity.this, "onFailure");
            }

            @Override
            public void onCancelled(String result) {
                ToastUtils.showToast(ShoppingActivity.this, "onCancelled");
            }
        });
    }

    /**
     * Requests the shop's published specials for this user; code 1 replies with des "success" go
     * to parseTodayHas.
     */
    public void getTodayNew(){
        map.clear();
        map.put("sid",sid);
        map.put("uuid",MainApp.UUID);
        RequestUtils.postString(this, map, "shoppublishedinfolist", new Callback() {
            @Override
            public void success(String result) {

                if (RtnUtil.getCode(result)==1&&RtnUtil.getDes(result).equals("success")){
                    Log.e("shoppil",result);
                    parseTodayHas(result);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showToast(ShoppingActivity.this,"onFailure");
            }

            @Override
            public void onCancelled(String result) {
                ToastUtils.showToast(ShoppingActivity.this,"onCancelled");
            }
        });
    }

    /**
     * Shows only the first published special. The time must look like date,hh:mm:ss; it is shown
     * without seconds, so X,08:30:00 becomes X 08:30. Without the comma or a colon the split
     * indexes throw.
     */
    private void parseTodayHas(String result) {
        if (!result.contains("false")) {
            Gson gson = new Gson();
            TodayHasRtn todayHasRtn = gson.fromJson(result,TodayHasRtn.class);
            List<TodayHas> rtnData = todayHasRtn.getRtnData();
            if (rtnData.size() == 0) {
                ToastUtils.showToast(this,"店铺无今日特价消息");
            }else {
                final TodayHas th = rtnData.get(0);
                TextView tvCOntent = (TextView) findViewById(R.id.tv_content);

                tvCOntent.setText(th.getText());
                String[] split = (th.getTime()).split(",");
                String[] splitTime = (split[1]).split(":");

                TextView tvPDate = (TextView) findViewById(R.id.tv_publish_date);
                StringBuilder text = new StringBuilder();
                text.append(split[0])
                        .append(" ")
                        .append(splitTime[0])
                        .append(":")
                        .append(splitTime[1]);
                tvPDate.setText(text);
                pdateForTodayHas = text.toString();

                JMGridView gv = (JMGridView) findViewById(R.id.gv_pic);
                String images = th.getPublishedimage();
                // Images are a ";"-separated list of paths, which ivAdapter prefixes with
                // UrlFactory.img.
                if(images!=null&&!images.equals("")){
                    pdateimgsForTodayHas = images;
                    String[] imagelist = images.split(";");
                    ivAdapter adapter = new ivAdapter(imagelist);
                    gv.setVisibility(View.VISIBLE);
                    gv.setAdapter(adapter);
                }else {
                    gv.setVisibility(View.GONE);
                }
                ((TextView)findViewById(R.id.tv_good)).setText(th.getLiketime());
                String scope = th.getScope();
                // Scope "1", after trimming, shows the red like icon.
                if(scope!=null&&scope.trim().equals("1")){
                    ((ImageView)findViewById(R.id.iv_good)).setImageResource(R.mipmap.icon_good_red);
                }else {
                    ((ImageView)findViewById(R.id.iv_good)).setImageResource(R.mipmap.icon_good);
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
                        // The assignment shares the object, so setId and setScope below also
                        // change this activity's shopBean.
                        ShopBean todaySpecialBean = shopBean;
                        todaySpecialBean.setId(th.getId());
                        todaySpecialBean.setScope(th.getScope());
                        Intent intent = new Intent(ShoppingActivity.this, CampaignActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("shopbean", todaySpecialBean);
                        intent.putExtras(bundle);
                        if(todaySpecialBean.getScope()==null){
                            intent.putExtra("good",false);
                        }else {
                            intent.putExtra("good",todaySpecialBean.getScope().equals("1"));
                        }
                        intent.putExtra("count",th.getLiketime());
                        intent.putExtra("position",0);
                        intent.putExtra("publishdate",pdateForTodayHas);
                        intent.putExtra("publishimg",pdateimgsForTodayHas);
                        intent.putExtra("pcommentnum",pCommentNum);
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
                    }
                });

            }
        }
    }

    /**
     * Grid adapter for relative image paths. Each cell loads UrlFactory.img plus its path, and a
     * tap opens the raw path through UiUtil.showNetImage.
     */
    public class ivAdapter extends BaseAdapter{
        String[] imagelist;
        public ivAdapter(String[] imagelist){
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

            // Cells are recycled through the ViewHolder kept in the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(ShoppingActivity.this, R.layout.list_grid_item, null);
                holder.iv = (SimpleDraweeView) convertView.findViewById(R.id.iv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.iv.setTag(imagelist[position]);
            // The placeholder is set before loading so a recycled cell does not keep showing its
            // previous image; an empty path keeps the placeholder.
            holder.iv.setImageResource(R.mipmap.icon_pic_default);
            if(!TextUtils.isEmpty(imagelist[position])) {
                holder.iv.setImageURI(UrlFactory.img + imagelist[position]);
            }
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtil.showNetImage(ShoppingActivity.this, imagelist[position]);
                }
            });
            return convertView;
        }

        class ViewHolder {
            SimpleDraweeView iv;
        }

    }

    /**
     * Same grid as ivAdapter, but the entries are full URLs loaded as they are, and tapping a cell
     * does nothing.
     */
    public class ivAdapterAdd extends BaseAdapter{
        String[] imagelist;
        public ivAdapterAdd(String[] imagelist){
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

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(ShoppingActivity.this, R.layout.list_grid_item, null);
                holder.iv = (SimpleDraweeView) convertView.findViewById(R.id.iv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.iv.setTag(imagelist[position]);
            holder.iv.setImageResource(R.mipmap.icon_pic_default);
            if(!TextUtils.isEmpty(imagelist[position])) {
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
     * Height left for the queue panel: screen height minus the title bar, the play area and the
     * status bar, e.g. 1920 - (150 + 600) - 72 = 1098. The views are measured UNSPECIFIED, which
     * gives their wanted sizes rather than their laid-out ones. The status bar is 0 when its
     * resource is missing. The first result is cached for the rest of the activity's life.
     */
    int getDynamicHeight() {


        Display display = ((WindowManager) ShoppingActivity.this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        display.getHeight();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int ScreenHeight = outMetrics.heightPixels;

        int statusBarHeight = 0;
        int resourceId = 0;
        resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        RelativeLayout ac = (RelativeLayout) findViewById(R.id.rl_action_bar);
        RelativeLayout sm = (RelativeLayout) findViewById(R.id.fl_play);
        ac.measure(w, h);
        int acHeight = ac.getMeasuredHeight();
        sm.measure(w, h);
        int smHeight = sm.getMeasuredHeight();
        Log.e("fucker1", "screenheight=" + ScreenHeight + ",acHeight=" + acHeight + "，smHeight=" + smHeight + ",statusBarHeight=" + statusBarHeight + "///");
        if (heightTMP == 0) {
            heightTMP = ScreenHeight - (acHeight + smHeight) - statusBarHeight;
        }
        return heightTMP;
    }

    void setLayoutLineVisible() {
        FrameLayout.LayoutParams params
                = (FrameLayout.LayoutParams) layoutLine.getLayoutParams();
        params.height = getDynamicHeight();
        layoutLine.setLayoutParams(params);
        layoutLine.setVisibility(View.VISIBLE);

    }

    /**
     * Hides the floating button. After one second on a background thread it scrolls the page to
     * the top on the UI thread and installs a listener that consumes every touch, so the
     * ScrollView no longer scrolls.
     */
    void disableScroll() {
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
     * Scrolls to the top and replaces the blocking listener with one that returns false, so the
     * ScrollView handles touches again.
     */
    void enableScroll() {
        ScrollView sv = (ScrollView) findViewById(R.id.wholescroll);
        sv.scrollTo(0, 0);
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    /**
     * Safe to call from the shop timer thread: the view changes are posted to the UI thread. Hides
     * the device grid and shows the cover and the closed prompt.
     */
    void hideAllVideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gvMoreVideo.setVisibility(View.INVISIBLE);
                pbRotate.setVisibility(View.INVISIBLE);
                tvReLogin.setText("视频溜号中~~~");
                ivReLogin.setVisibility(View.VISIBLE);
                ivBackground.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Posted to the UI thread like hideAllVideo; the spinner is left as it is, since the video
     * login manages it.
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

    /**
     * A missing state is treated the same as a closed shop. Only a change from the state last
     * shown is applied, so the reload prompt and the landscape layout stay between ticks; the
     * open state is shown by the video login itself.
     */
    void dealShopState() {
        // Unchanged states, including two nulls in a row, return before touching the views.
        if (TextUtils.equals(shopstate, shownState)) {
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

    /**
     * Runs on the Timer thread, first after 1 s and then every 2 s. Each tick posts a new state
     * request and applies a change of shopstate seen at that moment; the view changes are posted
     * to the UI thread.
     */
    void initShopTask() {
        shopTask = new TimerTask() {
            @Override
            public void run() {
                getShopState();
                dealShopState();
            }
        };
        shopTimer = new Timer();
        shopTimer.schedule(shopTask, 1000, 2000);
    }

    /**
     * Cover image over the video area, shown while no stream is playing.
     */
    @BindView(R.id.iv_background)
    ImageView ivBackground;

    private File sd;

    /**
     * Handles local-record messages: 11 shows the elapsed record time in mtvrecordTime, and 12
     * stops the recording. The record path is built for every message, which also creates the
     * records folder.
     */
    public Handler mUIHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            String fileName;
            // While logged in the file is named after the current node; otherwise it uses the
            // device serial.
            if (MainApp.isLogin)
                fileName = MainApp.getJni().getNodeName(MainApp.curNodeHandle);
            else
                fileName = sSn;
            String path = getFilePath(1, fileName);
            switch (msg.what)
            {
                case 11:
                    int time = MainApp.getJni().getLocalRecordTime(MainApp.mRecordHandle);
                    String timString = Duration2Time(time);
                    mtvrecordTime.setText(timString);
                    break;
                case 12:
                    int result = MainApp.getJni().stopLocalRecord(MainApp.mRecordHandle);
                    // A nonzero stop result keeps mIsRecording set, so ReleaseResources tries to
                    // stop again later.
                    if (result != 0)
                    {
                        Toast.makeText(getApplicationContext(), "停止录像失败", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "close local record fail.");
                        break;
                    }
                    Log.i(TAG, "close local record success.");
                    Toast.makeText(getApplicationContext(), "停止录像，视频存放在：" + path, Toast.LENGTH_SHORT).show();
                    mIsRecording = false;
                default:
                    break;
            }
        }
    };

    /**
     * Fetches the clip list of the current order; the reply is only logged.
     */
    private void getAudioList() {
        map.clear();
        map.put("oid", mOid);
        RequestUtils.postString(this, map, "audiolist", new Callback() {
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
        Log.e("djy",result);
    }


    /**
     * Runs off the UI thread. It first shows the spinner and cover, then stops video, stops
     * recording and logs out, each only if its flag is set. A nonzero JNI result keeps that flag
     * set, so a later release tries again.
     */
    private class ReleaseResources implements Runnable
    {

        @Override
        public void run()
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    pbRotate.setVisibility(View.VISIBLE);
                    ivBackground.setVisibility(View.VISIBLE);
                }
            });
            if (mIsPlaying)
            {
                int result = MainApp.getJni().stopVideo(MainApp.mVideoHandle);
                if (result != 0)
                {
                    mIsPlaying = true;
                }
                else
                {
                    mIsPlaying = false;
                }
            }
            if (mIsRecording)
            {
                int result = MainApp.getJni().stopLocalRecord(MainApp.mRecordHandle);
                if (result != 0)
                {
                    mIsRecording = true;
                }
                else
                {
                    mIsRecording = false;
                }
            }
            if (mIfLogin)
            {
                int result = MainApp.getJni().logout(MainApp.mUserId);
                Log.e("miflogin: ", "" + result);
                if (result != 0)
                {
                    mIfExit = true;
                }
                else
                {
                    mIfExit = false;
                }
            }
        }
    }

    /**
     * Runs on LoginService. It logs in, reads device info, starts video on the chosen channel and
     * reports the result through handler. Missing parameters, login -1, missing device info and
     * video handle -1 each end with LOGIN_ABNORMAL.
     */
    private class toLogin implements Runnable
    {
        @Override
        public void run()
        {
            if (sIp != null && sPort != null && sSn != null && sUser != null)
            {
                MainApp.mUserId = MainApp.getJni().login(sIp, Short.parseShort(sPort),
                        sSn, sUser, sPass);
                if (MainApp.mUserId == -1)
                {
                    Log.i("buyer", "登录中断mUserId" + MainApp.mUserId);
                    Message msg = Message.obtain();
                    msg.what = LOGIN_ABNORMAL;
                    handler.sendMessage(msg);
                    return;
                }
                // Set before the device info check, so a login that fails afterwards is still
                // logged out by ReleaseResources.
                mIfLogin = true;
                MainApp.mDeviceInfo = MainApp.getJni().getDeviceInfo(MainApp.mUserId);
                MainApp.mChannelCapacity = MainApp.getJni().getChannelCapacity(MainApp.mUserId);
                if (MainApp.mDeviceInfo == null)
                {
                    Message msg = Message.obtain();
                    msg.what = LOGIN_ABNORMAL;
                    handler.sendMessage(msg);
                    return;
                }
                HMDefines.OpenVideoParam param = new HMDefines.OpenVideoParam();
                param.channel = mChannelIndex;
                param.codeStream = 1;
                param.videoType = 1;

                HMDefines.OpenVideoRes res = new HMDefines.OpenVideoRes();

                MainApp.mVideoHandle = MainApp.getJni().startVideo(MainApp.mUserId, param, res);
                // Shops whose microphone flag is 1 have the audio handle stopped right after video
                // starts.
                if (shopBean.getMicrophone()!=null&&Integer.parseInt(shopBean.getMicrophone())==1){
                    Log.e("stopaudio","!!!!!");
                    MainApp.getJni().stopAudio(MainApp.mAudioHandle);
                }
                if (MainApp.mVideoHandle == -1)
                {
                    mIsPlaying = false;
                    Message msg = Message.obtain();
                    msg.what = LOGIN_ABNORMAL;
                    handler.sendMessage(msg);
                    return;
                }
                else
                {
                    // Success sends SHOPLOGIN, whose handler case removes the spinner and enables
                    // the order button.
                    mIsPlaying = true;
                    Message msg = Message.obtain();
                    msg.what = SHOPLOGIN;
                    handler.sendMessage(msg);
                }
            }
            else {
                Message msg = Message.obtain();
                msg.what = LOGIN_ABNORMAL;
                handler.sendMessage(msg);
            }
        }
    }

    private TextView mtvrecordTime = null;

    /**
     * Dictation callbacks; each one only writes to the log.
     */
    private class mRecognizerListener implements RecognizerListener
    {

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
