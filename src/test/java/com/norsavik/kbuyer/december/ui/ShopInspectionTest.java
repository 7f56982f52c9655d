/*
 * Opens the shop inspection activity by itself and checks that its visible text holds both the
 * title and the empty-records message.
 */
package com.norsavik.kbuyer.december.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norsavik.kbuyer.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopInspectionTest {
    @Test
    public void showsItsLayout() {
        String text = AppRun.visibleText(AppRun.open(
                new Intent(RuntimeEnvironment.getApplication(), ShopInspectionAct.class)));
        // The gathered text is also the failure message, so a failed run shows everything the page
        // displayed.
        assertTrue(text, text.contains("店铺巡检") && text.contains("暂无巡检记录"));
    }
}
