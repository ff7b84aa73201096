/*
 * Holds the collector endpoint URLs and posts byte payloads to them through the ahnetwork
 * HttpRequest as log-file uploads, gzip-compressed while the shared sIsGzip flag is on. Results
 * come back through the single-method RequestListener: a success passes the response body as text,
 * or an empty string for a null body, and an error is reported as an empty string too, so callers
 * tell outcomes apart only by the text they check.
 */
package com.calbedor.ahanalytics.utils;

import com.calbedor.ahnetwork.HttpRequest;

public class HttpUtil {
    private static final String URL_BASE = "https://collector.example";

    public static final String URL_START_STRATEGY = URL_BASE + "/App/strategy.ashx";
    public static final String URL_START_LOG = URL_BASE + "/App/start_log.ashx";
    public static final String URL_BROWSE_LOG = URL_BASE + "/App/flow_log.ashx";
    public static final String URL_ERROR_LOG = URL_BASE + "/App/error_log.ashx";
    public static final String URL_EVENT_LOG = URL_BASE + "/App/event_log.ashx";

    // 上传是否需要gzip压缩
    public static boolean sIsGzip = true;

    /**
     * Changes the static flag read by every later postData call.
     */
    public static void setGzipNeeded(boolean isGzip) {
        sIsGzip = isGzip;
    }

    /**
     * post方式发送数据
     *
     * @param url            请求服务器地址
     * @param params         参数
     * @param requestListener 发送后的回调
     */
    public static void postData(String url, String params, final RequestListener requestListener) {
        if (params == null)
            throw new IllegalArgumentException("params must have value");
        // The string is turned into bytes with the platform default charset.
        postData(url, params.getBytes(), requestListener);
    }

    public static void postData(String url, byte[] params, final RequestListener requestListener) {
        // A null payload throws at once; an empty array is still sent.
        if (params == null) {
            throw new IllegalArgumentException("params must have value");
        }
        HttpRequest httpRequest = new HttpRequest("POST", url);
        httpRequest.setUploadDataType(params, HttpRequest.MimeType.USEDCAR_FILE_LOG, sIsGzip);
        httpRequest.setHttpRequestListener(new HttpRequest.HttpRequestListener() {
            @Override
            public void onSuccess(HttpRequest httpRequest, Object o) {
                requestListener.onSuccess(o != null ? o.toString() : "");
            }

            @Override
            public void onError(HttpRequest request, HttpRequest.HttpError httpError) {
                // Errors are folded into onSuccess with an empty response, which PostTask treats
                // as a failed upload.
                requestListener.onSuccess("");
            }
        });
        httpRequest.start();
    }

    public interface RequestListener {
        void onSuccess(String response);
    }

}
