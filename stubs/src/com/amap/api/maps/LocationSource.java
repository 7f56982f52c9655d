/*
 * Plain stand-in for the AMap map SDK (its native map renderer can't run here): the app supplies
 * the device's position to the map through this.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
