/*
 * Shows the shops of one category, whose id and title arrive in the "type" and "name" extras.
 * getShopByType posts the id and the coordinates held in MainApp to "shoplistbytype". On code 1,
 * parseTypeBean turns the reply into ShopBean rows through Gson and binds them to the list.
 * Tapping a row opens the shop screen with that bean as a parcelable. Pulling down repeats the
 * request. onResume reloads the UUID, fires leaveShop or deleteOrder on worker threads when
 * MainApp flags ask for it, and restores saved coordinates when latitude is 0.
 */
package com.norsavik.kbuyer.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.adapter.ListShopTypeAdapter;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.bean.rtnBean.TypeActivityRtn;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.march.ui.ShopActOfLineInproved;
import com.norsavik.kbuyer.utils.FileUtils;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopTypeActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Category id from the "type" extra, kept so that each pull-to-refresh resends the same id.
     */
    private String type;
    @BindView(R.id.tv_Type)
    TextView tvType;
    @BindView(R.id.listviewType)
    ListView listviewType;
    /**
     * Rows from the last successful reply; the item click indexes into this list, so it must be
     * the same list the current adapter was built from.
     */
    private List<ShopBean> typeShop;
    @BindView(R.id.spring_view)
    SpringView springView;
    /**
     * Hidden by all three request callbacks, so it disappears on success, failure or cancel alike.
     */
    @BindView(R.id.pb)
    ProgressBar pb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_type);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        String name = intent.getStringExtra("name");

        tvType.setText(name);
        // The first load starts from onCreate, before onResume restores saved coordinates, so it
        // sends whatever MainApp holds at that moment.
        getShopByType(type);
        springView.setHeader(new DefaultHeader(ShopTypeActivity.this));
        springView.setFooter(new DefaultFooter(ShopTypeActivity.this));
        // BOTH allows both pulls, the header pull to refresh and the footer pull to load more.
        springView.setGive(SpringView.Give.BOTH);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pulling is disabled while a refresh runs so a second pull cannot start a
                // parallel request. Every callback of the request turns it back on.
                springView.setEnable(false);
                getShopByType(type);
            }

            @Override
            public void onLoadmore() {
                // There is no paging; a footer pull only ends its own animation.
                springView.onFinishFreshAndLoad();
            }
        });
    }

    /**
     * All three callbacks re-enable the SpringView and end its animation, so a refresh never stays
     * locked whatever the request's outcome.
     */
    private void getShopByType(String type) {
        Map map = new HashMap<>();
        map.put("id", type);
        map.put("longitude", MainApp.longitude);
        map.put("latitude", MainApp.latitude);

        RequestUtils.postString(this, map, "shoplistbytype", new Callback() {
            @Override
            public void success(String ret) {
                System.out.println("店铺类型:" + ret);
                Log.e("shoplistbytype", ret);
                // Any other code leaves the previous rows and adapter on screen unchanged.
                if (RtnUtil.getCode(ret) == 1) {
                    parseTypeBean(ret);

                }
                springView.setEnable(true);

                springView.onFinishFreshAndLoad();
                pb.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(HttpException e, String str) {
                springView.setEnable(true);
                springView.onFinishFreshAndLoad();
                pb.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancelled(String str) {
                springView.setEnable(true);
                springView.onFinishFreshAndLoad();
                pb.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * A new adapter and click listener are created on every successful load rather than updating
     * the old adapter.
     */
    private void parseTypeBean(String ret) {
        Gson gson = new Gson();
        TypeActivityRtn typeBean = gson.fromJson(ret, TypeActivityRtn.class);
        typeShop = typeBean.getRtnData();
        // An empty list still gets an adapter, so the old rows are cleared while the toast
        // explains why.
        if(typeShop.size()==0){
            ToastUtils.showToast(this,"当前没有店铺信息");
        }
        ListShopTypeAdapter adapter = new ListShopTypeAdapter(this, typeShop);
        listviewType.setAdapter(adapter);
        listviewType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShopBean shopBean = typeShop.get(position);
                // A shop without an sid is not opened; only the toast is shown.
                if(shopBean.getSid()==null){
                    ToastUtils.showToast(ShopTypeActivity.this,"店铺还没开张");
                    return;
                }
                Intent intent = new Intent(ShopTypeActivity.this, ShopActOfLineInproved.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("shopbean", shopBean);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    /**
     * Back finishes with a slide-out animation and then still passes the key to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String userinfo = FileUtils.readLoginInfo(this);
        // The UUID is the first comma-separated field of the stored login info.
        MainApp.UUID = userinfo.split(",")[0];
        // Runs only while a shop sid is recorded; leaveShop clears it on success, so later resumes
        // do not post it again.
        if (!TextUtils.isEmpty(MainApp.sid)) {
            new Thread() {
                public void run() {
                    leaveShop();
                }
            }.start();

        }
        if (MainApp.deleteOrder) {
            new Thread() {
                public void run() {
                    deleteOrder();
                }
            }.start();

        }
        // A latitude of 0 counts as "no location yet". A saved string "31.2,121.5" gives latitude
        // 31.2 and longitude 121.5.
        if (MainApp.latitude == 0) {
            //读取保存的地理位置
            String longiAndLati = FileUtils.readItudeInfo(this);
            if (longiAndLati != null) {
                MainApp.latitude = Double.parseDouble(longiAndLati.split(",")[0]);
                MainApp.longitude = Double.parseDouble(longiAndLati.split(",")[1]);
            }

        }
    }

    /**
     * An oid of -1 means there is no order to delete. The flag is cleared on any server answer,
     * but not on failure or cancel, so the next resume tries again.
     */
    private void deleteOrder() {
        if(MainApp.oid==-1){
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("oid", MainApp.oid + "");
        RequestUtils.postString(this, map, "orderdel", new Callback() {
            @Override
            public void success(String ret) {
                if (RtnUtil.getCode(ret) == 1) {
                    Log.i("order", ret + ":退出删除订单" + MainApp.oid);

                }
                MainApp.deleteOrder = false;
            }

            @Override
            public void onFailure(HttpException e, String str) {
            }

            @Override
            public void onCancelled(String str) {

            }
        });
    }

    /**
     * Posts the user's uuid and the recorded sid to "userbrowsedel". MainApp.sid is emptied only
     * when the reply has code 1.
     */
    private void leaveShop() {
        Log.e("leaveshop", "!!!!!!!!!!!!!!!");
        Map<String, String> map = new HashMap<>();
        map.put("uuid", MainApp.UUID);
        map.put("sid", MainApp.sid);
        RequestUtils.postString(this, map, "userbrowsedel", new Callback() {
            @Override
            public void success(String ret) {
                if (RtnUtil.getCode(ret) == 1) {
                    Log.i("order", ret + ":离开店铺");
                    MainApp.sid = "";

                }
            }

            @Override
            public void onFailure(HttpException e, String str) {
            }

            @Override
            public void onCancelled(String str) {

            }
        });
    }

}
