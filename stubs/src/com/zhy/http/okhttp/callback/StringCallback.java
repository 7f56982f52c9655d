/*
 * Small replacement for the okhttputils library, written here from the app's callers: it hands
 * on to okhttp3 and delivers the callbacks on the Android main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

/** Reports the answer's body as text. */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
