/*
 * Streams an HTTP answer body into a file on OkHttp's thread and hands each outcome to a Callback
 * through HttpUtil.runOnMain. execute validates the save path, builds the request, registers the
 * call under its tag, and unregisters it on every way the call can end. Progress is posted once
 * per buffer written. Success comes only after the whole body is on disk and the stream is closed.
 * download adapts the simpler DownloadListener onto Callback and drops the raw responses.
 */
package com.melrilio.ahnetwork.download;

import android.webkit.MimeTypeMap;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahnetwork.http.OkHttpClientProvider;
import com.melrilio.ahnetwork.http.exception.BaseHttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a url into a file, reporting progress and the outcome on the main thread. Running
 * downloads are kept under their tag (HttpUtil.cancel / hasCall); a cancelled download reports
 * nothing and leaves no file.
 */
public class DownloadUtil {

    public interface DownloadListener {
        void success(String path);

        void progress(long current, long total);

        void failed();
    }

    /**
     * The outcome with the raw answer, for HttpUtil.Builder#download. Called on the main thread.
     */
    public interface Callback {
        void onSuccess(Response raw, String path);

        void onProgress(long current, long total);

        void onFailed(Response raw, BaseHttpException e);
    }

    /**
     * Sends a GET with no params, and the save path is used exactly as passed, with no suffix
     * added.
     */
    public static void download(String tag, String url, String savePath, DownloadListener listener) {
        download(tag, url, null, savePath, false, false, listener);
    }

    /**
     * @param params       sent in the query (GET) or as a form body (isPost)
     * @param appendSuffix adds the extension of the url's file name, or of the content type, when
     *                     savePath has none
     */
    public static void download(String tag, String url, Map<String, String> params, String savePath,
                                boolean appendSuffix, boolean isPost, final DownloadListener listener) {
        // Uses the shared client, and no headers are ever sent on this path.
        execute(OkHttpClientProvider.okHttpClient(), tag, url, isPost ? HttpUtil.Method.POST : HttpUtil.Method.GET,
                null, params, savePath, appendSuffix, new Callback() {
                    @Override
                    public void onSuccess(Response raw, String path) {
                        if (listener != null) {
                            listener.success(path);
                        }
                    }

                    @Override
                    public void onProgress(long current, long total) {
                        if (listener != null) {
                            listener.progress(current, total);
                        }
                    }

                    @Override
                    public void onFailed(Response raw, BaseHttpException e) {
                        if (listener != null) {
                            listener.failed();
                        }
                    }
                });
    }

    public static void execute(OkHttpClient client, final Object tag, final String url, HttpUtil.Method method,
                               Map<String, String> headers, Map<String, String> params, final String savePath,
                               final boolean appendSuffix, final Callback callback) {
        // Like every other outcome, this is reported later on the main thread, never inline, and
        // no call is registered.
        if (savePath == null || savePath.length() == 0) {
            failed(callback, null, new BaseHttpException(BaseHttpException.TypeException.FILE_ERROR));
            return;
        }
        final Request request;
        try {
            // buildRequest throws for a null or unparsable url, and also for a bare path when no
            // base url is set; each of these becomes URL_INVALID.
            request = HttpUtil.buildRequest(url, method, headers, params);
        } catch (IllegalArgumentException e) {
            failed(callback, null, new BaseHttpException(BaseHttpException.TypeException.URL_INVALID, e));
            return;
        }
        final Call call = client.newCall(request);
        // The call is registered before enqueue so that HttpUtil.cancel(tag) can reach it as soon
        // as it exists. A null tag skips registration, so such a call cannot be cancelled by tag.
        HttpUtil.addCall(tag, url, call);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The call is unregistered before the failure is posted, so hasCall is already
                // false when onFailed runs.
                HttpUtil.removeCall(tag, call);
                BaseHttpException exception = HttpUtil.toHttpException(call, e);
                // toHttpException returns CANCEL for any IOException once the call is cancelled,
                // which keeps cancels silent.
                if (exception.getTypeException() != BaseHttpException.TypeException.CANCEL) {
                    failed(callback, null, exception);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any non-2xx status or a missing body counts as HTTP_ERROR. The raw response
                    // is passed along so the caller can see its status.
                    if (!response.isSuccessful() || response.body() == null) {
                        failed(callback, response, new BaseHttpException(BaseHttpException.TypeException.HTTP_ERROR));
                        return;
                    }
                    // The suffix is decided only now because the content type is known only once
                    // the answer arrives.
                    String path = appendSuffix ? withSuffix(savePath, url, response.body().contentType()) : savePath;
                    File file = new File(path);
                    try {
                        save(response.body(), file, callback);
                    } catch (IOException e) {
                        // Removes the partial file written so far; the result of delete is not
                        // checked.
                        file.delete();
                        BaseHttpException exception = HttpUtil.toHttpException(call, e);
                        if (exception.getTypeException() != BaseHttpException.TypeException.CANCEL) {
                            failed(callback, response, exception);
                        }
                        return;
                    }
                    // Reached only after save has returned, so the file is complete and closed by
                    // the time success runs.
                    succeeded(callback, response, file.getAbsolutePath());
                } finally {
                    // The finally runs on every path out of onResponse, including the early
                    // returns, so the body is always closed and the tag entry removed.
                    response.close();
                    HttpUtil.removeCall(tag, call);
                }
            }
        });
    }

    /**
     * Copies the body in 8 KB chunks and throws on any read or write error, including a cancel
     * mid-transfer. Deleting the file is left to the caller.
     */
    private static void save(ResponseBody body, File file, final Callback callback) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // A failed mkdirs is not checked here; the FileOutputStream constructor then throws
            // FileNotFoundException, which is an IOException.
            parent.mkdirs();
        }
        // contentLength is -1 when the server sends no length, so onProgress can see a total of
        // -1.
        final long total = body.contentLength();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long current = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                // A final copy is needed because the posted Runnable must capture a fixed value.
                // Example: reads of 8192 and then 3000 bytes post 8192 and then 11192.
                final long now = current;
                if (callback != null) {
                    // These posts share the main handler with succeeded and are queued before it,
                    // so every progress call runs before success.
                    HttpUtil.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(now, total);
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

    /**
     * savePath with the extension of the url's last segment, or else of the content type, when it
     * has none of its own.
     */
    static String withSuffix(String savePath, String url, MediaType contentType) {
        String name = new File(savePath).getName();
        // Only the last path segment is examined, and a dot at index 0 does not count as an
        // extension. Example: /d/a.b/file has the name file, so it still gets a suffix.
        if (name.lastIndexOf('.') > 0) {
            return savePath;
        }
        // getFileExtensionFromUrl takes the extension from the url's last path segment and returns
        // an empty string when there is none.
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        if ((ext == null || ext.length() == 0) && contentType != null) {
            // Only type and subtype are joined, so parameters such as charset do not affect the
            // lookup.
            ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType.type() + "/" + contentType.subtype());
        }
        // Example: savePath /d/pic with a url ending in a.png becomes /d/pic.png; if neither the
        // url nor the content type gives an extension, it stays /d/pic.
        return ext == null || ext.length() == 0 ? savePath : savePath + "." + ext;
    }

    private static void succeeded(final Callback callback, final Response raw, final String path) {
        if (callback == null) {
            return;
        }
        HttpUtil.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(raw, path);
            }
        });
    }

    /**
     * raw is null whenever no answer arrived: an empty save path, a bad url or a network failure.
     * A null callback drops the outcome.
     */
    private static void failed(final Callback callback, final Response raw, final BaseHttpException e) {
        if (callback == null) {
            return;
        }
        HttpUtil.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(raw, e);
            }
        });
    }
}
