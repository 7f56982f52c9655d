/*
 * Lists Recorder entries as chat bubbles, reusing row views through a ViewHolder stored as the
 * view's tag. Each bubble is sized from the entry's time with the same 0.25 and 0.7 screen-width
 * bounds and threshold as AudioAdapter, and the time is shown with a " mark.
 */
package com.norsavik.kbuyer.adapter;

import android.content.Context;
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

import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class RecorderAdapter extends BaseAdapter{
	/**
	 * Scratch value for the row being bound; only getView uses it.
	 */
	private long totalTime;
	private List<Recorder> recorders;
	private Context context;
	private int baseTime = 2;
	private BitmapUtils bitmapUtil;
	//两个item的最大值
	private int mMaxItemWith ;
	//两个item的最小值
	private int mMinItemWith;
	public RecorderAdapter(List<Recorder> recorders, Context context) {
		this.recorders = recorders;
		this.context = context;
		bitmapUtil = new BitmapUtils(context);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		mMaxItemWith = (int) (outMetrics.widthPixels * 0.7f);// 屏幕宽度的0.7倍
		mMinItemWith = (int) (outMetrics.widthPixels * 0.25f);// 屏幕宽度的0.25倍
	}
		
	@Override
	public int getCount() {
		return recorders.size();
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
		ViewHolder holder = null;
		// A recycled view keeps its tagged holder; only new rows are inflated, and these always
		// use speech_item_layout.
		if(convertView ==null){
			convertView = View.inflate(context, R.layout.speech_item_layout, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		totalTime = recorders.get(position).getTime();
		//计算长度
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.ivLength.getLayoutParams();
		// On a 720 px screen (min 180, max 504): time 1 gives 180; time 4 gives 180 + 4*0.3/2*180
		// = 288; time 12 gives 504, which equals the cap and is kept.
		if(totalTime<baseTime){
			lp.width = mMinItemWith;
		}else{
			lp.width = (int) (mMinItemWith + totalTime * 0.3 / baseTime * mMinItemWith);
		}
		if (lp.width > mMaxItemWith) {
			lp.width = mMaxItemWith;
		}
		
		System.out.println("语音控件宽度"+totalTime+":"+lp.width);
		lp.rightMargin = 5;
		holder.ivLength.setLayoutParams(lp);

		holder.recorderTime.setText(totalTime + "\"");

		// The rotation is set on each bind, so reused views keep the same 180-degree flip.
		holder.ivLength.setRotation(180.f);
		return convertView;
	}

	static class ViewHolder {
		@BindView(R.id.item_icon)
		CircleImageView itemIcon;
		@BindView(R.id.iv_length)
		ImageView ivLength;
		@BindView(R.id.recorder_length)
		FrameLayout recorderLength;
		@BindView(R.id.recorder_time)
		TextView recorderTime;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
