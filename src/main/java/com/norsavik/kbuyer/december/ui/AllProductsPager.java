/*
 * Shows a shop's products in a grid and opens ProductShowAct for a tapped product. setList looks
 * up the grid in baseView, so baseView must already be inflated, and each call installs a new
 * GridAdapter over the given list. Each cell loads its image with Glide and shows the price and
 * name. A tap copies price, name, image path and the already flattened format into Intent extras
 * under the psap keys that ProductShowAct reads.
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
import com.norsavik.kbuyer.december.dataprovider.DataStructures.ShopProduct;
import com.norsavik.kbuyer.utils.UrlFactory;

import java.util.List;

public class AllProductsPager extends BaseMessagePager {

	private Context context;
	public AllProductsPager(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public int getLayoutId() {
		return R.layout.pager_allproducts;
	}

	@Override
	public void initData() {
	}

    /**
     * A null list makes getCount throw once the grid asks for its size.
     */
    public void setList(List<ShopProduct> l){
        GridAdapter ga = new GridAdapter(l);
        ((GridView) baseView.findViewById(R.id.alllist)).setAdapter(ga);
    }

    void startSingleShow(ShopProduct sp){
        Bundle b = new Bundle();
        Intent i = new Intent(mActivity,ProductShowAct.class);

        i.putExtra("psapprice",sp.getPrice());
        i.putExtra("psapdes",sp.getPname());
        i.putExtra("psapimg",sp.getPimg());
        // The format is already flattened by DecemberProvider and may be null; ProductShowAct then
        // shows no parameter rows.
        i.putExtra("psapparam",sp.getFormat());

        i.putExtras(b);
        mActivity.startActivity(i);
    }


    public class GridAdapter extends BaseAdapter{
        List<ShopProduct> list;

        public GridAdapter(List<ShopProduct> l) {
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

            // Rows are recycled. A view is inflated and its child views are cached in a ViewHolder
            // tag only when convertView is null; otherwise the cached holder is reused.
            if(convertView == null){
                v = View.inflate(mActivity, R.layout.item_allproductlist, null);

                vh = new ViewHolder();

                vh.iv = (SimpleDraweeView) v.findViewById(R.id.productpreview);
                vh.price = (TextView) v.findViewById(R.id.price);
                vh.des = (TextView) v.findViewById(R.id.des);

                v.setTag(vh);
            }else{
                v = convertView;
                vh = (ViewHolder) v.getTag();
            }

            // The URL is UrlFactory.img followed by the product's image path, and Glide caches the
            // image in memory and on disk.
            Glide.with(mActivity)
                    .load(UrlFactory.img + list.get(position).getPimg())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(vh.iv);

            // The price is prefixed with the yuan sign, so a price of 12.5 shows as ¥12.5.
            vh.price.setText("¥" + list.get(position).getPrice());
            vh.des.setText(list.get(position).getPname());

            // The listener is replaced on every bind, so a recycled cell opens the product now at
            // its position, not the one it showed before.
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
