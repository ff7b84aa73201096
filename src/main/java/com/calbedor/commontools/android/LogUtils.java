/*
 * Static logging under one tag; verbose, debug and info messages are dropped unless DEBUG is true.
 */
package com.calbedor.commontools.android;

import android.util.Log;

/**
 * Log output of the common tools, on only while DEBUG is set.
 */
public class LogUtils {
    private static final String TAG = "CommonTools";
    public static boolean DEBUG = false;

    public static void v(String msg) {
        if (DEBUG) Log.v(TAG, msg);
    }

    public static void d(String msg) {
        if (DEBUG) Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (DEBUG) Log.i(TAG, msg);
    }

    public static void e(String msg) {
        // Errors are logged whatever the value of DEBUG.
        Log.e(TAG, msg);
    }
}
