/*
 * Displays one product from Intent extras: price, description, image and a list of parameter rows.
 * The psapparam extra, a comma-separated key=value string, is parsed by AnonymousJsonStringToMap
 * into a map whose entries back a ParameterAdapter for the ListView. initView must run before
 * initData, because initData writes into the views that initView looks up.
 */
package com.norsavik.kbuyer.december.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.december.dataprovider.DataStructures.ShopProduct;
import com.norsavik.kbuyer.utils.UrlFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductShowAct extends Activity {
    private TextView des;
    private TextView price;
    private SimpleDraweeView sdv = null;
    private ListView lv;

    private Map<String,String> param = new HashMap<>();
    private ShopProduct sp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_product);
        initView();
        initData();
    }

    private void initView() {
        des = (TextView) findViewById(R.id.productDescription);
        price = (TextView) findViewById(R.id.productPrice);
        sdv = (SimpleDraweeView)findViewById(R.id.singleproductIv);
        lv = (ListView)findViewById(R.id.productparam);

        findViewById(R.id.setting_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
    }

    private void initData(){
        // getStringExtra returns null when the extra is missing or not a String, and the price
        // then shows as "¥ null".
        price.setText("¥ " + getIntent().getStringExtra("psapprice"));
        des.setText(getIntent().getStringExtra("psapdes"));
        sdv.setImageURI(UrlFactory.img+getIntent().getStringExtra("psapimg"));
        initList(getIntent().getStringExtra("psapparam"));
    }


    /**
     * A null or empty parameter string leaves the list with no adapter, so no rows appear.
     */
    void initList(String s){
        if(s==null || s.equals(""))
            return ;

        ParameterAdapter pa = new ParameterAdapter(AnonymousJsonStringToMap(s));
        lv.setAdapter(pa);
    }



    /**
     * Turns text such as color=red, size=L into a map. It returns null for null, empty or
     * shorter-than-three-character input, which ParameterAdapter treats as no rows.
     */
    public static Map<String,String> AnonymousJsonStringToMap(String json){
        if(json==null){
            return null;
        }else if(json.equals("")){
            return null;
        }else if(json.length()<3)
            return null;

        Map<String, String> m = new HashMap<>();
        String[] pairs = null;

        pairs = json.split(",");
        // split never returns null. An input of only commas, such as ",,,", splits to an empty
        // array, so an empty map is returned.
        if(pairs==null || pairs.length==0)
            return m;

        for(String pair : pairs){
            // A piece with nothing after "=", or with no "=", gets an empty value.
            String[] kv = pair.split("=", -1);
            // Keys are trimmed but values are not: " size=L" gives key "size" and value "L", while
            // "a= b" gives value " b". A repeated key keeps its last value.
            m.put(kv[0].trim(), kv.length > 1 ? kv[1] : "");
        }

        return m;
    }

    private class ParameterAdapter extends BaseAdapter {
        private final ArrayList mData = new ArrayList();

        /**
         * Copies the map's entries into a list. HashMap iteration order sets the row order, so
         * rows need not follow the order of the parameter string.
         */
        private ParameterAdapter(Map<String, String> pa) {
            if(pa!=null)
                mData.addAll(pa.entrySet());
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Map.Entry<String, String> getItem(int position) {
            // Unchecked cast from the raw list back to an entry; mData holds only entries added in
            // the constructor.
            return (Map.Entry) mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder vh;

            // A new row is inflated with its name and value views cached in a ViewHolder; recycled
            // rows reuse the tagged holder.
            if(convertView == null){
                vh = new ViewHolder();
                v = View.inflate(ProductShowAct.this, R.layout.item_singleproduct,null);

                vh.productparamname = (TextView)v.findViewById(R.id.paramname);
                vh.productparamvalue = (TextView)v.findViewById(R.id.paramvalue);

                v.setTag(vh);
            }else{
                v = convertView;
                vh = (ViewHolder) v.getTag();
            }

            Map.Entry<String, String> item = getItem(position);

            vh.productparamname.setText(item.getKey());
            vh.productparamvalue.setText(item.getValue());

            return v;
        }

        class ViewHolder {
            public TextView productparamname;
            public TextView productparamvalue;
        }
    }

}
