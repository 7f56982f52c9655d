/*
 * Plain stand-in for the AMap search SDK (its web services can't be reached here): place-name
 * lookups and point naming hand on to android.location.Geocoder, off the main thread, and the
 * result goes to the listener on the main thread with AMapException.CODE_AMAP_SUCCESS, or with
 * CODE_AMAP_CLIENT_ERROR when there is no geocoder or it failed. Coordinates are used as the
 * platform gives them, whatever coordinate type the query names. Robolectric keeps a geocoder's
 * answers per instance, so a test hands in the one it has set through platformGeocoder.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    /** For tests: the geocoder every lookup hands on to; null (the app's case) makes a new one each time. */
    public static Geocoder platformGeocoder;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<GeocodeAddress> matches = new ArrayList<>();
                int code = AMapException.CODE_AMAP_CLIENT_ERROR;
                try {
                    if (Geocoder.isPresent()) {
                        String name = query.getLocationName();
                        if (query.getCity() != null && query.getCity().length() > 0) {
                            name = query.getCity() + " " + name;
                        }
                        List<Address> found = findByName(geocoder(context), name);
                        if (found != null) {
                            for (Address address : found) {
                                if (address.hasLatitude() && address.hasLongitude()) {
                                    matches.add(new GeocodeAddress(new LatLonPoint(address.getLatitude(), address.getLongitude())));
                                }
                            }
                        }
                        code = AMapException.CODE_AMAP_SUCCESS;
                    }
                } catch (IOException | RuntimeException e) {
                    code = AMapException.CODE_AMAP_CLIENT_ERROR;
                }
                final GeocodeResult result = new GeocodeResult(query, matches);
                final int rCode = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGeocodeSearched(result, rCode);
                        }
                    }
                });
            }
        }, "GeocodeSearch").start();
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = null;
                int code = AMapException.CODE_AMAP_CLIENT_ERROR;
                try {
                    if (Geocoder.isPresent()) {
                        LatLonPoint point = query.getPoint();
                        // The query's radius plays no part here, while in the AMap SDK it sets how
                        // far around the point the search reaches.
                        List<Address> found = geocoder(context)
                                .getFromLocation(point.getLatitude(), point.getLongitude(), 1);
                        if (found != null && !found.isEmpty()) {
                            text = formatAddress(found.get(0));
                        }
                        code = AMapException.CODE_AMAP_SUCCESS;
                    }
                } catch (IOException | RuntimeException e) {
                    code = AMapException.CODE_AMAP_CLIENT_ERROR;
                }
                final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(text));
                final int rCode = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRegeocodeSearched(result, rCode);
                        }
                    }
                });
            }
        }, "GeocodeSearch").start();
    }

    /** The platform geocoder to hand on to; AMapLocationClient may take its place names from it too. */
    public static Geocoder geocoder(Context context) {
        Geocoder set = platformGeocoder;
        return set != null ? set : new Geocoder(context, Locale.getDefault());
    }

    /** On Android 13 and later through the listener form, which the blocking form is built on. */
    private static List<Address> findByName(Geocoder geocoder, String name) throws IOException {
        if (Build.VERSION.SDK_INT < 33) {
            return geocoder.getFromLocationName(name, 5);
        }
        final CountDownLatch done = new CountDownLatch(1);
        final List<List<Address>> found = new ArrayList<>();
        final String[] error = new String[1];
        geocoder.getFromLocationName(name, 5, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                found.add(addresses);
                done.countDown();
            }

            @Override
            public void onError(String message) {
                error[0] = message != null ? message : "geocoder failed";
                done.countDown();
            }
        });
        try {
            if (!done.await(30, TimeUnit.SECONDS)) {
                throw new IOException("geocoder timed out");
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (error[0] != null) {
            throw new IOException(error[0]);
        }
        return found.get(0);
    }

    /** The address lines, or else the named parts from province down to street number. */
    private static String formatAddress(Address address) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (address.getAddressLine(i) != null) {
                text.append(text.length() > 0 ? " " : "").append(address.getAddressLine(i));
            }
        }
        if (text.length() == 0) {
            String[] parts = {address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                    address.getThoroughfare(), address.getSubThoroughfare(), address.getFeatureName()};
            for (String part : parts) {
                if (part != null && text.indexOf(part) < 0) {
                    text.append(part);
                }
            }
        }
        return text.length() > 0 ? text.toString() : null;
    }
}
