/*
 * Plain stand-in for the AMap map SDK (its native map renderer can't run here): a marker or
 * location icon, either a decoded bitmap or a drawable resource the map view decodes itself.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The decoded image, or null for an icon given as a resource id. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Stand-in only: the drawable resource of an icon made by fromResource, else 0. */
    public int getResourceId() {
        return resourceId;
    }
}
