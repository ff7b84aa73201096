/*
 * Ad-side counterpart of OnPostLogListener; the returned TreeMap iterates its parameters in sorted
 * key order.
 */
package com.calbedor.ahanalytics.adanalytics;

import com.calbedor.ahanalytics.utils.LogFile;

import java.util.TreeMap;

/**
 * Builds the signed request parameters of one ad upload; the target url goes under "requestUrl".
 */
public interface ADOnPostLogListener {
    TreeMap<String, String> postData(String type, LogFile logFile);
}
