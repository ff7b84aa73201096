/*
 * Static helpers for HTTP handling. They read a stream fully into bytes, close streams quietly,
 * build URL-encoded query strings from single- or multi-valued maps, classify status codes, and
 * replace control and non-ASCII characters. appendQueryString and appendMultiQueryString pick a
 * separator from the URL's shape, then delegate to queryString or multiQueryString. Both of those
 * use appendParam to encode each pair.
 */
package com.calbedor.advertsdk.common.net.http;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {

    static public byte[] readBytes(InputStream input) throws IOException {
        // A null stream yields null rather than an empty array, so callers may get either.
        if (input == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        copyStream(input, output);
        return output.toByteArray();
    }

    /** 
     * 读取流数据
     */
    static public void copyStream(InputStream input, OutputStream output) throws IOException {
        // Reads up to 1024 bytes per call and writes only the count actually read. Neither stream
        // is closed here.
        byte[] buffer = new byte[1024];
        int index;
        while ((index = input.read(buffer)) != -1) {
            output.write(buffer, 0, index);
        }
    }

    static public void close(Closeable closeable) {
        if (closeable != null) {
            try {
                // An IOException from close is ignored, so a finally block that calls this cannot
                // throw from the close.
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    public static String appendMultiQueryString(String url, Map<String, String[]> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // Separator choice: "/p" gets "?", "/p?" gets nothing, and "/p?a=1" gets "&".
        if (!url.contains("?")) {
            builder.append("?");
        } else {
            if (!url.endsWith("?")) {
                builder.append("&");
            }
        }
        builder.append(multiQueryString(params));
        return builder.toString();
    }

    /**
     * 将 Map<String, String[]> ，转化为串
     * @param multiQueryString 
     * @return
     */
    public static String multiQueryString(Map<String, String[]> multiQueryString) {
        StringBuilder builder = new StringBuilder();
        // The separator starts empty, so the first pair has no leading ampersand. After that every
        // pair is preceded by one.
        String separate = "";
        for (Map.Entry<String, String[]> param : multiQueryString.entrySet()) {
            // Each array element becomes its own pair, so key k with values x and y yields
            // k=x&k=y. An empty array adds nothing for its key.
            for (String value : param.getValue()) {
                appendParam(builder, separate, param.getKey(), value);
                separate = "&";
            }
        }
        return builder.toString();
    }

    /**
     * 将 queryString 添加到Url中.
     * @param url		http base url
     * @param queryString
     * @return
     */
    public static String appendQueryString(String url, Map<String, String> queryString) {
        if (queryString == null || queryString.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // Same separator rules as appendMultiQueryString.
        if (!url.contains("?")) {
            builder.append("?");
        } else {
            if (!url.endsWith("?")) {
                builder.append("&");
            }
        }
        builder.append(queryString(queryString));
        return builder.toString();
    }

    /**
     * 将 Map<String, String> ，转化为串
     * @param queryString
     * @return
     */
    public static String queryString(Map<String, String> queryString) {
        StringBuilder builder = new StringBuilder();
        String separate = "";
        for (Map.Entry<String, String> param : queryString.entrySet()) {
            String value = param.getValue();
            appendParam(builder, separate, param.getKey(), value);
            separate = "&";
        }
        return builder.toString();
    }

    private static void appendParam(StringBuilder builder, String separator, String key, String value) {
        // A null value is written as empty, giving key=.
        if (value == null) {
            value = "";
        }
        builder.append(separator);
        // Only the value is encoded. The key is appended as given, so keys must already be valid
        // in a query string.
        builder.append(key);
        builder.append('=');
        builder.append(urlEncode(value));
    }

    private static String urlEncode(String value) {
        try {
            // URLEncoder uses form encoding, so a space becomes + and an ampersand becomes %26.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback is not
            // expected to run.
            return value; // use original.
        }
    }

    /**
     * HTTP的状态码，除了2xx和3xx以外其余的都代表访问出错, 例如 401代表无权限,403代表被拒绝等等
     */
    public static boolean isStatusCodeError(int statusCode) {
        // Classifies by the hundreds digit. 204 and 302 are not errors, while 101, 404, 503 and
        // out-of-range values such as 0 or 600 are.
        int type = statusCode / 100;
        switch (type) {
            case 2:
                // Successful
                return false;
            case 3:
                // Redirection
                return false;
            case 1:
                // Informational
            case 4:
                // Client error
            case 5:
                // Server error
            default:
                // Other
                return true;
        }
    }

    /**
     * 过滤非ASCII及非可输出字符
     */
    public static String filterValue(String value) {
        if (value != null) {
            StringBuilder builder = new StringBuilder();
            int len = value.length();
            for (int i = 0; i < len; i++) {
                char ch = value.charAt(i);
                // Control characters, DEL and every non-ASCII character each become one space, so
                // the length stays the same. A null input is returned unchanged.
                if (ch <= 0x1F || ch >= 0x7F) {
                    builder.append(" ");
                } else {
                    builder.append(ch);
                }
            }
            value = builder.toString();
        }
        return value;
    }

}
