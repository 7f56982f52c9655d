/*
 * Plain stand-in for the AMap location SDK (its own positioning service can't run here): hears
 * the fixes an AMapLocationClient reports.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
