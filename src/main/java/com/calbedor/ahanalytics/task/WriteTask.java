/*
 * Appends one WriteLogBean's content to the log storage for its type through LogFileHandle.addLog,
 * running at background thread priority. The content is encoded as UTF-8, and the platform default
 * charset is used only if that encoding is reported unsupported.
 */
package com.calbedor.ahanalytics.task;

import com.calbedor.ahanalytics.bean.WriteLogBean;
import com.calbedor.ahanalytics.utils.LogFileHandle;
import com.calbedor.ahanalytics.utils.LogUtil;

import java.io.UnsupportedEncodingException;

public class WriteTask implements Runnable {
    private LogFileHandle mFileHandle;
    private WriteLogBean mLogBean;

    public WriteTask(LogFileHandle fileHandle, WriteLogBean logBean) {
        mFileHandle = fileHandle;
        mLogBean = logBean;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        try {
        	LogUtil.d("保存日志开始");
			mFileHandle.addLog(mLogBean.content.getBytes("utf-8"), mLogBean.type);
		} catch (UnsupportedEncodingException e) {
			mFileHandle.addLog(mLogBean.content.getBytes(), mLogBean.type);
		}
        LogUtil.d("保存日志结束");
    }
}
