/*
 * Builds the rows of a voice message list. Each getView inflates a new row with one of two layouts
 * chosen by appsource, sizes the bubble from the message length, loads an avatar, starts
 * downloading the audio and attaches a click handler that plays it. Playback state is shared
 * through static fields on MainApp (the current player and the position playing), so tapping
 * another row stops the one that is playing. The download callbacks write into the row they were
 * started for and into a one-slot array that the click handler reads.
 */
package com.norsavik.kbuyer.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gauss.recorder.SpeexPlayer;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.AudioListBean;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.utils.MyXutils;
import com.norsavik.kbuyer.utils.PrefUtils;
import com.norsavik.kbuyer.utils.UrlFactory;
import com.norsavik.kbuyer.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AudioAdapter extends BaseAdapter {

    private Context context;
    /**
     * Length threshold: lengths below it get the minimum bubble width, and it also scales the
     * growth above that.
     */
    private int baseTime = 2;
    private List<AudioListBean> audiolist;
    private BitmapUtils bitmapUtil;
    /**
     * Seller whose thumb image is shown on rows with appsource "2".
     */
    private final ShopBean shopper;
    //两个item的最大值
    private final int mMaxItemWith;
    //两个item的最小值
    private final int mMinItemWith;

    public AudioAdapter(Context context, ShopBean shopper, List<AudioListBean> audiolist) {
        this.context = context;
        this.shopper = shopper;
        this.audiolist = audiolist;
        bitmapUtil = new BitmapUtils(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // For example, a 1080 px wide screen gives a maximum of 756 and a minimum of 270.
        mMaxItemWith = (int) (outMetrics.widthPixels * 0.7f);// 屏幕宽度的0.7倍
        mMinItemWith = (int) (outMetrics.widthPixels * 0.25f);// 屏幕宽度的0.25倍
    }

    @Override
    public int getCount() {
        return audiolist.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        //拿到对象
        final AudioListBean audioListBean = audiolist.get(position);

        // convertView is not reused: each call inflates a fresh row, speech_item_layout for
        // appsource "2" and the otherside layout for anything else.
        if (audioListBean.getAppsource().equals("2")) {
            convertView = View.inflate(context, R.layout.speech_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            convertView = View.inflate(context, R.layout.speech_item_layout_otherside, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final String timelength = audioListBean.getTimelength();

        audioListBean.getTime();
        // timelength must be a decimal integer, or parseInt throws out of getView.
        int time = Integer.parseInt(timelength);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.recorderLength.getLayoutParams();
        // With min 270 and max 756: time 1 gives 270; time 10 gives 270 + 10*0.3/2*270 = 675; time
        // 20 gives 1080, which is capped to 756.
        if (time < baseTime) {
            lp.width = mMinItemWith;
        } else {
            lp.width = (int) (mMinItemWith + time * 0.3 / baseTime * mMinItemWith);
        }
        if (lp.width > mMaxItemWith) {
            lp.width = mMaxItemWith;
        }
        lp.rightMargin = 5;
        holder.recorderLength.setLayoutParams(lp);

        // Default logo, shown until one of the image loads below replaces it.
        holder.itemIcon.setImageResource(R.mipmap.jimu_logo);
        if (audioListBean.getAppsource().equals("2")) {
            holder.recorderTime.setText("下载中");
        } else {
            holder.recorderTime.setText("上传中");
        }
        holder.recorderLength.setClickable(false);

        // A null or empty thumb skips the download, and the callback sets the image only on
        // appsource "2" rows.
        if (shopper.getThumb() != null && !shopper.getThumb().equals("")) {
            final ViewHolder finalHolder1 = holder;
            MyXutils.downloadHead(context, UrlFactory.img + shopper.getThumb(), new Callback() {

                @Override
                public void success(String path) {
                    if (audioListBean.getAppsource().equals("2")) {
                        finalHolder1.itemIcon.setImageURI(Uri.fromFile(new File(path)));
                    }
                }

                @Override
                public void onFailure(HttpException e, String message) {

                }

                @Override
                public void onCancelled(String message) {

                }
            });
        }
        // Other rows show the icon URL saved under "iconurl" in preferences, loaded with Glide; if
        // it is empty, the logo stays.
        if (!audioListBean.getAppsource().equals("2")) {
            //取出图像上传接口中设置的图片
            String iconurl = PrefUtils.getIconInfo(context).getString("iconurl", "");
            if (!iconurl.equals("")) {
                Glide.with(context).load(UrlFactory.img + iconurl).skipMemoryCache(false).into(holder.itemIcon);
            }
        }

        // One-element array so the anonymous callback can store the path that the click handler
        // below reads; it stays null until the download succeeds.
        final String[] playpath = {null};
        final ViewHolder finalHolder = holder;
        MyXutils.download(context, audioListBean.getAudio_url(), new Callback() {

            @Override
            public void success(String path) {
                // Only once the file is on disk does the text change to the length plus a ' mark
                // and the bubble become clickable.
                finalHolder.recorderTime.setText(timelength + "\'");
                finalHolder.recorderLength.setClickable(true);
                playpath[0] = path;
            }

            @Override
            public void onFailure(HttpException e, String message) {
                // On failure the bubble stays unclickable and playpath stays null.
                finalHolder.recorderTime.setText("失败");
            }

            @Override
            public void onCancelled(String message) {

            }
        });

        // 设置语音播放
        holder.recorderLength.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // 点击的是另一条语音
                    if (MainApp.curPlayerIndex != position) {
                        // 如果正在播放 先停止
                        if (MainApp.speexPlayer != null) {
                            // 正在播放
                            if (MainApp.speexPlayer.IsPlaying()) {
                                MainApp.speexPlayer.stopPlay();
                            }
                            MainApp.speexPlayer = null;
                        }
                        MainApp.speexPlayer = SpeexPlayer.getPlayer(playpath[0]);
                        MainApp.speexPlayer.startPlay();
                        MainApp.curPlayerIndex = position;
                    } else {
                        // 同一条语音正在播放则停止
                        if (MainApp.speexPlayer != null && MainApp.speexPlayer.IsPlaying()) {
                            MainApp.speexPlayer.stopPlay();
                            MainApp.speexPlayer = null;
                            MainApp.curPlayerIndex = -1;
                        } else {
                            // 从头开始播放
                            MainApp.speexPlayer = SpeexPlayer.getPlayer(playpath[0]);
                            MainApp.speexPlayer.startPlay();
                            MainApp.curPlayerIndex = position;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        // setOnClickListener makes the bubble clickable again; it stays untappable until the
        // download has set playpath.
        holder.recorderLength.setClickable(playpath[0] != null);

        return convertView;
    }

    // 获取系统时间
    private String getSystemTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        return simpleDateFormat.format(new Date());
    }


    /**
     * ButterKnife.bind fills these fields through AudioAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.item_icon)
        CircleImageView itemIcon;
        @BindView(R.id.iv_length)
        ImageView recorderLength;
        @BindView(R.id.recorder_time)
        TextView recorderTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
