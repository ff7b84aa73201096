/*
 * Writes debug-only logs under the tag "HttpDNS" and formats each message as "[@Class][^prefix] {
 * msg }", leaving out any part that is null or empty.
 */
package com.calbedor.ahnetwork.httpdns.util;

import android.text.TextUtils;
import android.util.Log;

import com.calbedor.ahnetwork.httpdns.Config;

public final class LogUtil {

    private static final String TAG = "HttpDNS";

    /**
     * Read from Config.isDebug once when the class loads; it is public and not final, so it can be
     * switched at runtime.
     */
    public static boolean isDebug = Config.isDebug;

    public static void d(Class clz, String prefix, final String msg) {
        if (!isDebug) return;
        Log.d(TAG, getMsg(clz, prefix, msg));
    }

    public static void e(Class clz, String prefix, final String msg) {
        if (!isDebug) return;
        Log.e(TAG, getMsg(clz, prefix, msg));
    }

    private static String getMsg(Class clz, String prefix, final String msg) {
        StringBuilder sb = new StringBuilder();
        if (clz != null) {
            sb.append("[@").append(clz.getSimpleName()).append("]");
        }
        if (!TextUtils.isEmpty(prefix)) {
            sb.append("[^").append(prefix).append("]");
        }
        if (!TextUtils.isEmpty(msg)) {
            sb.append(" { ").append(msg).append(" }");
        }
        return sb.toString();
    }
}
