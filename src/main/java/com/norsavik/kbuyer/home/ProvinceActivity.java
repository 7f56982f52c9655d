package com.norsavik.kbuyer.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市 (ShopFragment's address label): the located city first, then the capital of every
 * province. A tap returns result 1 with the city name as "city"; back returns nothing.
 */
public class ProvinceActivity extends Activity {

    private static final String[] CITIES = {"北京", "天津", "上海", "重庆", "石家庄", "太原", "呼和浩特",
            "沈阳", "长春", "哈尔滨", "南京", "杭州", "合肥", "福州", "南昌", "济南", "郑州", "武汉", "长沙",
            "广州", "南宁", "海口", "成都", "贵阳", "昆明", "拉萨", "西安", "兰州", "西宁", "银川", "乌鲁木齐",
            "香港", "澳门", "台北"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);

        findViewById(R.id.iv_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        final List<String> cities = new ArrayList<>();
        final boolean located = MainApp.city != null && !MainApp.city.equals("");
        List<String> rows = new ArrayList<>();
        if (located) {
            cities.add(MainApp.city);
            rows.add("当前定位：" + MainApp.city);
        }
        for (String c : CITIES) {
            cities.add(c);
            rows.add(c);
        }

        ListView lvProvince = (ListView) findViewById(R.id.lv_province);
        lvProvince.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("city", cities.get(position));
                setResult(1, data);
                close();
            }
        });
    }

    private void close() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onBackPressed() {
        close();
    }
}
