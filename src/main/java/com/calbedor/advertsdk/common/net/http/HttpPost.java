/*
 * Builds and sends a POST request. Each setter stores its value in the inherited parameter object
 * and returns this, so calls can be chained. execute runs perform, which applies those settings to
 * a new connection, sends the body, reads back the code, headers, cookies, redirect URL and body,
 * and then disconnects. When perform throws EOFException, execute runs it once more before
 * returning the response code.
 */
package com.calbedor.advertsdk.common.net.http;

import com.calbedor.advertsdk.common.util.L;

import java.io.EOFException;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 使用HttpURLConnection 实现Post请求
 *
 */
public final class HttpPost extends Http {

    @Override
    public Http setHeader(String key, String value) {
        // The header map is created on first use. If setHeaders already supplied a map, the new
        // entry is put into that same map.
        if (parameter.requestHeaders == null) {
            parameter.requestHeaders = new HashMap<String, String>();
        }
        parameter.requestHeaders.put(key, value);
        return this;
    }

    @Override
    public Http setHeaders(Map<String, String> headers) {
        // Replaces any headers added so far instead of merging with them.
        parameter.requestHeaders = headers;
        return this;
    }

    @Override
    public Http setUrl(String url) {
        parameter.url = url;
        return this;
    }

    @Override
    public Http setParams(String key, String value) {
        if (parameter.requestParams == null) {
            parameter.requestParams = new HashMap<String, String>();
        }
        parameter.requestParams.put(key, value);
        return this;
    }

    @Override
    public Http setParams(Map<String, String> params) {
        parameter.requestParams = params;
        return this;
    }

    @Override
    public Http setMultiParams(String key, String[] value) {
        if (parameter.requestMultiParams == null) {
            parameter.requestMultiParams = new HashMap<String, String[]>();
        }
        parameter.requestMultiParams.put(key, value);
        return this;
    }

    @Override
    public Http setMultiParams(Map<String, String[]> multiParams) {
        parameter.requestMultiParams = multiParams;
        return this;
    }

    @Override
    public Http setCookie(HttpCookie cookie) {
        if (parameter.cookies == null) {
            parameter.cookies = new ArrayList<HttpCookie>();
        }
        parameter.cookies.add(cookie);
        return this;
    }

    @Override
    public Http setCookies(List<HttpCookie> cookies) {
        // Replaces the whole list, so cookies added earlier by setCookie are dropped.
        parameter.cookies = cookies;
        return this;
    }

    @Override
    public Http setConnectionTimeout(int timeoutMsec) {
        parameter.connectionTimeout = timeoutMsec;
        return this;
    }

    @Override
    public Http setReadTimeout(int timeoutMsec) {
        parameter.readTimeout = timeoutMsec;
        return this;
    }

    @Override
    public Http setBody(String data) {
        parameter.requestBody = data;
        return this;
    }

    @Override
    public Http setFollowRedirects(boolean autoRedirects) {
        parameter.followRedirects = autoRedirects;
        return this;
    }

    @Override
    public int execute() throws Exception {
        // Only an EOFException gets a second attempt. That attempt runs outside this try, so if it
        // fails its exception goes to the caller. Every other exception is rethrown at once.
        try {
            perform();
        } catch (Exception e) {
            L.e(e.getMessage());
            if (e instanceof EOFException) { // retry once.
                L.e("java.io.EOFException retry post again.");
                perform();
            } else {
                throw e; // unexpected
            }
        }
        return getResponseCode();
    }

    private void perform() throws Exception {
        try {
            // All request settings are applied before setRequestBody, and the response is parsed
            // only after the body step.
            createConnection();
            setRequestMethod("POST");
            setRequestHeaders();
            setCookies();
            setConnectionTimeout();
            setReadTimeout();
            setFollowRedirects();
            setRequestBody();
            parseResponseCode();
            parseResponseHeaders();
            parseResponseCookies();
            parseRedirectUrl();
            parseResponseBody();
        } finally {
            // Disconnects whether the steps succeeded or threw. The null check covers the case
            // where no connection was ever assigned.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
