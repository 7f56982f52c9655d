/*
 * Adapter that fills a grid from a list of relative image paths. Each path is loaded into a
 * SimpleDraweeView by prefixing UrlFactory.img, and a click opens MarchUtil.imageBrower at that
 * position with the whole list. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.norsavik.kbuyer.february.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.march.MarchUtil;
import com.norsavik.kbuyer.utils.UrlFactory;

import java.util.ArrayList;

public class ivAdapter extends BaseAdapter {
    Context ctx;
    ArrayList<String> imagelist;

    public ivAdapter(ArrayList<String> imagelistt, Context ctxx) {
        imagelist=imagelistt;
        ctx=ctxx;
    }

    @Override
    public int getCount() {
        return imagelist.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder=null;
        // The layout is inflated and the holder created only when there is no view to recycle.
        if(view==null){
            holder=new ViewHolder();
            view=View.inflate(ctx, R.layout.list_grid_item,null);
            holder.iv=(SimpleDraweeView)view.findViewById(R.id.iv);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }

        holder.iv.setTag(imagelist.get(position));

        // The placeholder is set first so that a recycled view does not keep the previous row's
        // image when this path is empty.
        holder.iv.setImageResource(R.mipmap.icon_pic_default);
        if (!TextUtils.isEmpty(imagelist.get(position))) {
            holder.iv.setImageURI(UrlFactory.img + imagelist.get(position));
        }


        // The listener is set again on every bind so that the click uses this row's position, not
        // the one from the view's earlier use.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarchUtil.imageBrower(position, imagelist);
            }
        });
        return view;
    }

    class ViewHolder {
        SimpleDraweeView iv;
    }
}
