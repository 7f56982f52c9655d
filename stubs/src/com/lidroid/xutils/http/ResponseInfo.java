/*
 * Small replacement for the xUtils 2 library, written here from the app's callers: it hands
 * on to okhttp3 and delivers the callbacks on the Android main thread.
 */
package com.lidroid.xutils.http;

/** The outcome of a successful request: the text (send) or the file (download). */
public class ResponseInfo<T> {

    /**
     * Only the result is carried. xUtils' ResponseInfo also holds the status code, the reason
     * phrase and the headers.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
