/*
 * Small replacement for the xUtils 2 library, written here from the app's callers: it hands
 * on to okhttp3 and delivers the callbacks on the Android main thread.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Body fields of a request; with a file among them the body is multipart/form-data. */
public class RequestParams {

    /**
     * Only body fields are kept. xUtils' RequestParams also takes headers (addHeader) and
     * query-string fields (addQueryStringParameter).
     */
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private final List<String> mimeTypes = new ArrayList<>();

    /** A text field; null is sent as an empty field. */
    public void addBodyParameter(String name, String value) {
        names.add(name);
        values.add(value == null ? "" : value);
        mimeTypes.add(null);
    }

    /** A file field, sent with the given content type and the file's own name. */
    public void addBodyParameter(String name, File file, String mimeType) {
        names.add(name);
        values.add(file);
        mimeTypes.add(mimeType);
    }

    /** The request body made of these fields. */
    public RequestBody toRequestBody() {
        boolean hasFile = false;
        for (Object value : values) {
            hasFile |= value instanceof File;
        }
        if (!hasFile) {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < names.size(); i++) {
                form.add(names.get(i), (String) values.get(i));
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < names.size(); i++) {
            if (values.get(i) instanceof File) {
                File file = (File) values.get(i);
                multipart.addFormDataPart(names.get(i), file.getName(),
                        RequestBody.create(mimeTypes.get(i) == null ? null : MediaType.parse(mimeTypes.get(i)), file));
            } else {
                multipart.addFormDataPart(names.get(i), (String) values.get(i));
            }
        }
        return multipart.build();
    }
}
