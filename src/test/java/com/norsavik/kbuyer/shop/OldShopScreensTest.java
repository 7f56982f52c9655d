package com.norsavik.kbuyer.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kbuyer.AppRun;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.manager.WebImageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The older shop screens that nothing starts, given a "shopbean" from the server's shop list. */
@RunWith(RobolectricTestRunner.class)
public class OldShopScreensTest {
    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    /** Shop 1 as the category list hands it on (shoplistbytype → ShopBean), aimed at screen. */
    private static Intent firstShop(Class<? extends Activity> screen) {
        Intent list = new Intent(RuntimeEnvironment.getApplication(), ShopTypeActivity.class)
                .putExtra("type", "1").putExtra("name", "超市");
        ShopTypeActivity type = AppRun.open(list);
        ListView shops = type.findViewById(R.id.listviewType);
        AppRun.until(() -> shops.getAdapter() != null && shops.getAdapter().getCount() > 0, 10000);
        shops.performItemClick(null, 0, 0);
        return AppRun.next(type, 5000).setComponent(new ComponentName(type, screen));
    }

    /** Name, comments, open state and the HM camera's picture (tv_to_shop comes on once video runs). */
    private static <T extends Activity> ActivityController<T> openShop(Class<T> screen) {
        ActivityController<T> shop = Robolectric.buildActivity(screen, firstShop(screen)).setup();
        Activity a = shop.get();
        AppRun.until(() -> AppRun.visibleText(a).contains("评论(2)") && a.findViewById(R.id.tv_to_shop).isClickable(),
                15000);
        String text = AppRun.visibleText(a);
        assertTrue(text, text.contains("榆次便民超市") && text.contains("东西齐全，送货很快"));
        assertNotEquals(View.VISIBLE, a.findViewById(R.id.iv_background).getVisibility());
        return shop;
    }

    @Test
    public void shoppingActivityShowsTheShop() {
        openShop(ShoppingActivity.class).destroy();
    }

    @Test
    public void bakShowsTheShopAndAPostPictureOpensFullScreen() {
        ActivityController<ShoppingActivityBak> shop = openShop(ShoppingActivityBak.class);
        GridView pictures = shop.get().findViewById(R.id.gv_pic);
        AppRun.until(() -> pictures.getChildCount() > 0, 5000);
        pictures.getChildAt(0).findViewById(R.id.iv).performClick();
        Intent image = AppRun.next(shop.get(), 2000);
        assertEquals(WebImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("/files/product.png", image.getStringExtra("imgurl"));
        SimpleDraweeView shown = AppRun.<WebImageActivity>open(image).findViewById(R.id.iv_web_image);
        assertNotNull(shown.getController());
        shop.destroy();
    }

    /** Tmp loads nothing; its @OnClick names views by number, which must be the views it handles. */
    @Test
    public void tmpNumericIdsReachTheirViews() {
        Activity tmp = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ShoppingActivityTmp.class));
        tmp.findViewById(2131231012).performClick();
        assertEquals("简介空空如也...", ShadowToast.getTextOfLatestToast());
        AppRun.pump(100);
        tmp.findViewById(2131231270).performClick();
        assertEquals("没有选择地址!", ShadowToast.getTextOfLatestToast());
        AppRun.pump(100); // ButterKnife's click debounce (static) comes back on only through the looper
    }
}
