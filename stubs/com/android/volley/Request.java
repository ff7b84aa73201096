/*
 * Stand-in for Volley's Request as the app maker modified it (no registry serves that Volley): a
 * request that can be cloned and changed (url, method, headers, priority, body), carries timeouts,
 * the anti-hijack / HttpDNS / reverse-proxy switches and the anti-hijack strategy in use, and is
 * told by the network dispatcher how it goes (start, progress, retry, answer or error, end).
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.toolbox.APMRecord;
import com.calbedor.net.antihijack.interceptor.RetryInterceptor;
import com.calbedor.net.antihijack.interceptor.StartInterceptor;
import com.calbedor.net.antihijack.strategy.common.AntiHijackStrategy;
import com.calbedor.net.core.FilePart;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Request<T> implements Comparable<Request<?>>, Cloneable {

    public interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
        int HEAD = 4;
        int OPTIONS = 5;
        int TRACE = 6;
        int PATCH = 7;
    }

    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    private int mMethod;
    private String mUrl;
    private Map<String, String> mHeaders;
    private Priority mPriority = Priority.NORMAL;
    private boolean mShouldCache = true;
    private volatile boolean mCanceled;
    private int mSequence;
    private RequestQueue mRequestQueue;
    private RetryPolicy mRetryPolicy = new AHCustomRetryPolicy();

    /** Seconds. */
    private int mConnectionTimeout = 30;
    private int mSocketTimeout = 30;
    /** Milliseconds; 0 leaves the seconds above in force. */
    private long mConnectTimeoutMillis;
    private long mReadTimeoutMillis;
    private long mWriteTimeoutMillis;

    private boolean mRetryEnable = true;
    private boolean mAntiHijackEnable = true;
    private boolean mHttpDNSEnable = true;
    private boolean mReverseProxyEnable = true;
    private boolean mReportBusinessError = true;
    private RetryInterceptor mRetryInterceptor;
    private StartInterceptor mStartInterceptor;
    private AntiHijackStrategy mAntiHijackStrategy;

    private String mParamEncoding = "UTF-8";
    private Map<String, String> mParams;
    private Map<String, FilePart> mFiles;
    private String mJson;

    private String mRequestUUID;
    private String mModule;
    private long mRequestStartTime;
    private APMRecord mAPMRecord;

    public Request(int method, String url) {
        mMethod = method;
        mUrl = url;
    }

    /**
     * A copy that can be changed (url, headers) without touching this request; the maps are copied.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Request<T> clone() {
        try {
            Request<T> copy = (Request<T>) super.clone();
            copy.mHeaders = mHeaders == null ? null : new HashMap<>(mHeaders);
            copy.mParams = mParams == null ? null : new LinkedHashMap<>(mParams);
            copy.mFiles = mFiles == null ? null : new LinkedHashMap<>(mFiles);
            copy.mAntiHijackStrategy = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public int getMethod() { return mMethod; }
    public void setMethod(int method) { mMethod = method; }
    public String getUrl() { return mUrl; }
    public void setUrl(String url) { mUrl = url; }
    /**
     * This returns null while no headers have been set, so callers must check for null, as
     * HurlStack does. Standard Volley's Request.getHeaders gives an empty map by default.
     */
    public Map<String, String> getHeaders() { return mHeaders; }
    public void setHeaders(Map<String, String> headers) { mHeaders = headers; }
    public Priority getPriority() { return mPriority; }
    public void setPriority(Priority priority) { mPriority = priority; }
    public boolean shouldCache() { return mShouldCache; }
    public void setShouldCache(boolean shouldCache) { mShouldCache = shouldCache; }

    public void cancel() { mCanceled = true; }
    public boolean isCanceled() { return mCanceled; }

    void setSequence(int sequence) { mSequence = sequence; }
    void setRequestQueue(RequestQueue queue) { mRequestQueue = queue; }
    RequestQueue getRequestQueue() { return mRequestQueue; }

    public RetryPolicy getRetryPolicy() { return mRetryPolicy; }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
    }

    public int getConnectionTimeout() { return mConnectionTimeout; }
    public void setConnectionTimeout(int seconds) { mConnectionTimeout = seconds; }
    public int getSocketTimeout() { return mSocketTimeout; }
    public void setSocketTimeout(int seconds) { mSocketTimeout = seconds; }
    public long getConnectTimeoutMillis() { return mConnectTimeoutMillis; }
    public void setConnectTimeoutMillis(long millis) { mConnectTimeoutMillis = millis; }
    public long getReadTimeoutMillis() { return mReadTimeoutMillis; }
    public void setReadTimeoutMillis(long millis) { mReadTimeoutMillis = millis; }
    public long getWriteTimeoutMillis() { return mWriteTimeoutMillis; }
    public void setWriteTimeoutMillis(long millis) { mWriteTimeoutMillis = millis; }

    public boolean isRetryEnable() { return mRetryEnable; }

    /** Also switches the current AHCustomRetryPolicy, which a new policy takes the flag over from. */
    public void setRetryEnable(boolean enable) {
        mRetryEnable = enable;
        if (mRetryPolicy instanceof AHCustomRetryPolicy) {
            ((AHCustomRetryPolicy) mRetryPolicy).setRetryEnable(enable);
        }
    }

    public boolean isAntiHijackEnable() { return mAntiHijackEnable; }
    public void setAntiHijackEnable(boolean enable) { mAntiHijackEnable = enable; }
    public boolean isHttpDNSEnable() { return mHttpDNSEnable; }
    public void setHttpDNSEnable(boolean enable) { mHttpDNSEnable = enable; }
    public boolean isReverseProxyEnable() { return mReverseProxyEnable; }
    public void setReverseProxyEnable(boolean enable) { mReverseProxyEnable = enable; }
    public boolean isReportBusinessError() { return mReportBusinessError; }
    public void setReportBusinessError(boolean report) { mReportBusinessError = report; }
    public RetryInterceptor getRetryInterceptor() { return mRetryInterceptor; }
    public void setRetryInterceptor(RetryInterceptor interceptor) { mRetryInterceptor = interceptor; }
    public StartInterceptor getStartInterceptor() { return mStartInterceptor; }
    public void setStartInterceptor(StartInterceptor interceptor) { mStartInterceptor = interceptor; }
    public AntiHijackStrategy getAntiHijackStrategy() { return mAntiHijackStrategy; }
    public void setAntiHijackStrategy(AntiHijackStrategy strategy) { mAntiHijackStrategy = strategy; }

    public String getParamEncoding() { return mParamEncoding; }
    public void setParamEncoding(String encoding) { mParamEncoding = encoding; }
    public Map<String, String> getParams() { return mParams; }
    public void setParams(Map<String, String> params) { mParams = params; }
    public Map<String, FilePart> getPostFileParts() { return mFiles; }
    public void setFiles(Map<String, FilePart> files) { mFiles = files; }
    public String getPostJson() { return mJson; }
    public void setJson(String json) { mJson = json; }

    public String getRequestUUID() { return mRequestUUID; }
    public void setRequestUUID(String uuid) { mRequestUUID = uuid; }
    public String getModule() { return mModule; }
    public void setModule(String module) { mModule = module; }
    public long getRequestStartTime() { return mRequestStartTime; }
    public void setRequestStartTime(long time) { mRequestStartTime = time; }
    public APMRecord getAPMRecord() { return mAPMRecord; }
    public void setAPMRecord(APMRecord record) { mAPMRecord = record; }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + mParamEncoding;
    }

    /** The params, form-encoded; null when there are none. */
    public byte[] getBody() {
        if (mParams == null || mParams.isEmpty()) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), mParamEncoding)).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), mParamEncoding));
            }
            return sb.toString().getBytes(mParamEncoding);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + mParamEncoding, e);
        }
    }

    /** Runs the runnable on the main thread. */
    protected void postToMain(Runnable runnable) {
        if (mRequestQueue != null) {
            mRequestQueue.postToMain(runnable);
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** Called on the dispatcher thread with the answer of a 2xx response; delivers it. */
    protected abstract void deliverNetworkResponse(Map<String, String> headers, byte[] data);

    /** Called on the dispatcher thread when the request failed for good. */
    protected abstract void deliverNetworkError(VolleyError error);

    /** The dispatcher has taken the request. */
    protected void onProcessStart() { }

    /** The request goes to the network. */
    protected void onStart() { }

    /** Upload progress. */
    public void onProgress(long bytesWritten, long contentLength) { }

    protected void onRetry() { }

    /** The network part is over (answer or error). */
    protected void onFinish() { }

    /** The dispatcher is done with the request. */
    protected void onProcessEnd() { }

    protected void onCancel() { }

    @Override
    public int compareTo(Request<?> other) {
        // Higher priority first, then first come first served.
        return mPriority == other.mPriority ? mSequence - other.mSequence
                : other.mPriority.ordinal() - mPriority.ordinal();
    }
}
