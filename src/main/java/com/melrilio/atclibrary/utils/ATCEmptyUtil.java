/*
 * Adds a time emptiness check to those inherited from EmptyUtil.
 */
package com.melrilio.atclibrary.utils;

import com.calbedor.ahkit.utils.EmptyUtil;

/**
 * Emptiness checks of the app: those of EmptyUtil, and empty times.
 */
public class ATCEmptyUtil extends EmptyUtil {

    /**
     * True for an empty time and for the placeholder dates a server sends for "no time"
     * (e.g. "0001-01-01 00:00:00", "1900-01-01").
     */
    public static boolean isEmptyTime(String time) {
        // The text "null" in any letter case, even with surrounding spaces, also counts as empty.
        if (isEmpty(time) || "null".equalsIgnoreCase(time.trim())) {
            return true;
        }
        String t = time.trim();
        // A prefix match on the date only, so "1970-01-01 08:00:00" counts as empty too.
        return t.startsWith("0001-01-01") || t.startsWith("1900-01-01") || t.startsWith("1970-01-01");
    }
}
