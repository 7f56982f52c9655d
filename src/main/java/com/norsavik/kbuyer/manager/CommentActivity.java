/*
 * Shows the user's comments in a pull-to-refresh list. It posts the UUID to mycommentlist on
 * create and on every pull-down refresh. A code-1 response goes to parseComment, which replaces
 * the whole list with a new ListCommentAdapter instead of appending to it. Pulling up only closes
 * the footer and never fetches more.
 */
package com.norsavik.kbuyer.manager;

import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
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
import com.norsavik.kbuyer.adapter.ListCommentAdapter;
import com.norsavik.kbuyer.bean.ManagCommentBean;
import com.norsavik.kbuyer.bean.rtnBean.ManagCommentRtn;
import com.norsavik.kbuyer.login.model.Callback;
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
 * 已评论
 */
public class CommentActivity extends BaseActivity {
    @BindView(R.id.comment_listview)
    ListView commentListview;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.pb)
    FrameLayout pb;
    /**
     * Holds the last parsed list, which each parse replaces together with the adapter.
     */
    private List<ManagCommentBean> rtnData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        getComment();

        //设置SpringView
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        springView.setGive(SpringView.Give.BOTH);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pulling stays disabled until a callback of getComment re-enables it, so
                // refreshes cannot overlap.
                springView.setEnable(false);
                getComment();
            }

            @Override
            public void onLoadmore() {
                springView.onFinishFreshAndLoad();
            }
        });
    }

    /**
     * 我的评论
     */
    private void getComment() {
        // Only the UUID is sent, so every call asks for the same list with no paging ids.
        Map<String, String> map = new HashMap<>();
        map.put("uuid", MainApp.UUID);
        RequestUtils.postString(this, map, "mycommentlist", new Callback() {
            @Override
            public void success(String response) {
                Log.e("mycommentlist", response);
                System.out.println("评论列表:" + response);
                if (RtnUtil.getCode(response) == 1) {
                    parseComment(response);
                }
                // Pulling is re-enabled and the progress hidden in all three callbacks so a failed
                // request does not leave the view locked.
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
     * 解析评论
     */
    private void parseComment(String response) {
        // A data field whose string value is "false" returns before the adapter is replaced, so
        // the rows already shown stay.
        if ("false".equals(String.valueOf(RtnUtil.getDatas(response)))) {
            return;
        }
        Gson gson = new Gson();
        ManagCommentRtn rtn = gson.fromJson(response, ManagCommentRtn.class);
        rtnData = rtn.getRtnData();
        // An empty list still gets a new adapter below, so any earlier rows disappear while the
        // toast shows.
        if (rtnData.size() == 0) {
            ToastUtils.showToast(this, "当前没有评论信息");
        }
        ListCommentAdapter adapter = new ListCommentAdapter(this, rtnData);
        commentListview.setAdapter(adapter);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Closes with the left-in and right-out animations, the same pair the collect screen's
        // back button uses.
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {

    }
}
