/*
 * Small replacement for the xUtils 2 library, written here from the app's callers: it hands
 * on to okhttp3 and delivers the callbacks on the Android main thread.
 */
package com.lidroid.xutils.http.client;

/** Holds the request methods HttpUtils.send understands. */
public class HttpRequest {

    /**
     * Only POST is offered. xUtils' HttpMethod also has GET, PUT, DELETE and more.
     */
    public enum HttpMethod { POST }
}
