/*
 * Package-private field bag with no accessors. Only followRedirects starts at a set value, true;
 * the timeouts start at 0 and the rest at null.
 */
package com.calbedor.advertsdk.common.net.http;

import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

/**
 * What one request sends: url, query/form parameters, headers, cookies, body, timeouts and
 * whether redirects are followed.
 */
class HttpParameter {
    String url;
    Map<String, String> requestParams;
    Map<String, String[]> requestMultiParams;
    Map<String, String> requestHeaders;
    List<HttpCookie> cookies;
    Object requestBody;
    int connectionTimeout;
    int readTimeout;
    boolean followRedirects = true;
}
