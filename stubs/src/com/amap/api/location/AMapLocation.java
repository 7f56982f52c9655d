/*
 * Plain stand-in for the AMap location SDK (its own positioning service can't run here): a fix
 * from the platform LocationManager with the place names the platform Geocoder gave for it.
 * Error code 0 means a fix; any other code means there is none.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode = 0;
    private String errorInfo = "success";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    /**
     * Package-private here, so apps cannot set the error or the place names, unlike AMap's class,
     * whose setters are public.
     */
    void setError(int code, String info) {
        errorCode = code;
        errorInfo = info;
    }

    void setPlace(String city, String district, String street, String streetNum) {
        this.city = city == null ? "" : city;
        this.district = district == null ? "" : district;
        this.street = street == null ? "" : street;
        this.streetNum = streetNum == null ? "" : streetNum;
    }
}
