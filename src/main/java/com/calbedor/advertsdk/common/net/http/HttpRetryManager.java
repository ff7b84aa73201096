/*
 * Holds the retry rules for HTTP calls: which status codes and which exceptions count as worth
 * retrying, and how long to sleep before a given retry. It keeps no state of its own, only static
 * constants, so the shared DEFAULT instance can serve every caller.
 */
package com.calbedor.advertsdk.common.net.http;

import com.calbedor.advertsdk.common.util.L;

import java.io.EOFException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

/**
 * Http 重试
 * 当Http连接异常时或http response status 为非200类，可配置重试策略
 *
 */
public class HttpRetryManager {
    /**
     * Wait times in seconds, indexed by retry count. Counts past the end reuse the last entry,
     * 128.
     */
    static final int[] RETRY_INTERVAL = {1, 2, 4, 8, 16, 32, 64, 128};

    static final HttpRetryManager DEFAULT = new HttpRetryManager();

    /**
     * 当Http-response-status非200的类型时，是否允许进行重试
     * @param statusCode http 状态码
     * @return true	允许
     */
    public boolean isAllowRetry(int statusCode) {
        // Integer division keeps the hundreds digit. So 404 gives 4 and allows a retry, while 500
        // gives 5 and does not.
        int type = statusCode / 100;
        return type == 4;
    }

    /**
     * 当Http连接异常时，是否允许重试
     * @param e 	异常
     * @return true	允许
     */
    public boolean isRecoverable(Exception e) {
        Throwable cause = e.getCause();
        // Only an exception that wraps a cause gets past this check. The SocketException and
        // SSLException test below is reached only when a cause exists but is neither EOF nor
        // timeout.
        if (cause == null) return false;
        if (cause instanceof EOFException || cause instanceof SocketTimeoutException) {
            L.e(cause.getMessage() + "--> Connection retry again.");
            return true;
        }
        if (e instanceof SocketException || e instanceof SSLException) {
            String msg = e.getMessage();
            if (msg.contains("Connection reset") || msg.contains("Connection reset by peer") || msg.contains("Broken pipe")) {
                L.e(msg + "--> Connection retry again.");
                return true;
            }
        }
        return false;
    }

    /**
     * reties count 衰减 ：1, 2, 4, 8, 16, 32, 64, 128	-->秒
     * @param retries 已重试次数
     * @throws Exception
     */
    public void wait(int retries) throws Exception {
        if (retries <= 0) {
            return;
        }
        // Retries 1 maps to index 1 and waits 2 seconds, and retries 3 waits 8 seconds. Retries 10
        // is capped at index 7 and waits 128 seconds.
        long t = RETRY_INTERVAL[Math.min(retries, RETRY_INTERVAL.length - 1)] * 1000L;
        try {
            Thread.sleep(t);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before rethrowing, so callers further up can still see
            // the interruption.
            Thread.currentThread().interrupt();
            throw e;
        }
    }

    /*
     * 当HTTP CODE 不是200时，根据返回内容进行重试的处理
     */
    public interface RetryCallBack {
        /**
         * 
         * @param body	httpConnection 返回的body内容
         * @return
         */
        String retry(String body);
    }
}
