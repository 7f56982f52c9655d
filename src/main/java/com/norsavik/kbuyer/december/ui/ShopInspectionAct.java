/*
 * Activity that only inflates the shop inspection layout; it sets up no views, listeners or data.
 */
package com.norsavik.kbuyer.december.ui;

import android.app.Activity;
import android.os.Bundle;

import com.norsavik.kbuyer.R;

public class ShopInspectionAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_inspection);
    }
}
