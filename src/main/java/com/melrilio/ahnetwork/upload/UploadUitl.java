/*
 * Builds a multipart POST from a local file and optional text fields, sends it through OkHttp
 * asynchronously, and delivers the body text, per-chunk progress or a BaseHttpException to a
 * Callback on the main thread via HttpUtil.runOnMain. The listener-based upload overloads adapt
 * this to UploadListener, using the file path both as the tag the call is registered under with
 * HttpUtil and as the key passed to every listener call. A registered call is removed from
 * HttpUtil once it fails or its response is read, and a failure mapped to CANCEL is dropped
 * instead of reported.
 */
package com.melrilio.ahnetwork.upload;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahnetwork.http.OkHttpClientProvider;
import com.melrilio.ahnetwork.http.exception.BaseHttpException;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads a local file as a multipart POST (the params as form fields, the file as one part).
 * The file's path is its key: callbacks name it, and cancel(key) (or HttpUtil.cancel) stops the
 * upload, which then reports nothing.
 */
public class UploadUitl {

    /**
     * Media type of the file part.
     */
    public enum ContentType {
        IMAGE("image/pjpeg"),
        FILE("application/octet-stream"),
        STREAM("application/octet-stream");

        private final String value;

        ContentType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Form field name of the file part.
     */
    public enum FromDataName {
        IMAGE("imagefile"),
        FILE("file"),
        DATA("data");

        private final String value;

        FromDataName(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Called on the main thread; key is the uploaded file's path.
     */
    public interface UploadListener<T> {
        void success(String key, String result);

        void fail(String key, String msg);

        void progress(String key, long current, long total);
    }

    /**
     * The outcome for HttpUtil.Builder#upload; main thread.
     */
    public interface Callback {
        void onSuccess(String body);

        void onProgress(long current, long total);

        void onFailed(BaseHttpException e);
    }

    public static <T> void upload(String filePath, Map<String, String> params, String url, ContentType contentType,
                                  FromDataName name, UploadListener<T> listener) {
        upload(filePath, OkHttpClientProvider.okHttpClient(), params, url, contentType, name, listener);
    }

    public static <T> void upload(final String filePath, OkHttpClient client, Map<String, String> params, String url,
                                  ContentType contentType, FromDataName name, final UploadListener<T> listener) {
        // A null client, content type or field name falls back to the shared client,
        // application/octet-stream and the field name file; the path is passed twice, once as the
        // cancel tag and once as the file to read.
        execute(client == null ? OkHttpClientProvider.okHttpClient() : client, filePath, filePath, params, url,
                contentType == null ? ContentType.FILE.getValue() : contentType.getValue(),
                name == null ? FromDataName.FILE.getValue() : name.getValue(), new Callback() {
                    @Override
                    public void onSuccess(String body) {
                        if (listener != null) {
                            listener.success(filePath, body);
                        }
                    }

                    @Override
                    public void onProgress(long current, long total) {
                        if (listener != null) {
                            listener.progress(filePath, current, total);
                        }
                    }

                    @Override
                    public void onFailed(BaseHttpException e) {
                        if (listener != null) {
                            // The listener gets only the failure text, which for a
                            // BaseHttpException is its type's detail string.
                            listener.fail(filePath, e.toString());
                        }
                    }
                });
    }

    public static void cancel(String key) {
        // The key must be the file path, since upload registers its call with HttpUtil under that
        // path as the tag.
        HttpUtil.cancel(key);
    }

    public static void execute(OkHttpClient client, final Object tag, String filePath, Map<String, String> params,
                               String url, String contentType, String name, final Callback callback) {
        final File file = filePath == null ? null : new File(filePath);
        // A null path, a directory or a missing file fails with FILE_ERROR before any request is
        // built, and that failure still reaches the callback on the main thread.
        if (file == null || !file.isFile()) {
            failed(callback, new BaseHttpException(BaseHttpException.TypeException.FILE_ERROR));
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field rather than dropped.
                body.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        // The file part goes last, after all text fields, with the file's own name as its
        // filename.
        body.addFormDataPart(name, file.getName(), new ProgressBody(MediaType.parse(contentType), file, callback));
        final Request request;
        try {
            // OkHttp throws a RuntimeException here for a null or malformed URL, which is reported
            // as URL_INVALID rather than thrown to the caller.
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (RuntimeException e) {
            failed(callback, new BaseHttpException(BaseHttpException.TypeException.URL_INVALID, e));
            return;
        }
        Call call = client.newCall(request);
        // Registered before enqueue so the call can be found by its tag while it is in flight.
        HttpUtil.addCall(tag, url, call);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpUtil.removeCall(tag, call);
                BaseHttpException exception = HttpUtil.toHttpException(call, e);
                // A cancelled call reports nothing, so a caller that cancels never sees a failure
                // callback.
                if (exception.getTypeException() != BaseHttpException.TypeException.CANCEL) {
                    failed(callback, exception);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String result;
                try {
                    // string() reads the whole body into memory; a missing body counts as an empty
                    // result.
                    result = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    // A read failure takes the same route as a transport failure, so it is
                    // unregistered, mapped and, if cancelled, silenced the same way.
                    onFailure(call, e);
                    return;
                } finally {
                    // Closing in finally releases the response on every path, including the
                    // failure route above.
                    response.close();
                }
                HttpUtil.removeCall(tag, call);
                // Any non-2xx status is reported as HTTP_ERROR; the body text read above is not
                // passed on in that case.
                if (!response.isSuccessful()) {
                    failed(callback, new BaseHttpException(BaseHttpException.TypeException.HTTP_ERROR));
                    return;
                }
                if (callback != null) {
                    final String body = result;
                    HttpUtil.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                }
            }
        });
    }

    private static void failed(final Callback callback, final BaseHttpException e) {
        if (callback == null) {
            return;
        }
        HttpUtil.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(e);
            }
        });
    }

    /**
     * The file as a request body that reports the bytes written.
     */
    private static final class ProgressBody extends RequestBody {
        private final MediaType type;
        private final File file;
        private final Callback callback;

        ProgressBody(MediaType type, File file, Callback callback) {
            this.type = type;
            this.file = file;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            // Giving the exact file size makes the part's length known in advance and serves as
            // the total in progress reports.
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Source source = Okio.source(file);
            try {
                Buffer buffer = new Buffer();
                long written = 0;
                long read;
                // Reads up to 8192 bytes per pass; for a 20000-byte file the reported values are
                // 8192, 16384 and 20000, each against a total of 20000. Every call to writeTo
                // reads the file again from its start with the count back at zero.
                while ((read = source.read(buffer, 8192)) != -1) {
                    sink.write(buffer, read);
                    written += read;
                    // A final copy per chunk, since written keeps changing after the runnable is
                    // posted.
                    final long current = written;
                    if (callback != null) {
                        HttpUtil.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(current, total);
                            }
                        });
                    }
                }
            } finally {
                source.close();
            }
        }
    }
}
