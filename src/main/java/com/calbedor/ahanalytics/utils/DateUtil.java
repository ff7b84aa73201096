/*
 * A new SimpleDateFormat per call avoids sharing that class, which is not thread-safe, between
 * threads. Times use the device's default time zone.
 */
package com.calbedor.ahanalytics.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the log records.
 */
public class DateUtil {

    /** e.g. "2019-03-01 12:30:05" */
    public static String getCurrentTime() {
        // Locale.CHINA keeps the digits ASCII whatever the device locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** the same with milliseconds, e.g. "2019-03-01 12:30:05.123" */
    public static String getCurrentTimeMM() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
    }
}
