/*
 * Plain stand-in for the AMap map SDK (its native map renderer can't run here): the map keeps its
 * markers, camera and listeners in memory and calls the listeners as a map would. Camera moves
 * report the new CameraPosition to the camera-change listener; a tap on a marker goes to the
 * marker-click listener and then opens the marker's info window (made by the InfoWindowAdapter)
 * inside the map view; a tap on that window goes to the info-window-click listener; a tap
 * elsewhere goes to the map-click listener. The first fix from the LocationSource centres the
 * camera on it. Listeners are called on the main thread.
 */
package com.amap.api.maps;

import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final TextureMapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);

    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean locationActive;
    private boolean centredOnFix;
    private volatile Location myLocation;
    private volatile MyLocationStyle myLocationStyle = new MyLocationStyle();

    private Marker infoWindowMarker;
    private boolean loaded;

    private final Marker.Host markerHost = new Marker.Host() {
        @Override
        public void onMarkerChanged(final Marker marker) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    updateMarker(marker);
                }
            });
        }
    };

    private final LocationSource.OnLocationChangedListener locationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location == null || !locationActive) {
                        return;
                    }
                    if (location instanceof AMapLocation && ((AMapLocation) location).getErrorCode() != 0) {
                        return;
                    }
                    myLocation = location;
                    if (!centredOnFix) {
                        centredOnFix = true;
                        moveCamera(new CameraUpdate(new LatLng(location.getLatitude(), location.getLongitude()), Float.NaN));
                    } else {
                        view.postInvalidate();
                    }
                }
            };

    AMap(TextureMapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style != null ? style : new MyLocationStyle();
        view.postInvalidate();
    }

    public void setLocationSource(LocationSource source) {
        if (locationActive && locationSource != null) {
            locationActive = false;
            locationSource.deactivate();
        }
        locationSource = source;
        activateIfNeeded();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            activateIfNeeded();
        } else if (locationActive) {
            locationActive = false;
            myLocation = null;
            locationSource.deactivate();
            view.postInvalidate();
        }
    }

    private void activateIfNeeded() {
        if (myLocationEnabled && locationSource != null && !locationActive) {
            locationActive = true;
            centredOnFix = false;
            locationSource.activate(locationListener);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markerHost);
        synchronized (markers) {
            markers.add(marker);
        }
        view.postInvalidate();
        return marker;
    }

    /** Removes every marker (and any open info window). */
    public void clear() {
        List<Marker> all;
        synchronized (markers) {
            all = new ArrayList<>(markers);
            markers.clear();
        }
        for (Marker marker : all) {
            marker.remove();
        }
        view.postInvalidate();
    }

    /** Moves the camera at once; the camera-change listener hears of it on the main thread. */
    public void moveCamera(CameraUpdate update) {
        final CameraPosition position = update.applyTo(camera);
        camera = position;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                view.requestLayout();
                view.invalidate();
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                    cameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** The markers on the map, oldest first. */
    public List<Marker> getMapScreenMarkers() {
        // Gives every marker, whether it is on screen or not, unlike AMap, which gives only the
        // markers inside the visible area.
        synchronized (markers) {
            return new ArrayList<>(markers);
        }
    }

    /**
     * Stand-in only: what a tap on a marker does. The marker-click listener comes first; unless it
     * returns true, the marker's info window opens.
     */
    public void clickMarker(Marker marker) {
        if (marker.isRemoved()) {
            return;
        }
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed) {
            marker.showInfoWindow();
        }
    }

    /** Stand-in only: what a tap on the map away from any marker does. */
    public void clickMap(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    Location getMyLocation() {
        return myLocation;
    }

    MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    void onLoaded() {
        if (!loaded) {
            loaded = true;
            if (mapLoadedListener != null) {
                mapLoadedListener.onMapLoaded();
            }
        }
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
    }

    void destroy() {
        if (locationActive && locationSource != null) {
            locationActive = false;
            locationSource.deactivate();
        }
        clear();
        mapLoadedListener = null;
        markerClickListener = null;
        infoWindowClickListener = null;
        infoWindowAdapter = null;
        cameraChangeListener = null;
        mapClickListener = null;
    }

    private void updateMarker(final Marker marker) {
        if (marker.isRemoved()) {
            synchronized (markers) {
                markers.remove(marker);
            }
        }
        if (marker.isInfoWindowShown()) {
            if (infoWindowMarker != null && infoWindowMarker != marker) {
                Marker previous = infoWindowMarker;
                infoWindowMarker = null;
                view.setInfoWindow(null);
                previous.hideInfoWindow();
            }
            View window = makeInfoWindow(marker);
            if (window != null) {
                window.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (infoWindowClickListener != null) {
                            infoWindowClickListener.onInfoWindowClick(marker);
                        }
                    }
                });
            }
            infoWindowMarker = marker;
            view.setInfoWindow(window);
        } else if (infoWindowMarker == marker) {
            infoWindowMarker = null;
            view.setInfoWindow(null);
        }
        view.invalidate();
    }

    private View makeInfoWindow(Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                View contents = infoWindowAdapter.getInfoContents(marker);
                if (contents != null) {
                    FrameLayout frame = new FrameLayout(view.getContext());
                    frame.setBackgroundColor(Color.WHITE);
                    frame.addView(contents);
                    window = frame;
                }
            }
        }
        // When no adapter view is made, this default window shows only the title, while AMap's
        // default window shows the title and the snippet.
        if (window == null && marker.getTitle() != null && marker.getTitle().length() > 0) {
            TextView title = new TextView(view.getContext());
            title.setText(marker.getTitle());
            title.setBackgroundColor(Color.WHITE);
            title.setTextColor(Color.BLACK);
            title.setPadding(16, 8, 16, 8);
            window = title;
        }
        return window;
    }

    private void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
