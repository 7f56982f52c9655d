package com.norsavik.kbuyer.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Runs a blocking request off the main thread and delivers its result on the main thread.
 */
public class SybHttpAjax {

    private static final String TAG = "SybHttpAjax";

    /**
     * requestApi() runs on a new background thread; callBack(result) then runs on the main thread
     * with what it returned (null if it threw).
     */
    public static void ajax(final SybAjaxCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                try {
                    result = callBack.requestApi();
                } catch (Exception e) {
                    Log.e(TAG, "requestApi failed", e);
                }
                final Object delivered = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.callBack(delivered);
                    }
                });
            }
        }, "SybHttpAjax").start();
    }

    public interface SybAjaxCallBack {
        /** The blocking work; runs on a background thread. */
        Object requestApi();

        /** Gets requestApi's result; runs on the main thread. */
        void callBack(Object result);
    }
}
