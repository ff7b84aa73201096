/*
 * Builds a GET URL by appending params to the base URL as a query string. Values are URL-encoded
 * as UTF-8, and keys are written as given. With null or empty params the base URL comes back
 * untouched. Pair order follows the HashMap's iteration order, so it is not fixed.
 */
package com.calbedor.advertsdk.common.net;

import com.calbedor.advertsdk.common.util.L;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

public class URLParamFormat {
    private String url;
    private HashMap<String, String> params;

    public URLParamFormat(String baseUrl, HashMap<String, String> params) {
        url = baseUrl;
        this.params = params;
    }

    @Override
    public String toString() {
        if (null == params || params.size() <= 0) {
            return url;
        }

        StringBuilder sb = new StringBuilder();
        String key, value;
        String encodeResult;
        boolean notFirst = false;
        for (Iterator<String> iterator = params.keySet().iterator(); iterator.hasNext(); ) {
            key = iterator.next();
            if (notFirst) {
                sb.append("&");
            }
            sb.append(key);
            sb.append("=");
            value = params.get(key);
            // A null value still writes "key=" with nothing after it. For example, {a=null, b="x
            // y"} can give "base?a=&b=x+y".
            if (value != null) {
                try {
                    encodeResult = URLEncoder.encode(value, "UTF-8").toString();
                } catch (Exception e) {
                    encodeResult = "";
                    L.e(e.getMessage());
                }
                sb.append(encodeResult);
            }
            notFirst = true;
        }

        String temp = sb.toString();

        if (!"".equals(temp)) {
            return url + "?" + temp;
        }

        return url;
    }
}
