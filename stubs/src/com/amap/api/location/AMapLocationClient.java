/*
 * Plain stand-in for the AMap location SDK (its own positioning service can't run here): reports
 * the platform LocationManager's last known fix, or the next fix it gets, as an AMapLocation
 * with error code 0 and the city, district and street that android.location.Geocoder (the one
 * GeocodeSearch hands on to) gives for it (looked up off the main thread). With no permission, no enabled provider, or no fix within
 * 30 s it reports an AMapLocation with a non-zero error code and no position. The listener is
 * called on the main thread.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.geocoder.GeocodeSearch;

import java.io.IOException;
import java.util.List;

/**
 * Fixes are the platform's own WGS-84 coordinates, passed on as they are, unlike AMap's client,
 * which reports GCJ-02 coordinates.
 */
public class AMapLocationClient {
    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_FIX = 13;
    private static final long FIX_TIMEOUT_MS = 30000;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private volatile boolean destroyed;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mainHandler.removeCallbacks(timeout);
            if (option.isOnceLocation()) {
                stopLocation();
            }
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (option.isOnceLocation()) {
                stopLocation();
            }
            reportError(ERROR_NO_FIX, "no location fix");
        }
    };

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** The option is read again on every startLocation. */
    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        if (destroyed) {
            return;
        }
        stopLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            reportError(ERROR_NO_FIX, "no location service");
            return;
        }
        try {
            Location last = option.isLocationCacheEnable() ? lastKnownFix(manager) : null;
            if (last != null) {
                report(last);
                if (option.isOnceLocation()) {
                    return;
                }
            }
            List<String> providers = manager.getProviders(true);
            if (providers.isEmpty()) {
                if (last == null) {
                    reportError(ERROR_NO_FIX, "no location provider is enabled");
                }
                return;
            }
            started = true;
            for (String provider : providers) {
                // Every enabled provider is asked for updates, whatever location mode the option
                // holds.
                manager.requestLocationUpdates(provider, option.getInterval(), 0f, updates, Looper.getMainLooper());
            }
            if (last == null) {
                mainHandler.postDelayed(timeout, FIX_TIMEOUT_MS);
            }
        } catch (SecurityException e) {
            stopLocation();
            reportError(ERROR_NO_PERMISSION, "no location permission");
        }
    }

    public void stopLocation() {
        mainHandler.removeCallbacks(timeout);
        if (started) {
            started = false;
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(updates);
            }
        }
    }

    public void onDestroy() {
        stopLocation();
        destroyed = true;
        listener = null;
    }

    private static Location lastKnownFix(LocationManager manager) {
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        return best;
    }

    private void report(Location fix) {
        final AMapLocation location = new AMapLocation(fix);
        if (!Geocoder.isPresent()) {
            deliver(location);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> found = GeocodeSearch.geocoder(context)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        Address address = found.get(0);
                        String city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
                        location.setPlace(city, address.getSubLocality(), address.getThoroughfare(),
                                address.getSubThoroughfare());
                    }
                } catch (IOException | RuntimeException e) {
                    // place names stay empty
                }
                deliver(location);
            }
        }, "AMapLocationClient").start();
    }

    private void reportError(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.setError(code, info);
        deliver(location);
    }

    private void deliver(final AMapLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
