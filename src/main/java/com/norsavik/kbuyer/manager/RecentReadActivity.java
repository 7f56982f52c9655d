/*
 * Shows the user's recently browsed shops as a paged list. The user can pull to refresh, load
 * older entries, open a shop, or switch to an edit mode and delete entries on the server.
 * getRecentRead posts the paging bounds, and parseRencentBrow appends the returned page to
 * rtnDataAll, which every adapter instance displays. parseRencentBrow also stores the page's
 * newest and oldest times so onLoadmore can continue from min. Edit, check-all and confirm each
 * rebuild the adapter with different flags, and the rows to delete are read from the shared
 * MainApp.shopBeanList, which sendDelete sends and then clears. onResume also starts background
 * requests that close a pending shop visit or order held in MainApp.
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

import com.google.gson.Gson;
import com.norsavik.kbuyer.BaseActivity;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.adapter.ListBrowAdapter;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.bean.rtnBean.ManagBrowRtn;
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

public class RecentReadActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.recent_listview)
    ListView recentListview;
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.ly_delete)
    LinearLayout ly_delete;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_check_all)
    TextView tv_check_all;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.pb)
    FrameLayout pb;

    /**
     * rtnData holds only the latest page, while rtnDataAll accumulates every page and is the list
     * each adapter wraps, so it is changed in place and never reassigned.
     */
    public List<ShopBean> rtnData = new ArrayList<>();
    public List<ShopBean> rtnDataAll = new ArrayList<>();
    /**
     * Replaced rather than updated whenever the list switches between normal, edit and check-all
     * modes; every instance wraps the same rtnDataAll.
     */
    private ListBrowAdapter adapter = null;
    /**
     * True while in edit or check-all mode, and then row clicks do nothing instead of opening the
     * shop.
     */
    private boolean is_show=false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_read);
        ButterKnife.bind(this);
        initMListener();
        // The adapter must exist before the first request, because parseRencentBrow calls
        // notifyDataSetChanged on it.
        adapter= new ListBrowAdapter(RecentReadActivity.this,rtnDataAll,false,false);
        recentListview.setAdapter(adapter);
        // The pair "0","0" asks for the first page; the same pair is sent again after a refresh
        // and after a delete.
        getRecentRead("0", "0");
        initSpringView();

    }

    private void initMListener() {
        initListener(ivBack);
        initListener(tvConfirm);
        initListener(tvEdit);
        initListener(tv_check_all);
        initListener(tv_delete);
    }

    /**
     * 请求最近浏览列表
     * @param min
     */
    private void getRecentRead(final String min, String max) {

        // Posts to userbrowselist with the uuid, the paging bounds and the current location. Every
        // outcome re-enables the spring view, ends its animation and hides the progress overlay,
        // so a failed request never leaves the list locked after onRefresh disabled it.
        Map<String, String> map = new HashMap();
        map.put("uuid", MainApp.UUID);
        map.put("minid", min);
        map.put("maxid", max);
        map.put("latitude", MainApp.latitude + "");
        map.put("longitude", MainApp.longitude + "");

        RequestUtils.postString(RecentReadActivity.this, map, "userbrowselist", new Callback() {

            @Override
            public void success(String result) {
                System.out.println("最近浏览:" + result);

                // Only a code of 1 is parsed; any other code just ends the loading state.
                if (RtnUtil.getCode(result) == 1) {
                    // min is passed along so the parser can tell the first page ("0") from a later
                    // one.
                    parseRencentBrow(result, min);
                }

                springView.setEnable(true);
                springView.onFinishFreshAndLoad();
                pb.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancelled(String result) {
                springView.setEnable(true);
                springView.onFinishFreshAndLoad();
                pb.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(HttpException exception, String result) {
                springView.setEnable(true);
                springView.onFinishFreshAndLoad();
                pb.setVisibility(View.INVISIBLE);
            }
        });
    }
    /**
     * These hold the times of the first and last entries of the latest non-empty page, and min is
     * the cursor onLoadmore sends as minid. Both keep their old values when a page comes back
     * empty.
     */
    private String max;
    private String min;

    private void parseRencentBrow(String result, String minId) {

        // A datas field that reads as the string "false" means there is no list, so the method
        // returns without touching the view or the cursors.
        if ("false".equals(String.valueOf(RtnUtil.getDatas(result)))) {
            return;
        }

        ManagBrowRtn browRtn = new Gson().fromJson(result, ManagBrowRtn.class);
        rtnData = browRtn.getRtnData();

        // An empty first page sets the count text to zero. An empty later page leaves the count as
        // it is and only tells the user there is nothing more.
        if (rtnData == null || rtnData.size() == 0) {
            if (minId.equals("0")) {
                tv_num.setText("有 0 条浏览记录");
            }
            ToastUtils.showToast(this, "没有更多浏览信息");
            return;
        }
        // The total count is read from the first entry of each page, so it is refreshed on every
        // non-empty load.
        tv_num.setText("有 " + rtnData.get(0).getNum() + " 条浏览记录");
        max = rtnData.get(0).getTime();
        min = rtnData.get(rtnData.size() - 1).getTime();

        // Pages are appended, so two loads of 10 rows give 20 rows. onRefresh and a successful
        // delete empty the list first so rows are not repeated.
        rtnDataAll.addAll(rtnData);
        adapter.notifyDataSetChanged();

        // Set again on every non-empty page. It reads rtnDataAll by position, so it matches
        // whichever adapter is current.
        recentListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ShopBean shopBean = rtnDataAll.get(position);
                // Entries without a shop id or address cannot be opened and only show a toast.
                if (shopBean.getSid() == null || shopBean.getAddress()==null) {
                    ToastUtils.showToast(RecentReadActivity.this, "商家还没开店!");
                    return;
                } else {
                    if (is_show) {
                        return;
                    }
                    Intent intent = new Intent(RecentReadActivity.this, ShopActOfLineInproved.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("shopbean", shopBean);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            }
        });
    }


    private void initSpringView() {
        //下拉刷新,加载更多
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        //设置下拉和上拉都生效
        springView.setGive(SpringView.Give.BOTH);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Stays disabled until the request callback enables it again, so a second pull
                // cannot start while the list is reloading.
                springView.setEnable(false); //禁用
                // The list is cleared and redrawn before the request, so it shows empty until the
                // first page returns.
                rtnDataAll.clear();
                adapter.notifyDataSetChanged();
                getRecentRead("0", "0");
            }

            @Override
            public void onLoadmore() {
                // Asks for entries after the stored min time with maxid "0". The animation is
                // ended at once here rather than in the callback.
                getRecentRead(min, "0");
                springView.onFinishFreshAndLoad();
            }
        });
    }


    @Override
    public void afterTextChanged(Editable s) {

    }




    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tv_edit:
                // Edit mode builds the adapter for selection with nothing preselected and shows
                // the delete bar.
                if (adapter!=null) {
                    is_show=true;
                    adapter= new ListBrowAdapter(RecentReadActivity.this, rtnDataAll,true,false);
                    recentListview.setAdapter(adapter);
                    tvEdit.setVisibility(View.INVISIBLE);
                    tvConfirm.setVisibility(View.VISIBLE);
                    ly_delete.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_check_all:
                if (adapter!=null) {
                    is_show=true;
                    // Check-all sets both flags, which gives the same selection mode with every
                    // row preselected. The delete bar's visibility is left as it is.
                    adapter= new ListBrowAdapter(RecentReadActivity.this, rtnDataAll,true,true);
                    recentListview.setAdapter(adapter);
                    tvEdit.setVisibility(View.INVISIBLE);
                    tvConfirm.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_confirm:
                // Returns to normal mode and hides the delete bar; MainApp.shopBeanList is not
                // cleared here.
                is_show=false;
                adapter= new ListBrowAdapter(RecentReadActivity.this, rtnDataAll, false, false);
                recentListview.setAdapter(adapter);
                tvEdit.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.INVISIBLE);
                ly_delete.setVisibility(View.GONE);
                break;

            case R.id.tv_delete:
                // With nothing selected, no request is made and only the edit and confirm buttons
                // are swapped back to normal mode.
                if (MainApp.shopBeanList.size() == 0) {
                    is_show=false;
                    adapter= new ListBrowAdapter(RecentReadActivity.this, rtnDataAll, false, false);
                    recentListview.setAdapter(adapter);
                    tvEdit.setVisibility(View.VISIBLE);
                    tvConfirm.setVisibility(View.INVISIBLE);
                    return;
                }
                sendDelete();
                break;
        }
    }

    private void sendDelete() {
        // Joins the selected ids in order with commas, so ids "3" and "7" give "3,7". A leading
        // null id is skipped so the string does not start with a comma.
        String ids="";
        Map<String, String> map=new HashMap();
        for (int i = 0; i < MainApp.shopBeanList.size(); i++) {
            String id = MainApp.shopBeanList.get(i).getId();
            if (ids.equals("")) {
                if (id != null && id!="") {
                    ids += id;
                }
            } else {
                ids += ",";
                ids+=id;
            }
        }



        Log.e("senddelete", "result " + ids);
        map.put("id", ids);
        RequestUtils.postString(this,map, "userbrowsedelete", new Callback() {
            @Override
            public void success(String result) {
                Log.e("senddelete", "result " + result);
                // On success, matching entries are removed from rtnDataAll (contains and remove
                // depend on ShopBean equality), the selection is cleared and the screen returns to
                // normal mode. Both lists are then emptied anyway and the first page is fetched
                // again, so the list shown comes from the server. A failure or cancel changes
                // nothing.
                if (RtnUtil.getCode(result)==1) {
                    for (int i = 0; i <MainApp.shopBeanList.size(); i++) {
                        ShopBean shopBean=MainApp.shopBeanList.get(i);
                        if (rtnDataAll.contains(shopBean)) {
                            rtnDataAll.remove(shopBean);
                        }

                    }
                    MainApp.shopBeanList.clear();
                    is_show=false;
                    adapter= new ListBrowAdapter(RecentReadActivity.this, rtnDataAll, false, false);
                    recentListview.setAdapter(adapter);
                    tvEdit.setVisibility(View.VISIBLE);
                    tvConfirm.setVisibility(View.INVISIBLE);
                    rtnData.clear();
                    rtnDataAll.clear();
                    adapter.notifyDataSetChanged();
                    getRecentRead("0","0");

                }

            }

            @Override
            public void onCancelled(String result) {

            }

            @Override
            public void onFailure(HttpException exception, String result) {

            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selection lives in the app-wide MainApp.shopBeanList, so it is emptied when this
        // screen ends to keep a selection from outliving it.
        MainApp.shopBeanList.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty MainApp.sid means a shop visit is still recorded; leaveShop reports leaving
        // it. Each request is started on a plain new thread.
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
    private void deleteOrder() {
        // -1 means there is no order to delete. The deleteOrder flag is reset after any successful
        // response, even one whose code is not 1, but a failure or cancel keeps it set, so the
        // next onResume tries again.
        if (MainApp.oid == -1) {
            return;
        }
        Map<String,String> params=new HashMap<>();
        params.put("oid",MainApp.oid+"");
        RequestUtils.postString(this, params, "orderdel", new Callback() {
            @Override
            public void success(String result) {
                if (RtnUtil.getCode(result) == 1) {
                    Log.i("order",result+":退出删除订单"+MainApp.oid);
                }
                MainApp.deleteOrder=false;
            }

            @Override
            public void onCancelled(String result) {
            }

            @Override
            public void onFailure(HttpException exception, String result) {

            }
        });
    }

    //离开了商店
    private void leaveShop() {
        // Posts uuid and sid to userbrowsedel. sid is cleared only when the code is 1; otherwise
        // the next onResume sends it again.
        Map<String,String> params=new HashMap<>();
        params.put("uuid", MainApp.UUID);
        params.put("sid",MainApp.sid);
        Log.e("leaveshop","!!!!!!!!!!!!!!!");
        RequestUtils.postString(RecentReadActivity.this, params, "userbrowsedel", new Callback() {
            @Override
            public void success(String result) {

                if (RtnUtil.getCode(result) == 1) {
                    Log.i("order",result+":离开店铺");
                    MainApp.sid="";
                }

            }

            @Override
            public void onCancelled(String result) {

            }

            @Override
            public void onFailure(HttpException exception, String result) {

            }
        });
    }

}
