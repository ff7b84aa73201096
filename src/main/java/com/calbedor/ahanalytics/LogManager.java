/*
 * A process-wide singleton that routes analytics records either straight to upload or to disk, and
 * uploads stored files on a timer. addLog checks the network. On Wi-Fi the interval drops to 0 and
 * each record is posted at once by a PostTask. Otherwise the remembered interval is restored, a
 * main-looper timer message is scheduled, and the record is written by a WriteTask. When the timer
 * fires it reschedules itself and postAll submits every stored file path, while mLogPaths keeps a
 * path from being submitted again until remove(path) is called. Both task kinds share a
 * four-thread pool, and release stops the timer, shuts the pool and drops the singleton.
 */
package com.calbedor.ahanalytics;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calbedor.ahanalytics.bean.PostLogBean;
import com.calbedor.ahanalytics.bean.WriteLogBean;
import com.calbedor.ahanalytics.task.PostTask;
import com.calbedor.ahanalytics.task.WriteTask;
import com.calbedor.ahanalytics.utils.LogFileHandle;
import com.calbedor.ahanalytics.utils.LogUtil;
import com.calbedor.ahanalytics.utils.NetworkUtil;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志管理类
 * 
 */
public class LogManager {

    private static final String TAG = "LogManager";
    /**默认日志上传间隔(单位秒)**/
    private static final int INTERVAL_DEFAULT = 90;
    /**
     * In seconds. 0 means records are posted immediately and no timer is scheduled.
     */
    private int mInterval = INTERVAL_DEFAULT;
    //消息绑定ID
    private static final int MSG_SEND_LOGS = 101;

    //上一次的时间间隔
    private int mLastInterval = INTERVAL_DEFAULT;

    //发送日志的一些上下文
    private Context mContext;
    //存储日志的根目录名称
    private static String sRootKey = "analytic_logs";
    public static final String LOG_CACHE_DIRECTORY_START     = "log_start";
    public static final String LOG_CACHE_DIRECTORY_ERROR     = "log_error";
    public static final String LOG_CACHE_DIRECTORY_EVENT     = "log_event";
    public static final String LOG_CACHE_DIRECTORY_BROWSE     = "log_flow";
    public static final String LOG_CACHE_DIRECTORY_STRATEGY  = "strategy";
    /**
     * 日志类型集合
     */
    private HashMap<String,String> mLogTypes = new HashMap<String,String>();
    //日志处理类
    private LogFileHandle mLogFileHandle;
    //开启线程池统一管理
    private ExecutorService mExecutorService;
    //数据发送完之后的回调接口
    private OnPostLogListener mOnPostLogListener;
    /**
     * Volatile so that the double-checked creation in getManager publishes a fully built instance.
     */
    private static volatile LogManager sManager;
    /**
     * Created together with each new singleton and bound to the main looper, so timer uploads
     * start from the main thread.
     */
    private static Handler mHandler;

    /**
     * Default URLs keyed by log type; the constructor calls this, and callers can override entries
     * through addLogType or addLogs.
     */
    public void initLogTypes() {
        mLogTypes.put(LOG_CACHE_DIRECTORY_START, "https://stats.example/App/start_log.ashx");
        mLogTypes.put(LOG_CACHE_DIRECTORY_BROWSE, "https://stats.example/App/flow_log.ashx");
        mLogTypes.put(LOG_CACHE_DIRECTORY_EVENT, "https://stats.example/App/event_log.ashx");
        mLogTypes.put(LOG_CACHE_DIRECTORY_ERROR, "https://stats.example/App/error_log.ashx");
        mLogTypes.put(LOG_CACHE_DIRECTORY_STRATEGY, "https://stats.example/App/strategy.ashx");
    }

    private LogManager(Context context) {
        // Keeps the application context, so the singleton holds no reference to the Activity that
        // created it.
        mContext = context.getApplicationContext();
        mLogFileHandle = new LogFileHandle(mContext);
        File resultFile = mContext.getFilesDir();
        // The storage root is filesDir plus sRootKey, read once here.
        resultFile = new File(resultFile,sRootKey);
        mLogFileHandle.setRootPath(resultFile.getAbsolutePath());

        mExecutorService = Executors.newFixedThreadPool(4);

        // 加入日志类型，以及通用的url
        initLogTypes();

    }


    /**
     * Replaces any pending timer message. With an interval of 0 nothing is scheduled and
     * mMessageRunning is left as it was. The delay is seconds times 1000, so the default 90 gives
     * 90000 ms.
     */
    private void checkMessage(){
        mHandler.removeMessages(MSG_SEND_LOGS);
        if(mInterval == 0){
            return;
        }
        mMessageRunning = true;
        mHandler.sendEmptyMessageDelayed(MSG_SEND_LOGS, mInterval * 1000);
        LogUtil.d("checkMessage() MSG_SEND_LOGS = " + MSG_SEND_LOGS);
    }

    /** 关闭SDK 释放一些资源 **/
    public void release() {
        // Stops the timer before shutting the pool. Clearing sManager makes the next getManager
        // build a new manager, handler and pool.
        mHandler.removeMessages(MSG_SEND_LOGS);
        mExecutorService.shutdown();
        sManager = null;
    }

    public static LogManager getManager(Context context) {
        if (context == null) {
            return null;
        }
        if (sManager == null) {
            synchronized (LogManager.class) {
                if (sManager == null) {
                    // The handler is created before the manager. handleMessage reschedules first
                    // and then uploads, so the timer repeats every interval until it is 0 or
                    // release runs.
                    mHandler = new Handler(context.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == MSG_SEND_LOGS) {
                                sManager.checkMessage();
                                LogUtil.d("LogManager定时上传一次");
                                sManager.postAll();
                            }
                        }
                    };
                    sManager = new LogManager(context);
                }
            }
        }
        return sManager;
    }

    private boolean mMessageRunning = false;

    /**
     * 将日志写入文件 由外部决定存储到哪个目录中
     * @param content
     */
    public void addLog(String logType, String content){
        // Wi-Fi forces immediate posting. Off Wi-Fi the last set interval (default 90) comes back,
        // and a timer starts if none is marked running.
        if(NetworkUtil.isWifi(mContext)){
            mInterval = 0;
            mMessageRunning = false;
        } else {
            mInterval = mLastInterval;
            if(!mMessageRunning) {
                checkMessage();
            }
        }

        LogUtil.d("addLog() mInterval = " + mInterval);

        // An interval of 0 or less posts the content directly with a null file path; otherwise the
        // record goes to disk for a later timed upload.
        if (mInterval <= 0) {
            PostLogBean postBean = new PostLogBean(logType, null,content);
            postData(postBean);
        } else {
            WriteLogBean writeBean = new WriteLogBean(logType,content);
            makeStorage(writeBean);
        }

    }

    /**
     * File paths currently submitted for upload.
     */
    private final Set<String> mLogPaths = new HashSet<String>();
    /**
     * 数据上报
     * @param bean
     */
    private synchronized void postData(PostLogBean bean){
        // Skips a bean whose file path is already submitted. Direct posts carry a null path, which
        // is added to the set but ignored in this comparison, so they are never blocked.
        for(String str:mLogPaths){
            if(!TextUtils.isEmpty(str) && str.equals(bean.path)){
                return;
            }
        }
        if(!mExecutorService.isShutdown()){
            PostTask postTask = new PostTask(sManager,bean);
            mExecutorService.submit(postTask);
        }
        mLogPaths.add(bean.path);
    }

    /**
     * 数据上报
     */
    public synchronized void postAll(){
        // Type keys from LogFileHandle each map to stored file paths, and every path is submitted
        // through postData with that key.
        HashMap<String,List<String>> maps = mLogFileHandle.postLogs();
        if(maps == null || maps.size() == 0){
            return;
        }
        for(String key:maps.keySet()){
            List<String> paths = maps.get(key);
            if(paths == null || paths.size() <= 0){
                continue;
            }
            LogUtil.d("LogManager开始上传日志 key = " + key);
            for(String str:paths){
                PostLogBean postBean = new PostLogBean(key, str,null );
                postData(postBean);
            }

        }

    }

    /**
     * 日志存储
     * @param bean
     */
    private void makeStorage(WriteLogBean bean){
        // Once the pool is shut down, the record is not written.
        if(!mExecutorService.isShutdown()){
            WriteTask writeTask = new WriteTask(mLogFileHandle,bean);
            mExecutorService.submit(writeTask);
        }
    }

    /**
     * 设置发送间隔
     * @param interval 单位秒
     * */
    public void setInterval(int interval) {
        // Sets both fields so that leaving Wi-Fi restores this value. Rescheduling happens at
        // once, and 0 cancels the timer.
        mInterval = interval;
        mLastInterval = interval;
        LogUtil.d("setInterval() mInterval = " + mInterval);
        LogUtil.d("setInterval() mLastInterval = " + mLastInterval);
        checkMessage();
    }

    /**
     * 将路径从集合中删除
     * @param path
     */
    public synchronized void remove(String path){
        // Lets the same file path be submitted again by a later postAll.
        mLogPaths.remove(path);
    }


    public void addLogType(String type ,String url){
        mLogTypes.put(type,url);
    }


    public void addLogs(Map<String ,String> urls){
        mLogTypes.putAll(urls);
    }

    /**
     * 获取日志类型
     * @return
     */
    public HashMap<String,String> getLogTypes() {
        return  mLogTypes;
    }

    public LogFileHandle getLogFileHandle() {
        return mLogFileHandle;
    }

    /**
     * 设置日志存放的根目录
     * @param rootName 存储的文件夹名称
     */
    public void setLogDir(String rootName) {
        // The static name is read only by the constructor.
        sRootKey = rootName;
    }
    /**
     * 设置数据上报之后的回调
     * @param listener
     */
    public void setOnPostLogListener(OnPostLogListener listener) {
        // Only the first listener is kept; later calls are ignored.
        if (mOnPostLogListener == null) {
            mOnPostLogListener = listener;
        }
    }

    public OnPostLogListener getOnPostLogListener() {
        return mOnPostLogListener;
    }

}
