/*
 * Loads the current user's orders into the list screen it inherits, posting the UUID to the
 * "myorderlist" endpoint. The first load also passes the oid of the last shown order when fetching
 * more. The first load clears the launcher badge and the unread count on every reply, then hands
 * the JSON to parseOrderInfo when the code is 1. Loading more needs code 1 and the description
 * "success" before parseOrderMore runs. On failure both reset the refresh control and show a
 * toast, and cancelling does nothing.
 */
package com.norsavik.kbuyer.march.ui;

import android.view.View;

import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.manager.OrderActivityOld;
import com.norsavik.kbuyer.shortcutbadger.ShortcutBadger;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

public class OrderActivity extends OrderActivityOld {
    @Override
    protected void getOrderInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", MainApp.UUID);
        RequestUtils.postString(this, params, "myorderlist", new com.norsavik.kbuyer.login.model.Callback() {
            
            @Override
            public void success(String resultJson) {
                // Runs before the return code is checked, so the badge and ding_num reset even
                // when no orders come back.
                ShortcutBadger.removeCount(OrderActivity.this);
                MainApp.ding_num = "0";
                System.out.println("返回的订单" + resultJson);
                if (RtnUtil.getCode(resultJson) == 1) {
                    parseOrderInfo(resultJson);
                } else {
                    ToastUtils.showToast(OrderActivity.this, "当前没有订单");
                }
                // The refresh control and the progress bar are reset after both branches, and on
                // failure. Cancel resets neither.
                springView.setEnable(true);
                springView.onFinishFreshAndLoad();
                pb.setVisibility(View.INVISIBLE);
            }
            
            @Override
            public void onFailure(HttpException e, String strMsg) {
                springView.setEnable(true);
                springView.onFinishFreshAndLoad();
                pb.setVisibility(View.INVISIBLE);
                ToastUtils.showToast(OrderActivity.this, "加载失败!");
            }
            
            @Override
            public void onCancelled(String strMsg) {
            
            }
        });
    }
    
    @Override
    protected void getOrderMore(final String oid, String page) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", MainApp.UUID);
        params.put("oid",oid);
    
        RequestUtils.postString(this, params, "myorderlist", new com.norsavik.kbuyer.login.model.Callback() {
            @Override
            public void success(String resultJson) {
                if (RtnUtil.getCode(resultJson) == 1) {
                    if (RtnUtil.getDes(resultJson).equals("success")) {
                        parseOrderMore(resultJson);
                        // Returns before the reset below, so on this path the refresh control is
                        // left as parseOrderMore sets it.
                        return;
                    }
                }
                // Reached when the code is not 1 or the description is not "success". Both cases
                // give the same "no orders" toast.
                springView.setEnable(true);
                springView.onFinishFreshAndLoad();
                ToastUtils.showToast(OrderActivity.this, "当前没有订单");
            }
        
            @Override
            public void onFailure(HttpException e, String strMsg) {
                springView.setEnable(true);
                springView.onFinishFreshAndLoad();
                ToastUtils.showToast(OrderActivity.this, "加载失败!");
            }
        
            @Override
            public void onCancelled(String strMsg) {
            
            }
        });        
    }
}
