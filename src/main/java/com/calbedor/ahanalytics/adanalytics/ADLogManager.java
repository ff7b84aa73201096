/*
 * Routes analytics log entries either to immediate upload or to on-disk storage, and uploads
 * stored log files on a repeating timer. getManager builds a single shared instance together with
 * a main-looper Handler. addLog checks the network on each call: on Wi-Fi it sends the entry at
 * once through an ADPostTask, otherwise it queues an ADWriteTask that saves it to a file. Each
 * MSG_SEND_LOGS message re-arms the timer and calls postAll, which submits one ADPostTask per
 * stored file to a four-thread pool. mLogPaths records file paths already submitted so a file is
 * not posted twice until ADPostTask calls remove.
 */
package com.calbedor.ahanalytics.adanalytics;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calbedor.ahanalytics.bean.WriteLogBean;
import com.calbedor.ahanalytics.utils.LogUtil;
import com.calbedor.ahanalytics.utils.NetworkUtil;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志管理类
 * 初始化:有上下文的地方调用
 * addLog：添加日志
 * postAll：发送所有日志
 * setLogDir:设置日志存放路径，不设置的话按照默认配置来存放
 *
 */
public class ADLogManager {
    public static final String LOG_CACHE_DIRECTORY_AD = "log_Ad";
    private static final String TAG = "LogManager";
    private static final int MSG_SEND_LOGS = 101;
    /**
     * Measured in seconds: checkMessage multiplies by 1000, so the default 90 becomes a 90000 ms
     * delay.
     */
    private static final int INTERVAL_DEFAULT = 90;// 默认发送间隔时间
    private Context mContext;
    /**
     * A value of zero or below means real-time upload; addLog sets it to 0 whenever the device is
     * on Wi-Fi.
     */
    private int mInterval = INTERVAL_DEFAULT;// 发送的间隔时间
    /**
     * Holds the configured interval so addLog can restore it when the network is no longer Wi-Fi,
     * since Wi-Fi overwrites mInterval with 0.
     */
    private int mLastInterval = INTERVAL_DEFAULT;// 保存上一次的时间

    private ADLogFileHandle mLogFileHandle;
    private static Handler mHandler;
    private static volatile ADLogManager sManager;
    private static String sRootKey = "analytic_logs_Ad";// 日志文件夹的名称

    private ExecutorService mExecutorService;
    /**
     * Paths with a submitted upload task; only touched inside synchronized postData and remove, so
     * both lock this manager.
     */
    private final Set<String> mLogPaths = new HashSet<>();
    private ADOnPostLogListener mOnPostLogListener;
    /**
     * Lets addLog re-arm the timer only once per non-Wi-Fi stretch; cleared on Wi-Fi so the next
     * mobile-network entry restarts it.
     */
    private boolean mMessageRunning = false;// Handler是否在运行

    private ADLogManager(Context context) {
        mContext = context.getApplicationContext();
        mLogFileHandle = new ADLogFileHandle(mContext);
        // The log root is the app's files directory plus sRootKey, resolved once here.
        setRootDir(mContext.getFilesDir());
        // The same pool runs both write tasks and upload tasks.
        mExecutorService = Executors.newFixedThreadPool(4);
    }

    private void setRootDir(File rootDir) {
        File file = new File(rootDir, sRootKey);
        mLogFileHandle.setRootPath(file.getAbsolutePath());
    }

    private void checkMessage() {
        // Clearing first keeps at most one pending send message, so each call restarts the
        // countdown from zero.
        mHandler.removeMessages(MSG_SEND_LOGS);
        // Real-time mode leaves mMessageRunning unchanged and schedules nothing.
        if (mInterval <= 0) {// 实时上传
            return;
        }
        mMessageRunning = true;
        mHandler.sendEmptyMessageDelayed(MSG_SEND_LOGS, mInterval * 1000);
        LogUtil.d("checkMessage() MSG_SEND_LOGS = " + MSG_SEND_LOGS);
    }

    public void release() {
        mHandler.removeMessages(MSG_SEND_LOGS);
        // postData and makeStorage check isShutdown, so later calls on this instance submit no
        // tasks; clearing sManager makes the next getManager build a fresh instance.
        mExecutorService.shutdown();
        sManager = null;
    }

    public static ADLogManager getManager(Context context) {
        if (context == null) return null;
        if (sManager == null) {
            synchronized (ADLogManager.class) {
                if (sManager == null) {
                    // The Handler runs on the main looper, so handleMessage executes on the main
                    // thread and reaches the instance through sManager.
                    mHandler = new Handler(context.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                case MSG_SEND_LOGS:
                                    // 循环发送
                                    sManager.checkMessage();// 重置定时器
                                    LogUtil.d(TAG + "定时上传一次");
                                    sManager.postAll();
                                    break;
                            }
                        }
                    };
                    sManager = new ADLogManager(context);
                }
            }
        }
        return sManager;
    }

    public void addLog(String type, String content) {
        if (NetworkUtil.isWifi(mContext)) {// 如果是Wifi的话，直接上传日志
            mInterval = 0;
            mMessageRunning = false;
        } else {// 如果是4G/3G/2G的话再次检查开启定时器
            mInterval = mLastInterval;
            if (!mMessageRunning) {
                checkMessage();
            }
        }
        LogUtil.d("addLog() mInterval = " + mInterval);
        // Example: on Wi-Fi mInterval is 0, so a bean with a null path and the content goes to
        // postData; on a mobile network with interval 90 the entry is written to a file for the
        // next timer run.
        if (mInterval <= 0) {// 实时上传默认发送
            ADPostLogBean plb = new ADPostLogBean(type, null, content);
            postData(plb);
        } else {
            WriteLogBean wlb = new WriteLogBean(type, content);
            makeStorage(wlb);
        }
    }

    /**
     * A bean whose non-empty path is already in mLogPaths is skipped; beans with an empty path are
     * never matched here.
     */
    private synchronized void postData(ADPostLogBean bean) {
        for (String path : mLogPaths) {
            if (!TextUtils.isEmpty(path) && path.equals(bean.path)) {
                return;
            }
        }
        if (!mExecutorService.isShutdown())
            mExecutorService.submit(new ADPostTask(sManager, bean));
        mLogPaths.add(bean.path);
    }

    public synchronized void postAll() {
        // The map keys are log types and the values are file paths; each path becomes an
        // ADPostLogBean with that type and no inline content.
        HashMap<String, List<String>> prepare = mLogFileHandle.postLogs();// 需要上传的日志
        if (prepare == null || prepare.size() == 0) {
            return;
        }

        for (String key : prepare.keySet()) {
            List<String> list = prepare.get(key);
            if (list != null && list.size() > 0) {
                LogUtil.d(TAG + "开始上传日志 key = " + key);
                for (String path : list) {
                    ADPostLogBean bean = new ADPostLogBean(key, path, null);
                    postData(bean);
                }
            }
        }
    }

    private void makeStorage(WriteLogBean bean) {
        if (!mExecutorService.isShutdown())
            mExecutorService.submit(new ADWriteTask(mLogFileHandle, bean));
    }

    /**
     * Sets both the current and the remembered interval in seconds; a value of zero or below
     * cancels the pending timer and switches to real-time upload.
     */
    public void setInterval(int interval) {
        mInterval = interval;
        mLastInterval = mInterval;
        LogUtil.d("setInterval() mInterval = " + mInterval);
        LogUtil.d("setInterval() mLastInterval = " + mLastInterval);
        checkMessage();
    }

    /**
     * ADPostTask calls this once a file's upload has been started or abandoned, letting a later
     * postAll submit the same path again.
     */
    public synchronized void remove(String filePath) {
        mLogPaths.remove(filePath);
    }

    public ADLogFileHandle getLogFileHandle() {
        return mLogFileHandle;
    }

    /**
     * 设置日志文件目录的key
     */
    public void setLogDir(String rootKey) {
        // The key is static and read by setRootDir, which runs only while an instance is being
        // constructed, such as after release followed by getManager.
        sRootKey = rootKey;
    }

    public void setOnPostLogListener(ADOnPostLogListener listener) {
        // Only the first non-null listener is kept; later calls are ignored.
        if (mOnPostLogListener == null) {
            mOnPostLogListener = listener;
        }
    }

    public ADOnPostLogListener getOnPostLogListener() {
        return mOnPostLogListener;
    }
}
