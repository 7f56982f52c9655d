/*
 * Shows a list of AddressBean entries inside AddressActivity, one row per address with place, name
 * and phone, a default-address checkbox, and edit and delete actions. The constructor scans the
 * list once to record the position whose defaultaddr is "1" in MainApp.addrPosition. It also fills
 * a position-to-checked map that getView reads to set each checkbox. Row actions never change the
 * list here: delete and set-default confirm in a dialog and then call AddressActivity methods,
 * edit copies the bean into the activity's form, and a row tap in shopping mode returns the bean
 * as the activity result.
 */
package com.norsavik.kbuyer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.AddressBean;
import com.norsavik.kbuyer.manager.AddressActivity;

import java.util.HashMap;
import java.util.List;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class ListAddressAdapter extends BaseAdapter {

    private List<AddressBean> list;
    private Context context;
    private AddressActivity activity;
    /**
     * Keyed by position in the list as it was at construction. getView unboxes the stored value,
     * so every position it shows needs an entry.
     */
    private HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();

    public ListAddressAdapter(Context context, List<AddressBean> list) {
        this.context =context;
        this.list=list;
        // If several entries have defaultaddr "1", each is checked and addrPosition ends at the
        // last one, e.g. defaults at 1 and 4 leave it at 4. With none, addrPosition keeps whatever
        // value it held before.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDefaultaddr().equals("1")){
                MainApp.addrPosition = i;
                map.put(i, true);// 初始化CheckBox的选中状态
            }else {
                map.put(i, false);// 初始化CheckBox的选中状态
            }
            System.out.println("地址"+list.get(i).getDefaultaddr());
        }
        // The cast throws unless the context is an AddressActivity, and the row listeners depend
        // on that activity's public fields and methods.
        activity=(AddressActivity)context;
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
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        final AddressBean addressBean =list.get(position);
        // A recycled row brings its holder in the tag, so inflation and view lookup happen once
        // per row view. Every text, listener and checkbox state below is set on each call because
        // a reused view may still carry another position's values.
        if (view == null) {
            view = View.inflate(context, R.layout.list_addr_show_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }

        holder.tvAddress.setText(addressBean.getPlace());
        holder.tvName.setText(addressBean.getName());
        holder.tvCall.setText(addressBean.getPhone());

        // Only the confirm action passes this address's daid to AddressActivity.deleteAddress.
        // Cancel just hides the dialog.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LemonHello.getWarningHello("确定要删除吗?", "")
                        .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                helloView.hide();
                            }
                        }))
                        .addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                helloView.hide();
                                String daid = addressBean.getDaid();

                                activity.deleteAddress(daid);
                            }
                        })).show(context);

            }
        });
        // Switches the activity to its edit layout and copies this address into both its input
        // fields and its original* fields. It stores the daid so the activity has the record being
        // edited, and hides the add and edit buttons.
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.setLayout(true);
                activity.tvCall.setText(addressBean.getPhone());
                activity.originalName =  addressBean.getName();
                activity.originalAddr    = addressBean.getPlace();
                activity.originalCall    = addressBean.getPhone();
                activity.originalMailCode= addressBean.getPostcode();
                activity.tvAddress.setText(addressBean.getPlace());
                activity.tvName.setText(addressBean.getName());
                activity.tvMailcode.setText(addressBean.getPostcode());
                activity.daid=addressBean.getDaid();
                activity.isEditing=true;
                activity.btnAdd.setVisibility(View.INVISIBLE);
                activity.btnEdit.setVisibility(View.INVISIBLE);
            }
        });
        final ViewHolder finalHolder = holder;
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already the default keeps its box checked, since the tap
                // has already toggled it. For any other row the dialog decides, and Cancel unchecks
                // the box.
                if (position !=MainApp.addrPosition ){
                    LemonHello.getWarningHello("确定要设为默认地址吗?", "")
                            .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                                @Override
                                public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                    helloView.hide();
                                    finalHolder.checkbox.setChecked(false);
                                }
                            }))
                            .addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
                                @Override
                                public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                    helloView.hide();
                                    String daid = addressBean.getDaid();
                                    // Neither the map nor MainApp.addrPosition is updated here;
                                    // the activity call receives the daid and this row's holder.
                                    activity.setDefaultAddr(daid,finalHolder);
                                }
                            })).show(context);
                } else {
                    finalHolder.checkbox.setChecked(true);
                }

            }
        });
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps only pick an address when the activity was opened for shopping;
                // otherwise they do nothing.
                if (!activity.isShopping)return;

                System.out.println("点击了地址列表项");
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                // The whole bean is sent back under the key "bean", which putSerializable requires
                // to be Serializable.
                bundle.putSerializable("bean", addressBean);
                MainApp.is_confirmdialog = false;
                data.putExtras(bundle);
                // Result code 2 is used when activity.isNew is set and 1 otherwise. Both are set
                // before finish so the result is delivered with it.
                if (activity.isNew){
                    activity.setResult(2, data);
                }else{
                    activity.setResult(1, data);
                }
                Log.i("marker","电话："+addressBean.getPhone());
                activity.finish();
                // Set right after finish so this slide pair replaces the default exit transition.
                activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
        // Set last from the map so a recycled row shows this position's state, e.g. a view reused
        // from checked position 0 for unchecked position 3 is unchecked here.
        if(map.get(position)){
            holder.checkbox.setChecked(true);
        }else {
            holder.checkbox.setChecked(false);
        }
        return view;
    }

    /**
     * Holds one row's views, filled by ButterKnife.bind from the matching binding class. checkbox
     * is public, so it can be reached outside this package.
     */
    public static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_call)
        TextView tvCall;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.checkbox)
        public CheckBox checkbox;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.rl_item)
        RelativeLayout item;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
