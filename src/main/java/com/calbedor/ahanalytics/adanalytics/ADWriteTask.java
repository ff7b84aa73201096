/*
 * Runnable that ADLogManager submits to its thread pool to append one log entry to disk through
 * ADLogFileHandle under the entry's type, at background thread priority.
 */
package com.calbedor.ahanalytics.adanalytics;

import android.os.Process;

import com.calbedor.ahanalytics.bean.WriteLogBean;
import com.calbedor.ahanalytics.utils.LogUtil;

import java.io.UnsupportedEncodingException;

/**
 * 日志保存线程
 */

public class ADWriteTask implements Runnable {
    private WriteLogBean mLogBean;
    private ADLogFileHandle mFileHandle;

    public ADWriteTask(ADLogFileHandle fileHandle, WriteLogBean bean) {
        this.mFileHandle = fileHandle;
        this.mLogBean = bean;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            LogUtil.d("保存日志开始");
            // The content is stored as UTF-8 bytes, falling back to the platform default charset
            // if encoding throws.
            mFileHandle.addLog(mLogBean.content.getBytes("utf-8"),
                    mLogBean.type);
        } catch (UnsupportedEncodingException e) {
            mFileHandle.addLog(mLogBean.content.getBytes(), mLogBean.type);
        }
        LogUtil.d("保存日志结束");
    }

}
