/*
 * Public face of the HttpDNS resolver. Two pairs of checks decide whether a String or URL
 * qualifies for rewriting, either in ordinary HTTP requests or in a WebView. Two getters return
 * the rewritten URL for each path, and request priority affects only the HTTP path.
 */
package com.calbedor.ahnetwork.httpdns.api;

import com.calbedor.ahnetwork.HttpRequest;

import java.net.URL;

public interface IHttpDns {
    /**
     * 验证是否支持HtmlDnsPod
     *
     * @param url 请求域名
     * @return true表示支持
     */
    boolean checkWebViewDnsPod(String url);

    /**
     * 验证是否支持HtmlDnsPod
     *
     * @param currentUrl 请求域名
     * @return true表示支持
     */
    boolean checkWebViewDnsPod(URL currentUrl);

    /**
     * 验证是否支持HttpDnsPod
     *
     * @param urlStr 请求域名
     * @return true表示支持
     */
    boolean checkHttpDnsPod(String urlStr);

    /**
     * 验证是否支持HttpDnsPod
     *
     * @param currentUrl 请求域名
     * @return true表示支持
     */
    boolean checkHttpDnsPod(URL currentUrl);

    /**
     * 获取Http请求解析后的URL
     *
     * @param url          域名
     * @param requestLevel 请求级别，影响获取的ip，参考值：{@link HttpRequest.Priority}
     * @return 解析后的URL
     */
    URL getHttp2DnspodUrl(URL url, HttpRequest.Priority requestLevel);

    /**
     * 获取WebView解析后的URL
     *
     * @param url 域名
     * @return 解析后的URL
     */
    URL getWebViewDnspodUrl(URL url);
}
