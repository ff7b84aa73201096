/*
 * DEBUG is a public mutable static, so any code can switch output at runtime; String.valueOf
 * prints a null message as "null".
 */
package com.calbedor.ahanalytics.utils;

/**
 * Debug output of the analytics SDK. DEBUG also makes CollectAgent mirror each event to the report
 * server and keeps the strategy fetch off.
 */
public class LogUtil {
    private static final String TAG = "AHAnalytics";
    public static boolean DEBUG = false;

    public static void d(String msg) {
        if (DEBUG) {
            android.util.Log.d(TAG, String.valueOf(msg));
        }
    }
}
