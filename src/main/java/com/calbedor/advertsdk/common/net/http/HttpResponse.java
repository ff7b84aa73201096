/*
 * Package-private result bag. headers and cookies are final and start empty, so filling code adds
 * to them; headers keep arrival order and allow several values per name.
 */
package com.calbedor.advertsdk.common.net.http;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What one request got back: status code, headers, cookies, redirect target and body.
 */
class HttpResponse {
    int code;
    final Map<String, List<String>> headers = new LinkedHashMap<>();
    final List<HttpCookie> cookies = new ArrayList<>();
    String redirectUrl;
    byte[] body;

    /**
     * A 2xx status.
     */
    boolean isSuccess() {
        // Example: 204 counts, 304 does not.
        return code >= 200 && code < 300;
    }
}
