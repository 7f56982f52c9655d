/*
 * Plain stand-in for the AMap map SDK (its native map renderer can't run here): makes camera
 * changes.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * Offers only newLatLngZoom, unlike AMap's factory, which has many more kinds of camera change.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
