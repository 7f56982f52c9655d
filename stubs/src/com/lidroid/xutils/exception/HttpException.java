/*
 * Small replacement for the xUtils 2 library, written here from the app's callers: it hands
 * on to okhttp3 and delivers the callbacks on the Android main thread.
 */
package com.lidroid.xutils.exception;

/** Why a request failed: a network error (as the cause) or an HTTP status. */
public class HttpException extends Exception {

    /**
     * Carries no exception code: a failed HTTP status appears only in the message text. xUtils'
     * HttpException exposes the status through getExceptionCode().
     */
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
