/*
 * Wraps one Volley StringRequest and relays its callbacks to two listeners. The caller's mListener
 * is always reached through posts to mHandler, while the queue's mReqQueueListener is called
 * directly on the calling thread. Settings from IRequestParams and the per-request flags are
 * copied into the Volley request by setVolleyRequest, at construction and again on resetData.
 * Response bodies pass an IDataChecker before reaching the caller, and parsed network GET
 * responses are written to AHCache under the cache key, or the URL when there is no key. The read
 * cache policy decides which start and failure events reach the caller, and whether a failure
 * falls back to the network or to the cache. Requests merged onto this one are kept in
 * combineReqList, and every Volley callback is replayed to them.
 */
package com.calbedor.net.core;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AHCustomRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.calbedor.net.AHRequestQueue;
import com.calbedor.net.antihijack.interceptor.RetryInterceptor;
import com.calbedor.net.antihijack.interceptor.StartInterceptor;
import com.calbedor.net.cache.AHCache;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.DefaultJsonChecker;
import com.calbedor.net.datachecker.IDataChecker;
import com.calbedor.net.dns.util.LogUtil;
import com.calbedor.net.error.EErrorFrom;
import com.calbedor.net.error.EErrorType;
import com.calbedor.net.tools.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Comparable by AHPriority, so a priority-ordered queue can sort requests; setPriority asks the
 * owning queue to requeue so the new order applies.
 */
public class AHRequest implements Comparable<AHRequest> {
  private String TAG = "AHRequest";
  private AHRequestQueue mReqQueue;
  private Handler mHandler;
  private StringRequest volleyReq;
  /**
   * Set true by every terminal Volley callback; resetData does not clear it.
   */
  private boolean isRequestFinish = false;
  private IRequestParams mRequestParams;
  private String mUrl = "";
  private int mMethod;
  /**
   * Defaults mean network only with no cache write; cacheTimeSeconds stays 0 unless set.
   */
  private AHBaseServant.ReadCachePolicy mReadPolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;
  private AHBaseServant.WriteCachePolicy mWritePolicy = AHBaseServant.WriteCachePolicy.NOWriteCachePolicy;
  private int cacheTimeSeconds;
  private AHBaseServant.AHPriority mPriority = AHBaseServant.AHPriority.NORMAL;

  /**
   * This flag and the ones below are copied into volleyReq only inside setVolleyRequest, so
   * changing them after construction has no effect until resetData runs.
   */
  private boolean isRetryEnable = true;

  private boolean mIsAntiHijackEnable = true;
  private boolean mIsHttpDNSEnable = true;
  private boolean mIsReverseProxyEnable = true;
  private boolean mIsReportBusinessError = true;

  private int socketTimeOut = 30;
  private int connectionTimeOut = 30;
  private String encodeParam = "UTF-8";
  private boolean canCombineReq = true;
  /**
   * Requests merged onto this one. Each receives every callback this request gets, and the list is
   * emptied at onProcessEnd or onFailure.
   */
  private List<AHRequest> combineReqList;
  /**
   * Suppresses only this request's own callbacks in VolleyResponseListener; merged requests keep
   * receiving theirs.
   */
  private boolean isCanceled = false;
  /**
   * Set when this request was merged into another. cancel then detaches it from that parent
   * instead of cancelling the shared Volley request.
   */
  private AHRequest parentRequest;

  private RetryInterceptor mRetryInterceptor;
  private StartInterceptor mStartInterceptor;

  private String mModule;

  private long mConnectTimeoutMillis = 0;
  private long mReadTimeoutMillis = 0;
  private long mWriteTimeoutMillis = 0;

  public void setEncodeParam(String encodeParam) {
    this.encodeParam = encodeParam;
  }

  public boolean isCanCombineReq() {
    return canCombineReq;
  }

  public void setCanCombineReq(boolean canCombineReq) {
    this.canCombineReq = canCombineReq;
  }
  public boolean isRequestFinish() {
    return isRequestFinish;
  }

  public void setRequestFinish(boolean isRequestFinish) {
    this.isRequestFinish = isRequestFinish;
  }

  public void setRequestParams(IRequestParams params) {
    mRequestParams = params;
  }

  public Request<String> getVolleyReq() {
    return volleyReq;
  }

  private AHRequestListener<?> mListener;
  /**
   * The queue's own listener, installed through setRequestListener. Most callbacks call it without
   * a null check, so it must be set before the request runs.
   */
  private AHRequestListener<?> mReqQueueListener;
  /**
   * Created lazily as a DefaultJsonChecker on the first response if none was set.
   */
  private IDataChecker mDataChecker;

  /**
   * params must be non-null, because the Volley request is built right away and reads headers and
   * body from it.
   */
  public AHRequest(int method, String url, AHRequestListener requestListener, IRequestParams params) {
    this.mListener = requestListener;
    this.mRequestParams = params;
    this.mUrl = url;
    this.mMethod = method;
    combineReqList = new ArrayList<>();
    setVolleyRequest();
  }

  public void setVolleyReq(StringRequest volleyReq) {
    this.volleyReq = volleyReq;
  }

  /**
   * 增加合并请求
   */
  public void addCombineRequest(AHRequest req) {
    combineReqList.add(req);
  }

  /**
   * 移除合并请求
   */
  public void removeCombineRequest(AHRequest req) {
    combineReqList.remove(req);
  }

  /**
   * 重设请求，volley 的请求数据
   * 重设了才可以再次发起一次网络请求
   */
  public void resetData(){
    setVolleyRequest();
  }

  /**
   * Creates the StringRequest only once and reapplies every setting on each call. This is why
   * resetData is needed before a second send picks up changed fields.
   */
  private Request<String> setVolleyRequest() {
    if(volleyReq==null) {
      // These plain listeners only mark the request finished and notify the queue; the real
      // callback work goes through VolleyResponseListener.
      volleyReq = new StringRequest(mMethod, mUrl,
              new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                  isRequestFinish = true;
                  mReqQueueListener.onFinish();
                }
              },
              new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                  isRequestFinish = true;
                  mReqQueueListener.onFinish();
                }
              }, new VolleyResponseListener());
    }
    volleyReq.setMethod(mMethod);
    volleyReq.setUrl(mUrl);
    volleyReq.setHeaders(mRequestParams.getHeaders());
    // Volley's own response cache is turned off; caching is done only through AHCache in
    // writeCache and getCache.
    volleyReq.setShouldCache(false);
    // Maps AHPriority one-to-one onto Volley's priority; any other value leaves the previous
    // priority in place.
    switch (mPriority) {
      case HIGH:
        volleyReq.setPriority(Request.Priority.HIGH);
        break;
      case IMMEDIATE:
        volleyReq.setPriority(Request.Priority.IMMEDIATE);
        break;
      case LOW:
        volleyReq.setPriority(Request.Priority.LOW);
        break;
      case NORMAL:
        volleyReq.setPriority(Request.Priority.NORMAL);
        break;
    }

    volleyReq.setConnectionTimeout(connectionTimeOut);
    volleyReq.setSocketTimeout(socketTimeOut);
    volleyReq.setConnectTimeoutMillis(mConnectTimeoutMillis);
    volleyReq.setReadTimeoutMillis(mReadTimeoutMillis);
    volleyReq.setWriteTimeoutMillis(mWriteTimeoutMillis);
    volleyReq.setRetryEnable(isRetryEnable);

    volleyReq.setAntiHijackEnable(mIsAntiHijackEnable);
    volleyReq.setHttpDNSEnable(mIsHttpDNSEnable);
    volleyReq.setReverseProxyEnable(mIsReverseProxyEnable);
    volleyReq.setReportBusinessError(mIsReportBusinessError);

    volleyReq.setRetryInterceptor(mRetryInterceptor);
    volleyReq.setStartInterceptor(mStartInterceptor);

    volleyReq.setParamEncoding(encodeParam);
    // Form params, file parts and JSON body are all forwarded; which one is sent depends on
    // StringRequest.
    volleyReq.setParams(mRequestParams.getPostParams());
    volleyReq.setFiles(mRequestParams.getPostParts());
    volleyReq.setJson(mRequestParams.getPostJson());
    volleyReq.setAntiHijackStrategy(null);

    // A fresh retry policy replaces the old one on each call, keeping only its retry-enable flag
    // when the old policy was an AHCustomRetryPolicy.
    AHCustomRetryPolicy retryPolicy = new AHCustomRetryPolicy();
    RetryPolicy rawPolicy = volleyReq.getRetryPolicy();
    if (rawPolicy != null && rawPolicy instanceof AHCustomRetryPolicy) {
      AHCustomRetryPolicy target = (AHCustomRetryPolicy) rawPolicy;
      retryPolicy.setRetryEnable(target.isRetryEnable());
    }
    volleyReq.setRetryPolicy(retryPolicy);
    // Each reset gets a new UUID, so two sends of the same AHRequest carry different request ids.
    volleyReq.setRequestUUID(UUID.randomUUID().toString());
    volleyReq.setModule(mModule);
    return volleyReq;
  }

  public void setPriority(AHBaseServant.AHPriority priority) {
    mPriority = priority;
    // Only requests already in a queue trigger a requeue; before setReqQueue the new priority is
    // only stored.
    if(mReqQueue != null) {
      mReqQueue.requeue();
    }
  }

  public AHBaseServant.AHPriority getPriority() {
    return mPriority;
  }

  public boolean isRetryEnable() {
    return isRetryEnable;
  }

  public void setRetryEnable(boolean isRetryEnable) {
    this.isRetryEnable = isRetryEnable;
  }

  public String getUrl() {
    return mUrl;
  }

  public void setUrl(String url) {
    this.mUrl = url;
    // Unlike the other setters, the URL is pushed into the Volley request immediately, so
    // volleyReq must already exist.
    volleyReq.setUrl(mUrl);
  }

  public void setCanceled(boolean isCanceled) {
    this.isCanceled = isCanceled;
  }

  public boolean isCanceled() {
    return isCanceled;
  }

  public void setReadCache(AHBaseServant.ReadCachePolicy readPolicy) {
    mReadPolicy = readPolicy;
  }

  public void setWriteCache(AHBaseServant.WriteCachePolicy writePolicy) {
    mWritePolicy = writePolicy;
  }

  public AHBaseServant.ReadCachePolicy getReadPolicy() {
    return mReadPolicy;
  }

  public AHBaseServant.WriteCachePolicy getWritePolicy() {
    return mWritePolicy;
  }

  public AHRequestQueue getReqQueue() {
    return mReqQueue;
  }

  public void setReqQueue(AHRequestQueue reqQueue) {
    this.mReqQueue = reqQueue;
  }

  public String getCacheKey() {
    return mRequestParams.getCacheKey();
  }

  public int getCacheTimeSeconds() {
    return cacheTimeSeconds;
  }

  public void setCacheTimeSeconds(int cacheTimeSeconds) {
    this.cacheTimeSeconds = cacheTimeSeconds;
  }

  public int getMethod() {
    return mMethod;
  }

  public void setMethod(int method) {
    // Reaches Volley only on resetData, but writeCache reads mMethod directly, so the cache rule
    // follows the new method at once.
    this.mMethod = method;
  }

  public Handler getHandler() {
    return mHandler;
  }

  public Handler getmHandler() {
    return mHandler;
  }

  public void setHandler(Handler handler) {
    this.mHandler = handler;
  }

  /**
   * 调用请求开始逻辑.用于处理各种缓存策略的情况下,回来的时机.主要是处理从缓存回来和请求网络回来时的时机
   */
  public void onStart(final ECallFrom from) {
    // The switch decides, per read policy, whether a start event reaches the caller. For example,
    // with ReadCacheAndNet the network start is dropped and only the cache start is delivered, so
    // the caller sees a single onStart.
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        switch (mReadPolicy) {
          case ReadNetOnly:
            mListener.onStart();
            break;
          case ReadCacheOnly:
            mListener.onStart();
            break;
          case ReadCacheAndNet:
            if (from == ECallFrom.FromCache) {//只有缓存才调用
              mListener.onStart();
            }
            break;
          case ReadCacheIfFailThenNet:
            if (from == ECallFrom.FromCache) {//只在直接从缓存出来的时候调用
              mListener.onStart();
            }
            break;
          case NetIfFailThenReadCache:
            if (from == ECallFrom.FromNet) {//只有网络回来才调用
              mListener.onStart();
            }
            break;
        }
      }
    });

  }

  /**
   * 请求结束,用于队列处理结束请求
   */
  public void onFinish(final ECallFrom from) {
    // The queue is told before the caller, and synchronously, while the caller's onFinish waits in
    // the handler's queue.
    mReqQueueListener.onFinish();
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        mListener.onFinish();
      }
    });
  }

  /**
   * 处理异步数据
   */
  public void onAsyncData(final String data, final EDataFrom dataFrom, Map<String, String> maps) {
    // maps is null when the data is replayed from cache by onFailure.
    LogUtil.i("json", "on async data");
    if (mDataChecker == null) {
      mDataChecker = new DefaultJsonChecker();
    }
    LogUtil.i("json", "check data");
    final CheckerResult checker = mDataChecker.checkData(data);

    // On a passed check, mListener.onAsyncData runs on the current thread, not through mHandler,
    // so parsing can happen off the main thread.
    if (checker.isCheckSuccess()) {
      LogUtil.i("json", "check success");
      mListener.onAsyncData(data, dataFrom, maps, new ParseDataCallBack() {
        @Override
        public void parseOk(final AHBaseServant.ParseResult result) {
          // Cache writing happens only after the listener reports a successful parse, so data that
          // fails to parse is never cached.
          boolean writeSuccess = writeCache(data, dataFrom);
          Log.d("ahcache", "fro:" + dataFrom + " suc:" + writeSuccess + " url:" + mUrl);
          AHBaseServant.WriteCacheCallback callback = result.getWriteCacheCallback();
          if( callback != null) {
            callback.onWriteCacheCallback(writeSuccess);
          }
        }

        @Override
        public void parseFailed() {

        }
      });
    } else {
      LogUtil.i("json", "check failure");
      // Data that fails the check is reported straight to the caller as NET_INVALID_DATA_ERROR
      // with the checker's code and message; it bypasses onFailure, so no cache fallback is tried.
      mHandler.post(new Runnable() {

        @Override
        public void run() {
          mListener.onFailure(EErrorFrom.NET_ERROR, EErrorType.NET_INVALID_DATA_ERROR,
                  checker.getReturncode(), checker.getMessage());
        }
      });
    }
  }

  /**
   * Writes only when all four hold: GET, from the network, non-empty, and not handled by
   * onCustomWriteCache. Every other case returns false, for example a replay from cache. Example:
   * a network GET with body "{...}", an empty cache key and no table is stored under mUrl for
   * cacheTimeSeconds.
   */
  private boolean writeCache(String data, EDataFrom dataFrom) {
    switch (dataFrom) {
      case FromCache:
        L.ii("请求(" + this.hashCode() + ")  收到来自缓存的response:" + data);
        break;
      case FromNet:
        L.ii("请求(" + this.hashCode() + ")  收到来自volley的response:" + data);
        break;
    }

    int mtd = mMethod;
    boolean isFromNet = dataFrom == EDataFrom.FromNet;
    boolean isEmpty = TextUtils.isEmpty(data);

    if ((mtd == StringRequest.Method.GET)) {
      if (isFromNet) {
        if (!isEmpty) {
          boolean customWrite = mListener.onCustomWriteCache(data);
          if (!customWrite) {
            // 没有关键词时以url为key,与getCache()的读取一致
            String cacheKey = getCacheKey();
            if (TextUtils.isEmpty(cacheKey)) {
              cacheKey = mUrl;
            }
            L.ii("请求(" + this.hashCode() + ") 写关键词缓存");
            if (TextUtils.isEmpty(mRequestParams.getTableName())) {
              return AHCache.writeCache(cacheKey, data, cacheTimeSeconds);
            } else {
              return AHCache.writeCache(cacheKey, data, cacheTimeSeconds, mRequestParams.getTableName());
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * 从url key缓存中读取到数据了
   */
  public void onUrlCacheHit() {
    // Only the caller hears of a URL cache hit; onKeyWordCacheHit below also tells the queue.
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        mListener.onloadCache();
      }
    });
  }

  /**
   * 从关键词缓存中读取到数据了
   */
  public void onKeyWordCacheHit() {
    mReqQueueListener.onloadCache();
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        mListener.onloadCache();
      }
    });
  }

  /**
   * 处理请求失败逻辑,主要处理缓存策略和调用listener处理
   */
  public void onFailure(final EErrorFrom from, final EErrorType errorType, final int errorcode, final String msg) {
    // Cases without a matching branch report nothing to the caller.
    switch (mReadPolicy) {
      case ReadNetOnly:
        mHandler.post(new Runnable() {

          @Override
          public void run() {
            mListener.onFailure(from, errorType, errorcode, msg);
          }
        });
        break;
      case ReadCacheOnly:
        mHandler.post(new Runnable() {

          @Override
          public void run() {
            mListener.onFailure(from, errorType, errorcode, msg);
          }
        });
        break;
      case ReadCacheAndNet:
        // With ReadCacheAndNet only network errors are reported; a cache error is dropped because
        // the network answer is still coming.
        if (from == EErrorFrom.NET_ERROR) {
          mHandler.post(new Runnable() {

            @Override
            public void run() {
              mListener.onFailure(from, errorType, errorcode, msg);
            }
          });
        }
        break;
      case ReadCacheIfFailThenNet:
        // A cache read error sends the request on to the network dispatcher instead of reporting
        // failure, so mReqQueue must be set. Any other error type reaches the caller.
        switch (errorType) {//只有缓存出错的时候才会再次调用请求网络
          case CACHE_READ_CACHE_ERROR: {
            mReqQueue.addToNetDispatcher(this);
            break;
          }
          default:
            mHandler.post(new Runnable() {

              @Override
              public void run() {
                mListener.onFailure(from, errorType, errorcode, msg);
              }
            });
            break;
        }
        break;
      case NetIfFailThenReadCache:
        // The cache is read synchronously on the calling thread. A hit is replayed through
        // onAsyncData as FromCache and checked again, so the caller gets data instead of the
        // error; a miss reports the original error.
        L.ii("请求(" + this.hashCode() + ")  正在读取缓存");
        String result = getCache();
        if (result != null && !TextUtils.isEmpty(result)) {
          L.ii("请求(" + this.hashCode() + ")  缓存读取成功");
          onAsyncData(result, EDataFrom.FromCache, null);

        } else {
          mHandler.post(new Runnable() {
            @Override
            public void run() {
              L.ii("请求(" + AHRequest.this.hashCode() + ")  url缓存读取失败");
              mListener.onFailure(from, errorType, errorcode, msg);
            }
          });
        }
        break;
    }

  }

  /**
   * 获取当前请求的缓存
   */
  private String getCache() {
    // Four lookups: a key or the URL, each with or without a table name, matching the key choice
    // in writeCache.
    String cacheKey = getCacheKey();
    String result = null;
    if (TextUtils.isEmpty(getTableName())) {

      if (TextUtils.isEmpty(cacheKey)) {
        result = AHCache.readCache(getUrl());
      } else {
        result = AHCache.readCache(getCacheKey());
      }

    } else {

      if (TextUtils.isEmpty(cacheKey)) {
        result = AHCache.readCache(getUrl(), getTableName());
      } else {
        result = AHCache.readCache(getCacheKey(), getTableName());
      }
    }
    return result;
  }

  /**
   * 获取表名
   */
  public String getTableName() {
    return mRequestParams.getTableName();
  }

  /**
   * 设置队列的监听器,用在队列处理完成之后队列对自己的处理
   */
  public void setRequestListener(AHRequestListener<?> requestListener) {
    // This installs the queue listener, not the caller's listener, which is fixed by the
    // constructor.
    mReqQueueListener = requestListener;
  }

  public int getSocketTimeOut() {
    return socketTimeOut;
  }

  public void setSocketTimeOut(int socketTimeOut) {
    this.socketTimeOut = socketTimeOut;
  }

  public int getConnectionTimeOut() {
    return connectionTimeOut;
  }

  public void setConnectionTimeOut(int connectionTimeOut) {
    this.connectionTimeOut = connectionTimeOut;
  }

  /**
   * Caller-facing callbacks. This class only ever invokes the onAsyncData overload that takes
   * headers.
   */
  public interface AHRequestListener<T> {

    void onProcessStart();
    
    void onProcessEnd();

    void onStart();

    void onFinish();

    void onloadCache();

    void onAsyncData(String data, EDataFrom dataFrom, ParseDataCallBack mParseCallBack);

    void onAsyncData(String data, EDataFrom dataFrom, Map<String, String> headers, ParseDataCallBack mParseCallBack);

    void onProgress(double progress, double total);

    void onFailure(EErrorFrom from, EErrorType errorType, int errorcode, String msg);

    void onCancel();

    void onRetry();

    /**
     * 自定义写缓存,用于需要特殊处理的请求
     *
     * @param data
     * @return true代表该写缓存已被处理,就不继续往下写缓存了
     */
    boolean onCustomWriteCache(String data);

  }

  /**
   * The queue hears of the cancel first and synchronously; the caller's onCancel is posted to
   * mHandler.
   */
  public void onRequestCancel() {
    L.ii("请求(" + this.hashCode() + ")  收到来自volley的onCancel");
    mReqQueueListener.onCancel();
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        mListener.onCancel();
      }
    });
  }

  /**
   * These onRequest wrappers log the event and move it onto mHandler, so caller callbacks run on
   * the handler's thread.
   */
  public void onRequestProcessStart() {
    L.ii("请求(" + this.hashCode() + ")  收到来自volley的onProcessStart");
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        mListener.onProcessStart();
      }
    });
  }

  public void onRequestStart() {
    L.ii("请求(" + this.hashCode() + ")  收到来自volley的onStart");
    // Network start goes through onStart, so the read policy can still drop it.
    onStart(ECallFrom.FromNet);
  }


  public void onRequestProcessEnd() {
    L.ii("请求(" + this.hashCode() + ")  收到来自volley的onProcessEnd");
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        mListener.onProcessEnd();
      }
    });
  }

  public void onRequestFinish() {
    L.ii("请求(" + this.hashCode() + ")  收到来自volley的onFinish");
    onFinish(ECallFrom.FromNet);
  }

  public void onRequestRetry(){
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        mListener.onRetry();
      }
    });
  }

  /**
   * Arguments arrive as (total, transfer) but the listener gets (transfer, total), putting the
   * progress value first.
   */
  public void onRequestProgress(final long total, final long transfer) {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        mListener.onProgress(transfer, total);
      }
    });
  }

  /**
   * Source of the request body, headers and cache location. getCacheKey may return empty, in which
   * case the URL is used as the key.
   */
  public interface IRequestParams {

    String getCacheKey();

    String getTableName();

    Map<String, String> getHeaders();

    String getPostJson();

    Map<String, String> getPostParams();

    Map<String, FilePart> getPostParts();
  }

  /**
   * volley的回调,主要用来处理合并请求的"合并",将每一个合并的请求都调用一下相同的逻辑
   */
  private class VolleyResponseListener extends StringRequest.MyResponseInVolley {

    /**
     * onAsyncResponse queues the finish to the queue listener before processing data. The same
     * response and headers are then handed to each merged request, and each one runs its own
     * checker, parse and cache write even when this request is canceled.
     */
    @Override
    public void onAsyncResponse(String response, Map<String, String> headers) {
      isRequestFinish = true;
      mReqQueueListener.onFinish();
      //先处理自己的逻辑
      if (!isCanceled)
        AHRequest.this.onAsyncData(response, EDataFrom.FromNet, headers);
      //处理合并请求的逻辑
      for (AHRequest combinereq : combineReqList) {
        L.ii("请求（" + combinereq.hashCode() + "合并调用asyncdata");
        combinereq.onAsyncData(response, EDataFrom.FromNet, headers);
      }
    }

    @Override
    public void onCancel() {
      // The cancel is not sent to the queue listener here; onRequestCancel notifies it for this
      // request and each merged one.
      isRequestFinish = true;
      //先处理自己的逻辑
      if (!isCanceled)
        onRequestCancel();
      //处理合并的逻辑
      for (AHRequest combinereq : combineReqList) {
        L.ii("请求（" + combinereq.hashCode() + "合并调用onCancel");
        combinereq.onRequestCancel();
      }

    }

    @Override
    public void onProcessStart() {
      //先处理自己的逻辑
      if (!isCanceled)
        onRequestProcessStart();
      //处理合并的逻辑
      for (AHRequest combinereq : combineReqList) {
        L.ii("请求（" + combinereq.hashCode() + "合并调用onProcessStart");
        combinereq.onRequestProcessStart();
      }
    }

    @Override
    public void onStart() {
      //先处理自己的逻辑
      if (!isCanceled)
        onRequestStart();
      //处理合并的逻辑
      for (AHRequest combinereq : combineReqList) {
        L.ii("请求（" + combinereq.hashCode() + "合并调用onStart");
        combinereq.onRequestStart();
      }
    }

    @Override
    public void onProgress(long total, long transfer) {
      //先处理自己的逻辑
      if (!isCanceled)
        onRequestProgress(total, transfer);
      //处理合并的逻辑
      for (AHRequest combinereq : combineReqList) {
        L.ii("请求（" + combinereq.hashCode() + "合并调用onProgress");
        combinereq.onRequestProgress(total, transfer);
      }
    }

    @Override
    public void onRetry() {
      //处理自己的逻辑
      if (!isCanceled)
        onRequestRetry();
      //处理合并的逻辑
      for (AHRequest combinereq : combineReqList) {
        L.ii("请求（" + combinereq.hashCode() + "合并调用onRetry");
        combinereq.onRequestRetry();
      }
    }

    @Override
    public void onFinish() {
      isRequestFinish = true;
      //先处理自己的逻辑
      if (!isCanceled)
        onRequestFinish();
      //处理合并的逻辑
      for (AHRequest combinereq : combineReqList) {
        L.ii("请求（" + combinereq.hashCode() + "合并调用onFinish");
        combinereq.onRequestFinish();
      }
    }

    @Override
    public void onProcessEnd() {

      // This is the last callback of a run. The queue hears of it first, and the merged list is
      // emptied at the end, so later responses are not forwarded to the old merged requests.
      isRequestFinish = true;
      //处理队列的逻辑
      mReqQueueListener.onProcessEnd();
      //先处理自己的逻辑
      if (!isCanceled)
        onRequestProcessEnd();
      //处理合并的逻辑
      for (AHRequest combinereq : combineReqList) {
        L.ii("请求（" + combinereq.hashCode() + "合并调用onProcessEnd");
        combinereq.onRequestProcessEnd();
      }
      combineReqList.clear();
    }

    @Override
    public void onFailure(EErrorType type, int errorcode, String msg) {
      //处理自己的逻辑

      isRequestFinish = true;
      L.ii("请求(" + AHRequest.this.hashCode() + ")  收到来自volley的onFailure:"
          + errorcode);
      //处理队列的逻辑
      mReqQueueListener.onFailure(EErrorFrom.NET_ERROR, type, errorcode, msg);

      // Each merged request runs its own onFailure, and so its own read policy. A merged request
      // using NetIfFailThenReadCache can still answer from cache while this one reports an error.
      if (!isCanceled)
        AHRequest.this.onFailure(EErrorFrom.NET_ERROR, type, errorcode, msg);
      //处理合并的逻辑
      for (AHRequest combinereq : combineReqList) {
        L.ii("请求（" + combinereq.hashCode() + "合并调用onFailure");
        combinereq.onFailure(EErrorFrom.NET_ERROR, type, errorcode, msg);
      }
      combineReqList.clear();

    }

  }

  /**
   * Two paths, depending on whether other requests are merged onto this one. The caller's onCancel
   * is called directly here, not posted to mHandler.
   */
  public void cancel() {
    L.ii("请求(" + this.hashCode() + ")  调用cancel()");
    // With nothing merged, the request is marked canceled at once. The shared Volley request is
    // cancelled only when this request is the owner and not itself a merged child.
    if (combineReqList.size() == 0) {//如果不存在合并请求,则在这里调用cancel能立马调用onCAncel
      isCanceled = true;
      mListener.onCancel();
      if (volleyReq != null && parentRequest == null) {
        volleyReq.cancel();
      }
      if (parentRequest != null) {
        parentRequest.removeCombineRequest(this);
      }
    } else {
      // With merged requests, the Volley request is cancelled and the queue is asked to cancel
      // this request; isCanceled is not set on this path.
      if (volleyReq != null && parentRequest == null) {
        volleyReq.cancel();
      }
      mReqQueue.cancel(this);

      // Only a merged child notifies its caller on this path; an owner with merged requests relies
      // on the Volley cancel callbacks.
      if (parentRequest != null) {//如果是合并请求,则不执行该请求,并将其从父请求的合并队列中移除
        parentRequest.removeCombineRequest(this);
        mListener.onCancel();
      }
    }
    // The queue listener is null-checked only here, so cancel works even before
    // setRequestListener.
    if (mReqQueueListener != null) {
      mReqQueueListener.onCancel();
    }

  }

  public void setParentRequest(AHRequest parentRequest) {
    this.parentRequest = parentRequest;
  }

  public void setAntiHijackEnable(boolean isEnable) {
    this.mIsAntiHijackEnable = isEnable;
  }

  public void setHttpDNSEnable(boolean isEnable) {
    this.mIsHttpDNSEnable = isEnable;
  }

  public void setReverseProxyEnable(boolean isEnable) {
    this.mIsReverseProxyEnable = isEnable;
  }

  public void setReportBusinessError(boolean isReport) {
    this.mIsReportBusinessError = isReport;
  }

  /**
   * 获得数据检测器
   *
   * @return 数据检测器
   */
  public IDataChecker getDataChecker() {
    return mDataChecker;
  }

  /**
   * 设置数据检测器，在收到请求响应后会回调数据检测器，当数据检测器检测通过后会回调AHRequestListener，否则以出错回调的形式回调AHListener.
   * 默认的数据检测器为{@link com.calbedor.net.datachecker.DefaultJsonChecker}
   *
   * @param dataChecker 数据检测器
   */
  public void setDataChecker(IDataChecker dataChecker) {
    mDataChecker = dataChecker;
  }

  /**
   * Equal priorities compare as 0. Otherwise the result is right.ordinal() minus left.ordinal();
   * for example, ordinals 3 and 1 give 1 - 3 = -2, so the higher ordinal sorts first.
   */
  @Override
  public int compareTo(AHRequest another) {
    AHBaseServant.AHPriority left = this.getPriority();
    AHBaseServant.AHPriority right = another.getPriority();

    return left == right ?
            0 :
            right.ordinal() - left.ordinal();
  }

  public RetryInterceptor getRetryInterceptor() {
    return mRetryInterceptor;
  }

  public void setRetryInterceptor(RetryInterceptor retryInterceptor) {
    mRetryInterceptor = retryInterceptor;
  }

    public StartInterceptor getStartInterceptor() {
        return mStartInterceptor;
    }

    public void setStartInterceptor(StartInterceptor startInterceptor) {
        mStartInterceptor = startInterceptor;
    }

    public String getModule() {
        return mModule;
    }

    /**
     * Like the millisecond timeouts below, reaches Volley only when setVolleyRequest runs again
     * through resetData.
     */
    public void setModule(String module) {
        this.mModule = module;
    }

    public long getConnectTimeoutMillis() {
        return mConnectTimeoutMillis;
    }

    public void setConnectTimeoutMillis(long connectTimeoutMillis) {
        this.mConnectTimeoutMillis = connectTimeoutMillis;
    }

    public long getReadTimeoutMillis() {
        return mReadTimeoutMillis;
    }

    public void setReadTimeoutMillis(long readTimeoutMillis) {
        this.mReadTimeoutMillis = readTimeoutMillis;
    }

    public long getWriteTimeoutMillis() {
        return mWriteTimeoutMillis;
    }

    public void setWriteTimeoutMillis(long writeTimeoutMillis) {
        this.mWriteTimeoutMillis = writeTimeoutMillis;
    }
}
