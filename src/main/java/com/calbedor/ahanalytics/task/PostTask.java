/*
 * Uploads one log record described by a PostLogBean to the URL the LogManager maps to the record's
 * type. When the bean has a file path, the manager's OnPostLogListener turns the stored LogFile
 * into a request body, the file is deleted only if the server answers "1", and the path is then
 * passed to manager.remove on either outcome. Without a path, the bean's content is wrapped in an
 * in-memory LogFile and sent at once, and a failed answer hands it to saveLog.
 */
package com.calbedor.ahanalytics.task;

import android.text.TextUtils;

import com.calbedor.ahanalytics.LogManager;
import com.calbedor.ahanalytics.OnPostLogListener;
import com.calbedor.ahanalytics.bean.PostLogBean;
import com.calbedor.ahanalytics.utils.HttpUtil;
import com.calbedor.ahanalytics.utils.LogFile;
import com.calbedor.ahanalytics.utils.LogFileHandle;
import com.calbedor.ahanalytics.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传数据任务
 */
public class PostTask implements Runnable {
    /**
     * Supplies the URL table, the file handle and the listener; when it is null, postData and
     * saveLog return without doing anything.
     */
    private LogManager manager;
    /**
     * A non-empty path selects the stored-file route; an empty one selects real-time sending of
     * the content string.
     */
    private PostLogBean mPostLogBean;

    public PostTask(LogManager manager, PostLogBean postLogBean) {
        this.manager = manager;
        mPostLogBean = postLogBean;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        postData();
    }

    private void postData() {
    	if(manager == null)return;
        String url = (String) manager.getLogTypes().get(mPostLogBean.type);
        final LogFileHandle handle = manager.getLogFileHandle();
        final OnPostLogListener onPostLogListener = manager.getOnPostLogListener();

        // 按照策略上传
        if (!TextUtils.isEmpty(mPostLogBean.path)) {
            // With no listener no body can be built, so the path is released through
            // manager.remove without deleting the file.
            if (onPostLogListener == null){
                manager.remove(mPostLogBean.path);
                return;
            }
            LogFile logFile = handle.logFile(mPostLogBean.path);
            byte[] postData = onPostLogListener.postData(mPostLogBean.type, logFile);
            if (postData == null || postData.length == 0){
                manager.remove(mPostLogBean.path);
                return;
            }
            LogUtil.d("按照策略开始上传");
            HttpUtil.postData(url, postData, new HttpUtil.RequestListener() {
                public void onSuccess(String response) {
                    LogUtil.d("uploadOnStrategy() response = " + response);
                    // Only the exact text "1" counts as success; HttpUtil also delivers an empty
                    // string on network errors, which leaves the file on disk.
                    if (!TextUtils.isEmpty(response) && "1".equals(response)) {
                        boolean flag = handle.removeLogFile(mPostLogBean.path);
                        LogUtil.d("按照策略上传成功，删除文件path = " + mPostLogBean.path + " 状态flag= " + flag);
                    }else{
                        LogUtil.d("按照策略上传失败了--> 日志类型 = " + mPostLogBean.type);
                    }

                    // Runs on both outcomes, so the manager stops tracking the path whether or not
                    // the file was removed.
                    manager.remove(mPostLogBean.path);
                }
            });

            // 实时上传
        } else {
            LogUtil.d("开始实时上传");
            // A one-entry LogFile lets the listener format real-time content the same way it
            // formats a stored file.
            LogFile logFile = new LogFile();
            List<byte[]> logs = new ArrayList<>();
            try {
				logs.add(mPostLogBean.content.getBytes("utf-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
				logs.add(mPostLogBean.content.getBytes());
			}
            logFile.setLogs(logs);

            // With no listener, or with an empty body below, the content is neither sent nor
            // saved.
            if (onPostLogListener != null) {
                byte[] postData = onPostLogListener.postData(mPostLogBean.type, logFile);
                if (postData == null || postData.length == 0){
                    return;
                }
                HttpUtil.postData(url, postData, new HttpUtil.RequestListener() {
                    public void onSuccess(String response) {
                        LogUtil.d("uploadOnStrategy() response = " + response);
                        if (!TextUtils.isEmpty(response) && "1".equals(response)) {
                            if (!TextUtils.isEmpty(response) && "1".equals(response)) {
                                LogUtil.d("实时上传成功 日志类型 = " + mPostLogBean.type);
                            } else {
                                saveLog();
                            }
                        } else {
                            // Any answer other than "1" passes the content to saveLog.
                            saveLog();
                            LogUtil.d("实时上传失败--> 日志类型 = " + mPostLogBean.type);
                        }
                    }
                });
            }
        }
    }

    /**
     * In debug mode this only calls removeLogFile with the bean's path; otherwise it appends the
     * content, UTF-8 encoded with a default-charset fallback, to storage for the bean's type.
     */
    private void saveLog(){
        if(manager == null)return;
        LogFileHandle logFileHandle = manager.getLogFileHandle();
        if(LogUtil.DEBUG){
            logFileHandle.removeLogFile(mPostLogBean.path);
        }else {
        	try {
				logFileHandle.addLog(mPostLogBean.content.getBytes("utf-8"), mPostLogBean.type);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				logFileHandle.addLog(mPostLogBean.content.getBytes(), mPostLogBean.type);
			}
        }
    }
}
