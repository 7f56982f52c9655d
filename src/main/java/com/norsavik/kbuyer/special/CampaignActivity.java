/*
 * Shows one published post, taken from the "shopbean" extra: its logo, text, date, images, like
 * count and comments. The "publishdate", "publishimg" and "pcommentnum" extras override the bean's
 * own values unless they are missing or "none". Comments load from "publishedcommentlist". Sending
 * a comment posts to "publishedcommentadd" and then reloads the list. Likes post to "like" with
 * scope 1 or -1. isEdit records any successful change, and leaving the screen sets result code 1
 * when it is true.
 */
package com.norsavik.kbuyer.special;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.adapter.ListSpecCommentAdapter;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.bean.rtnBean.ActivityCommentBean;
import com.norsavik.kbuyer.bean.rtnBean.SpecialCommentRtn;
import com.norsavik.kbuyer.login.LoginActivity;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.utils.Cleaner;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.norsavik.kbuyer.utils.UrlFactory;
import com.norsavik.kbuyer.view.JMGridView;
import com.norsavik.kbuyer.view.JMListview;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CampaignActivity extends AppCompatActivity {

    @BindView(R.id.setting_iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_crown)
    SimpleDraweeView ivCrown;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.gv_pic)
    JMGridView gvPic;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.iv_good)
    ImageView ivGood;
    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.ll_good)
    LinearLayout llGood;
    @BindView(R.id.tv_publish_date)
    TextView tvPublishDate;
    @BindView(R.id.et_commnet)
    EditText etCommnet;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.list_comment)
    JMListview listComment;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    /**
     * The post being shown; its id goes into every request.
     */
    private ShopBean specialBean;
    /**
     * Replaced as a whole by each successful comment load.
     */
    private List<ActivityCommentBean> comments = new ArrayList<>();
    /**
     * Liked state as the click handler sees it; it decides which scope postGood sends.
     */
    private boolean isGood = false;
    /**
     * Like count on screen; it moves by one only when the server accepts a like or an unlike.
     */
    private int count;
    /**
     * Caller's list position, sent back in the result intent.
     */
    private int position;
    /**
     * pimages, pdate and pcomment hold override values from the caller; null or "none" means the
     * bean's value is used.
     */
    private String pimages;
    private String pdate;
    private String pcomment;
    /**
     * Comment counter, raised locally after each successful post; for example 4 becomes "(5)"
     * without a reload of the count.
     */
    private int commetnNum = 0;
    /**
     * Set after a successful like or comment so the caller learns it should refresh.
     */
    private boolean isEdit = false;
    private List<String> urls = new ArrayList<>();
    /**
     * Trimmed comment text, captured by the send click and read by postCampaignComment.
     */
    private String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        specialBean = intent.getParcelableExtra("shopbean");
        isGood = intent.getBooleanExtra("good", false);
        // The "count" extra must be a decimal string; a missing or non-numeric value makes
        // parseInt throw.
        count = Integer.parseInt(intent.getStringExtra("count"));
        position = intent.getIntExtra("position", 0);
        pdate = intent.getStringExtra("publishdate");
        pimages = intent.getStringExtra("publishimg");
        pcomment = intent.getStringExtra("pcommentnum");
        Log.e("djyact", "pimages" + pimages + " pdate" + pdate);

        initSpecial();
    }

    private void postCampaignComment(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("uuid", MainApp.UUID);
        map.put("text", text);
        RequestUtils.postString(this, map, "publishedcommentadd", new Callback() {
            @Override
            public void success(String ret) {
                System.out.println("发评论" + ret);
                if (RtnUtil.getCode(ret) == 1) {
                    ToastUtils.showToast(CampaignActivity.this, "评论成功");
                    etCommnet.setText("");
                    // The list is cleared and refetched rather than appended, so the screen shows
                    // the server's order including the new comment.
                    comments.clear();
                    commetnNum++;
                    tvCommentCount.setText("所有评论 (" + commetnNum + ")");
                    getComentList(specialBean.getId());
                    isEdit = true;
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

    private void initSpecial() {
        if (isGood) {
            ivGood.setImageResource(R.mipmap.icon_good_red);
        }
        Log.e("djyact", "1");
        // The default logo is set first and replaced only when the bean has a non-empty thumb.
        ivCrown.setImageResource(R.mipmap.jimu_logo);
        if (specialBean.getThumb() != null && !specialBean.getThumb().equals("")) {
            ivCrown.setImageURI(UrlFactory.img + specialBean.getThumb());
        }

        tvShop.setText(specialBean.getTitle());
        tvContent.setText(specialBean.getText());
        Log.e("djyact", "2");
        if (pdate == null || pdate.equals("none")) {
            // The bean time is split at the comma, then the time part at colons, so a time part of
            // 10:35:20 shows as 10:35 after the date.
            String[] dates = specialBean.getTime().split(",");
            String[] dateds = dates[1].split(":");
            tvPublishDate.setText(dates[0] + " " + dateds[0] + ":" + dateds[1]);
        } else {
            tvPublishDate.setText(pdate);
        }
        Log.e("djyact", "3");
        if (pcomment == null || pcomment.equals("none")) {
            commetnNum = Integer.parseInt(new String(specialBean.getCommentnum()));
        } else {
            commetnNum = Integer.parseInt(pcomment);
        }
        tvGood.setText(count + "");
        // The header uses the bean's own count, so a "pcommentnum" override changes only
        // commetnNum until the next post rewrites the header.
        tvCommentCount.setText(specialBean.getCommentnum() != null ? "所有评论 (" + specialBean.getCommentnum() + ")" : "");
        if (pimages == null || pimages.equals("none")) {
            if (specialBean.getPublishedimage() != null && !specialBean.getPublishedimage().equals("")) {
                // Image names are semicolon-separated; "a.jpg;b.jpg" gives two grid cells.
                String[] image = specialBean.getPublishedimage().split(";");
                ivAdapter ivAdapter = new ivAdapter(image);
                gvPic.setAdapter(ivAdapter);
            }
        } else {
            String[] image = pimages.split(";");
            ivAdapter ivAdapter = new ivAdapter(image);
            gvPic.setAdapter(ivAdapter);
        }

        Log.e("djyact", "5");
        getComentList(specialBean.getId());
    }

    private void getComentList(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        RequestUtils.postString(this, map, "publishedcommentlist", new Callback() {
            @Override
            public void success(String ret) {
                System.out.println("今日有品评论:" + ret);
                if (RtnUtil.getCode(ret) == 1) {
                    parseComentList(ret);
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

    private void parseComentList(String ret) {
        // Any reply whose text contains "false" anywhere is skipped, leaving the current list on
        // screen.
        if (ret.contains("false")) {
            return;
        }
        Gson gson = new Gson();
        SpecialCommentRtn specialCommentRtn = gson.fromJson(ret, SpecialCommentRtn.class);
        comments = specialCommentRtn.getRtnData();
        // A fresh adapter is bound on each load.
        ListSpecCommentAdapter adapter = new ListSpecCommentAdapter(this, comments);
        listComment.setAdapter(adapter);
    }


    /**
     * Result code 1 with edit=yes is set only when something changed; otherwise no result is set
     * before finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            if (isEdit) {
                intent.putExtra("edit", "yes");
                setResult(1, intent);
            }
            intent.putExtra("position", position);
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.setting_iv_back, R.id.ll_share, R.id.ll_good, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_iv_back:
                Intent intent = new Intent();
                if (isEdit) {
                    intent.putExtra("edit", "yes");
                    setResult(1, intent);
                    Log.i("good", "数据变化yes");
                }
                intent.putExtra("position", position);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.ll_share:
                break;
            case R.id.ll_good:
                // Without a token, no like is sent. The login state is cleared and the login
                // screen opens from the current activity.
                if (TextUtils.isEmpty(MainApp.token)) {
                    ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(), "您的登录已过期，需要重新登录！");
                    Cleaner.logoutClean(MainApp.getInstance());
                    Intent intent2 = new Intent();
                    intent2.setClass(MainApp.getInstance().getCurrentActivity(), LoginActivity.class);
                    MainApp.getInstance().getCurrentActivity().startActivity(intent2);
                    return;
                }
                // isGood flips as soon as the request is sent and flips back if the request fails.
                // The icon and counter change only when the server answers with code 1.
                if (isGood) {
                    postGood(false);
                    isGood = !isGood;
                } else {
                    postGood(true);
                    isGood = !isGood;
                }
                break;

            case R.id.tv_send:
                // Text that is empty after trimming is rejected before any request.
                text = etCommnet.getText().toString().trim();
                if (text.equals("")) {
                    ToastUtils.showToast(this, "没有填写内容!");
                    return;
                }
                postCampaignComment(specialBean.getId());
                break;
        }
    }

    /**
     * Sends scope "1" to like and "-1" to unlike. On code 1 the icon switches and the count moves;
     * for example 7 becomes 8 on a like. A failure resets isGood to the state before the click. A
     * cancel leaves it flipped.
     */
    private void postGood(final boolean good) {
        Map<String, String> map = new HashMap<>();
        map.put("id", specialBean.getId());
        if (good) {
            map.put("scope", "1");
        } else {
            map.put("scope", "-1");
        }
        map.put("uuid", MainApp.UUID);
        RequestUtils.postString(this, map, "like", new Callback() {
            @Override
            public void success(String ret) {
                if (RtnUtil.getCode(ret) == 1) {
                    if (good) {
                        ivGood.setImageResource(R.mipmap.icon_good_red);
                        tvGood.setText((++count) + "");
                    } else {
                        ivGood.setImageResource(R.mipmap.icon_good);
                        tvGood.setText((--count) + "");
                    }
                    isEdit = true;
                }

            }

            @Override
            public void onFailure(HttpException e, String str) {
                isGood = !good;
            }

            @Override
            public void onCancelled(String str) {

            }
        });

    }

    /**
     * Grid adapter over image file names. getItem and getItemId return fixed values, so nothing
     * may look up items through them.
     */
    public class ivAdapter extends BaseAdapter {
        String[] imagelist;

        public ivAdapter(String[] imagelist) {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holders are reused through the view tag. The default picture is set before loading,
            // so a recycled cell never shows the previous image, and an empty name keeps the
            // default.
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(CampaignActivity.this, R.layout.list_grid_item, null);
                viewHolder.iv = (SimpleDraweeView) convertView.findViewById(R.id.iv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.iv.setImageResource(R.mipmap.icon_pic_default);
            if (!TextUtils.isEmpty(imagelist[position])) {
                viewHolder.iv.setImageURI(UrlFactory.img + imagelist[position]);
            }
            return convertView;
        }

        class ViewHolder {
            SimpleDraweeView iv;
        }

    }
}
