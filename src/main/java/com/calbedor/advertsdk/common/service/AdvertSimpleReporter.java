/*
 * Sends one GET request to a report URL and returns its status code, with at most one retry when
 * the connection drops mid-response. It can also follow 301/302 redirects by handing the Location
 * to a new reporter, either run inline or queued on HttpTaskScheduler. runDirectly is the entry
 * point and calls requestWithHardRetry, which calls request and, on a dropped connection, retry.
 * The connection, stream and retry count live on the instance and are shared by these steps;
 * releaseConnection drains and closes them at the end. When monitoring is on, exceptions and error
 * status codes are passed to AdvertReportMonitor.
 */
package com.calbedor.advertsdk.common.service;

import android.text.TextUtils;

import com.calbedor.advertsdk.common.net.http.HttpUtil;
import com.calbedor.advertsdk.common.net.schedule.HttpTaskScheduler;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.advertsdk.common.util.L;

import java.io.EOFException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;

import javax.net.ssl.SSLException;

/**
 * 广告上报简单封装类.
 */
public class AdvertSimpleReporter implements Runnable {

    private String url;
    /**
     * retry only runs while this is 0 and nothing resets it, so one instance makes at most one
     * extra attempt.
     */
    private int retryCount = 0;
    /**
     * Holds the result of the last retry, left at -1 when the retry was skipped.
     */
    private int retryResultCode = -1;
    private InputStream inputStream;
    private HttpURLConnection connection;
    private byte[] buffer;
    private boolean followRedirects;
    /**
     * Depth of this request in a redirect chain; 0 for the public constructors, raised by one for
     * each hop.
     */
    private int redirectSequence;
    public static final int MAX_REDIRECT_COUNT = 10;
    private String sourceTag = "";
    private boolean enableMonitor;
    // 是否同步方式执行重定向.
    private boolean isSynchronizedRedirect;

    /**
     * Follows redirects by default, queuing them asynchronously unless
     * setSynchronizedRedirect(true) is called.
     */
    public AdvertSimpleReporter(String url) {
        this.url = url;
        followRedirects = true;
    }

    /**
     * 重定向使用方式.
     *
     * @param url 上报链接.
     * @param redirectSequence 重定向次数
     */
    private AdvertSimpleReporter(String url, int redirectSequence) {
        this.url = url;
        followRedirects = true;
        this.redirectSequence = redirectSequence;
    }

    /**
     * 设置是否自动重定向.
     *
     * @param url 上报链接.
     * @param followRedirects 是否重定向.
     */
    public AdvertSimpleReporter(String url, boolean followRedirects) {
        this.url = url;
        this.followRedirects = followRedirects;
    }

    /**
     * 设置是否同步重定向.
     *
     * @param synchronizedRedirect 是否同步重定向, 同步则使用当前线程直接执行, 异步则把重定向请求放到线程池中异步执行.
     */
    public AdvertSimpleReporter setSynchronizedRedirect(boolean synchronizedRedirect) {
        isSynchronizedRedirect = synchronizedRedirect;
        return this;
    }

    /**
     * 设置上报来源, 内部调试日志输出使用.
     *
     * @param sourceTag 上报来源.
     */
    public AdvertSimpleReporter setSourceTag(String sourceTag) {
        // A null tag is ignored, so the empty default stays in place.
        if (sourceTag != null) {
            this.sourceTag = sourceTag;
        }
        return this;
    }

    /**
     * 上报监控.
     *
     * @param enableMonitor 是否开启监控.
     */
    public AdvertSimpleReporter enableMonitor(boolean enableMonitor) {
        this.enableMonitor = enableMonitor;
        return this;
    }

    @Override
    public void run() {
        runDirectly();
    }

    /**
     * Returns the HTTP status code, -1 when any exception escapes, or -2 without sending anything
     * once the redirect depth reaches MAX_REDIRECT_COUNT.
     */
    public int runDirectly() {
        Exception exception = null;
        int statusCode = -1;
        try {
            if (redirectSequence >= MAX_REDIRECT_COUNT) {
                statusCode = -2;
            } else {
                statusCode = requestWithHardRetry();
            }
        } catch (Exception e) {
            exception = e;
            L.e("AdvertSimpleReporter error#1:" + e.getMessage() + ",url=" + url);
            statusCode = -1;
        } finally {
            // Runs on success and failure alike, and before monitoring, so the socket is freed
            // whatever the outcome.
            releaseConnection();
        }
        if (enableMonitor && (exception != null || HttpUtil.isStatusCodeError(statusCode))) {
            AdvertReportMonitor.reportPVError(url, statusCode, exception, redirectSequence, sourceTag);
        }
        return statusCode;
    }


    /**
     * 释放连接, 这块包括释放Stream, Connect等方法.
     */
    private void releaseConnection() {
        try {
            if (connection != null) {
                if (inputStream != null) {
                    // Reads the body to its end before closing, which lets HttpURLConnection reuse
                    // the underlying keep-alive socket.
                    buffer = new byte[1024];
                    while ((inputStream.read(buffer)) != -1) {
                    }
                    inputStream.close();
                    inputStream = null;
                }
                connection.disconnect();
                connection = null;
            }
        } catch (Exception e) {
            // Cleanup errors are only logged, so they never change the status code already
            // computed.
            L.e("AdvertSimpleReporter error#2:" + e.getMessage());
        }
    }

    /**
     * 带硬重试策略的执行.
     */
    private int requestWithHardRetry() throws Exception {
        int resultCode = -1;
        try {
            resultCode = request();
        } catch (EOFException e) {
            L.e("java.io.EOFException retry again.");
            // Retry failures propagate; otherwise the retried status code is returned.
            retry();
            resultCode = retryResultCode;
        } catch (Exception e) {
            String message = e.getMessage();
            // Only socket or SSL errors whose message mentions a reset or a broken pipe get the
            // retry; anything else is rethrown to runDirectly, which turns it into -1.
            if (e instanceof SocketException || e instanceof SSLException) {
                if (message.contains("Connection reset")
                        || message.contains("Connection reset by peer")
                        || message.contains("Broken pipe")) {
                    L.e("Connection reset retry again.");
                    retry();
                    resultCode = retryResultCode;
                } else {
                    throw e;
                }
            } else {
                throw e;
            }
        }
        return resultCode;
    }

    /**
     * Releases the failed connection before requesting again, because request() overwrites the
     * connection field. A second call on the same instance sends nothing and leaves -1. Exceptions
     * from the retried request propagate.
     */
    private void retry() throws Exception {
        retryResultCode = -1;
        if (retryCount == 0) {
            retryCount++;
            releaseConnection();
            retryResultCode = request();
        }
    }

    /**
     * 处理请求.
     */
    private int request() throws Exception {
        connection = (HttpURLConnection) (new URL(this.url)).openConnection();
        String filterValue = HttpUtil.filterValue(AdvertSDKConfig.sUserAgent);
        if (!TextUtils.isEmpty(filterValue)) {
            connection.setRequestProperty("User-Agent", filterValue);
        }
        // Redirects are followed by hand, so every hop sends the User-Agent and counts toward
        // MAX_REDIRECT_COUNT.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        // Sends the request and blocks until the status line arrives or the 15 s timeout expires.
        int resultCode = connection.getResponseCode();
        logOutput(resultCode);
        if (followRedirects && (resultCode == HttpURLConnection.HTTP_MOVED_PERM
                || resultCode == HttpURLConnection.HTTP_MOVED_TEMP)) {
            String location = connection.getHeaderField("Location");
            // A Location equal to the current URL is skipped, so a page that redirects to itself
            // does not loop.
            if (!url.equals(location)) {
                if (isSynchronizedRedirect) {
                    // The pre-increment also raises this instance's counter. Starting from 0, the
                    // first child runs at depth 1, and the tenth hop in a chain returns -2.
                    AdvertSimpleReporter reporter = new AdvertSimpleReporter(location, ++redirectSequence)
                            .enableMonitor(enableMonitor)
                            .setSourceTag(sourceTag);
                    // In synchronous mode the final status of the chain replaces the 3xx code. In
                    // asynchronous mode this method returns the 3xx itself.
                    resultCode = reporter.runDirectly();
                } else {
                    AdvertSimpleReporter reporter = new AdvertSimpleReporter(location, ++redirectSequence)
                            .enableMonitor(enableMonitor)
                            .setSourceTag(sourceTag);
                    HttpTaskScheduler.execute(reporter);
                }
            }
        }
        // Error responses are read through the error stream. The stream is stored so
        // releaseConnection can drain it.
        if (HttpUtil.isStatusCodeError(resultCode)) {
            inputStream = connection.getErrorStream();
        } else {
            inputStream = connection.getInputStream();
        }
        return resultCode;
    }


    private void logOutput(int resultCode) {
        if (AdvertSDKConfig.sDebug) {
            L.d(resultCode + "#" + sourceTag + "#" + url);
        }
    }

}
