package com.norsavik.kbuyer.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsavik.kbuyer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页: shown by the splash until the user has logged in once (LoginActivity then saves
 * showed="yes"). A few pages in a ViewPager; the last one, or "跳过" on any page, leads on to
 * LoginActivity.
 */
public class GuideActivity extends Activity {

    private static final int[] IMAGES = {R.mipmap.icon_map_location, R.mipmap.icon_jm_buyer, R.mipmap.jimu_logo};
    private static final String[] TITLES = {"附近好店 一目了然", "视频看店 语音下单", "今日特价 天天更新"};
    private static final String[] TEXTS = {"地图和列表里找到身边的商家",
            "远程看店里的实况，排队和店家通话、下单",
            "附近商家的最新活动，点赞、评论都在这里"};

    private LinearLayout llDots;
    private View btnEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        ViewPager vpGuide = (ViewPager) findViewById(R.id.vp_guide);
        llDots = (LinearLayout) findViewById(R.id.ll_guide_dots);
        btnEnter = findViewById(R.id.btn_guide_enter);

        final List<View> pages = new ArrayList<>();
        int dot = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < TITLES.length; i++) {
            View page = View.inflate(this, R.layout.item_guide_page, null);
            ((ImageView) page.findViewById(R.id.iv_guide_page)).setImageResource(IMAGES[i]);
            ((TextView) page.findViewById(R.id.tv_guide_title)).setText(TITLES[i]);
            ((TextView) page.findViewById(R.id.tv_guide_text)).setText(TEXTS[i]);
            pages.add(page);

            View point = new View(this);
            point.setBackgroundResource(R.drawable.shape_point_gray);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dot, dot);
            if (i > 0) {
                lp.leftMargin = dot;
            }
            llDots.addView(point, lp);
        }

        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        showPage(0);

        View.OnClickListener toLogin = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                finish();
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        };
        btnEnter.setOnClickListener(toLogin);
        findViewById(R.id.tv_guide_skip).setOnClickListener(toLogin);
    }

    /**
     * The current page's dot is solid, the others faded; the enter button shows on the last page.
     */
    private void showPage(int position) {
        for (int i = 0; i < llDots.getChildCount(); i++) {
            llDots.getChildAt(i).setAlpha(i == position ? 1f : 0.35f);
        }
        btnEnter.setVisibility(position == TITLES.length - 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
