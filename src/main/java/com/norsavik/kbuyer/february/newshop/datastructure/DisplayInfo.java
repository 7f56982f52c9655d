/*
 * Holds the screen width and height in pixels, plus the video area height and layout params.
 * fillInfo sets only the two pixel sizes, and the other fields keep their defaults until set
 * elsewhere.
 */
package com.norsavik.kbuyer.february.newshop.datastructure;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class DisplayInfo {
    public int widthPixels = 0;
    public int heightPixels = 0;
    public int videoRlHeigh = 0;
    public int briefHeight;
    public LinearLayout.LayoutParams videoRlParams;
    private Context ctx;
    /**
     * 通过上下文读取display metrics 中的包含的信息,并封装
     *
     * @param ctx
     */
    public  void fillInfo(Context ctx) {
        WindowManager wm = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();

        // Fills dm from the default display; the sizes change with screen orientation.
        wm.getDefaultDisplay().getMetrics(dm);
        widthPixels  = dm.widthPixels;
        heightPixels = dm.heightPixels;
    }
}
