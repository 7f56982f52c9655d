/*
 * Small replacement for the xUtils 2 library, written here from the app's callers: it hands
 * on to okhttp3 and delivers the callbacks on the Android main thread.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads an image from a URL in the background and shows it in a view: as its image when it is
 * an ImageView, else as its background. Only the latest URL asked for a view is shown.
 */
public class BitmapUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * No bitmap is cached in memory or on disk, so every display call downloads the image again.
     * xUtils' BitmapUtils keeps both caches.
     */
    private final Map<View, String> latest = new WeakHashMap<>();

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public void display(final View view, final String uri) {
        latest.put(view, uri);
        Request request;
        try {
            request = new Request.Builder().url(uri).build();
        } catch (IllegalArgumentException e) {
            // Only URLs that okhttp accepts are loaded. xUtils' BitmapUtils also loads local file
            // paths and "assets/" paths, which this code drops without showing anything.
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // the view keeps what it shows
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        return;
                    }
                    final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    if (bitmap == null) {
                        return;
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!uri.equals(latest.get(view))) {
                                return;
                            }
                            if (view instanceof ImageView) {
                                ((ImageView) view).setImageBitmap(bitmap);
                            } else {
                                view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                            }
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }
}
