/*
 * Logging wrappers over android.util.Log that print only when debug output is on and the message
 * is non-null. The one-argument overloads log under the private "ad-sdk" tag, and the two-argument
 * overloads log under the caller's tag.
 */
package com.calbedor.advertsdk.common.util;

import android.util.Log;

public class L {

    public static String TAG = "ad_pv";
    private static String PRIVATE_TAG = "ad-sdk";

    /**
     * Copied once when this class loads, so setting AdvertSDKConfig.sDebug after L is first used
     * does not turn logging on or off.
     */
    private static boolean isDebug = AdvertSDKConfig.sDebug;

    public static void v(String msg) {
        if (isDebug && msg != null)
            Log.v(PRIVATE_TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug && msg != null)
            Log.v(tag, msg);
    }

    public static void i(String msg) {
        if (isDebug && msg != null)
            Log.i(PRIVATE_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug && msg != null)
            Log.i(tag, msg);
    }

    public static void d(String msg) {
        if (isDebug && msg != null)
            Log.d(PRIVATE_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug && msg != null)
            Log.d(tag, msg);
    }

    public static void w(String msg) {
        if (isDebug && msg != null)
            Log.w(PRIVATE_TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (isDebug && msg != null)
            Log.w(tag, msg);
    }

    public static void w(String tag, Throwable tr) {
        if (isDebug && tr != null)
            Log.w(tag, tr);
    }

    public static void e(String tag, String msg) {
        if (isDebug && msg != null)
            Log.e(tag, msg);
    }

    public static void e(String msg) {
        if (isDebug && msg != null)
            Log.e(PRIVATE_TAG, msg);
    }

    /**
     * Both the message and the throwable must be non-null, otherwise nothing is logged.
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (isDebug && msg != null && tr != null)
            Log.e(tag, msg, tr);
    }

    /**
     * Logs the throwable with an empty message under the private tag.
     */
    public static void e(Throwable tr) {
        if (isDebug && tr != null)
            Log.e(PRIVATE_TAG, "", tr);
    }

}
