/*
 * Shop detail screen. On creation it asks DecemberProvider for shop data and hot products using
 * MainApp.sid, with this activity as the receiver. It also builds a two-page content ViewPager
 * (all products, hot products) whose pages the two tab buttons select. When slide image URLs
 * arrive, initPager fills the head carousel, adds one gray dot per image and starts a Timer. Every
 * 3 seconds the Timer posts the next index to the main-thread handler, sweeping back and forth
 * across the images while a red dot follows the scroll. The timer is cancelled in onDestroy.
 */
package com.norsavik.kbuyer.december.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kbuyer.BaseMessagePager;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.adapter.GuidePagerAdapter;
import com.norsavik.kbuyer.december.dataprovider.DataStructures.HotProduct;
import com.norsavik.kbuyer.december.dataprovider.DataStructures.ShopProduct;
import com.norsavik.kbuyer.december.dataprovider.DataStructures.ShopSlide;
import com.norsavik.kbuyer.december.dataprovider.DecemberProvider;
import com.norsavik.kbuyer.december.dataprovider.IFs.HotProductReceiver;
import com.norsavik.kbuyer.december.dataprovider.IFs.ShopInfoReceiver;
import com.norsavik.kbuyer.december.dataprovider.IFs.ShopShowReceiver;
import com.norsavik.kbuyer.view.ScaleTransformer;
import com.norsavik.kbuyer.view.ViewPagerScroller;
import com.norsavik.kbuyer.view.ViewpagerIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShopPerformanceAct extends Activity implements ShopShowReceiver, View.OnClickListener, ShopInfoReceiver, HotProductReceiver {
    private LinearLayout pointGroup;
    private View redPoint;
    /**
     * Pixel distance between the left edges of the first two dots, measured once after layout; it
     * stays 0 until then, so the red dot does not move before the measurement.
     */
    private int pointWidth;
    private ViewPager headViewpager;

    private ViewPager viewpager;
    private ViewpagerIndicator indicator;
    private ArrayList<BaseMessagePager> pagers;

    private AllProductsPager allPager;
    private ProgressBar pb;
    private HotProductsPager hotPager;

    /**
     * Replaced by a fresh Timer in initPager; onDestroy cancels whichever instance the field holds
     * at that time.
     */
    private Timer timer = new Timer();
    private TimerTask task;
    /**
     * Message code that the handler checks before moving the carousel.
     */
    private static final int UPTATE_VIEWPAGER = 0x0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_in_shop);

        init();
    }

    @Override
    protected void onDestroy() {
        // Stops the scheduled task so it no longer posts carousel moves after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    public void getRollingImages() {
        DecemberProvider.getShopInfo(this, MainApp.sid, this);
    }

    public void getHotProdut() {
        DecemberProvider.getHotProduct(this, MainApp.sid, this);
    }

    /**
     * Views are looked up and listeners attached before the data requests are issued; the product
     * pagers themselves are created afterwards in initProducts.
     */
    public void init() {
        findViewById(R.id.setting_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });

        pointGroup = (LinearLayout) this.findViewById(R.id.ll_point_group);
        redPoint = findViewById(R.id.view_red_point);
        pb = (ProgressBar) findViewById(R.id.pb);

        indicator = (ViewpagerIndicator) this.findViewById(R.id.indicator);
        viewpager = (ViewPager) this.findViewById(R.id.viewpager);
        findViewById(R.id.tab_allproduct).setOnClickListener(this);
        findViewById(R.id.tab_hotproduct).setOnClickListener(this);

        getRollingImages();
        getHotProdut();
        initProducts();
    }

    /**
     * Called from both slide callbacks with the list of image URLs; one SimpleDraweeView is
     * created per URL and handed to GuidePagerAdapter together with the URLs.
     */
    void initPager(final List<String> imageUrls) {
        List<SimpleDraweeView> views = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            SimpleDraweeView view = new SimpleDraweeView(this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(view);
            Log.i("buyer", views.get(i).hashCode() + "");
        }

        headViewpager = (ViewPager) this.findViewById(R.id.head_viewpager);

        ViewPagerScroller scroller = new ViewPagerScroller(this);
        scroller.setScrollDuration(2000);
        scroller.initViewPagerScroll(headViewpager);
        headViewpager.setPageTransformer(false, new ScaleTransformer());

        //设置内容
        headViewpager.setAdapter(new GuidePagerAdapter(views, imageUrls));
        // The red-dot tracking listener is added only when there is more than one image, because
        // it relies on the spacing between two dots.
        if (views.size() > 1)
            headViewpager.addOnPageChangeListener(new GuidePagerListener());

        //添加点
        for (int i = 0; i < imageUrls.size(); i++) {
            // Converts 8 dp to pixels, e.g. 16 px at density 2.0.
            int pointSize = dip2px(this, 8);
            View view = new View(this);
            //设置点的背景

            view.setBackgroundResource(R.drawable.shape_point_gray);
            //设置点的宽高
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize,
                    pointSize);
            //设置左外边距
            if (i > 0) {
                // Every dot after the first is offset by three dot widths, e.g. 48 px when a dot
                // is 16 px.
                params.leftMargin = pointSize * 3;
            }
            view.setLayoutParams(params);

            //把点添加到线性布局中
            pointGroup.addView(view);
        }
        //红点移动需要知道点与点之间的距离
        if (imageUrls.size() > 1) {
            pointGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on the first layout pass so the spacing is measured only once.
                    pointGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // With 16 px dots and a 48 px margin, the difference between the dots' left
                    // edges is 64 px.
                    pointWidth = pointGroup.getChildAt(1).getLeft() - pointGroup.getChildAt(0).getLeft();
                }
            });
        }

        task = new TimerTask() {
            @Override
            public void run() {

                // The task runs on the Timer's background thread, so it only posts a message and
                // leaves the ViewPager change to the handler.
                Message msg = Message.obtain();
                msg.what = UPTATE_VIEWPAGER;
                // Sweeps back and forth: with 3 images the index goes 1, 2 (direction flips), 1, 0
                // (direction flips), 1, and so on, with forward and autoCurrIndex carried between
                // runs.
                if (forward) {
                    autoCurrIndex++;
                    if (autoCurrIndex == imageUrls.size() - 1) {
                        forward = false;
                    }
                } else {
                    autoCurrIndex--;
                    if (autoCurrIndex == 0) {
                        forward = true;
                    }
                }
                Log.i("index", autoCurrIndex + "");
                msg.arg1 = autoCurrIndex;
                handler.sendMessage(msg);
            }
        };
        timer = new Timer();
        // First move after 3 seconds, then one every 3 seconds.
        timer.schedule(task, 3000, 3000);
    }

    void initProducts() {
        allPager = new AllProductsPager(this);
        hotPager = new HotProductsPager(this);
        pagers = new ArrayList<>();

        pagers.add(allPager);

        pagers.add(hotPager);

        ContentAdapter adapter = new ContentAdapter();
        viewpager.setAdapter(adapter);
        // The indicator starts on page 0, the all-products page.
        indicator.setViewPager(viewpager, 0);
    }

    @Override
    public void onHeaderGot(List<String> headers) {
        // Receives header URLs directly and builds the same carousel as onGetShopSlide.
        initPager(headers);
        pb.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onHeaderGotFailed(String msg) {
    }

    int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 8 dp at density 1.5 gives
        // 12.5 and rounds to 12.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Places the red dot at position times pointWidth plus the scroll fraction of pointWidth; at
     * position 1, offset 0.5 and pointWidth 64, leftMargin is 96 px.
     */
    class GuidePagerListener implements ViewPager.OnPageChangeListener {
        //页面滚动事件
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //两点之间的距离*滑动的百分比
            int leftMargin = (int) (pointWidth * positionOffset) + position * pointWidth;
            // The cast assumes the red dot's parent is a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) redPoint.getLayoutParams();

            //修改左外边距
            params.leftMargin = leftMargin;
            //给控件重新赋值。
            redPoint.setLayoutParams(params);
        }

        //页面被选中事件
        @Override
        public void onPageSelected(int position) {
        }

        //页面状态变化事件
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Serves the prebuilt baseView of each pager and returns that view as the page key, so
     * isViewFromObject can compare by identity and destroyItem can cast the key back to a View.
     */
    class ContentAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // pagers is null until initProducts runs, and the adapter then reports zero pages.
            if (pagers != null)
                return pagers.size();
            return 0;
        }

        /**
         * item是否来自于instantianteItem方法
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pagers.get(position).baseView);
            return pagers.get(position).baseView;
        }

        /**
         * 从container中删除一个item
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetShopSlide(List<ShopSlide> slides) {
        List<String> imgs = new ArrayList<>();
        for (ShopSlide slide : slides) {
            // Only each slide's image URL is kept for the carousel.
            imgs.add(slide.getLbimg());
        }
        pb.setVisibility(View.INVISIBLE);
        initPager(imgs);
    }

    @Override
    public void onGetShopSlideFail() {

    }

    @Override
    public void onGetShopProduct(List<ShopProduct> products) {
        allPager.setList(products);
    }

    @Override
    public void onGetShopProductFail() {

    }

    @Override
    public void onClick(View view) {
        // Each tab hands its page index to the indicator together with the content ViewPager.
        switch (view.getId()) {
            case R.id.tab_allproduct:
                indicator.setViewPager(viewpager, 0);
                break;
            case R.id.tab_hotproduct:
                indicator.setViewPager(viewpager, 1);
                break;
        }
    }

    @Override
    public void onGetShopDes(String summary) {
        ((TextView) findViewById(R.id.tv_shopabstract)).setText(summary);
    }

    @Override
    public void onGetShopDesFail() {
    }

    @Override
    public void onGetHotOk(List<HotProduct> products) {
        // A null or empty hot list is ignored, so hotPager keeps whatever it already shows.
        if (products == null || products.size() == 0) return;
        hotPager.setList(products);
    }

    @Override
    public void onGetHotFail() {

    }

    /**
     * Created during field initialization on the main thread, so handleMessage runs there and may
     * touch views posted from the Timer thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == UPTATE_VIEWPAGER) {
                headViewpager.setCurrentItem(msg.arg1);
            }
        }
    };

    /**
     * Direction flag and current index for the auto-scroll task, kept between Timer runs.
     */
    boolean forward = true;
    private int autoCurrIndex = 0;
}
