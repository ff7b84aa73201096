/*
 * Reads the active connection from ConnectivityManager and reduces it to a type string or to
 * simple yes/no checks.
 */
package com.calbedor.commontools.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The connection as the downloader names it: NETWORK_TYPE_WIFI, _2G, _3G, _4G, _UNKNOWN
 * (another mobile type) or _NONE.
 */
public class NetUtils {

    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A missing context, a missing service and a network that is not connected all count as
        // none.
        if (info == null || !info.isConnected()) {
            return "NETWORK_TYPE_NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "NETWORK_TYPE_WIFI";
        }
        // Mobile and other non-Wi-Fi connections are graded by the networking library's own
        // helper.
        String type = com.calbedor.ahnetwork.utils.NetworkUtil.getNetworkType(context);
        if ("2g".equals(type) || "3g".equals(type) || "4g".equals(type)) {
            // "3g" becomes NETWORK_TYPE_3G; any other answer, null included, falls through to
            // UNKNOWN.
            return "NETWORK_TYPE_" + type.toUpperCase();
        }
        return "NETWORK_TYPE_UNKNOWN";
    }

    public static boolean isNetAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isMobileNet(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        // Returns null rather than throwing when either the context or the service is missing.
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
