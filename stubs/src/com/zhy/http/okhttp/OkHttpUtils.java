/*
 * Small replacement for the okhttputils library, written here from the app's callers: it hands
 * on to okhttp3 and delivers the callbacks on the Android main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Builds requests (postString, get, post) and runs them on the client given to initClient. */
public class OkHttpUtils {

    private static OkHttpClient client;

    /** Uses this client (its timeouts, cookie jar) for every later request. */
    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** A POST whose body is the given text (content) of the given media type. */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** A POST of form fields (params) and files (addFile): multipart when there is a file. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static class PostStringBuilder {
        private String url;
        private String content = "";
        private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

        public PostStringBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        public PostStringBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url)
                    .post(RequestBody.create(mediaType, content)).build());
        }
    }

    /**
     * Only a URL can be set. okhttputils' GetBuilder also takes params, which it appends as a
     * query string, and headers.
     */
    public static class GetBuilder {
        private String url;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).get().build());
        }
    }

    public static class PostFormBuilder {
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final List<String[]> fileNames = new ArrayList<>();
        private final List<File> files = new ArrayList<>();

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder params(Map<String, String> params) {
            this.params.putAll(params);
            return this;
        }

        /** Adds a file part: form field name, file name sent to the server, and the file. */
        public PostFormBuilder addFile(String name, String filename, File file) {
            fileNames.add(new String[]{name, filename});
            files.add(file);
            return this;
        }

        public RequestCall build() {
            RequestBody body;
            // a null value is sent as an empty field
            if (files.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
                body = form.build();
            } else {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> e : params.entrySet()) {
                    multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
                for (int i = 0; i < files.size(); i++) {
                    String filename = fileNames.get(i)[1];
                    String type = URLConnection.guessContentTypeFromName(filename);
                    MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                    multipart.addFormDataPart(fileNames.get(i)[0], filename,
                            RequestBody.create(mediaType, files.get(i)));
                }
                body = multipart.build();
            }
            return new RequestCall(new Request.Builder().url(url).post(body).build());
        }
    }

    /** A built request; execute runs it in the background and reports to the callback. */
    public static class RequestCall {
        /**
         * Every callback gets id 0. okhttputils builders offer id(int) to tell calls apart, and
         * this code has no such setter.
         */
        private static final int ID = 0;
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * Runs the request. The callback's onResponse gets the parsed body of a 2xx answer; a
         * network failure, another status or a parse error goes to onError. Both run on the main
         * thread.
         */
        public <T> void execute(final Callback<T> callback) {
            // The callback's onBefore and onAfter are never called, nor is inProgress. okhttputils
            // calls onBefore before a request and onAfter after its result.
            final Handler main = new Handler(Looper.getMainLooper());
            client().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(final okhttp3.Call call, final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, ID);
                        }
                    });
                }

                @Override
                public void onResponse(final okhttp3.Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response code is: " + response.code());
                        }
                        final T result = callback.parseNetworkResponse(response, ID);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, ID);
                            }
                        });
                    } catch (final Exception e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(call, e, ID);
                            }
                        });
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
