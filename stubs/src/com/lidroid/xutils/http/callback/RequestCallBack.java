/*
 * Small replacement for the xUtils 2 library, written here from the app's callers: it hands
 * on to okhttp3 and delivers the callbacks on the Android main thread.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** What a request reports, on the main thread. */
public abstract class RequestCallBack<T> {

    /**
     * There is no onStart or onCancelled, which xUtils' RequestCallBack also offers.
     */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    /** Progress of a download in bytes; does nothing unless overridden. */
    public void onLoading(long total, long current, boolean isUploading) {
    }
}
