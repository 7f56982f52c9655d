/*
 * Builds the shop home screen: a banner carousel with a moving red dot, a grid of shop types, a
 * list of hot shops for the current city, and a search mode that swaps the scrolling content for a
 * result list. onCreateView starts three RequestUtils posts that share one parameter map. Every
 * success callback returns early once the view is gone, then parses the JSON with Gson and sets an
 * adapter. Pull-to-refresh tears down the carousel and fetches banners and hot shops again. The
 * carousel's Timer sends page indexes through the handler to the main thread, and onDestroyView
 * stops both.
 */
package com.norsavik.kbuyer.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.adapter.GuidePagerAdapter;
import com.norsavik.kbuyer.adapter.ListShopAdapter;
import com.norsavik.kbuyer.adapter.SearchAdapter;
import com.norsavik.kbuyer.adapter.ShopGridAdapter;
import com.norsavik.kbuyer.bean.BannerBean;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.bean.rtnBean.BannerRtn;
import com.norsavik.kbuyer.bean.rtnBean.HotShopRtn;
import com.norsavik.kbuyer.bean.rtnBean.SearchRtn;
import com.norsavik.kbuyer.bean.rtnBean.ShopImgRtn;
import com.norsavik.kbuyer.home.ProvinceActivity;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.march.MarchUtil;
import com.norsavik.kbuyer.march.ui.ShopActOfLineInproved;
import com.norsavik.kbuyer.shop.ShopTypeActivity;
import com.norsavik.kbuyer.utils.FileUtils;
import com.norsavik.kbuyer.utils.PrefUtils;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.norsavik.kbuyer.view.JMGridView;
import com.norsavik.kbuyer.view.JMListview;
import com.norsavik.kbuyer.view.ScaleTransformer;
import com.norsavik.kbuyer.view.ViewPagerScroller;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

/**
 * 商店
 */
public class ShopFragment extends BaseFragment {
    @BindView(R.id.shop_near)
    LinearLayout shopNear;//附近广告

    @BindView(R.id.head_viewpager)
    ViewPager headViewpager;//头条广告
    @BindView(R.id.ll_point_group)
    LinearLayout pointGroup;//点的父布局
    @BindView(R.id.view_red_point)
    View redPoint;//红点

    @BindView(R.id.shop_gridView)
    JMGridView shopGridView;//商店类型

    @BindView(R.id.shop_listview)
    JMListview shopListview;//热门商店


    /**
     * Pixel distance between the left edges of two neighbouring dots, measured after layout. It
     * stays 0 until at least two dots exist, which keeps the red dot at a left margin of 0.
     */
    private int pointWidth;
    private Timer timer;
    private TimerTask task;
    private Gson gson;
    /**
     * Request parameters shared by every request here; each request clears it and fills it again
     * just before its own post.
     */
    private WeakHashMap map;
    /**
     * One image view per banner URL, in the same order as banners; onRefresh clears both lists
     * together.
     */
    private List<SimpleDraweeView> list;
    private List<ShopImgRtn.RtnDataBean> imgData;
    public List<String> banners;
    /**
     * Message.what value that the handler turns into a carousel page change.
     */
    private static final int UPTATE_VIEWPAGER = 0;
    /**
     * Works with forward to bounce between the first and last banner instead of wrapping around.
     */
    private int autoCurrIndex;//viewpager的索引
    /**
     * Comma-separated type names read from preferences; grid position p maps to spType[p + 1].
     */
    private String[] spType;//商店类型
    private String[] myShopType;//商店类型去掉第一项
    @BindView(R.id.title_et_search)
    EditText titleEtSearch;
    @BindView(R.id.title_tv_address)
    TextView titleTvAddress;
    @BindView(R.id.title_iv_msg)
    ImageView titleIvMsg;
    @BindView(R.id.title_tv_cancle)
    TextView titleTvCancle;
    @BindView(R.id.search_et_layout)
    LinearLayout searchEtLayout;
    @BindView(R.id.shop_spring_view)
    SpringView scrollLayout;
    /**
     * Assigned only by the search field's touch listener, so closing search expects that listener
     * to have run first.
     */
    private InputMethodManager input;//键盘对象
    @BindView(R.id.search_layout)
    ListView searchLayout;

    private SearchAdapter searchAdapter;
    /**
     * The one list read by both SearchAdapter and the result click listener; it is cleared and
     * refilled in place, never replaced.
     */
    private List<ShopBean> searchBeanList;

    private String inputText;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.pb)
    ProgressBar pb;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    public void initView() {
        init();
        SharedPreferences sp = PrefUtils.getShopType(mActivity);
        //记录商店类型
        if (sp != null) {
            // For a stored value of "all,food,drinks", spType has 3 entries and myShopType gets
            // ["food","drinks"], dropping the first entry.
            spType = sp.getString("type", "").split(",");
            myShopType = new String[spType.length - 1];
            System.arraycopy(spType, 1, myShopType, 0, spType.length - 1);
        }
    }

    private void init() {
        searchBeanList = new ArrayList<>();
        autoCurrIndex = 0;
        list = new ArrayList<SimpleDraweeView>();
        banners = new ArrayList<>();
        timer = new Timer();
        map = new WeakHashMap();
        gson = new Gson();
    }


    private void getShopIcon() {
        // shoptypelist1 sends no parameters, so clearing drops whatever the previous request left
        // in the shared map.
        map.clear();
        //获取商店类型图片
        RequestUtils.postString(mActivity, map, "shoptypelist1", new Callback() {

            @Override
            public void success(String result) {
                // A reply that arrives after the view is gone has nothing to show.
                if (getView() == null) return;
                Log.i("shoptypelist1", result);
                // The grid is filled only when the code is 1 and the description is "success";
                // otherwise it keeps its current content.
                if (RtnUtil.getCode(result) == 1 && RtnUtil.getDes(result).equals("success")) {
                    ShopImgRtn shopImgRtn = gson.fromJson(result, ShopImgRtn.class);
                    imgData = shopImgRtn.getRtnData();
                    shopGridView.setAdapter(new ShopGridAdapter(myShopType, imgData, mActivity));
                    shopGridView.setOnItemClickListener(new shopGridOnItemListener());
                }
            }


            @Override
            public void onFailure(HttpException error, String msg) {
            }

            @Override
            public void onCancelled(String msg) {

            }


        });

    }

    private void getBanner() {
        map.clear();
        RequestUtils.postString(mActivity, map, "banner", new Callback() {

            @Override
            public void success(String result) {
                if (getView() == null) return;
                // Banners are parsed only for code 1, but the progress bar and the refresh end on
                // every success reply.
                if (1 == RtnUtil.getCode(result)) {
                    paseBanner(result);
                }
                //停止下拉刷新
                pb.setVisibility(View.INVISIBLE);
                scrollLayout.onFinishFreshAndLoad();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (getView() == null) return;
                //停止下拉刷新
                scrollLayout.onFinishFreshAndLoad();

            }

            @Override
            public void onCancelled(String msg) {
                scrollLayout.onFinishFreshAndLoad();
            }


        });
    }

    private void paseBanner(String result) {
        Log.i("buyer", "轮播图" + result);
        BannerRtn bannerRtn = gson.fromJson(result, BannerRtn.class);
        List<BannerBean> bannerBeen = bannerRtn.getRtnData();
        // URLs are appended, never replaced; onRefresh empties banners before it calls getBanner
        // again.
        for (int i = 0; i < bannerBeen.size(); i++) {
            String imgurl = bannerBeen.get(i).getImgurl();
            banners.add(imgurl);
        }
        //添加点
        initPoints();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //butterKnife初始化
        unbinder = ButterKnife.bind(this, view);

        // Neither embedded list takes focus.
        shopGridView.setFocusable(false);
        shopListview.setFocusable(false);
        //判断当前城市
        if (MainApp.city.equals("") && PrefUtils.getCity(mActivity) != null) {
            // If no city is in memory, the saved one is loaded. If it is still empty, "..." is
            // shown and the hot-shop request is sent with an empty city.
            MainApp.city = PrefUtils.getCity(mActivity).getString("city", "");

        }
        if (!MainApp.city.equals("")) {
            titleTvAddress.setText(MainApp.city);
        } else {
            titleTvAddress.setText("...");
        }

        // Banner, type-icon and hot-shop requests start together. Each one fills the shared map
        // just before its own post.
        getBanner();

        getShopIcon();
        getHotShop(MainApp.city);

        //下拉刷新
        initSpringView();

        //设置搜索框
        titleEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEND);//修改回车键功能
        titleEtSearch.setInputType(InputType.TYPE_CLASS_TEXT);// 设置输入文本
        titleEtSearch.setSingleLine(true);//设置单行输入
        //设置点击状态的监听
        titleEtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Focus and the soft keyboard are handled by hand, and only on ACTION_DOWN.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setSearchLayout(true);
                    titleEtSearch.requestFocus();

                    //设备软键盘
                    input = (InputMethodManager) titleEtSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 切换软键盘
                    input.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                }
                // Returning true consumes every touch, so the field's own touch handling, such as
                // placing the cursor, never runs.
                return true;
            }
        });
        titleEtSearch.addTextChangedListener(new TextWatcher() {
            //编辑框内容改变后回调此方法
            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty change clears the shown rows at once and sends a new search, so
                // typing "tea" sends "t", "te" and "tea".
                String text = s.toString();
                if (!text.equals("")) {
                    if (!"".equals(text)) {
                        searchBeanList.clear();
                        if (searchAdapter != null)
                            searchAdapter.notifyDataSetChanged();

                        searchShop(text);
                    }
                }
                // Empty text clears the rows without sending a request. This only happens once an
                // adapter exists.
                if (text.equals("")) {
                    if (searchAdapter != null) {
                        searchBeanList.clear();
                        searchAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        return view;
    }

    /**
     * 下拉刷新
     */
    private void initSpringView() {
        //下拉刷新
        scrollLayout.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A cancelled Timer cannot schedule again, so initPoints creates a new one when
                // the banners come back.
                timer.cancel();
                pointGroup.removeAllViews();//清除轮播点
                // The pager lets go of the old pages before the view and URL lists behind them are
                // cleared.
                headViewpager.setAdapter(null);//清除轮播

                //清除集合
                list.clear();
                banners.clear();
                //重新获取轮播
                getBanner();
                getHotShop(MainApp.city);
                titleTvAddress.setText(MainApp.city);

            }

            @Override
            public void onLoadmore() {
                // The footer is built with loading turned off, so load-more only ends the gesture.
                scrollLayout.onFinishFreshAndLoad();
            }
        });
        scrollLayout.setHeader(new AliHeader(mActivity, R.drawable.icon_pull_down, true));
        //不加载更多
        scrollLayout.setFooter(new AliFooter(mActivity, false));
        // The header follows the content as it is pulled down.
        scrollLayout.setType(SpringView.Type.FOLLOW);
    }

    /**
     * 根据输入关键字搜索店铺
     *
     * @param input
     */
    private void searchShop(String input) {

        map.clear();
        // The keyword is sent with the stored coordinates, which onResume may load from a file.
        map.put("input", input);
        map.put("latitude", MainApp.latitude);
        map.put("longitude", MainApp.longitude);

        RequestUtils.postString(mActivity, map, "shopsearch", new Callback() {

            @Override
            public void success(String result) {
                if (getView() == null) return;
                // The resend button is hidden on any reply, even when the code is not 1.
                tvSend.setVisibility(View.GONE);
                int code = RtnUtil.getCode(result);
                if (code == 1) {
                    parseSearchData(result);

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (getView() == null) return;
                // A failed search shows tvSend, which runs the search again for the current text.
                tvSend.setVisibility(View.VISIBLE);
                ToastUtils.showToast(mActivity, "连网失败,点击重新发送");
            }

            @Override
            public void onCancelled(String msg) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 is handled; the request code is not checked. The returned city is
        // shown, and hot shops are loaded for it.
        if (resultCode == 1) {
            String city = data.getStringExtra("city");
            titleTvAddress.setText(city);
            //根据城市名显示热门商店
            getHotShop(city);
        }
    }


    /**
     * 获取热门商店
     */
    private void getHotShop(String city) {
        map.clear();
        // The hot-shop list is keyed by city name only.
        map.put("city", city);

        RequestUtils.postString(mActivity, map, "shopmallist", new Callback() {

            @Override
            public void success(String result) {
                if (getView() == null) return;

                Log.e("shopmallist", result);

                // A response body containing the text "false" has no hot shops. Asking again would
                // only get the same reply, so the list stays as it is and the spinner stops.
                if (result.contains("false")) {
                    pb.setVisibility(View.INVISIBLE);
                    scrollLayout.onFinishFreshAndLoad();
                    return;
                }
                int code = RtnUtil.getCode(result);
                if (code == 1) {
                    // Only code 1 replaces the list. Other codes leave the current list, but still
                    // end the spinner below.
                    parseHotShop(result);
                }
                //停止下拉刷新
                pb.setVisibility(View.INVISIBLE);
                scrollLayout.onFinishFreshAndLoad();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (getView() == null) return;
                // Failure leaves the current hot-shop list and only ends the loading state.
                System.out.println("热门失败");
                //停止下拉刷新
                pb.setVisibility(View.INVISIBLE);
                scrollLayout.onFinishFreshAndLoad();
            }

            @Override
            public void onCancelled(String msg) {
                // Cancellation ends the refresh gesture so the header does not stay pulled down.
                scrollLayout.onFinishFreshAndLoad();
            }

        });
    }

    private void parseHotShop(String result) {
        //获取商店的信息
        if (result.contains("false")) return;
        System.out.println("热门的商店" + result);
        // Each successful reply gets a new ListShopAdapter, replacing the whole list.
        HotShopRtn hotShopRtn = gson.fromJson(result, HotShopRtn.class);
        List<ShopBean> shoplist = hotShopRtn.getRtnData();
        ListShopAdapter adapter = new ListShopAdapter(mActivity, shoplist);
        shopListview.setAdapter(adapter);
    }

    private void parseSearchData(String result) {
        //获取商店的信息
        if (result.contains("false")) return;
        SearchRtn searchRtn = gson.fromJson(result, SearchRtn.class);
        // This fills the one list with the response. The adapter and the click listener below
        // both read this same list, so positions line up.
        searchBeanList.clear();
        // The list is cleared first, so rows from an earlier reply never mix with this one.
        searchBeanList.addAll(searchRtn.getRtnData());
        // An empty result shows a toast and no rows.
        if (searchBeanList.size() == 0) {
            ToastUtils.showToast(mActivity, "没有搜到相关店铺");
            if (searchAdapter != null)
                searchAdapter.notifyDataSetChanged();
            return;
        }

        Log.i("home", searchBeanList.size() + "商城搜索到店铺数量");
        // A new adapter and click listener are set for each non-empty result, both over
        // searchBeanList.
        searchAdapter = new SearchAdapter(mActivity, searchBeanList);
        searchLayout.setAdapter(searchAdapter);

        //商店跳转的监听
        searchLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The clicked row's position indexes searchBeanList directly, and the chosen
                // ShopBean goes to the detail screen as a Parcelable.
                ShopBean bean = searchBeanList.get(position);
                Intent in = new Intent(mActivity, ShopActOfLineInproved.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("shopbean", bean);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                in.putExtras(bundle);
                mActivity.startActivity(in);
            }
        });
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slideshow ends with the view: its timer and pending page changes use the pager.
        timer.cancel();
        handler.removeMessages(UPTATE_VIEWPAGER);
        // Unbinding comes last, after the timer and handler no longer need the bound pager.
        unbinder.unbind();
    }


    @OnClick({R.id.title_iv_msg, R.id.title_tv_address, R.id.title_tv_cancle, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_iv_msg:
                startPage(JMActivity.class);
                break;
            //选择城市
            case R.id.title_tv_address:
                Intent intent = new Intent(mActivity, ProvinceActivity.class);
                // Request code 1; the chosen city comes back through onActivityResult.
                startActivityForResult(intent, 1);
                mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.title_tv_cancle:
                setSearchLayout(false);
                // Focus moves off the search field before the keyboard is hidden with its window
                // token.
                getView().requestFocus();
                input.hideSoftInputFromWindow(titleEtSearch.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                break;
            case R.id.tv_send:
                //内容
                if (!TextUtils.isEmpty(MainApp.token)) {
                    // A search needs a non-empty token; the text is trimmed, so "  tea " sends
                    // "tea" and blank input only shows a toast.
                    inputText = titleEtSearch.getText().toString().trim();
                    if (inputText.equals("")) {
                        ToastUtils.showToast(mActivity, "没有输入内容!");
                        return;
                    }
                    searchShop(inputText);
                } else {
                    // Without a token, MarchUtil.tokenOutOfService runs and no search is sent.
                    MarchUtil.tokenOutOfService();
                }
                break;
        }
    }


    /**
     * 切换搜索界面
     *
     * @param isShow
     */
    private void setSearchLayout(boolean isShow) {
        // Search mode hides the scrolling content, the address and the message icon, and shows the
        // result list and the cancel text.
        if (isShow) {
            titleEtSearch.setGravity(Gravity.LEFT);
            titleIvMsg.setVisibility(View.INVISIBLE);
            titleTvCancle.setVisibility(View.VISIBLE);

            scrollLayout.setVisibility(View.GONE);
            titleTvAddress.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);

        } else {
            // Closing search hides the keyboard, which uses input set by the touch listener.
            getView().requestFocus();
            input.hideSoftInputFromWindow(titleEtSearch.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            searchBeanList.clear();
            // Setting empty text also triggers afterTextChanged, which sees "" and clears the rows
            // again.
            titleEtSearch.setText("");
            if (searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
            }

            // The resend button is hidden so it does not carry over into the next search session.
            tvSend.setVisibility(View.GONE);

            titleEtSearch.setGravity(Gravity.CENTER);
            titleTvCancle.setVisibility(View.INVISIBLE);
            titleIvMsg.setVisibility(View.VISIBLE);

            titleTvAddress.setVisibility(View.VISIBLE);
            scrollLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Created on the main thread, so setCurrentItem runs there even though the TimerTask posts
     * from the Timer's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPTATE_VIEWPAGER) {
                headViewpager.setCurrentItem(msg.arg1);
            }
        }
    };

    /**
     * 添加点的方法
     */
    private void initPoints() {

        // Each banner URL gets its own image view, cropped to fill the page; GuidePagerAdapter
        // gets these views and the URLs as parallel lists.
        for (int i = 0; i < banners.size(); i++) {
            SimpleDraweeView imageView = new SimpleDraweeView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            list.add(imageView);
            Log.i("buyer", list.get(i).hashCode() + "");
        }
        // The pager gets the custom scroller, the scale transformer and the page listener before
        // autoplay starts.
        ViewPagerScroller scroller=new ViewPagerScroller(mActivity);
        scroller.setScrollDuration(2000);
        scroller.initViewPagerScroll(headViewpager);
        headViewpager.setPageTransformer(false,new ScaleTransformer());
        headViewpager.setAdapter(new GuidePagerAdapter(list, banners));
        headViewpager.addOnPageChangeListener(new GuidePagerListener());
        // Dots are 8dp squares, and each one after the first gets a 24dp left margin. At density 2
        // that means 16 px dots with 48 px gaps.
        for (int i = 0; i < banners.size(); i++) {
            int dp = 8;
            int pix = dip2px(mActivity, dp);
            View view = new View(mActivity);
            view.setBackgroundResource(R.drawable.shape_point_gray);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pix, pix);
            if (i > 0) {
                // 左边距
                params.leftMargin = pix * 3;
            }
            view.setLayoutParams(params);
            pointGroup.addView(view);
        }
        // Dot positions are known only after layout. The listener removes itself on its first
        // call, so pointWidth is measured once per setup.
        pointGroup.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        pointGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // 点间距需要至少两个点
                        if (pointGroup.getChildCount() > 1) {
                            // At density 2, the second dot's left edge is 16 + 48 = 64 px after
                            // the first, so pointWidth is 64.
                            pointWidth = pointGroup.getChildAt(1).getLeft() - pointGroup.getChildAt(0).getLeft();
                        }
                    }
                });

        //处理轮播图片
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = UPTATE_VIEWPAGER;
                // With three banners the index goes 0, 1, 2 (forward becomes false), then 1, 0
                // (forward becomes true), then 1 again.
                if (forward) {
                    autoCurrIndex++;
                    if (autoCurrIndex == banners.size() - 1) {
                        forward = false;
                    }
                } else {
                    autoCurrIndex--;
                    if (autoCurrIndex == 0) {
                        forward = true;
                    }
                }

                Log.i("index", autoCurrIndex + "");
                message.arg1 = autoCurrIndex;
                handler.sendMessage(message);
            }

        };
        // A fresh Timer is made each time, because the old one was cancelled on refresh or is
        // replaced here.
        timer = new Timer();
        // The first page change comes after 3000 ms, then one every 3000 ms.
        timer.schedule(task, 3000, 3000);//第二第三个参数,第一延时,第二多久延时一次

    }

    /**
     * Direction of autoplay, shared between the TimerTask and its next run.
     */
    boolean forward = true;

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 8dp at density 1.5 is 12.5,
        // which becomes 12, and at density 2 it is 16.5, which becomes 16.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取定位
        if (MainApp.latitude == 0) {
            //默认值: 0.0
            String read = FileUtils.readItudeInfo(mActivity);
            // The file holds "latitude,longitude"; a value of "30.5,114.3" sets latitude 30.5 and
            // longitude 114.3. This is read only while latitude is still exactly 0.
            if (read != null) {
                MainApp.latitude = Double.parseDouble(read.split(",")[0]);
                MainApp.longitude = Double.parseDouble(read.split(",")[1]);
            }
        }
    }

    class GuidePagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The red dot moves in proportion to the swipe: at position 1, offset 0.5 and
            // pointWidth 64, the left margin is 32 + 64 = 96 px.
            int lefmagin = (int) (pointWidth * positionOffset) + position * pointWidth;
            // 获取布局文件
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) redPoint.getLayoutParams();
            layoutParams.leftMargin = lefmagin;
            redPoint.setLayoutParams(layoutParams);
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    class shopGridOnItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The +1 undoes the first entry dropped from myShopType, so grid position 0 opens
            // spType[1].
            String name = spType[position + 1];
            Log.i("buyer", "点击了" + name + (position + 1));
            Intent in = new Intent(mActivity, ShopTypeActivity.class);
            // The type is sent as its index in spType, as a string, for example "1", together with
            // the shown name.
            in.putExtra("type", (position + 1) + "");
            in.putExtra("name", name);
            mActivity.startActivity(in);
            mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }
}
