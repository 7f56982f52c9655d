/*
 * Plain stand-in for the AMap search SDK (its web services can't be reached here): the app only
 * implements the listener; no POI search runs here.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
