/*
 * Shows nearby merchant posts for the logged-in user in a pull-to-refresh list, fetched from the
 * "publishedinfolist" endpoint with the user's uuid, the app's latitude and longitude, and a
 * radius. A first-page load (getTodayList with "0","0") goes through parseTodaySpec, which
 * replaces listSpec and records the first and last item ids. Load-more goes through
 * parseTodayMore, which appends rows and moves Minid to the new last row. The uuid comes from the
 * saved login info, and the string "null" means logged out: requests are skipped with a toast, and
 * onResume clears the list. A popup menu changes the radius and reloads, and a reload panel built
 * by initReload appears when a first page fails or is empty.
 */
package com.norsavik.kbuyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.zhouwei.library.CustomPopWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.adapter.SpecialListAdapter;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.bean.rtnBean.SpecialRtn;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.utils.FileUtils;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class SpecialFragment extends BaseFragment {

    /**
     * Request code checked in onActivityResult; a result whose "edit" extra is "yes" reloads the
     * first page.
     */
    public static final int CAMPAIGN = 1;
    /**
     * Rows currently shown: replaced by a first-page load, extended by load-more, cleared when
     * onResume finds the user logged out.
     */
    private List<ShopBean> listSpec = new ArrayList<>();

    private Gson gson;
    /**
     * Request parameters shared by both request methods, cleared and refilled with the same six
     * keys before each call.
     */
    private WeakHashMap map;
    @BindView(R.id.special_listview)
    ListView specialListview;
    @BindView(R.id.tv_total_shop)
    TextView tvTotalShop;
    @BindView(R.id.pb)
    FrameLayout pb;
    @BindView(R.id.spring_view)
    SpringView springView;
    Unbinder unbinder;
    @BindView(R.id.iv_big)
    public SimpleDraweeView ivBig; //点击放大
    @BindView(R.id.ll_reload)
    LinearLayout llReload;

    /**
     * Ids of the last and first rows shown; Minid is the cursor sent by load-more.
     */
    private String Minid = null;
    private String Maxid = null;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.iv_reload)
    ImageView ivReload;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tv_right;
    private Animation rotateAnimation;
    /**
     * Sent with every request; the popup menu sets it to "500", "1000" or "1500".
     */
    private String radius = "500";
    private CustomPopWindow mCustomPopWindow;
    private int posi;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_special;
    }

    @Override
    public void initView() {
        // The uuid is the first comma-separated field of the saved login info; the literal string
        // "null" is the logged-out value tested throughout.
        MainApp.UUID = FileUtils.readLoginInfo(mActivity).split(",")[0];
        gson = new Gson();
        map = new WeakHashMap<>();
    }

    /**
     * 获得用户今日特价
     */
    private void getTodayList(String minid,  String maxid ) {
        map.clear();
        map.put("uuid", MainApp.UUID);
        map.put("minid", minid);
        map.put("maxid", maxid);
        map.put("lat", MainApp.latitude);
        map.put("lng", MainApp.longitude);
        map.put("radius", radius);
        System.out.println("今日有品:" + MainApp.latitude + MainApp.longitude);
        // Both success and failure call onFinishFreshAndLoad, so the spring header or footer stops
        // however the request ends.
        RequestUtils.postString(mActivity, map, "publishedinfolist", new Callback() {
            @Override
            public void success(String json) {
                System.out.println("今日有品:" + json);
                // A reply that arrives after the view is gone has nothing to show.
                if (getView() == null) return;
                // Only code 1 is parsed; any other code shows the reload panel instead.
                if (RtnUtil.getCode(json) == 1) {
                    parseTodaySpec(json);
                } else {
                    initReload(true);
                }
                pb.setVisibility(View.INVISIBLE);
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                System.out.println("今日有品失败");
                if (getView() == null) return;
                pb.setVisibility(View.INVISIBLE);
                ToastUtils.showToast(mActivity, "加载失败!");
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onCancelled(String cancel) {

            }
        });
    }

    /**
     * 解析获得今日特价的返回
     *
     * @param json
     */
    private void parseTodaySpec(String json) {
        // A substring test on the whole reply, so "false" anywhere in the JSON leaves the current
        // list as it is.
        if (json.contains("false")) { //没有发布
            return;
        }
        SpecialRtn specialRtn = gson.fromJson(json, SpecialRtn.class);
        List<ShopBean> data = specialRtn.getRtnData();
        // An empty first page shows the reload panel rather than clearing the list.
        if (data.size() == 0) {
            initReload(true);
            ToastUtils.showToast(mActivity, "附近商家没有发布消息..");
        } else {
            initReload(false);
            // With rows whose ids are 90, 75, 61, Maxid becomes "90" and Minid "61", and the next
            // load-more sends minid "61".
            listSpec = data;
            SpecialListAdapter adapter = new SpecialListAdapter(mActivity, listSpec);
            this.Maxid = listSpec.get(0).getId();
            this.Minid = listSpec.get(listSpec.size() - 1).getId();
            System.out.println("今日有品最大id" + Maxid + ":" + Minid);
            specialListview.setAdapter(adapter);
            // The count is the size of this page, since the list was just replaced.
            tvTotalShop.setText("附近共有" + data.size() + "条商家发布");
        }
    }

    /**
     * 加载更多
     */
    public void getTodayListMore() {
        // Load-more sends Minid as the cursor with maxid "0", in the same place and radius as the
        // first page. If no first page has loaded, Minid is still null.
        map.clear();
        map.put("uuid", MainApp.UUID);
        map.put("minid", Minid);
        map.put("maxid", "0");
        map.put("lat", MainApp.latitude);
        map.put("lng", MainApp.longitude);
        map.put("radius", radius);
        RequestUtils.postString(mActivity, map, "publishedinfolist", new Callback() {
            @Override
            public void success(String json) {
                Log.e("publishedinfolist", json);
                if (getView() == null) return;
                if (RtnUtil.getCode(json) == 1) {
                    parseTodayMore(json);
                }
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (getView() == null) return;
                ToastUtils.showToast(mActivity, "加载失败!");
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onCancelled(String cancel) {

            }
        });
    }

    /**
     * 解析获得更多
     *
     * @param json
     */
    private void parseTodayMore(String json) {
        if (json.contains("false")) { //没有发布
            return;
        }
        SpecialRtn specialRtn = gson.fromJson(json, SpecialRtn.class);
        List<ShopBean> data = specialRtn.getRtnData();
        if (data.size() != 0) {
            // The index of the old last row, taken before appending: with 20 rows it is 19, and
            // after the new adapter is set the list scrolls back there.
            int lastPosition = listSpec.size() - 1;
            listSpec.addAll(data);
            // Moves the load-more cursor to the last appended row.
            this.Minid = listSpec.get(listSpec.size() - 1).getId();
            tvTotalShop.setText("附近共有" + listSpec.size() + "条商家发布");
            SpecialListAdapter adapter = new SpecialListAdapter(mActivity, listSpec);
            specialListview.setAdapter(adapter);
            specialListview.setSelection(lastPosition);
            springView.onFinishFreshAndLoad();
        } else {
            // On an empty page the footer closes and "no more" is toasted one second later; the
            // view check guards against the view having been destroyed during the delay.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (getView() == null) return;
                    springView.onFinishFreshAndLoad();
                    ToastUtils.showToast(mActivity, "没有更多了");
                }
            }, 1000);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before any request below, because the callbacks write to pb,
        // springView and the list; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // The first page loads each time the view is created, if logged in.
        if (!MainApp.UUID.equals("null")) {
            getTodayList("0", "0");
        } else {
            ToastUtils.showToast(mActivity, "登录查看今日特价");
        }

        // When logged out, no request is made, so both handlers finish the spring themselves or it
        // would keep spinning.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                if (!MainApp.UUID.equals("null")) {
                    getTodayList("0", "0");
                } else {
                    ToastUtils.showToast(mActivity, "登录查看今日特价");
                    springView.onFinishFreshAndLoad();
                }
            }

            @Override
            public void onLoadmore() {
                if (!MainApp.UUID.equals("null")) {
                    getTodayListMore();
                } else {
                    ToastUtils.showToast(mActivity, "登录查看今日特价");
                    springView.onFinishFreshAndLoad();
                }
            }
        });
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new AliHeader(mActivity, true));
        springView.setFooter(new AliFooter(mActivity, false));
        //放大图片点击空白处第一次后给隐藏
        ivBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivBig.setVisibility(View.GONE);
                backgroundAlpha(255);
            }
        });
        return view;
    }

    /**
     * The popup is inflated from pop_menu and its items are wired by handleLogic before it is
     * built, then shown below tv_right, 20 units down, with the background dimmed to 0.7.
     */
    private void showPopTopWithDarkBg() {
        View contentTop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu, null);
        handleLogic(contentTop);
        int xOff = 0;//可以自己调整偏移
        int yOff = 20;//可以自己调整偏移
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentTop)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create()
                .showAsDropDown(tv_right, xOff, yOff);
    }

    private void handleLogic(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, then every menu choice reloads the first page with
                // the new radius.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.menu1:
                        radius = "500";
                        break;
                    case R.id.menu2:
                        radius = "1000";
                        break;
                    case R.id.menu3:
                        radius = "1500";
                        break;
                }
                getTodayList("0", "0");
            }
        };
        contentView.findViewById(R.id.menu1).setOnClickListener(listener);
        contentView.findViewById(R.id.menu2).setOnClickListener(listener);
        contentView.findViewById(R.id.menu3).setOnClickListener(listener);
    }

    public void backgroundAlpha(int alpha) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; network callbacks check getView() for null before touching
        // them.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login is reread on every resume; a logout clears the rows and shows the reload panel,
        // while a logged-in state changes nothing here.
        MainApp.UUID = FileUtils.readLoginInfo(mActivity).split(",")[0];
        if (MainApp.UUID.equals("null")) {
            listSpec.clear();
            specialListview.setAdapter(null);
            initReload(true);
            pb.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * true shows the panel and builds a fresh 500 ms single-turn rotation about the icon's centre,
     * which onViewClicked plays; false toasts "updated" and hides the panel. In both cases the
     * panel becomes clickable again and any running spin on ivReload stops.
     */
    private void initReload(boolean isShow) {
        if (isShow) {
            llReload.setVisibility(View.VISIBLE);
            rotateAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);//停在动画结束位置
            rotateAnimation.setDuration(500);
            rotateAnimation.setRepeatCount(0);//重复次数
            rotateAnimation.setInterpolator(new LinearInterpolator());
        } else {
            ToastUtils.showToast(mActivity, "已更新");
            llReload.setVisibility(View.INVISIBLE);
        }
        llReload.setClickable(true);
        ivReload.clearAnimation();
    }

    @OnClick({R.id.ll_reload, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_reload:
                if (!MainApp.UUID.equals("null")) {
                    // Further taps are blocked during the 1500 ms spin-and-wait; initReload makes
                    // the panel clickable again.
                    llReload.setClickable(false);
                    ivReload.startAnimation(rotateAnimation);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getTodayList("0", "0");
                        }
                    }, 1500);
                } else {
                    ToastUtils.showToast(mActivity, "登录查看今日特价");
                }
                break;
            case R.id.tv_right:
                showPopTopWithDarkBg();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is handled; the login info is reread before reloading, since it
        // may have changed in the other screen.
        if (requestCode == CAMPAIGN) {
            if (data != null) {
                Log.i("good", "数据变化");
                String edit = data.getStringExtra("edit");
                posi = data.getIntExtra("position", 0);
                if (edit.equals("yes")) {
                    MainApp.UUID = FileUtils.readLoginInfo(mActivity).split(",")[0];
                    if (!MainApp.UUID.equals("null")) {
                        getTodayList("0", "0");
                    } else {
                        ToastUtils.showToast(mActivity, "登录查看今日特价");
                    }
                }
            } else {
                Log.i("good", "数据变化null");
            }
        }
    }
}
