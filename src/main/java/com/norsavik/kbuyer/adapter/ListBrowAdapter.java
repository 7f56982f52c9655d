/*
 * Shows a list of ShopBean entries as rows with a thumbnail, address, title, formatted time,
 * distance and a delivery-fee note, plus an optional select marker. Selection state is kept in a
 * position-to-boolean map set up in the constructor and in the shared MainApp.shopBeanList. When
 * isAll is set, every bean starts selected and is appended to that list. Each tap on a row's
 * select area flips its map entry and adds or removes the bean. isShow only decides whether the
 * select area is visible.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListBrowAdapter extends BaseAdapter {
    private Context context;
    private List<ShopBean> list;
    private boolean isShow;
    private boolean isAll;
    /**
     * Keyed by position in the list as given to the constructor. getView and the tap listener
     * unbox its values, so every shown position needs an entry.
     */
    private Map<Integer, Boolean> selectMap = new HashMap<>();

    public ListBrowAdapter(Context context, List<ShopBean> list, boolean isShow, boolean isAll) {
        this.context = context;
        this.list = list;
        this.isShow = isShow;
        this.isAll = isAll;
        // The shared list is appended to, not cleared, so a second adapter built with isAll set
        // adds the same beans again.
        for (int i = 0; i < list.size(); i++) {
            if (isAll){
                selectMap.put(i, true);// 初始化CheckBox的选中状态
                MainApp.shopBeanList.add(list.get(i));
            }else{
                selectMap.put(i, false);// 初始化CheckBox的选中状态
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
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
        ViewHolder holder;
        final ShopBean browBean = list.get(position);
        if (null == view) {
            view = View.inflate(context, R.layout.list_collect_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A null or empty thumb falls back to the default icon. Otherwise the image URL is
        // UrlFactory.img followed by the thumb path. FIT_XY is set only in this branch, so a
        // recycled row keeps it when it later shows the icon.
        if (browBean.getThumb() != null && !browBean.getThumb().equals("")) {
            Glide.with(context).load(UrlFactory.img + browBean.getThumb()).skipMemoryCache(false).into(holder.ivShop);
            holder.ivShop.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            holder.ivShop.setImageResource(R.mipmap.icon_pic_default);
        }
        holder.tvShopAddr.setText(browBean.getAddress() != null ? browBean.getAddress() : "没有地址！");
        holder.tvShopName.setText(browBean.getTitle() != null ? browBean.getTitle() : "店铺没开！");
        holder.tvCollectTime.setText(times(browBean.getTime()));

        // Distance is read as a whole number: "850" shows "850m", while "1500" goes through
        // KmUtil.getKm before "km" is added. A non-integer string makes Integer.valueOf throw.
        if (browBean.getDistance() != null && !browBean.getDistance().equals("")) {
            if (Integer.valueOf(browBean.getDistance()) < 1000) {
                holder.tvDistance.setText(browBean.getDistance() + "m");
            } else {
                holder.tvDistance.setText(KmUtil.getKm(browBean.getDistance()) + "km");
            }
        } else {
            holder.tvDistance.setText("");
        }
        // The note needs both describes and freeamoung to be non-empty, and shows freeamoung and
        // distribution, e.g. "20" and "5" give 消费不足20元加收5元配送费.
        if (null != browBean.getDescribes() && null != browBean.getFreeamoung()
                && !browBean.getDescribes().equals("") && !browBean.getFreeamoung().equals("")) {
            holder.tvShopAddon.setText("消费不足" + browBean.getFreeamoung() + "元加收" + browBean.getDistribution() + "元配送费");
        } else {
            holder.tvShopAddon.setText("");
        }
        if (isShow) {
            holder.layoutSelect.setVisibility(View.VISIBLE);
            // Exactly one of the two markers is visible, chosen from the map, so a recycled row
            // shows this position's state.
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
        final ViewHolder finalHolder = holder;
        // Replaced on every call, so the listener always refers to the current position and bean.
        // It flips the map entry and keeps MainApp.shopBeanList in step with it.
        holder.layoutSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!selectMap.get(position)) {
                    finalHolder.ivSelect.setVisibility(View.VISIBLE);
                    finalHolder.ivUnselect.setVisibility(View.INVISIBLE);
                    selectMap.put(position, true);
                    MainApp.shopBeanList.add(browBean);
                } else {
                    finalHolder.ivSelect.setVisibility(View.INVISIBLE);
                    finalHolder.ivUnselect.setVisibility(View.VISIBLE);
                    selectMap.put(position, false);
                    // Removes the first element equal to this bean by its equals method.
                    MainApp.shopBeanList.remove(browBean);
                }

            }
        });

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.iv_unselect)
        ImageView ivUnselect;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.layout_select)
        FrameLayout layoutSelect;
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Reads time as seconds since the epoch. It must parse as an int, so null, non-numeric strings
     * and values past the int range throw NumberFormatException. The value is scaled to
     * milliseconds and formatted as month-day hour:minute in the default time zone, e.g. "86400"
     * gives 01-02 00:00 in UTC.
     */
    public static String times(String time) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        long lcc = Long.valueOf(time);
        int i = Integer.parseInt(time);
        String times = format.format(new Date(i * 1000L));
        return times;
    }
}
