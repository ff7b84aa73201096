package com.melrilio.ahnetwork.http;

import android.os.Handler;
import android.os.Looper;

import com.melrilio.ahnetwork.download.DownloadUtil;
import com.melrilio.ahnetwork.http.callback.Failed;
import com.melrilio.ahnetwork.http.callback.FileUploadCallback;
import com.melrilio.ahnetwork.http.callback.Progress;
import com.melrilio.ahnetwork.http.callback.Success;
import com.melrilio.ahnetwork.http.exception.BaseHttpException;
import com.melrilio.ahnetwork.upload.UploadUitl;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The app's HTTP client over OkHttp. A Builder collects url, method, params and headers and sends
 * the request; the answer reaches Success (the body as text) or Failed (with its TypeException) on
 * the main thread. GET sends the params in the query string, POST as a form body. Calls are kept
 * by tag while they run, so that cancel(tag) can stop them.
 */
public class HttpUtil {

    public enum Method {
        GET, POST
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final class TaggedCall {
        final String url;
        final Call call;

        TaggedCall(String url, Call call) {
            this.url = url;
            this.call = call;
        }
    }

    private static final Map<Object, List<TaggedCall>> CALLS = new HashMap<>();

    /**
     * Keeps call under tag until it ends (a null tag is not kept).
     */
    public static void addCall(Object tag, String url, Call call) {
        if (tag == null || call == null) {
            return;
        }
        synchronized (CALLS) {
            List<TaggedCall> list = CALLS.get(tag);
            if (list == null) {
                list = new ArrayList<>();
                CALLS.put(tag, list);
            }
            list.add(new TaggedCall(url, call));
        }
    }

    public static void removeCall(Object tag, Call call) {
        if (tag == null || call == null) {
            return;
        }
        synchronized (CALLS) {
            List<TaggedCall> list = CALLS.get(tag);
            if (list == null) {
                return;
            }
            Iterator<TaggedCall> it = list.iterator();
            while (it.hasNext()) {
                if (it.next().call == call) {
                    it.remove();
                }
            }
            if (list.isEmpty()) {
                CALLS.remove(tag);
            }
        }
    }

    /**
     * Cancels every running call with this tag; their Failed gets TypeException.CANCEL.
     */
    public static void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        List<TaggedCall> list;
        synchronized (CALLS) {
            list = CALLS.remove(tag);
        }
        if (list != null) {
            for (TaggedCall taggedCall : list) {
                taggedCall.call.cancel();
            }
        }
    }

    /**
     * Whether a call with this tag for this url is still running.
     */
    public static boolean hasCall(Object tag, String url) {
        if (tag == null) {
            return false;
        }
        synchronized (CALLS) {
            List<TaggedCall> list = CALLS.get(tag);
            if (list != null) {
                for (TaggedCall taggedCall : list) {
                    if (url == null ? taggedCall.url == null : url.equals(taggedCall.url)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void runOnMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    /**
     * The kind of failure of an IOException from call.
     */
    public static BaseHttpException toHttpException(Call call, IOException e) {
        if (call != null && call.isCanceled()) {
            return new BaseHttpException(BaseHttpException.TypeException.CANCEL, e);
        }
        if (e instanceof SocketTimeoutException) {
            return new BaseHttpException(BaseHttpException.TypeException.TIMEOUT, e);
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return new BaseHttpException(BaseHttpException.TypeException.NETWORK_ERROR, e);
        }
        if (e instanceof InterruptedIOException) {
            return new BaseHttpException(BaseHttpException.TypeException.TIMEOUT, e);
        }
        return new BaseHttpException(BaseHttpException.TypeException.NETWORK_ERROR, e);
    }

    /**
     * Builds the request: GET puts params in the query, POST in a form body. Throws
     * IllegalArgumentException for a url that is not http(s).
     */
    public static Request buildRequest(String url, Method method, Map<String, String> headers, Map<String, String> params) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("invalid url: " + url);
        }
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        if (method == Method.POST) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            builder.url(httpUrl).post(form.build());
        } else {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            builder.url(urlBuilder.build()).get();
        }
        return builder.build();
    }

    /**
     * A retrofit Response around the raw answer: success for 2xx (with body), error otherwise.
     */
    static Response<String> wrap(okhttp3.Response raw, String body) {
        if (raw == null) {
            return null;
        }
        if (raw.isSuccessful()) {
            return Response.success(body, raw);
        }
        MediaType type = raw.body() == null ? null : raw.body().contentType();
        return Response.error(ResponseBody.create(type, body == null ? "" : body), raw);
    }

    public static class Builder {
        private String mUrl;
        private Object mTag;
        private Method mMethod = Method.GET;
        private final TreeMap<String, String> mParams = new TreeMap<>();
        private final TreeMap<String, String> mHeaders = new TreeMap<>();
        private Success mSuccess;
        private Failed mFailed;
        private Progress mProgress;
        private String mSavePath;
        private FileUploadCallback mFileUploadCallback;
        private OkHttpClient mClient;

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder tag(Object tag) {
            mTag = tag;
            return this;
        }

        public Builder method(Method method) {
            mMethod = method == null ? Method.GET : method;
            return this;
        }

        public Builder param(String key, String value) {
            if (key != null) {
                mParams.put(key, value);
            }
            return this;
        }

        public Builder params(Map<String, ?> params) {
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    if (entry.getKey() != null) {
                        mParams.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
                    }
                }
            }
            return this;
        }

        public Builder header(String key, String value) {
            if (key != null) {
                mHeaders.put(key, value);
            }
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    header(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public Builder success(Success success) {
            mSuccess = success;
            return this;
        }

        public Builder failed(Failed failed) {
            mFailed = failed;
            return this;
        }

        public Builder progress(Progress progress) {
            mProgress = progress;
            return this;
        }

        /**
         * Where download() saves the file, and which file upload() sends.
         */
        public Builder savePath(String savePath) {
            mSavePath = savePath;
            return this;
        }

        public Builder fileUploadCallback(FileUploadCallback callback) {
            mFileUploadCallback = callback;
            return this;
        }

        public Builder client(OkHttpClient client) {
            mClient = client;
            return this;
        }

        public String getUrl() {
            return mUrl;
        }

        public Object getTag() {
            return mTag;
        }

        public Method getMethod() {
            return mMethod;
        }

        public Map<String, String> getParams() {
            return mParams;
        }

        public Map<String, String> getHeaders() {
            return mHeaders;
        }

        private OkHttpClient client() {
            return mClient != null ? mClient : OkHttpClientProvider.okHttpClient();
        }

        private void postFailed(final okhttp3.Response raw, final String body, final BaseHttpException e) {
            final Failed failed = mFailed;
            if (failed == null) {
                return;
            }
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    failed.failed(wrap(raw, body), e);
                }
            });
        }

        /**
         * Sends the request; the body as text goes to success, any failure (a bad url, no answer,
         * a status other than 2xx, a cancel) to failed.
         */
        public void doRequest() {
            doRequest(false);
        }

        /**
         * Sends the request as {@link #doRequest()} does; with sync true the call runs on the
         * calling thread, and the answer still reaches success or failed on the main thread.
         */
        public void doRequest(boolean sync) {
            final Request request;
            try {
                request = buildRequest(mUrl, mMethod, mHeaders, mParams);
            } catch (IllegalArgumentException e) {
                postFailed(null, null, new BaseHttpException(BaseHttpException.TypeException.URL_INVALID, e));
                return;
            }
            final Object tag = mTag;
            final Call call = client().newCall(request);
            addCall(tag, mUrl, call);
            Callback callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    removeCall(tag, call);
                    postFailed(null, null, toHttpException(call, e));
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    String body;
                    try {
                        body = response.body() == null ? "" : response.body().string();
                    } catch (IOException e) {
                        removeCall(tag, call);
                        response.close();
                        postFailed(null, null, toHttpException(call, e));
                        return;
                    } finally {
                        response.close();
                    }
                    removeCall(tag, call);
                    if (!response.isSuccessful()) {
                        postFailed(response, body, new BaseHttpException(BaseHttpException.TypeException.HTTP_ERROR));
                        return;
                    }
                    final Response<String> wrapped = wrap(response, body);
                    final String result = body;
                    final Success success = mSuccess;
                    if (success != null) {
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                success.success(wrapped, result);
                            }
                        });
                    }
                }
            };
            if (!sync) {
                call.enqueue(callback);
                return;
            }
            try {
                callback.onResponse(call, call.execute());
            } catch (IOException e) {
                callback.onFailure(call, e);
            }
        }

        /**
         * Saves the answer to savePath (with an extension from the url or content type when
         * appendSuffix is set); success gets the file's path, progress the bytes written.
         */
        public void download(boolean appendSuffix) {
            final Success success = mSuccess;
            final Progress progress = mProgress;
            DownloadUtil.execute(client(), mTag, mUrl, mMethod, mHeaders, mParams, mSavePath, appendSuffix, new DownloadUtil.Callback() {
                @Override
                public void onSuccess(okhttp3.Response raw, String path) {
                    if (success != null) {
                        success.success(wrap(raw, path), path);
                    }
                }

                @Override
                public void onProgress(long current, long total) {
                    if (progress != null) {
                        progress.progress(current, total);
                    }
                }

                @Override
                public void onFailed(okhttp3.Response raw, BaseHttpException e) {
                    if (mFailed != null) {
                        mFailed.failed(wrap(raw, null), e);
                    }
                }
            });
        }

        /**
         * Sends the file at savePath as a multipart part named name with the params as form fields.
         */
        public void upload(String contentType, String name) {
            final FileUploadCallback callback = mFileUploadCallback;
            UploadUitl.execute(client(), mTag != null ? mTag : mSavePath, mSavePath, mParams, mUrl, contentType, name, new UploadUitl.Callback() {
                @Override
                public void onSuccess(String body) {
                    if (callback != null) {
                        callback.success(body);
                    }
                }

                @Override
                public void onProgress(long current, long total) {
                    if (callback != null) {
                        callback.progress(current, total);
                    }
                }

                @Override
                public void onFailed(BaseHttpException e) {
                    if (callback != null) {
                        callback.failed(e);
                    }
                }
            });
        }
    }

}
