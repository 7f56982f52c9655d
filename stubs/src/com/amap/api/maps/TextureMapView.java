/*
 * Plain stand-in for the AMap map SDK (its native map renderer can't run here): a FrameLayout
 * that holds one AMap, draws a plain background with the markers and the device's position at
 * their Web Mercator places around the camera, shows the open info window above its marker, and
 * turns taps into marker or map clicks. No map tiles are drawn.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.List;

public class TextureMapView extends FrameLayout {
    private static final String STATE_KEY = "com.amap.api.maps.camera";

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<Bitmap> resourceIcons = new SparseArray<>();
    private final float density;
    private View infoWindow;
    private float downX;
    private float downY;

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        map = new AMap(this);
        setWillNotDraw(false);
        setClickable(true);
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera saved by onSaveInstanceState; the map reports loaded soon after. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            double[] saved = savedInstanceState.getDoubleArray(STATE_KEY);
            if (saved != null && saved.length == 3) {
                map.restoreCamera(new CameraPosition(new LatLng(saved[0], saved[1]), (float) saved[2], 0f, 0f));
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                map.onLoaded();
            }
        });
    }

    /**
     * Does nothing in this stub, unlike AMap's view, which resumes map rendering here.
     */
    public void onResume() {
    }

    /**
     * Does nothing in this stub, unlike AMap's view, which pauses map rendering here.
     */
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(STATE_KEY, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
    }

    public void onDestroy() {
        map.destroy();
    }

    void setInfoWindow(View window) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = window;
        if (window != null) {
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Marker marker = map.getInfoWindowMarker();
        if (infoWindow != null && marker != null && marker.getPosition() != null) {
            float[] p = toScreen(marker.getPosition());
            int w = infoWindow.getMeasuredWidth();
            int h = infoWindow.getMeasuredHeight();
            int x = Math.round(p[0]) - w / 2;
            int y = Math.round(p[1] - iconHeight(marker.getOptions().getIcon())) - h;
            infoWindow.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xEE, 0xEB, 0xE3));
        boolean animating = false;
        List<Marker> markers = map.getMapScreenMarkers();
        for (Marker marker : markers) {
            if (marker.getPosition() == null) {
                continue;
            }
            float[] p = toScreen(marker.getPosition());
            float[] scale = marker.getDrawScale();
            animating |= marker.isAnimating();
            canvas.save();
            canvas.scale(scale[0], scale[1], p[0], p[1]);
            Bitmap icon = bitmapOf(marker.getOptions().getIcon());
            if (icon != null) {
                canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
                canvas.drawCircle(p[0], p[1] - 10 * density, 8 * density, paint);
            }
            canvas.restore();
        }
        Location location = map.getMyLocation();
        if (location != null) {
            MyLocationStyle style = map.getMyLocationStyle();
            float[] p = toScreen(new LatLng(location.getLatitude(), location.getLongitude()));
            Bitmap icon = bitmapOf(style.getMyLocationIcon());
            if (icon != null) {
                canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight() / 2f, paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(0x3A, 0x8E, 0xE6));
                canvas.drawCircle(p[0], p[1], 6 * density, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * density);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(p[0], p[1], 6 * density, paint);
            }
        }
        if (animating) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Only taps are acted on, so drags and pinches never move the camera, unlike AMap's view,
        // which pans and zooms on these gestures.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    Marker hit = markerAt(event.getX(), event.getY());
                    if (hit != null) {
                        map.clickMarker(hit);
                    } else {
                        map.clickMap(fromScreen(event.getX(), event.getY()));
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** The newest marker whose icon covers the point, or null. */
    private Marker markerAt(float x, float y) {
        List<Marker> markers = map.getMapScreenMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.getPosition() == null) {
                continue;
            }
            float[] p = toScreen(marker.getPosition());
            Bitmap icon = bitmapOf(marker.getOptions().getIcon());
            float halfWidth = icon != null ? icon.getWidth() / 2f : 10 * density;
            float height = icon != null ? icon.getHeight() : 20 * density;
            if (new RectF(p[0] - halfWidth, p[1] - height, p[0] + halfWidth, p[1]).contains(x, y)) {
                return marker;
            }
        }
        return null;
    }

    private float iconHeight(BitmapDescriptor descriptor) {
        Bitmap icon = bitmapOf(descriptor);
        return icon != null ? icon.getHeight() : 20 * density;
    }

    private Bitmap bitmapOf(BitmapDescriptor descriptor) {
        if (descriptor == null) {
            return null;
        }
        if (descriptor.getBitmap() != null) {
            return descriptor.getBitmap();
        }
        int id = descriptor.getResourceId();
        if (id == 0) {
            return null;
        }
        if (resourceIcons.indexOfKey(id) < 0) {
            Bitmap decoded = null;
            try {
                decoded = BitmapFactory.decodeResource(getResources(), id);
            } catch (RuntimeException e) {
                // not an image resource: drawn as the default pin
            }
            resourceIcons.put(id, decoded);
        }
        return resourceIcons.get(id);
    }

    private double worldSize() {
        return 256.0 * density * Math.pow(2, map.getCameraPosition().zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private float[] toScreen(LatLng point) {
        LatLng centre = map.getCameraPosition().target;
        double world = worldSize();
        double x = getWidth() / 2.0 + (mercatorX(point.longitude) - mercatorX(centre.longitude)) * world;
        double y = getHeight() / 2.0 + (mercatorY(point.latitude) - mercatorY(centre.latitude)) * world;
        return new float[]{(float) x, (float) y};
    }

    private LatLng fromScreen(float x, float y) {
        LatLng centre = map.getCameraPosition().target;
        double world = worldSize();
        double mx = mercatorX(centre.longitude) + (x - getWidth() / 2.0) / world;
        double my = mercatorY(centre.latitude) + (y - getHeight() / 2.0) / world;
        double longitude = mx * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(latitude, longitude);
    }
}
