/*
 * Plain stand-in for the AMap search SDK (its web services can't be reached here): a place found
 * by a POI search. The app names the type only; no POI search runs here.
 */
package com.amap.api.services.core;

public class PoiItem {
}
