/*
 * Small replacement for the xUtils 2 library, written here from the app's callers: it hands
 * on to okhttp3 and delivers the callbacks on the Android main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.PreferencesCookieStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs requests in the background (send: a form or multipart POST answered with text;
 * download: a GET saved to a file) and reports to a RequestCallBack on the main thread.
 */
public class HttpUtils {

    private static final OkHttpClient BASE = new OkHttpClient.Builder()
            .dispatcher(new Dispatcher())
            .build();

    private final Handler main = new Handler(Looper.getMainLooper());
    private int connectTimeout = 15000;
    private int readTimeout = 15000;

    /** The answers of send and download are never cached here, so the expiry changes nothing. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    /** The answers of send and download are never cached here, so the expiry changes nothing. */
    public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
        return this;
    }

    /** How many requests (of all HttpUtils) run at the same time. */
    public HttpUtils configRequestThreadPoolSize(int size) {
        BASE.dispatcher().setMaxRequests(Math.max(1, size));
        return this;
    }

    /** Connect timeout, in milliseconds. */
    public HttpUtils configTimeout(int timeout) {
        connectTimeout = timeout;
        return this;
    }

    /** Read timeout, in milliseconds. */
    public HttpUtils configSoTimeout(int timeout) {
        readTimeout = timeout;
        return this;
    }

    /** The app never creates a store (it passes null), so requests here carry no cookies. */
    public HttpUtils configCookieStore(PreferencesCookieStore cookieStore) {
        return this;
    }

    /** Sends the params as the request body and reports the answer's text. */
    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                     final RequestCallBack<String> callBack) {
        // Returns nothing, so a request cannot be cancelled. xUtils' send returns an HttpHandler
        // that can stop it.
        Request request = new Request.Builder().url(url)
                .method(method.name(), params.toRequestBody()).build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(callBack, statusError(response));
                        return;
                    }
                    succeed(callBack, response.body().string());
                } catch (IOException e) {
                    fail(callBack, new HttpException(e.getMessage(), e));
                } finally {
                    response.close();
                }
            }
        });
    }

    public void download(String url, String target, RequestCallBack<File> callBack) {
        download(url, target, false, false, callBack);
    }

    /**
     * Saves the answer to target. With autoResume an existing partial file is continued (when
     * the server answers the range with 206); autoRename (name from the server) is not offered
     * here: the file is always target.
     */
    public void download(String url, String target, boolean autoResume, boolean autoRename,
                         final RequestCallBack<File> callBack) {
        // Returns nothing, so a download cannot be cancelled. xUtils' download returns an
        // HttpHandler for that.
        final File file = new File(target);
        final long existing = autoResume && file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (existing > 0) {
            request.header("Range", "bytes=" + existing + "-");
        }
        client().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() == 416 && existing > 0) {
                        // the file is already complete
                        succeed(callBack, file);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        fail(callBack, statusError(response));
                        return;
                    }
                    boolean append = existing > 0 && response.code() == 206;
                    saveBody(response, file, append ? existing : 0, callBack);
                    succeed(callBack, file);
                } catch (IOException e) {
                    fail(callBack, new HttpException(e.getMessage(), e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private OkHttpClient client() {
        return BASE.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    /** Writes the body after the first 'start' bytes, reporting progress at most every 200 ms. */
    private void saveBody(Response response, File file, long start, final RequestCallBack<File> callBack)
            throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long length = response.body().contentLength();
        final long total = length < 0 ? -1 : start + length;
        long current = start;
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file, start > 0);
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = SystemClock.uptimeMillis();
                if (total > 0 && (now - lastReport >= 200 || current == total)) {
                    lastReport = now;
                    final long done = current;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onLoading(total, done, false);
                        }
                    });
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
    }

    private static HttpException statusError(Response response) {
        return new HttpException(response.code() + " " + response.message(), null);
    }

    private <T> void succeed(final RequestCallBack<T> callBack, final T result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<T>(result));
            }
        });
    }

    private <T> void fail(final RequestCallBack<T> callBack, final HttpException error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }
}
