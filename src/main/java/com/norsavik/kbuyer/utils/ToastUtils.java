/*
 * Picks a context, switches to its application context, and either shows the toast at once or
 * posts it to the main looper.
 */
package com.norsavik.kbuyer.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.norsavik.kbuyer.MainApp;

/**
 * Shows a short toast from any thread: off the main thread the toast is posted to it. A null
 * context (MainApp.getCurrentActivity() before any screen exists) falls back to the application.
 */
public class ToastUtils {

    public static void showToast(Context context, final String text) {
        Context c = context != null ? context : MainApp.getInstance();
        if (c == null) {
            return;
        }
        // The application context keeps a pending toast from holding an activity that may close
        // first.
        final Context appContext = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        // Only the main looper thread shows the toast directly; any other thread posts it, even
        // one with its own looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
