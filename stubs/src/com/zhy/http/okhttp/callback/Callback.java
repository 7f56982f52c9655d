/*
 * Small replacement for the okhttputils library, written here from the app's callers: it hands
 * on to okhttp3 and delivers the callbacks on the Android main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/** What a request reports: its result, its failure and (for downloads) its progress. */
public abstract class Callback<T> {

    /** Turns the answer into the result; runs on the request's background thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Download progress (0 to 1) on the main thread; does nothing unless overridden. */
    public void inProgress(float progress, long total, int id) {
    }
}
