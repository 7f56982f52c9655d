/*
 * Tests the map picker screen on a fixed location and a fixed reverse-geocoding answer. The test
 * waits for the camera to centre on the fix, then checks that confirming before any pick is
 * refused. It taps the map, which drops one marker and shows the geocoded address with a suffix.
 * Back then only asks, and confirm returns result code 10 with that text.
 */
package com.norsavik.kbuyer.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.amap.api.maps.TextureMapView;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.norsavik.kbuyer.AppRun;
import com.norsavik.kbuyer.R;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapPickTest {
    @After
    public void noGeocoder() {
        GeocodeSearch.platformGeocoder = null;
    }

    @Test
    public void locatesAndATapReturnsThePlaceThere() {
        AppRun.fix(37.6885, 112.7535);
        Address place = new Address(Locale.CHINA);
        place.setAddressLine(0, "山西省晋中市榆次区顺城街");
        AppRun.place(place);

        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        TextureMapView view = map.findViewById(R.id.map_view);
        // The camera target is compared exactly with the fixed latitude, polling for up to 5000
        // ms.
        AppRun.until(() -> view.getMap().getCameraPosition().target.latitude == 37.6885, 5000);
        map.findViewById(R.id.tv_confirm).performClick();
        // Confirming before any tap is refused with a toast, and the screen stays open.
        assertEquals("没有选择地址", ShadowToast.getTextOfLatestToast());
        assertFalse(map.isFinishing());

        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f + 40;
        float y = view.getHeight() / 2f;
        // DOWN and UP at the same point 50 ms apart make a tap, not a drag, 40 px right of the
        // map's centre.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The toast is the geocoded address line with a suffix added; the wait covers the
        // reverse-geocoding reply.
        AppRun.until(() -> "山西省晋中市榆次区顺城街附近".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(1, view.getMap().getMapScreenMarkers().size());
        map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(map.isFinishing()); // it asks first
        map.findViewById(R.id.tv_confirm).performClick();
        // Confirm now returns result code 10 with the same text the toast showed.
        assertEquals(10, shadowOf(map).getResultCode());
        assertEquals("山西省晋中市榆次区顺城街附近", shadowOf(map).getResultIntent().getStringExtra("addressinfo"));
        AppRun.pump(100); // ButterKnife's click debounce (static) comes back on only through the looper
    }
}
