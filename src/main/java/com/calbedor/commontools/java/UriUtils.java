/*
 * Static helpers that turn strings or files into android.net.Uri values, read the scheme, host,
 * authority, port, path and query parameters, and build new Uris with extra query parameters.
 * Every String overload first goes through createUri, so a null, empty or whitespace-only string
 * counts as an absent Uri: the getters then return "" or -1, the list and map readers return null,
 * and the builders return null. The builders never change the Uri they are given; they copy it
 * through buildUpon and append the parameters to the copy.
 */
package com.calbedor.commontools.java;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.calbedor.commontools.assist.IllegalParameterException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UriUtils {
    public static Uri createUri(String uri) {
        // The trim check makes "   " count as empty. Any other text goes to Uri.parse without
        // validation, so a malformed string still yields a Uri rather than null.
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(uri.trim())) return null;
        return Uri.parse(uri);
    }

    public static Uri createFromFile(File file) {
        if (file != null) {
            return Uri.fromFile(file);
        } else {
            return null;
        }
    }

    /**
     * Returns "" only when the string is blank. For a parsed Uri that lacks the key,
     * Uri.getQueryParameter gives null, so callers must handle both "" and null.
     */
    public static String getQueryParameter(String uri, String key) {
        Uri realUri = createUri(uri);
        String result = "";
        if (realUri != null) {
            result = realUri.getQueryParameter(key);
        }
        return result;
    }

    /**
     * Unlike getQueryParameter, a missing key raises IllegalParameterException, but a blank uri
     * string still returns "" without throwing.
     */
    public static String getQueryParameterSafe(String uri, String key) throws IllegalParameterException {
        Uri realUri = createUri(uri);
        String result = "";
        if (realUri != null) {
            result = realUri.getQueryParameter(key);
            if (result == null) {
                throw new IllegalParameterException("this value is null of key " + key);
            }
        }
        return result;
    }

    /**
     * Returns null rather than an empty list when the Uri has no query keys. A key repeated in the
     * query gives one pair that holds its first value.
     */
    public static List<Pair> getQueryParameters(Uri uri) {
        if (uri == null) return null;

        List<Pair> result = null;
        Set<String> keys = uri.getQueryParameterNames();

        if (keys != null && keys.size() > 0) {
            result = new ArrayList<>();
            for (String key : keys) {
                result.add(Pair.create(key, uri.getQueryParameter(key)));
            }
        }

        return result;
    }

    public static List<Pair> getQueryParameters(String uri) {
        return getQueryParameters(createUri(uri));
    }

    /**
     * Follows the same null rules as getQueryParameters; with "?a=1&a=2&b=3" the map holds a=1 and
     * b=3.
     */
    public static Map<String, String> getQueryParametersMap(Uri uri) {
        if (uri == null) return null;

        Map<String, String> result = null;
        Set<String> keys = uri.getQueryParameterNames();

        if (keys != null && keys.size() > 0) {
            result = new HashMap<>();
            for (String key : keys) {
                result.put(key, uri.getQueryParameter(key));
            }
        }

        return result;
    }

    public static Map<String, String> getQueryParametersMap(String uri) {
        return getQueryParametersMap(createUri(uri));
    }

    public static String getScheme(String uri) {
        Uri u = createUri(uri);
        return u != null ? u.getScheme() : "";
    }

    public static String getHost(String uri) {
        Uri u = createUri(uri);
        return u != null ? u.getHost() : "";
    }

    public static String getAuthority(String uri) {
        Uri u = createUri(uri);
        return u != null ? u.getAuthority() : "";
    }

    public static int getPort(String uri) {
        Uri u = createUri(uri);
        return u != null ? u.getPort() : -1;
    }

    public static String getPath(String uri) {
        Uri u = createUri(uri);
        return u != null ? u.getPath() : "";
    }


    public static Uri addParameter(Uri src, String key, String value) {
        if (src == null) return src;

        return src.buildUpon().appendQueryParameter(key, value).build();
    }

    public static Uri addParameter(String src, String key, String value) {
        return addParameter(createUri(src), key, value);
    }

    public static Uri addParameters(Uri src, Map<String, String> parameters) {
        if (src == null) return null;
        // A null or empty map returns the same src instance, whereas the List overload always
        // builds a new Uri.
        if (parameters == null || parameters.size() == 0) return src;

        Uri.Builder builder = src.buildUpon();
        // Parameters are appended in the map's iteration order, so a HashMap gives no fixed order
        // in the result.
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    public static Uri addParameters(String s, Map<String, String> parameters) {
        return addParameters(createUri(s), parameters);
    }

    public static Uri addParameters(Uri src, List<Pair<String, String>> parameters) {
        if (src == null) return src;

        Uri.Builder builder = src.buildUpon();
        if (parameters != null && parameters.size() > 0) {
            for (Pair<String, String> entry : parameters) {
                builder.appendQueryParameter(entry.first, entry.second);
            }
        }

        return builder.build();
    }

    public static Uri addParameters(String src, List<Pair<String, String>> parameters) {
        return addParameters(createUri(src), parameters);
    }
}
