/*
 * Plain stand-in for the AMap search SDK (its web services can't be reached here): result codes
 * of a search.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** Stand-in only: the code a failed search reports (no geocoder, or it failed). */
    public static final int CODE_AMAP_CLIENT_ERROR = 1900;

    public AMapException(String message) {
        super(message);
    }
}
