/*
 * Shows the current user's orders in a pull-to-refresh list that pages toward older entries. Both
 * directions post to "myorderlist" with the user's uuid. A refresh sends only the uuid and
 * replaces the list. Load-more also sends the oid of the last shown order with a maxid of "0" and
 * appends the reply. Minid carries the paging position between calls. The success and failure
 * callbacks re-enable the SpringView and end its header and footer animation.
 */
package com.norsavik.kbuyer.manager;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norsavik.kbuyer.BaseActivity;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.OrderBean;
import com.norsavik.kbuyer.bean.rtnBean.ManagOrderRtn;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.march.ui.ListOrderAdapter;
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

public class OrderActivityOld extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.spring_view)
    protected SpringView springView;
    @BindView(R.id.order_listview)
    ListView orderListview;
    private ListOrderAdapter adapter;
    /**
     * Replaced by a new list on refresh and extended in place on load-more. A new adapter is built
     * over it each time rows change.
     */
    private List<OrderBean> orderlist = new ArrayList<>();

    @BindView(R.id.pb)
    protected FrameLayout pb;
    /**
     * Oid of the last order in the list, sent as "oid" by load-more. It stays null until a parse
     * yields orders, so a load-more before then puts a null oid into the parameters.
     */
    private String Minid = null;
    private String Maxid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        // The first load starts before the SpringView is configured, and its callbacks hide the
        // progress frame pb when it finishes.
        getOrderInfo();
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        // Header and footer are both active: pulling down refreshes, pulling up loads more.
        springView.setGive(SpringView.Give.BOTH);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Blocks a second pull until the success or failure callback of getOrderInfo
                // re-enables the view.
                springView.setEnable(false);
                
                getOrderInfo();
            }

            @Override
            public void onLoadmore() {
                // Pages on from the last known oid. Unlike refresh, the view is not disabled
                // before the request.
                getOrderMore(Minid,"0");
            }
        });
    }

    protected void getOrderMore(String id,String maxid) {

        Map<String,String> mapParams = new HashMap<String,String>();
        mapParams.put("uuid",MainApp.UUID);
        mapParams.put("oid",id);
        mapParams.put("maxid",maxid);

        RequestUtils.postString(this, mapParams, "myorderlist", new Callback() {

            @Override
            public void onCancelled(String msg) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                springView.setEnable(true);
                springView.onFinishFreshAndLoad();
                ToastUtils.showToast(OrderActivityOld.this,"加载失败!");
            }

            @Override
            public void success(String result) {
                System.out.println("更多的订单"+result);

                // This check is stricter than the refresh check: the reply needs code 1 and the
                // description "success". Any other reply is treated as the end of the list.
                if (RtnUtil.getCode(result) == 1 && RtnUtil.getDes(result).equals("success")) {
                    parseOrderMore(result);
                } else {
                    springView.setEnable(true);
                    springView.onFinishFreshAndLoad();
                    ToastUtils.showToast(OrderActivityOld.this,"没有更多了");
                }
            }
        });
    }

    protected void parseOrderMore(String result) {
        // A response whose RtnData is false is dropped unparsed.
        if ("false".equals(String.valueOf(RtnUtil.getDatas(result)))) {
            springView.setEnable(true);
            springView.onFinishFreshAndLoad();
            return;
        }

        Gson gson = new Gson();
        ManagOrderRtn orderInfo = gson.fromJson(result, ManagOrderRtn.class);
        final List<OrderBean> orderbeans = orderInfo.getRtnData();

        if (orderbeans.size() != 0) {
            // top is the index of the former last row, and the rebuilt list scrolls back to it.
            // For example, 10 rows plus 5 new ones gives top 9, so row 9 sits at the top with the
            // new rows below it.
            int top = orderlist.size() - 1;
            orderlist.addAll(orderbeans);
            // Minid moves to the last appended order so the next load-more continues after it.
            Minid = orderlist.get(orderlist.size()-1).getOid();

            adapter = new ListOrderAdapter(this, orderlist);
            orderListview.setAdapter(adapter);
            orderListview.setSelection(top);
        } else {
            ToastUtils.showToast(this,"没有更多了");
        }

        springView.setEnable(true);
        springView.onFinishFreshAndLoad();

    }

    protected void getOrderInfo() {

        Map<String,String> mapParams = new HashMap<String,String>();
        mapParams.put("uuid",MainApp.UUID);

        RequestUtils.postString(this, mapParams, "myorderlist", new Callback() {

            @Override
            public void onCancelled(String msg) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                springView.setEnable(true);
                springView.onFinishFreshAndLoad();
                pb.setVisibility(View.INVISIBLE);
                ToastUtils.showToast(OrderActivityOld.this,"加载失败!");
            }

            @Override
            public void success(String result) {
                System.out.println("返回的订单"+result);

                // Only the code is checked. A code other than 1 reports that there are no orders
                // but leaves the rows already shown.
                if (RtnUtil.getCode(result) == 1) {
                    parseOrderInfo(result);
                } else {
                    ToastUtils.showToast(OrderActivityOld.this,"当前没有订单");
                }
                springView.setEnable(true);
                springView.onFinishFreshAndLoad();
                pb.setVisibility(View.INVISIBLE);
            }
        });
    }

    protected void parseOrderInfo(String result) {

        // A false RtnData leaves the previous list in place. Re-enabling the view is left to the
        // caller in getOrderInfo.
        if ("false".equals(String.valueOf(RtnUtil.getDatas(result)))) {
            return;
        }

        Gson gson = new Gson();
        ManagOrderRtn orderInfo = gson.fromJson(result, ManagOrderRtn.class);
        // The fetched list replaces orderlist outright, and later load-more calls append to it.
        // When the fetched list is empty, no new adapter is built, so the rows already shown
        // remain.
        orderlist = orderInfo.getRtnData();
        if (orderlist.size() == 0) {
            ToastUtils.showToast(this,"当前没有订单信息");
        } else {
            Minid = orderlist.get(orderlist.size() - 1).getOid();
            Maxid = orderlist.get(0).getOrdernum();

            adapter = new ListOrderAdapter(OrderActivityOld.this, orderlist);
            orderListview.setAdapter(adapter);

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
    }



    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Closes without setting a result, sliding out to the right.
        finish();
        overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
    }
}
