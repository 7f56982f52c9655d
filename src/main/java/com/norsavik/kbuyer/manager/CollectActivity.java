/*
 * Shows the user's collected shops in a pull-to-refresh list, pages through them, and lets the
 * user pick entries to delete. getCollect posts to usercollectlist and passes a code-1 response to
 * parseCollect. parseCollect appends the page to rtnDataAll, the list every adapter here is built
 * over, and records the first and last ids of the page. Edit, select-all and confirm each swap in
 * a new ListCollectAdapter with different flags, and is_show stops shop rows from opening while
 * selection is on. Deletion sends the ids held in the shared MainApp.shopBeanList, then clears
 * both lists and reloads from the first page.
 */
package com.norsavik.kbuyer.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norsavik.kbuyer.BaseActivity;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.adapter.ListCollectAdapter;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.bean.rtnBean.ManagCollectRtn;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.march.ui.ShopActOfLineInproved;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已收藏
 */
public class CollectActivity extends BaseActivity {
    @BindView(R.id.collect_listview)
    ListView collectListview;

    /**
     * Holds only the most recent page from parseCollect and is replaced on each parse, while
     * rtnDataAll accumulates pages.
     */
    private List<ShopBean> rtnData = new ArrayList<>();
    /**
     * Every adapter in this class is built over this list, so rows added or removed here show up
     * after notifyDataSetChanged.
     */
    public List<ShopBean> rtnDataAll = new ArrayList<>();
    private ListCollectAdapter adapter = null;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_check_all)
    TextView tv_check_all;
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.ly_delete)
    LinearLayout ly_delete;
    /**
     * Id of the last item on the latest non-empty page, which load-more sends as minid. It stays
     * null until the first non-empty page is parsed.
     */
    private String min;
    /**
     * Id of the first item on the latest non-empty page.
     */
    private String max;
    @BindView(R.id.pb)
    FrameLayout pb;
    @BindView(R.id.tv_num)
    TextView tv_num;

    /**
     * True while selection mode is on. Clicks on complete shop rows then return early instead of
     * opening the shop screen.
     */
    private boolean is_show = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);

        // Starts with both flags false, the same flags that tv_confirm restores when leaving
        // selection mode.
        adapter = new ListCollectAdapter(this, rtnDataAll, false, false);
        collectListview.setAdapter(adapter);
        // "0", "0" asks for the first page. parseCollect also uses a minid of "0" to tell a first
        // load from a load-more.
        getCollect("0", "0");
        //设置SpringView
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        // BOTH enables the header and the footer, which drive the refresh and load-more paths
        // below.
        springView.setGive(SpringView.Give.BOTH);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pulling stays disabled until one of getCollect's callbacks re-enables it, so
                // refreshes cannot overlap. The list is emptied first so the first page replaces
                // the old rows instead of being added after them.
                springView.setEnable(false);
                rtnDataAll.clear();
                adapter.notifyDataSetChanged();
                getCollect("0", "0");
            }

            @Override
            public void onLoadmore() {
                // Continues from the last item id of the previous page. The footer is closed here
                // at once and again in the callback.
                getCollect(min, "0");
                springView.onFinishFreshAndLoad();
            }
        });
    }

    /**
     * 获取收藏
     */
    private void getCollect(final String min, String max) {
        // Example: a first load sends minid 0 and maxid 0, and after a page ending in id 57 a
        // load-more sends minid 57 and maxid 0. The current location is sent with every request.
        Map<String, String> map = new HashMap<>();
        map.put("uuid", MainApp.UUID);
        map.put("minid", min);
        map.put("maxid", max);
        map.put("longitude", MainApp.longitude + "");
        map.put("latitude", MainApp.latitude + "");
        RequestUtils.postString(this, map, "usercollectlist", new Callback() {
            @Override
            public void success(String response) {
                System.out.println("我的收藏:" + response);
                // Only code 1 is parsed; any other code still falls through to closing the spinner
                // and hiding the overlay.
                if (RtnUtil.getCode(response) == 1) {
                    parseCollect(response, min);
                }
                // Re-enabling in success, failure and cancel keeps a failed refresh from leaving
                // the pull gestures locked, and each of them hides the progress overlay.
                springView.setEnable(true);
                springView.onFinishFreshAndLoad();
                pb.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                springView.setEnable(true);
                springView.onFinishFreshAndLoad();
                pb.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancelled(String msg) {
                springView.setEnable(true);
                springView.onFinishFreshAndLoad();
                pb.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 解析已收藏
     */
    private void parseCollect(String response, String minId) {
        // A data field whose string value is "false" leaves the list and the count as they were.
        if ("false".equals(String.valueOf(RtnUtil.getDatas(response)))) {
            return;
        }
        Gson gson = new Gson();
        ManagCollectRtn rtn = gson.fromJson(response, ManagCollectRtn.class);
        rtnData = rtn.getRtnData();
        // An empty page sets the count to zero only on a first load (minId "0"). On a load-more,
        // the count from earlier pages stays and only the toast is shown.
        if (rtnData == null || rtnData.size() == 0) {
            if ("0".equals(minId)) {
                tv_num.setText("共 0 条收藏记录");
            }
            ToastUtils.showToast(this, "没有更多收藏信息");
            return;
        }
        // The total comes from the first item's num. max and min take the first and last ids, so a
        // page with ids 90, 80 and 71 in that order sets max to 90 and min to 71.
        tv_num.setText("共 " + rtnData.get(0).getNum() + " 条收藏记录");
        max = rtnData.get(0).getId();
        min = rtnData.get(rtnData.size() - 1).getId();
        rtnDataAll.addAll(rtnData);
        adapter.notifyDataSetChanged();

        // Registered again on every parsed page, and each call replaces the previous listener.
        // position is used as an index into rtnDataAll.
        collectListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShopBean bean = rtnDataAll.get(position);
                Log.i("buyer", bean.getSid() + ":" + bean.getGetip() + ":" + bean.getAddress());
                // Rows without a sid or an address show a toast instead of opening. In selection
                // mode only complete rows return early, so incomplete rows still show the toast.
                if (bean.getSid() != null && bean.getAddress() != null) {
                    if (is_show) {
                        return;
                    }
                    Intent intent = new Intent(CollectActivity.this, ShopActOfLineInproved.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("shopbean", bean);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right,
                            R.anim.out_to_left);
                } else {
                    ToastUtils.showToast(CollectActivity.this, "商家还没开店!");
                }
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.tv_edit, R.id.tv_check_all, R.id.tv_confirm, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tv_edit:
                if (adapter != null) {
                    is_show = true;
                    // Each mode change builds a new adapter over the same rtnDataAll instead of
                    // changing the old one. Edit uses the flags true, false and shows the delete
                    // bar.
                    adapter = new ListCollectAdapter(this, rtnDataAll, true, false);
                    collectListview.setAdapter(adapter);
                    tvEdit.setVisibility(View.INVISIBLE);
                    tvConfirm.setVisibility(View.VISIBLE);
                    ly_delete.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_check_all:
                if (adapter != null) {
                    is_show = true;
                    // Select-all also passes true as the second flag. Unlike edit, it leaves the
                    // delete bar's visibility unchanged.
                    adapter = new ListCollectAdapter(this, rtnDataAll, true, true);
                    collectListview.setAdapter(adapter);
                    tvEdit.setVisibility(View.INVISIBLE);
                    tvConfirm.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_confirm:
                is_show = false;
                adapter = new ListCollectAdapter(this, rtnDataAll, false, false);
                collectListview.setAdapter(adapter);
                tvEdit.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.INVISIBLE);
                ly_delete.setVisibility(View.GONE);
                break;
            case R.id.tv_delete:
                // With nothing in MainApp.shopBeanList there is no request to send, so delete only
                // restores the normal adapter and buttons.
                if (MainApp.shopBeanList.size() == 0) {
                    is_show = false;
                    adapter = new ListCollectAdapter(this, rtnDataAll, false, false);
                    collectListview.setAdapter(adapter);
                    tvEdit.setVisibility(View.VISIBLE);
                    tvConfirm.setVisibility(View.INVISIBLE);
                    return;
                }
                sendDelete();
                break;
        }
    }

    /**
     * 删除收藏
     */
    private void sendDelete() {
        // Builds a comma-separated id string from MainApp.shopBeanList, skipping a null id only
        // while nothing has been added yet. Example: ids null, 5 and 9 give "5,9".
        String ids = "";
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < MainApp.shopBeanList.size(); i++) {
            String id = MainApp.shopBeanList.get(i).getId();
            if (ids.equals("")) {
                if (id == null || id == "") {
                    continue;
                } else
                    ids += id;
            } else {
                ids += ",";
                ids += id;
            }
        }
        map.put("id", ids);

        RequestUtils.postString(this, map, "usercollectdel", new Callback() {
            @Override
            public void success(String response) {
                if (RtnUtil.getCode(response) == 1) {
                    // Removes the deleted beans from rtnDataAll using equals. The steps below then
                    // empty both lists and reload the first page, so the rows and the count come
                    // back from the server.
                    for (int i = 0; i < MainApp.shopBeanList.size(); i++) {
                        ShopBean bean = MainApp.shopBeanList.get(i);
                        if (rtnDataAll.contains(bean)) {
                            rtnDataAll.remove(bean);
                        }
                    }
                    // Clearing the shared selection here keeps a later delete from sending these
                    // ids again.
                    MainApp.shopBeanList.clear();
                    is_show = false;
                    adapter = new ListCollectAdapter(CollectActivity.this, rtnDataAll, false, false);
                    collectListview.setAdapter(adapter);
                    tvEdit.setVisibility(View.VISIBLE);
                    tvConfirm.setVisibility(View.INVISIBLE);
                    rtnData.clear();
                    rtnDataAll.clear();
                    adapter.notifyDataSetChanged();
                    getCollect("0", "0");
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

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selection list lives in MainApp, so it is emptied when this activity is destroyed
        // instead of outliving it.
        MainApp.shopBeanList.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, a non-empty MainApp.sid starts userbrowsedel and a set
        // MainApp.deleteOrder starts orderdel, each from a new thread.
        if (!TextUtils.isEmpty(MainApp.sid)) {
            new Thread() {
                @Override
                public void run() {
                    leaveShop();
                }
            }.start();
        }
        if (MainApp.deleteOrder) {
            new Thread() {
                @Override
                public void run() {
                    deleteOrder();
                }
            }.start();
        }
    }

    /**
     * 删除订单
     */
    private void deleteOrder() {
        // An oid of -1 means there is no order, so nothing is sent. deleteOrder is cleared only in
        // success, so the request is sent again on the next resume after a failure or a cancel.
        if (MainApp.oid ==-1)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("oid", "" + MainApp.oid);
        RequestUtils.postString(this, map, "orderdel", new Callback() {
            @Override
            public void success(String response) {
                if (RtnUtil.getCode(response) == 1) {
                    Log.i("order", response + ":退出删除订单" + MainApp.oid);
                }
                MainApp.deleteOrder = false;
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onCancelled(String msg) {

            }
        });
    }

    /**
     * 离开商铺
     */
    private void leaveShop() {
        Map<String, String> map = new HashMap<>();
        map.put("uuid", MainApp.UUID);
        map.put("sid", MainApp.sid);
        RequestUtils.postString(this, map, "userbrowsedel", new Callback() {
            @Override
            public void success(String response) {
                if (RtnUtil.getCode(response) == 1) {
                    Log.i("order", response + ":离开店铺");
                    // sid is cleared only on code 1, so any other result repeats the request on
                    // the next resume.
                    MainApp.sid = "";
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
}
