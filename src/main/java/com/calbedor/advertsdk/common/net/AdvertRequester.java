/*
 * Base class for requests that fetch a URL over HTTP and hand a parsed result to a
 * ResponseDeliver. A subclass supplies getURL and parseData, and can supply form data for POST.
 * doGet or doPost passes the request to HttpManager, whose callbacks decode the body as UTF-8,
 * call parseData and then post success or failure. Delivery goes through one shared static Handler
 * when the requester was built for the main thread; otherwise it runs directly on the network
 * callback thread. Set the deliver before calling doGet or doPost, because deliveries check it and
 * the isCanceled flag at the moment they happen.
 */
package com.calbedor.advertsdk.common.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calbedor.advertsdk.common.net.http.HttpManager;
import com.calbedor.advertsdk.common.net.http.HttpRetryManager;
import com.calbedor.advertsdk.common.net.schedule.HttpProxy;
import com.calbedor.advertsdk.common.net.schedule.ResponseCallback;
import com.calbedor.advertsdk.common.util.L;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 请求基类
 * 
 */
@SuppressWarnings("unchecked")
public abstract class AdvertRequester<Data> {

    protected HashMap<String, String> params = new HashMap<String, String>();

    private String userAgent;
    private ResponseDeliver<Data> deliver;

    private boolean isCanceled;

    private HttpProxy currentHttpProxy;

    private boolean isMainThread;

    /**
     * Shared by every instance. It is created once, by the first requester constructed with
     * isMainThread true, and bound to the looper of the thread running that constructor.
     */
    private static AdvertInternalHandler handler;

    private static final String RETRY_PARAMETER = "isretry=";

    protected AdvertRequester(boolean isMainThread, String userAgent) {

        this.userAgent = userAgent;
        this.isMainThread = isMainThread;

        if (handler == null && isMainThread) {
            handler = new AdvertInternalHandler();
        }
    }

    /**
     * Chooses main-thread delivery when the constructing thread is the main looper's thread.
     */
    protected AdvertRequester(String userAgent) {
        this(Looper.myLooper() == Looper.getMainLooper(), userAgent);
    }

    public void doGet() {
        currentHttpProxy = HttpManager.doGet(getURL(), getUserAgent(), new HttpRetryManager.RetryCallBack() {
            @Override
            public String retry(String url) {
                // Each retry attempt gets its URL rewritten through retryHijack; once the request
                // is canceled, an empty string is returned instead.
                return isCanceled ? "" : retryHijack(url);
            }
        }, new ResponseCallback() {
            @Override
            public void onReceive(byte[] body) {
                // Nothing is parsed when no deliver is set. A null body reaches parseData as null,
                // and any exception from decoding or parsing becomes a failure delivery with code
                // 30 and an empty message.
                if (deliver != null && !isCanceled) {

                    Data data = null;
                    try {
                        data = parseData(body == null ? null : new String(body, "UTF-8"));

                        postResultSuccess(data);
                    } catch (Exception e) {
                        L.e(e.getMessage());
                        postResultFailed(30, "");
                    }
                }
            }

            @Override
            public void onFailure(int errcode, String errmsg) {
                // The errcode and errmsg from the HTTP layer are not passed on; the failure is
                // reported with code 30 and an empty message.
                if (!isCanceled) {
                    postResultFailed(30, "");
                }
            }
        });
    }

    public void doPost() {
        currentHttpProxy = HttpManager.doPost(getURL(), getUserAgent(), getPostFormData(),
                new ResponseCallback() {
                    @Override
                    public void onReceive(byte[] body) {
                        if (deliver != null && !isCanceled) {

                            Data data = null;
                            try {
                                data = parseData(body == null ? null : new String(body, "UTF-8"));

                                postResultSuccess(data);
                            } catch (Exception e) {
                                L.e(e.getMessage());
                                postResultFailed(30, "");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errcode, String errmsg) {
                        if (!isCanceled) {
                            postResultFailed(30, "");
                        }
                    }
                });
    }

    /**
     * Sets the value after the first "isretry=" to 1. For example, "x?isretry=0&a=b" becomes
     * "x?isretry=1&a=b", and "x?isretry=&a=b" gets 1 inserted before the "&". A URL ending in
     * "isretry=" gets 1 appended. Any other value, such as an existing 1, and URLs without the
     * parameter come back unchanged.
     */
    protected String retryHijack(String url) {

        L.v("ADRetryInterceptor,before mofidy:" + url);
        if (url != null && !"".equals(url)) { 
            int retryPos = url.indexOf(RETRY_PARAMETER);
            if (retryPos != -1) {
                String status = null;
                int valuePos = retryPos + RETRY_PARAMETER.length();
                if (url.length() > valuePos) {
                    status = url.substring(valuePos, valuePos + 1);
                    if ("0".equals(status)) {
                        url = url.substring(0, valuePos) + "1" +
                                url.substring(valuePos + 1, url.length());
                    } else if ("&".equals(status)) {
                        url = url.substring(0, valuePos) + "1" +
                                url.substring(valuePos, url.length());
                    }
                } else if (url.length() == valuePos) {
                    url += "1";
                }
            }
        }

        L.v("ADRetryInterceptor,after mofidy:" + url);

        return url;
    }

    private void postResultSuccess(final Data data) {
        if (deliver != null && !isCanceled) {

            // In main-thread mode the result is wrapped in an AdvertResult and delivered later on
            // the handler's thread. Otherwise the deliver is called synchronously on the network
            // callback thread.
            if (null != handler && isMainThread) {
                AdvertResult<Data> result = new AdvertResult<Data>(deliver, data, 0, "");
                handler.obtainMessage(AdvertInternalHandler.MESSAGE_POST_RESULT_SUCCESS, result).sendToTarget();
            } else {
                deliver.onReceive(data);
            }
        }
    }

    private void postResultFailed(final int errCode, final String errMsg) {
        if (deliver != null && !isCanceled) {

            if (null != handler && isMainThread) {
                AdvertResult<Data> result = new AdvertResult<Data>(deliver, null, errCode, errMsg);
                handler.obtainMessage(AdvertInternalHandler.MESSAGE_POST_RESULT_FAILED, result).sendToTarget();
            } else {
                deliver.onFailure(errCode, errMsg);
            }

        }
    }

    protected abstract String getURL();

    protected abstract Data parseData(String json) throws Exception;

    /**
     * Marks the request canceled and cancels the in-flight HttpProxy. A result already posted to
     * the handler is still delivered, since handleMessage does not check the flag.
     */
    public void cancel() {
        this.isCanceled = true;

        if (currentHttpProxy != null) {
            currentHttpProxy.cancel();
            currentHttpProxy = null;
        }
    }

    protected String getUserAgent() {
        return this.userAgent;
    }

    public void setResponseDeliver(ResponseDeliver<Data> deliver) {
        this.deliver = deliver;
    }

    public ResponseDeliver<Data> getResponseDeliver() {
        return this.deliver;
    }

    protected Map<String, String> getPostFormData() {
        return null;
    }

    public interface ResponseDeliver<T> {

        void onReceive(final T data);

        void onFailure(final int errCode, final String errMsg);
    }

    /**
     * Carries a result together with its target deliver inside a Message, so the static handler
     * can serve many requesters.
     */
    private static class AdvertResult<Data> {
        final ResponseDeliver<Data> deliver;
        final Data mData;
        final int mErrorCode;
        final String mErrorMessage;

        AdvertResult(ResponseDeliver<Data> deliver, Data mData,
                     int mErrorCode, String mErrorMessage) {

            this.deliver = deliver;
            this.mData = mData;
            this.mErrorCode = mErrorCode;
            this.mErrorMessage = mErrorMessage;
        }
    }

    /**
     * Dispatches each posted result by message code to the deliver stored in its AdvertResult;
     * unknown codes are ignored.
     */
    private static class AdvertInternalHandler extends Handler {
        public static final int MESSAGE_POST_RESULT_SUCCESS = 0x200;
        public static final int MESSAGE_POST_RESULT_FAILED = 0x500;

        @Override
        public void handleMessage(Message msg) {
            AdvertResult result = (AdvertResult) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT_SUCCESS:
                    result.deliver.onReceive(result.mData);
                    break;
                case MESSAGE_POST_RESULT_FAILED:
                    result.deliver.onFailure(result.mErrorCode, result.mErrorMessage);
                    break;
                default:
                    break;
            }
        }
    }
}
