/*
 * A Robolectric shadow of Geocoder. isPresent always reports true. getFromLocation always returns
 * a one-item list: an Address that keeps the given coordinates and carries the same locality,
 * sub-locality and street parts for every point, whatever maxResults is.
 */
package com.norsavik.kbuyer.fragment;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The platform geocoder for these tests: names every point as a place in Yuci (晋中市榆次区). */
@Implements(Geocoder.class)
public class AreaGeocoder {
    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Locale.CHINA only sets the Address's locale; every place name below is a fixed string.
        Address a = new Address(Locale.CHINA);
        a.setLatitude(latitude);
        a.setLongitude(longitude);
        a.setLocality("晋中市");
        a.setSubLocality("榆次区");
        a.setThoroughfare("顺城街");
        a.setSubThoroughfare("18号");
        List<Address> found = new ArrayList<>();
        found.add(a);
        return found;
    }
}
