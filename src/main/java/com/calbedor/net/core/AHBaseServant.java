/*
 * Runs one network request and turns its text response into a T for a ResponseListener. A subclass
 * sets its URL, cache key, table, flags and timeouts, then calls getData. getData copies every
 * setting onto one reused AHRequest and adds it to a queue; the servant itself is handed to that
 * request as its IRequestParams source. Results come back through ReqListenerImpl. On the calling
 * thread it runs the parse hooks, then posts delivery to the request's handler. The listener
 * stored by getData is shared state: cancel clears it, and each callback that forwards to it
 * checks for null, so later callbacks are dropped.
 */
package com.calbedor.net.core;

import android.text.TextUtils;

import com.calbedor.net.AHRequestQueue;
import com.calbedor.net.antihijack.interceptor.RetryInterceptor;
import com.calbedor.net.antihijack.interceptor.StartInterceptor;
import com.calbedor.net.datachecker.IDataChecker;
import com.calbedor.net.error.AHError;
import com.calbedor.net.error.EErrorFrom;
import com.calbedor.net.error.EErrorType;
import com.calbedor.net.tools.L;

import java.util.Map;

/**
 * Servant基类。Servant一般用来执行一个网络请求并解析数据，解析完毕的数据通过ResponseListener回调
 * <p/>
 * 使用方式如下几个流程 ：
 * 1、在构造函数里设置对应的属性
 * 2、重写解析数据回调点（beforParseData,parseData,afterParseData,parseDataMakeCache）
 * 3、设置回调等待结果数据（beforeOnReceiveData,afterOnReceiveData）
 */
public abstract class AHBaseServant<T> implements AHRequest.IRequestParams {
    private final String TAG = "AHBaseServant";
    /**
     * Stored by getData and cleared by cancel; read from the handler thread when results or
     * failures are delivered.
     */
    private ResponseListener<T> mResponseListener;

    private String mUrl;

    private String mCacheKey;

    private String mTableName;

    private AHPriority mPriority = AHPriority.NORMAL;

    /**
     * Created on the first getData and reused by every later call. The setters that touch it push
     * their change through at once once it exists.
     */
    private AHRequest mRequest;

    private Object mTag;
    /**
     * retry拦截器
     */
    private RetryInterceptor mRetryInterceptor;

    /**
     * Unlike the anti-hijack, HttpDNS, proxy and error-report flags, this one is not pushed to an
     * existing request; it only takes effect at the next getData.
     */
    private boolean isRetryPolicyEnable = true;

    private boolean mIsAntiHijackEnable = true;

    private boolean mIsHttpDNSEnable = true;

    private boolean mIsReverseProxyEnable = true;

    private boolean mIsReportBusinessError = true;


    /**
     * 缓存时长（秒）
     */
    private int mCacheTimeSecond = 0;


    /**
     * A null policy is replaced by ReadNetOnly when the request is built.
     */
    private ReadCachePolicy mReadPolicy = ReadCachePolicy.ReadNetOnly;


    /**
     * start拦截器
     */
    private StartInterceptor mStartInterceptor;


    private IDataChecker mDataChecker;


    /**
     * Kept in seconds, default 15, and copied separately from the millisecond timeouts below.
     */
    private int socketTimeOutSecond = 15;


    private int connectionTimeOutSecond = 15;

    /**
     * 单次请求的连接、读取、写入超时时间（毫秒），默认0
     */
    private long mConnectTimeoutMillis = 0;
    /**
     * Passed to the request unchanged, including the default 0.
     */
    private long mReadTimeoutMillis = 0;
    private long mWriteTimeoutMillis = 0;

    /**
     * 模块名
     */
    private String mModule;

    /**
     * Only read when getQueueReq builds or refreshes the request, so a change applies from the
     * next getData.
     */
    private int mMethod = Method.GET;


    /**
     * Plain int constants; setMethod does not check its argument against them.
     */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    public AHBaseServant() {
    }

    // url
    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getSocketTimeOut() {
        return socketTimeOutSecond;
    }


    public int getConnectionTimeOut() {
        return connectionTimeOutSecond;
    }

    public void setConnectionTimeOut(int connectionTimeOutSecond) {
        this.connectionTimeOutSecond = connectionTimeOutSecond;

    }

    public AHPriority getPriority() {
        return mPriority;
    }

    /**
     * 请求优先级设置，默认是NORMAL
     */
    public void setPriority(AHPriority priority) {
        // Also updates the already-built request, so a change made between calls reaches it even
        // before the next getData.
        mPriority = priority;
        if (mRequest != null)
            mRequest.setPriority(priority);
    }

    public void setSocketTimeOut(int socketTimeOutSecond) {
        this.socketTimeOutSecond = socketTimeOutSecond;
    }

    public boolean isRetryPolicyEnable() {
        return isRetryPolicyEnable;
    }

    /**
     * 是否启用失败重试，默认启用
     */
    public void setRetryPolicyEnable(boolean retryPolicyEnable) {
        // Stored only; getQueueReq copies it at the next getData.
        isRetryPolicyEnable = retryPolicyEnable;
    }

    public boolean isAntiHijackEnable() {
        return mIsAntiHijackEnable;
    }

    /**
     * 请求是否启用反劫持策略，默认启用
     */
    public void setAntiHijackEnable(boolean antiHijackEnable) {
        mIsAntiHijackEnable = antiHijackEnable;
        if (mRequest != null)
            mRequest.setAntiHijackEnable(antiHijackEnable);
    }

    public boolean isHttpDNSEnable() {
        return mIsHttpDNSEnable;
    }

    /**
     * 请求是否启用HttpDNS域名解析，默认启用
     */
    public void setHttpDNSEnable(boolean httpDNSEnable) {
        mIsHttpDNSEnable = httpDNSEnable;
        if (mRequest != null)
            mRequest.setHttpDNSEnable(httpDNSEnable);
    }

    public boolean isReverseProxyEnable() {
        return mIsReverseProxyEnable;
    }

    /**
     * 是否开启反向代理，默认开启
     */
    public void setReverseProxyEnable(boolean reverseProxyEnable) {
        mIsReverseProxyEnable = reverseProxyEnable;
        if (mRequest != null)
            mRequest.setReverseProxyEnable(reverseProxyEnable);
    }

    public boolean isReportBusinessError() {
        return mIsReportBusinessError;
    }

    /**
     * 是否上报业务错误，默认上报
     */
    public void setReportBusinessError(boolean reportBusinessError) {
        mIsReportBusinessError = reportBusinessError;
        if (mRequest != null)
            mRequest.setReportBusinessError(reportBusinessError);
    }

    public int getMethod() {
        return mMethod;
    }

    /**
     * 设置请求方式
     */
    public void setMethod(int method) {
        // Stored only; the request is given the new method in getQueueReq.
        mMethod = method;
    }

    /**
     * 使用自身的URL发起请求
     */
    public void getData(ResponseListener responseListener) {
        // If no URL was set, the empty check in the four-argument overload returns early, so
        // nothing is queued and the listener is not stored.
        getData(getUrl(), responseListener);
    }

    public void getData(String url, ResponseListener mResponseListener) {
        // A null queue makes the four-argument overload use the default queue from
        // AHReqQueueFactory.
        getData(url, mResponseListener, null);
    }

    public void getData(ResponseListener responseListener, AHRequestQueue queue) {
        getData(getUrl(), responseListener, queue);
    }

    /**
     * 发起一个请求,queue 可以为空用默认
     */
    public void getData(String url, ResponseListener mResponseListener, AHRequestQueue queue) {
        // An empty URL returns before the listener is saved, so the caller receives no callback at
        // all, not even onFailure.
        if (TextUtils.isEmpty(url)) {
            L.i(TAG, "url is null or an empty string");
            return;
        }
        // Must come before getQueueReq, which passes mUrl to the AHRequest constructor on first
        // use.
        mUrl = url;
        this.mResponseListener = mResponseListener;
        // Recomputed on every call, so parseModule's default "" overwrites any value given to
        // setModule beforehand.
        setModule(parseModule());
        AHRequestQueue reqQueue = queue == null ? AHReqQueueFactory.getDefaultReqQueue()
                : queue;
        AHRequest request = getQueueReq();
        request.setUrl(mUrl);
        // The request object is reused, so a cancel from an earlier round is cleared here;
        // otherwise the cache dispatcher would skip it as canceled.
        request.setCanceled(false);
        reqQueue.addSort(request);
    }

    /**
     * 入队前把servant的配置同步到请求上
     */
    private AHRequest getQueueReq() {
        // The constructor gets the current method and URL; on later calls only the setters below
        // refresh it.
        if (mRequest == null)
            mRequest = new AHRequest(mMethod, mUrl, new ReqListenerImpl(), this);
        mRequest.setMethod(getMethod());
        mRequest.setPriority(getPriority());
        if (getReadPolicy() == null)
            mRequest.setReadCache(ReadCachePolicy.ReadNetOnly);
        else
            mRequest.setReadCache(getReadPolicy());
        mRequest.setRetryEnable(isRetryPolicyEnable());
        mRequest.setAntiHijackEnable(isAntiHijackEnable());
        mRequest.setHttpDNSEnable(isHttpDNSEnable());
        mRequest.setReverseProxyEnable(isReverseProxyEnable());
        mRequest.setReportBusinessError(isReportBusinessError());
        mRequest.setCacheTimeSeconds(getCacheTimeSecond());
        mRequest.setDataChecker(getDataChecker());
        mRequest.setEncodeParam(getPostParamEncoding());
        mRequest.setCanCombineReq(isCanCombineReq());
        mRequest.setRetryInterceptor(getRetryInterceptor());
        mRequest.setStartInterceptor(getStartInterceptor());
        mRequest.setModule(getModule());
        mRequest.setConnectionTimeOut(getConnectionTimeOut());
        mRequest.setSocketTimeOut(getSocketTimeOut());
        mRequest.setConnectTimeoutMillis(getConnectTimeoutMillis());
        mRequest.setReadTimeoutMillis(getReadTimeoutMillis());
        mRequest.setWriteTimeoutMillis(getWriteTimeoutMillis());
        // Runs after all settings have been copied, just before the request is returned for
        // queueing.
        mRequest.resetData();
        return mRequest;
    }

    /**
     * 返回这个servant所对应缓存的key
     */
    @Override
    public String getCacheKey() {
        // May be null; the cache dispatcher then reads the cache under the request URL instead.
        return mCacheKey;
    }


    public void setCacheKey(String cacheKey) {
        this.mCacheKey = cacheKey;
    }


    /**
     * 取消请求并清除回调
     */
    public void cancel() {
        // The request is canceled first, then the listener is nulled. Runnables already posted to
        // the handler see null and deliver nothing.
        if (mRequest != null)
            mRequest.cancel();
        mResponseListener = null;
    }

    /**
     * 在这里解析数据, 在后台线程中调用
     */
    public T parseData(String content) throws Exception {
        // A non-null result is delivered directly. Null sends the response on to
        // parseDataMakeCache.
        return null;
    }


    /**
     * Only reached when parseData returned null. A non-null result with isWriteCache true is
     * passed to the callback's parseOk; a null result is delivered to the listener as null data.
     */
    public AHBaseServant<T>.ParseResult<T> parseDataMakeCache(String content) throws Exception {
        return null;
    }


    /**
     * 数据返回后、回调界面前会调用此函数
     */
    public void beforeOnReceiveData() {
    }

    /**
     * 数据返回后、回调界面后会调用此函数
     */
    public void afterOnReceiveData() {
    }

    /**
     * 数据解析前调用
     */
    public void beforParseData(String content) throws Exception {
    }

    /**
     * 数据解析后调用
     */
    public void afterParseData(String content) throws Exception {
    }


    public Object getTag() {
        return mTag;
    }

    /**
     * 请求头，默认无
     */
    @Override
    public Map<String, String> getHeaders() {

        // The defaults here and below return null, meaning no headers, JSON body, form params or
        // file parts unless a subclass overrides them.
        return null;
    }

    /**
     * post的json内容，默认无
     */
    @Override
    public String getPostJson() {

        return null;
    }

    public void setTag(Object tag) {
        this.mTag = tag;
    }

    /**
     * 缓存时长（秒），默认0
     */
    public int getCacheTimeSecond() {
        return mCacheTimeSecond;
    }


    /**
     * 默认为0
     */
    public void setCacheTimeSecond(int cacheTimeSecond) {
        mCacheTimeSecond = cacheTimeSecond;
    }

    public ReadCachePolicy getReadPolicy() {
        return mReadPolicy;
    }

    public void setReadPolicy(ReadCachePolicy policy) {
        this.mReadPolicy = policy;
    }

    /**
     * post时参数编码
     */
    public String getPostParamEncoding() {
        // Fixed at UTF-8 and copied onto the request as its parameter encoding at each getData.
        return "UTF-8";
    }

    @Override
    public Map<String, String> getPostParams() {
        return null;
    }

    @Override
    public Map<String, FilePart> getPostParts() {

        return null;
    }

    public ResponseListener<T> getmResponseListener() {
        return mResponseListener;
    }

    @Override
    public String getTableName() {
        // When non-empty, the cache dispatcher reads from this table instead of the default cache
        // store.
        return mTableName;
    }

    public void setTableName(String mTableName) {
        this.mTableName = mTableName;
    }

    public IDataChecker getDataChecker() {
        return mDataChecker;
    }

    public void setDataChecker(IDataChecker dataChecker) {
        mDataChecker = dataChecker;
    }

    public boolean isCanCombineReq() {
        // Always true here; copied onto the request at each getData, so subclasses must override
        // it to opt out.
        return true;
    }


    /**
     * A non-static inner class, so an instance is created through a servant, as servant.new
     * ParseResult<>(data, true).
     */
    public class ParseResult<T> {
        private T t;

        /**
         * Checked in onAsyncData: only true makes the parsed result go to the request callback's
         * parseOk.
         */
        private boolean writeCache;

        /**
         * Only stored and returned here.
         */
        private WriteCacheCallback mWriteCacheCallback;

        public ParseResult(T t, boolean writeCache) {
            this.t = t;
            this.writeCache = writeCache;
        }

        /**
         * 返回泛型的信息
         */
        public T getT() {
            return t;
        }

        public void setT(T t) {
            this.t = t;
        }

        /**
         * 是否需要写缓存,true 表示我修改了数据，需要写缓存
         */
        public boolean isWriteCache() {
            return writeCache;
        }

        public void setWriteCache(boolean writeCache) {
            this.writeCache = writeCache;
        }

        /**
         * 写缓存的回调函数
         */
        public void setWriteCacheCallback(WriteCacheCallback mWriteCacheCallback) {
            this.mWriteCacheCallback = mWriteCacheCallback;
        }


        public WriteCacheCallback getWriteCacheCallback() {
            return mWriteCacheCallback;
        }
    }

    public interface WriteCacheCallback {
        void onWriteCacheCallback(boolean isSuccess);
    }

    public RetryInterceptor getRetryInterceptor() {
        return mRetryInterceptor;
    }

    /**
     * 设置重试拦截器
     */
    public void setRetryInterceptor(RetryInterceptor retryInterceptor) {
        this.mRetryInterceptor = retryInterceptor;
    }

    public StartInterceptor getStartInterceptor() {
        return mStartInterceptor;
    }

    /**
     * 设置开始拦截器
     */
    public void setStartInterceptor(StartInterceptor startInterceptor) {
        this.mStartInterceptor = startInterceptor;
    }

    public String getModule() {
        return mModule;
    }

    public void setModule(String module) {
        this.mModule = module;
    }

    /**
     * 子类实现此函数，返回请求的模块名
     */
    protected String parseModule() {
        // Its result replaces the module on every getData call.
        return "";
    }

    public long getConnectTimeoutMillis() {
        return mConnectTimeoutMillis;
    }

    /**
     * 设置连接超时时间
     */
    public void setConnectTimeoutMillis(long connectTimeoutMillis) {
        mConnectTimeoutMillis = connectTimeoutMillis;
    }

    public long getReadTimeoutMillis() {
        return mReadTimeoutMillis;
    }

    /**
     * 设置读取超时时间
     */
    public void setReadTimeoutMillis(long readTimeoutMillis) {
        mReadTimeoutMillis = readTimeoutMillis;
    }

    public long getWriteTimeoutMillis() {
        return mWriteTimeoutMillis;
    }

    /**
     * 设置写入超时时间
     */
    public void setWriteTimeoutMillis(long writeTimeoutMillis) {
        mWriteTimeoutMillis = writeTimeoutMillis;
    }

    /**
     * Bridges the request's callbacks to the servant's listener, adding getTag() or mTag to each.
     */
    private class ReqListenerImpl implements AHRequest.AHRequestListener<String> {


        @Override
        public void onStart() {
            if (mResponseListener != null) {
                mResponseListener.onStart(getTag());
            }
        }

        @Override
        public void onProgress(double downloadrate, double progress) {
            if (mResponseListener != null) {
                mResponseListener.onProgress(downloadrate, progress, getTag());
            }

        }

        @Override
        public void onCancel() {
            if (mResponseListener != null) {
                mResponseListener.onCancel(getTag());
            }
        }

        @Override
        public void onRetry() {
            if (mResponseListener != null) {
                mResponseListener.onRetry(getTag());
            }
        }

        @Override
        public void onloadCache() {
            if (mResponseListener != null) {
                mResponseListener.onloadCache(getTag());
            }
        }

        @Override
        public void onFinish() {
        }

        @Override
        public boolean onCustomWriteCache(String response) {
            // Returning false leaves cache writing to the request.
            return false;
        }

        @Override
        public void onProcessStart() {
        }

        @Override
        public void onProcessEnd() {
        }

        @Override
        public void onFailure(final EErrorFrom errorFrom, final EErrorType errorType, final int errorcode, final String errorMsg) {
            // Both onFailure overloads fire in order: first the bare code, then a full AHError
            // with origin, type and message.
            if (mResponseListener != null) {
                mResponseListener.onFailure(errorcode, getTag());
                final AHError error = new AHError();
                error.errorcode = errorcode;
                error.errorFrom = errorFrom;
                error.errorType = errorType;
                error.errorMsg = errorMsg;
                // The request hash matches the reqHash in the cache dispatcher logs, so one
                // request can be followed across threads.
                L.e("servant failure(" + mRequest.hashCode() + ") "
                        + "errorFrom:" + error.errorFrom
                        + " errorType:" + error.errorType
                        + " errorcode" + error.errorcode
                        + " errorMsg:" + error.errorMsg);
                mResponseListener.onFailure(error, getTag());
            }
        }

        @Override
        public void onAsyncData(String result, EDataFrom from, ParseDataCallBack callback) {
            onAsyncData(result, from, null, callback);
        }

        @Override
        public void onAsyncData(final String data, final EDataFrom dataFrom, final Map<String, String> headers, final ParseDataCallBack callback) {
            // Parsing runs on the thread that delivers the data, such as the cache dispatcher
            // thread for cache hits; only listener delivery is posted to the handler.
            try {
                beforParseData(data);
                final T oldResult = parseData(data);
                afterParseData(data);
                if (null == oldResult) {
                    final ParseResult<T> result = parseDataMakeCache(data);
                    // parseOk is called synchronously here, before delivery is posted, and only if
                    // a callback was given. The two-argument onAsyncData passes null headers but
                    // keeps the callback.
                    if(callback!=null){
                        if(null!=result && result.isWriteCache())
                            callback.parseOk(result);
                    }
                    mRequest.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mResponseListener != null) {
                                // Example: parseData returns null, then parseDataMakeCache returns
                                // null. The listener then receives null data.
                                if (null == result) {
                                    beforeOnReceiveData();
                                    // Both onReceiveData overloads are called each time, bracketed
                                    // by beforeOnReceiveData and afterOnReceiveData.
                                    mResponseListener.onReceiveData(null, dataFrom, mTag);
                                    mResponseListener.onReceiveData(null, dataFrom, headers, mTag);
                                    afterOnReceiveData();
                                } else {
                                    beforeOnReceiveData();
                                    mResponseListener.onReceiveData(result.getT(), dataFrom, mTag);
                                    mResponseListener.onReceiveData(result.getT(), dataFrom, headers, mTag);
                                    afterOnReceiveData();
                                }
                            }
                        }
                    });
                } else {
                    mRequest.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mResponseListener != null) {
                                beforeOnReceiveData();
                                mResponseListener.onReceiveData(oldResult, dataFrom, mTag);
                                mResponseListener.onReceiveData(oldResult, dataFrom, headers, mTag);
                                afterOnReceiveData();
                            }
                        }
                    });
                }

            } catch (final Exception e) {
                // Any exception from the hooks, parsing or parseOk lands here and is reported on
                // the handler as code -5. The AHError is typed by data origin: FromCache gives
                // CACHE_ERROR and CACHE_PARSE_ERROR, anything else NET_ERROR and NET_PARSE_ERROR.
                e.printStackTrace();
                mRequest.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mResponseListener != null) {
                            mResponseListener.onFailure(-5, mTag);

                            final AHError error = new AHError();
                            error.errorFrom = dataFrom == EDataFrom.FromCache ? EErrorFrom.CACHE_ERROR : EErrorFrom.NET_ERROR;
                            error.errorType = dataFrom == EDataFrom.FromCache ? EErrorType.CACHE_PARSE_ERROR : EErrorType.NET_PARSE_ERROR;
                            error.errorMsg = e.getMessage();
                            L.e("servant failure (" + mRequest.hashCode() + ") "
                                    + "errorFrom:" + error.errorFrom
                                    + " errorType:" + error.errorType
                                    + " errorcode" + error.errorcode
                                    + " errorMsg:" + error.errorMsg);
                            mResponseListener.onFailure(error, mTag);
                        }
                    }
                });

            }
        }
    }

    /**
     * Listed from lowest to most urgent; servants start at NORMAL.
     */
    public enum AHPriority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    public enum WriteCachePolicy {
        NOWriteCachePolicy,
        WriteCachePolicy
    }

    /**
     * The read policy copied onto each request. A null policy is sent as ReadNetOnly.
     */
    public enum ReadCachePolicy {
        ReadNetOnly,
        ReadCacheOnly,
        ReadCacheAndNet,
        ReadCacheIfFailThenNet,
        NetIfFailThenReadCache
    }
}
