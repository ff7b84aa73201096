/*
 * Tells whether a tap arrives too soon after the previous one, so handlers can drop repeated taps.
 * Each check keeps its own last-tap time, so calls to one don't shorten the window of the other;
 * both are synchronized and use elapsedRealtime, which wall-clock changes don't move.
 */
package com.melrilio.atclibrary.utils;

import android.os.SystemClock;

/**
 * Filters repeated taps.
 */
public class ClickUtil {
    private static final long MULTI_CLICK_INTERVAL = 500;
    private static final long FAST_DOUBLE_CLICK_INTERVAL = 300;
    private static long sLastClickTime;
    private static long sLastFastClickTime;

    /** true when this tap follows the last one within 500 ms */
    public static synchronized boolean isMultiClick() {
        long now = SystemClock.elapsedRealtime();
        // The first call ever sees a last time of 0 and returns false; every call, whether it is
        // filtered or not, records now as the new last tap.
        boolean multi = sLastClickTime != 0 && now - sLastClickTime < MULTI_CLICK_INTERVAL;
        sLastClickTime = now;
        return multi;
    }

    /** true when this tap follows the last one within 300 ms */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = sLastFastClickTime != 0 && now - sLastFastClickTime < FAST_DOUBLE_CLICK_INTERVAL;
        sLastFastClickTime = now;
        return fast;
    }
}
