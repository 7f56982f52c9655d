/*
 * Plain stand-in for the AMap map SDK (its native map renderer can't run here): a marker the map
 * keeps in memory; showing, hiding and removing it go back to the map that made it.
 */
package com.amap.api.maps.model;

import android.os.SystemClock;

import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;

public class Marker {

    /** Stand-in only: the map that owns a marker hears about its changes through this. */
    public interface Host {
        void onMarkerChanged(Marker marker);
    }

    private final MarkerOptions options;
    private final Host host;
    private Object object;
    private volatile boolean infoWindowShown;
    private volatile boolean removed;
    private Animation animation;
    private long animationStart = -1;

    /** Stand-in only: markers are made by AMap.addMarker. */
    public Marker(MarkerOptions options, Host host) {
        this.options = options;
        this.host = host;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        if (!removed) {
            infoWindowShown = true;
            host.onMarkerChanged(this);
        }
    }

    public void hideInfoWindow() {
        if (infoWindowShown) {
            infoWindowShown = false;
            host.onMarkerChanged(this);
        }
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        animationStart = SystemClock.uptimeMillis();
        host.onMarkerChanged(this);
        return true;
    }

    /** Stand-in only: {x, y} drawing scale now; {1, 1} when no animation is running. */
    public float[] getDrawScale() {
        if (animationStart < 0 || !(animation instanceof ScaleAnimation)) {
            return new float[]{1f, 1f};
        }
        long elapsed = SystemClock.uptimeMillis() - animationStart;
        long duration = Math.max(1, animation.getDuration());
        if (elapsed >= duration) {
            animationStart = -1;
        }
        return ((ScaleAnimation) animation).scaleAt(elapsed / (float) duration);
    }

    /** Stand-in only: whether a scale animation is still running. */
    public boolean isAnimating() {
        return animationStart >= 0;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            infoWindowShown = false;
            host.onMarkerChanged(this);
        }
    }

    /** Stand-in only: true once remove() or AMap.clear() took it off the map. */
    public boolean isRemoved() {
        return removed;
    }
}
