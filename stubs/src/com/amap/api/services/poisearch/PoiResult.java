/*
 * Plain stand-in for the AMap search SDK (its web services can't be reached here): the result of
 * a POI search. No POI search runs here, so a result has no pages.
 */
package com.amap.api.services.poisearch;

public class PoiResult {

    public int getPageCount() {
        return 0;
    }
}
