/*
 * Single hook that produces the raw upload bytes from a log type and its parsed file.
 */
package com.calbedor.ahanalytics;

import com.calbedor.ahanalytics.utils.LogFile;

/**
 * Builds the request body of one upload from the logs of a file (or of one real-time log).
 */
public interface OnPostLogListener {
    byte[] postData(String logType, LogFile logFile);
}
