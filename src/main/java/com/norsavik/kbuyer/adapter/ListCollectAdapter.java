/*
 * Fills a list of collected shops, one row per ShopBean, with the shop image, name, address,
 * collect time, distance, surcharge note and an optional selection toggle. The constructor seeds
 * selectMap with one flag per position. When everything starts selected it also adds every bean to
 * the shared MainApp.shopBeanList. Row clicks then flip a flag and add or remove the same bean
 * there, so selectMap and that shared list change together. Rows are recycled through a ViewHolder
 * kept as the view's tag.
 */
package com.norsavik.kbuyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.utils.KmUtil;
import com.norsavik.kbuyer.utils.UrlFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListCollectAdapter extends BaseAdapter {

    private Context context;
    private List<ShopBean> list;
    /**
     * isShow decides whether the selection toggle is visible, and isAll whether every row starts
     * selected.
     */
    private boolean isShow;
    private boolean isAll;
    /**
     * Maps a row position to its selected state, with one entry for each position present when the
     * adapter was built.
     */
    private Map<Integer, Boolean> selectMap = new HashMap<>();

    public ListCollectAdapter(Context context, List<ShopBean> list, boolean isShow, boolean isAll) {
        this.context = context;
        this.list = list;
        this.isShow = isShow;
        this.isAll = isAll;
        // With isAll, each bean goes into MainApp.shopBeanList here, matching the true flag it
        // gets in selectMap.
        for (int i = 0; i < list.size(); i++) {
            if (isAll) {
                selectMap.put(i, true);
                MainApp.shopBeanList.add(list.get(i));
            } else {
                selectMap.put(i, false);
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Rows read their bean straight from list, so getItem and getItemId return fixed placeholders.
     */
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
        // Declared final so the click listener below can capture this row's bean and holder.
        final ShopBean collectBean = list.get(position);
        final ViewHolder finalHolder;
        ViewHolder holder;
        // A new row is inflated and bound only when there is no recycled view to reuse.
        if (view == null) {
            view = View.inflate(context, R.layout.list_collect_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        finalHolder = holder;
        // A non-empty thumb is loaded by Glide from UrlFactory.img plus the thumb path, and the
        // default icon is used otherwise.
        if (collectBean.getThumb() != null && !collectBean.getThumb().equals("")) {
            Glide.with(context).load(UrlFactory.img + collectBean.getThumb()).skipMemoryCache(false).into(holder.ivShop);
            holder.ivShop.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            holder.ivShop.setImageResource(R.mipmap.icon_pic_default);
        }
        // A null address or title shows fixed fallback text instead of an empty view.
        holder.tvShopAddr.setText(collectBean.getAddress() != null ? collectBean.getAddress() : "没有地址！");
        holder.tvShopName.setText(collectBean.getTitle() != null ? collectBean.getTitle() : "店铺没开！");
        // Time comes as "date,hh:mm:ss"; show the date without its first five characters plus hh:mm
        String[] dateStr = collectBean.getTime().split(",");
        String[] subDateStr = dateStr[1].split(":");
        StringBuilder time = new StringBuilder(dateStr[0])
                .append(" ")
                .append(subDateStr[0])
                .append(":")
                .append(subDateStr[1]);
        // For a time "AAAA-BB-CC,11:22:33", dateStr is {"AAAA-BB-CC", "11:22:33"}, the builder
        // holds "AAAA-BB-CC 11:22", and substring(5) leaves "BB-CC 11:22". A time with no comma,
        // or with no colon after it, throws ArrayIndexOutOfBoundsException here.
        holder.tvCollectTime.setText("收藏于" + time.substring(5));

        if (collectBean.getDistance() != null && !collectBean.getDistance().equals("")) {
            // Distance is parsed as whole metres. "850" shows as "850m", and values of 1000 or
            // more go through KmUtil.getKm with a "km" suffix. Non-numeric text throws
            // NumberFormatException.
            if (Integer.valueOf(collectBean.getDistance()) < 1000) {
                holder.tvDistance.setText(new StringBuilder(collectBean.getDistance()).append("m"));
            } else {
                holder.tvDistance.setText(new StringBuilder(KmUtil.getKm(collectBean.getDistance())).append("km"));
            }

        } else {
            holder.tvDistance.setText("");
        }
        // The surcharge line is shown only when describes and freeamoung are both non-empty. The
        // distribution value is not checked.
        if (collectBean.getDescribes() != null && collectBean.getFreeamoung() != null
                && !collectBean.getDescribes().equals("") && !collectBean.getFreeamoung().equals("")) {
            holder.tvShopAddon.setText("消费不足" + collectBean.getFreeamoung() + "元加收" + collectBean.getDistribution() + "元配送费");
        } else {
            holder.tvShopAddon.setText("");
        }
        if (isShow) {
            holder.layoutSelect.setVisibility(View.VISIBLE);
            // Shows exactly one of the two check icons, chosen by the stored flag for this
            // position.
            if (selectMap.get(position)) {
                holder.ivSelect.setVisibility(View.VISIBLE);
                holder.ivUnselect.setVisibility(View.INVISIBLE);
            } else {
                holder.ivSelect.setVisibility(View.INVISIBLE);
                holder.ivUnselect.setVisibility(View.VISIBLE);
            }
        } else {
            holder.layoutSelect.setVisibility(View.GONE);
        }
        // A new listener is set on every getView call, so a recycled row always toggles the
        // position and bean it currently shows.
        holder.layoutSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!selectMap.get(position)) {
                    finalHolder.ivSelect.setVisibility(View.VISIBLE);
                    finalHolder.ivUnselect.setVisibility(View.INVISIBLE);
                    selectMap.put(position, true);
                    // shopBeanList.remove below takes out a bean equal to this one, keeping the
                    // shared list in step with the flag just changed.
                    MainApp.shopBeanList.add(collectBean);
                } else {
                    finalHolder.ivSelect.setVisibility(View.INVISIBLE);
                    finalHolder.ivUnselect.setVisibility(View.VISIBLE);
                    selectMap.put(position, false);
                    MainApp.shopBeanList.remove(collectBean);
                }
            }
        });
        return view;
    }

    /**
     * The fields are package-private so that the binding class in this package can assign and
     * clear them.
     */
    static class ViewHolder {
        @BindView(R.id.layout_select)
        FrameLayout layoutSelect;
        @BindView(R.id.iv_unselect)
        ImageView ivUnselect;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.iv_shop)
        ImageView ivShop;
        @BindView(R.id.tv_shop_addr)
        TextView tvShopAddr;
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.tv_collect_time)
        TextView tvCollectTime;
        @BindView(R.id.tv_shopaddon)
        TextView tvShopAddon;
        @BindView(R.id.tv_distance)
        TextView tvDistance;

        /**
         * ButterKnife.bind finds the matching binding class and fills every annotated field from
         * this row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
