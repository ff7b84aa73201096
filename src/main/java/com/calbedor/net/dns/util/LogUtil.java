/*
 * Forwards to android.util.Log only while sLogEnable is true; otherwise every call does nothing.
 */
package com.calbedor.net.dns.util;

import android.util.Log;

/**
 * Log of the network library; silent unless sLogEnable is set (AHNetConfigs).
 */
public class LogUtil {

    /**
     * Read on every call, so switching it on or off affects all later log calls.
     */
    public static boolean sLogEnable = false;

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        if (sLogEnable) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (sLogEnable) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (sLogEnable) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (sLogEnable) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (sLogEnable) Log.e(tag, String.valueOf(msg), tr);
    }
}
