/*
 * Plain stand-in for the AMap search SDK (its web services can't be reached here): the address
 * found for a point.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    /** The full address text, or null when no address was found for the point. */
    public String getFormatAddress() {
        return formatAddress;
    }
}
