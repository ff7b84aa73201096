/*
 * Adds nothing to ADLogFileHandle; both constructors pass straight through, so all file handling
 * comes from the parent class.
 */
package com.calbedor.ahanalytics.utils;

import android.content.Context;

import com.calbedor.ahanalytics.adanalytics.ADLogFileHandle;

/**
 * 日志文件管理类: the files of the analytics logs, handled like the ad logs' files.
 */
public class LogFileHandle extends ADLogFileHandle {

    public LogFileHandle(Context context) {
        super(context);
    }

    public LogFileHandle(Context context, String rootPath) {
        super(context, rootPath);
    }
}
