/*
 * Uploads one log through the listener and HttpRequest: either a stored file named by the bean's
 * path, or a single inline entry when the path is empty. The manager's ADOnPostLogListener turns
 * the log type and a LogFile into POST parameters, which must include "requestUrl". The JSON
 * response's "returncode" decides the outcome. For a file, 0 deletes it, and the path is released
 * from the manager's in-flight set on every exit. For an inline entry, a non-zero code or a
 * network error writes the content to local storage through saveLog, so the timer uploads it
 * later.
 */
package com.calbedor.ahanalytics.adanalytics;

import android.os.Process;
import android.text.TextUtils;

import com.calbedor.ahanalytics.utils.LogFile;
import com.calbedor.ahanalytics.utils.LogUtil;
import com.calbedor.ahnetwork.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告日志上传任务
 */

public class ADPostTask implements Runnable {
    private ADLogManager manager;
    private ADPostLogBean mPostLogBean;

    public ADPostTask(ADLogManager manager, ADPostLogBean bean) {
        this.manager = manager;
        this.mPostLogBean = bean;
    }

    @Override
    public void run() {
        // Background priority keeps upload work from competing with the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        postData();
    }

    private void postData() {
        // The manager is the one passed at submission, so it can be null if release ran first.
        if (manager == null) {
            return;
        }
        final ADLogFileHandle handle = manager.getLogFileHandle();
        final ADOnPostLogListener onPostLogListener = manager.getOnPostLogListener();
        if (!TextUtils.isEmpty(mPostLogBean.path)) {// 按定时时间，定量发送
            // 传入文件且没有设置监听时，不往下走了
            if (onPostLogListener == null) {
                // Releasing the path without sending leaves the file on disk for a later postAll
                // to try again.
                manager.remove(mPostLogBean.path);
                return;
            }
            // The file's contents are loaded into a LogFile so the listener can build the request
            // body.
            LogFile logFile = handle.logFile(mPostLogBean.path);
            TreeMap<String, String> params = onPostLogListener.postData(
                    mPostLogBean.type, logFile);
            if (params == null || params.size() == 0) {
                manager.remove(mPostLogBean.path);
                return;
            }
            // The whole params map, including the requestUrl entry itself, is sent as the POST
            // parameters.
            final String requestUrl = params.get("requestUrl");
            if (requestUrl == null) {
                manager.remove(mPostLogBean.path);
                return;
            }
            LogUtil.d("按照策略开始上传");
            postData(requestUrl, params, new HttpRequest.HttpRequestListener() {
                @Override
                public void onSuccess(HttpRequest hr, Object data) {
                    if (data == null) return;
                    LogUtil.d("uploadOnStrategy() response = " + data);
                    JSONObject result = new JSONObject();
                    try {
                        result = new JSONObject(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    int returnCode = result.optInt("returncode");
                    // Only a returncode of 0 deletes the file; any other code keeps it for the
                    // next timer run.
                    if (returnCode == 0) {// 成功后删除已上传的文件
                        boolean removed = handle.removeLogFile(mPostLogBean.path);
                        LogUtil.d("按照策略上传成功，删除文件"
                                + "path = " + mPostLogBean.path + " 状态flag= " + removed);
                    }
                }

                @Override
                public void onError(HttpRequest arg0, HttpRequest.HttpError arg1) {
                    LogUtil.d("按照策略上传失败了" + "--> 日志类型 = "
                            + mPostLogBean.type);
                }
            });
            // This runs after hr.start() returns, so the path leaves the in-flight set regardless
            // of the request's result.
            manager.remove(mPostLogBean.path);
        } else {// 实时上传
            LogUtil.d("开始实时上传");
            // The single entry is wrapped as a one-element LogFile so the listener sees the same
            // input for both modes.
            LogFile logFile = new LogFile();
            List<byte[]> list = new ArrayList<>();
            try {
                // The content is encoded as UTF-8, falling back to the platform default charset if
                // that throws.
                list.add(mPostLogBean.content.getBytes("utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                list.add(mPostLogBean.content.getBytes());
            }
            logFile.setLogs(list);
            // Without a listener the inline entry is neither sent nor stored.
            if (onPostLogListener == null) {
                return;
            }
            TreeMap<String, String> params = onPostLogListener.postData(
                    mPostLogBean.type, logFile);
            if (params == null || params.size() == 0) {
                return;
            }
            final String requestUrl = params.get("requestUrl");
            if (requestUrl == null) {
                return;
            }
            postData(requestUrl, params, new HttpRequest.HttpRequestListener() {
                @Override
                public void onSuccess(HttpRequest hr, Object data) {
                    if (data == null) return;
                    JSONObject result = new JSONObject();
                    try {
                        result = new JSONObject(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    int returnCode = result.optInt("returncode");
                    if (returnCode == 0) {// 成功
                        LogUtil.d("实时上传成功 日志类型 = " + mPostLogBean.type);
                    } else {// 失败
                        // 加入本地文件中
                        saveLog();
                        LogUtil.d("实时上传失败--> 日志类型 = "
                                + mPostLogBean.type);
                    }
                }

                @Override
                public void onError(HttpRequest arg0, HttpRequest.HttpError arg1) {
                    // A network error also stores the entry, so real-time failures fall back to
                    // the file-based path.
                    saveLog();
                    LogUtil.d("实时上传失败--> 日志类型 = "
                            + mPostLogBean.type);
                }
            });
        }
    }

    /**
     * 当实时上传失败时，把日志保存到文件中
     */
    private void saveLog() {
        if (manager == null) {
            return;
        }
        ADLogFileHandle handle = manager.getLogFileHandle();
        try {
            // This writes through the same ADLogFileHandle as ADWriteTask, so the entry joins the
            // files that postAll collects.
            handle.addLog(mPostLogBean.content.getBytes("utf-8"),
                    mPostLogBean.type);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            handle.addLog(mPostLogBean.content.getBytes(), mPostLogBean.type);
        }
    }

    private void postData(String requestUrl, TreeMap<String, String> params,
                          HttpRequest.HttpRequestListener listener) {
        // The request is always a POST to the URL supplied by the listener.
        HttpRequest hr = new HttpRequest("POST", requestUrl, params);
        hr.setHttpRequestListener(listener);
        hr.start();
    }

}
