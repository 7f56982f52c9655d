/*
 * Shows a list screen filled from the "jmhelp" request. onCreate binds views and fires the
 * request, and a successful reply is parsed with Gson into JmRtn entries and set on the list
 * through JmMsgAdapter. Leaving by the back icon or the back key finishes with a left-in,
 * right-out slide.
 */
package com.norsavik.kbuyer.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.adapter.JmMsgAdapter;
import com.norsavik.kbuyer.bean.rtnBean.JmRtn;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.List;

public class JMActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.jmListview)
    ListView jmListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jm);
        ButterKnife.bind(this);

        // Called after ButterKnife.bind so jmListview is set when the reply arrives; the list
        // stays empty until then.
        getJIMUMsg();
    }
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
        //第二个为左进右出
        overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
    }
    //设置返回键
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Only the back key finishes here; every key, back included, is still passed on to super.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            finish();
            //左进右出
            overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * 获取集目信息
     */
    private void getJIMUMsg() {
        HashMap<String, String> jsonMap = new HashMap<String, String>();
        // The map is sent empty, so the action name alone selects the data.
        RequestUtils.postString(this, jsonMap, "jmhelp", new Callback() {
            @Override
            public void onFailure(HttpException exception, String msg) {

            }

            @Override
            public void success(String result) {
               System.out.println("集目返回的数据:"+result);
                // The list is filled only when the code is 1 and the description is exactly
                // "success"; any other reply, a failure or a cancel leaves it empty with no
                // message.
                if (RtnUtil.getCode(result) == 1) {
                    if (RtnUtil.getDes(result).equals("success")) {
                        parseJM(result);
                    }
                }
            }

            @Override
            public void onCancelled(String cancelledMessage) {

            }
        });
    }

    /**
     * 解析集目信息
     */
    private void parseJM(String result) {
        Gson gson = new Gson();
        // The whole reply is mapped onto JmRtn, and its rtnData list goes to the adapter as
        // parsed.
        List<JmRtn.RtnDataBean> rtnData = gson.fromJson(result, JmRtn.class).getRtnData();
        JmMsgAdapter jmMsgAdapter = new JmMsgAdapter(JMActivity.this,rtnData);
        jmListview.setAdapter(jmMsgAdapter);
    }

}
