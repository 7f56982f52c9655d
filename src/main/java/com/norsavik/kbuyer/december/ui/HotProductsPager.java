/*
 * Shows hot products in a grid and opens ProductShowAct for a tapped product, in the same way as
 * AllProductsPager but over HotProduct items. setList needs the pager's baseView to be inflated,
 * because it finds the grid there. Each cell shows a Glide-loaded image, price and name. A tap
 * passes price, name, image path and a brace-stripped format string as psap extras.
 */
package com.norsavik.kbuyer.december.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kbuyer.BaseMessagePager;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.december.dataprovider.DataStructures.HotProduct;
import com.norsavik.kbuyer.utils.UrlFactory;

import java.util.List;

public class HotProductsPager extends BaseMessagePager {

	public HotProductsPager(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.pager_hotproducts;
	}

	@Override
	public void initData() {
	}

    /**
     * Each call installs a fresh adapter over the given list; a null list fails when the grid
     * calls getCount.
     */
    public void setList(List<HotProduct> l){
        GridAdapter ga = new GridAdapter(l);
        ((GridView) baseView.findViewById(R.id.hotlist)).setAdapter(ga);
    }

    void startSingleShow(HotProduct hp){
        Bundle b = new Bundle();
        Intent i = new Intent(mActivity,ProductShowAct.class);

        i.putExtra("psapprice",hp.getPrice());
        i.putExtra("psapdes",hp.getPname());
        i.putExtra("psapimg",hp.getPimg());
        // Unlike AllProductsPager, the format is flattened here, with no "=" check. Its toString
        // text loses its braces, so {color=red} becomes color=red. A null format throws
        // NullPointerException before the activity starts.
        String format = hp.getFormat().toString();
        format = format.replace("{","");
        format = format.replace("}","");
        i.putExtra("psapparam",format);

        i.putExtras(b);
        mActivity.startActivity(i);
    }


    public class GridAdapter extends BaseAdapter{
        List<HotProduct> list;

        public GridAdapter(List<HotProduct> l) {
            list = l;
        }

        @Override
        public int getCount() {
            return list.size();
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
            View v;
            ViewHolder vh;

            // A view is inflated and its children cached in a ViewHolder only for a new row;
            // recycled rows reuse the tagged holder.
            if(convertView == null){
                v = View.inflate(mActivity, R.layout.item_hotproductlist, null);

                vh = new ViewHolder();

                vh.iv = (SimpleDraweeView) v.findViewById(R.id.productpreview);
                vh.price = (TextView) v.findViewById(R.id.price);
                vh.des = (TextView) v.findViewById(R.id.des);

                v.setTag(vh);
            }else{
                v = convertView;
                vh = (ViewHolder) v.getTag();
            }

            // The URL is UrlFactory.img plus the image path, and the image is cached in memory and
            // on disk.
            Glide.with(mActivity)
                    .load(UrlFactory.img + list.get(position).getPimg())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(vh.iv);

            vh.price.setText("¥" + list.get(position).getPrice());
            vh.des.setText(list.get(position).getPname());

            // The listener is rebound on each call, so a recycled cell always opens the product at
            // its current position.
            vh.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSingleShow(list.get(position));
                }
            });

            return v;
        }

        class ViewHolder{
            SimpleDraweeView iv;
            TextView des;
            TextView price;
        }
    }

}
