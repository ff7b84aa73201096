/*
 * Offers static entry points for app start and end, page enter and leave, custom events and
 * errors. Each call becomes a JSON log bean built by Log and is handed to the LogManager singleton
 * under a log-type key. Every entry point returns early when sIsLogOpen is false or the context is
 * null. onResume and onPause track the resumed activities to decide when a session begins (first
 * open or return from background) and when it ends (last activity finishing or app backgrounded).
 * A session start queues a start record and flushes stored logs; a session end queues an end
 * record and releases the manager. The static sListener packs a stored log file's records into a
 * JSON array for upload.
 */
package com.calbedor.ahanalytics;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calbedor.ahanalytics.bean.BrowseBean;
import com.calbedor.ahanalytics.bean.LogErrorBean;
import com.calbedor.ahanalytics.bean.LogEventBean;
import com.calbedor.ahanalytics.bean.LogStartBean;
import com.calbedor.ahanalytics.utils.CommonUtil;
import com.calbedor.ahanalytics.utils.DateUtil;
import com.calbedor.ahanalytics.utils.HttpUtil;
import com.calbedor.ahanalytics.utils.JsonParser;
import com.calbedor.ahanalytics.utils.Log;
import com.calbedor.ahanalytics.utils.LogFile;
import com.calbedor.ahanalytics.utils.LogUtil;
import com.calbedor.ahanalytics.utils.StrategyHelper;
import com.calbedor.ahnetwork.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectAgent {

    private static final String TAG = "MobileAgent";

    public static void setAppKey(String appKey) {
        // Forwarded unchanged to the Log helper under its own method name.
        Log.setAppKry(appKey);
    }
    private static final String URL_BASE = "http://logs.example/usedcar/";

    /**
     * Sends an extra copy of the parameter map as JSON to URL_BASE plus the log type, but only
     * when LogUtil.DEBUG is true. The request is started and its result is not read.
     */
    private static void postData(Context context, String logType, Map map) {
        //兼容报表-log
        if (LogUtil.DEBUG) {
            Map<String, Object> parameter = new HashMap<String, Object>();
            parameter.put("参数", JsonParser.toJson(map));
            StringBuffer url = new StringBuffer();
            url.append(URL_BASE).append(logType);
            HttpRequest request = new HttpRequest("POST", url.toString(), parameter);
            request.start();
        }
    }

    // 是否打开日志功能
    private static boolean sIsLogOpen = true;
    /**
     * Acts only when LogUtil.DEBUG is false. It stores the switch, turns on gzip in HttpUtil, then
     * (if logging is on) registers the upload listener and fetches the online strategy.
     */
    public static void setDebugMode(Context context, boolean isOpen) {
        if (!LogUtil.DEBUG) {
            sIsLogOpen = isOpen;
            HttpUtil.setGzipNeeded(true);
            updateOnlineConfig(context);
        }
    }


    private static long userId = 0;
    private static String companyDeviceid;

    public static long getUserId() {
        return userId;
    }
    public static void setUserId(long id) {
        userId = id;
    }
    public static String getCompanyDeviceid() {
        return companyDeviceid;
    }
    public static void setCompanyDeviceid(String deviceid) {
        companyDeviceid = deviceid;
    }


    /**
     * Registers sListener before the fetch so stored logs can be packed. The request runs on a new
     * thread; on success a non-empty response is saved, and StrategyHelper.start runs even when
     * the response is empty.
     */
    private static void updateOnlineConfig(final Context context) {
        if (!sIsLogOpen) {
            return;
        }
        initLogPostlistener(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtil.postData("https://stats.example/App/strategy.ashx", "YOUR_APP_ID", new HttpUtil.RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        if (context == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(result)) {
                            StrategyHelper.saveStrategyBean(context, result);
                        }
                        StrategyHelper.start(context);
                    }
                });
            }
        }).start();
    }

    /**
     * app启动
     *
     * @param context
     */
    public static void onAppStart(Context context, int type) {
        if (!sIsLogOpen) {
            return;
        }
        if (context == null) {
            return;
        }
        // The type comes from onResume (0 normal, 1 push, 2 back from background); onAppEnd reuses
        // this stream with 3.
        LogStartBean logStartBean = Log.newStartLogBean(context, type);
        LogManager.getManager(context).addLog(LogManager.LOG_CACHE_DIRECTORY_START, logStartBean.toJson());
    }

    /**
     * app退出
     *
     * @param context
     */
    public static void onAppEnd(Context context) {
        if (!sIsLogOpen) {
            return;
        }
        if (context == null) {
            return;
        }
        // Fixed type 3 marks the exit record in the same start-log directory that onAppStart
        // writes to.
        LogStartBean logStartBean = Log.newStartLogBean(context, 3);
        LogManager.getManager(context).addLog(LogManager.LOG_CACHE_DIRECTORY_START, logStartBean.toJson());
    }

    /**
     * 页面开始
     *
     * @param context
     * @param pageName
     */
    public static void beginFlowPageView(Context context, String pageName) {
        if (!sIsLogOpen) {
            return;
        }
        if (context == null) {
            return;
        }
        String onTime = DateUtil.getCurrentTime();
        // Page enter and leave are separate browse records: here only the on-time is filled, and
        // endFlowPageView fills only the off-time.
        BrowseBean logStartBean = Log.newFlowLogBean(context, pageName, onTime, "");
        LogManager.getManager(context).addLog(LogManager.LOG_CACHE_DIRECTORY_BROWSE, logStartBean.toJson());
    }

    /**
     * 页面结束
     *
     * @param context
     * @param pageName
     */
    public static void endFlowPageView(Context context, String pageName) {
        if (!sIsLogOpen) {
            return;
        }
        if (context == null) {
            return;
        }
        String offTime = DateUtil.getCurrentTime();
        BrowseBean logStartBean = Log.newFlowLogBean(context, pageName, "", offTime);
        LogManager.getManager(context).addLog(LogManager.LOG_CACHE_DIRECTORY_BROWSE, logStartBean.toJson());
    }

    /********************************** 统计自定义事件 *****************************************/

    public static void onEvent(Context context, String event, int eventDesc, String pageName) {
        if (!sIsLogOpen) {
            return;
        }
        if (context == null) {
            return;
        }
        String tradeTime = DateUtil.getCurrentTime();
        // An empty map, so the bean carries no parameters; the same empty map is what postData
        // sends in debug builds.
        Map<String, Object> map = new HashMap<String, Object>();
        LogEventBean logEventBean = Log.newEventLogBean(context, event, eventDesc, pageName, tradeTime, "", map);
        LogManager.getManager(context).addLog(LogManager.LOG_CACHE_DIRECTORY_EVENT, logEventBean.toJson());

        //兼容报表-log
        postData(context, event, map);
    }

    public static void onEvent(Context context, String event, int eventDesc, String pageName, Map p) {
        // Delegates with an empty category string.
        onEvent(context,"", event, eventDesc, pageName, p);
    }

    public static void onEvent(Context context, String category, String event, int eventDesc, String pageName, Map p) {
        if (!sIsLogOpen) {
            return;
        }
        if (context == null) {
            return;
        }
        // A null map is replaced so that neither the bean builder nor postData receives null.
        if (p == null) {
            p = new HashMap<String, Object>();
        }
        String tradeTime = DateUtil.getCurrentTime();
        LogEventBean logEventBean = Log.newEventLogBean(context, category, event, eventDesc, pageName, tradeTime, "", p);
        LogManager.getManager(context).addLog(LogManager.LOG_CACHE_DIRECTORY_EVENT, logEventBean.toJson());

        //兼容报表-log
        postData(context, event, p);
    }

    /*******************************************************************************/


    /**
     * 事件的开始统计
     *
     * @param context
     * @param event
     * @param eventDesc
     * @param pageName
     * @param p
     */
    public static void onEventStart(Context context, String event, int eventDesc, String pageName, Map<String, Object> p) {
        if (!sIsLogOpen) {
            return;
        }
        if (context == null) {
            return;
        }
        if (p == null) {
            p = new HashMap<String, Object>();
        }
        String tradeTime = DateUtil.getCurrentTime();
        // Start and end records differ only in which time slot is filled: this one fills the
        // first, onEventEnd fills the second.
        LogEventBean logEventBean = Log.newEventLogBean(context, event, eventDesc, pageName, tradeTime, "", p);
        LogManager.getManager(context).addLog(LogManager.LOG_CACHE_DIRECTORY_EVENT, logEventBean.toJson());
    }

    /**
     * 事件的结束统计
     *
     * @param context
     * @param event
     * @param eventDesc
     * @param pageName
     * @param p
     */
    public static void onEventEnd(Context context, String event, int eventDesc, String pageName, Map<String, Object> p) {
        if (!sIsLogOpen) {
            return;
        }
        if (context == null) {
            return;
        }
        if (p == null) {
            p = new HashMap<String, Object>();
        }
        String tradeTime = DateUtil.getCurrentTime();
        LogEventBean logEventBean = Log.newEventLogBean(context, event, eventDesc, pageName, "", tradeTime, p);
        LogManager.getManager(context).addLog(LogManager.LOG_CACHE_DIRECTORY_EVENT, logEventBean.toJson());
    }


    /********************************** 错误监控 *****************************************/

    /**
     * 网络请求监控
     * context 上下文
     * url
     * url = 参数
     * url = 参数, commonParams, buyuserid, ubid, culturecode
     */
    public static void reportNetwrokError(Context context, String message) {
        // Null context or empty messages are dropped; others are logged as error code 10 under a
        // fixed page label.
        if (context != null && !TextUtils.isEmpty(message)) {
            reportError(context, 10, "网络监控", message);
        }
    }

    /**
     * 普遍错误监控接口
     *
     * @param context
     * @param description
     * @param pageName
     * @param errorText
     */
    public static void reportError(Context context, int description, String pageName, String errorText) {
        if (!sIsLogOpen) {
            return;
        }
        if (context == null) {
            return;
        }
        String tradeTime = DateUtil.getCurrentTime();
        LogErrorBean logErrorBean = Log.newErrorLogBean(context, description, tradeTime, pageName, errorText);
        LogManager.getManager(context).addLog(LogManager.LOG_CACHE_DIRECTORY_ERROR, logErrorBean.toJson());
    }

    /*******************************************************************************/


    private static boolean sOnBackground;
    /**
     * True until the first onResume of a session; onPause sets it back to true only after a full
     * exit.
     */
    private static boolean sFirstOpen = true;
    /**
     * Activities currently resumed. It is guarded by its own monitor in onResume and onPause, and
     * matched by identity.
     */
    private static Set<Activity> sActivities = new HashSet<Activity>();

    private static long sSessionDuration = 30000L;
    /**
     * Set by onResume and cleared only in the full-exit branch of onPause; going to background
     * leaves it true.
     */
    private static boolean isAppRunning;

    /**
     * app恢复
     *
     * @param context
     */
    public static void onResume(final Context context) {
        // Set before the switch and null checks, so it becomes true even when logging is off.
        isAppRunning = true;
        synchronized (sActivities) {
            // The type starts at 0, a return from background makes it 2, and a pending push start
            // overrides either to 1. For example, sOnBackground true with sPushStart true gives 1.
            int type = 0;
            if (!sIsLogOpen) {
                return;
            }
            if (context == null) {
                return;
            }
            if (sOnBackground) {
                type = 2;
            }

            ///推送启动
            if (sPushStart) {
                type = 1;
            }

            LogUtil.d("onResume sOnBackground = " + sOnBackground);
            LogUtil.d("onResume sFirstOpen = " + sFirstOpen);
            ////第一次打开
            if (sOnBackground || sFirstOpen) {
                sOnBackground = false;
                sFirstOpen = false;
                Log.onAppStart(context);
                initLogPostlistener(context);
                LogManager.getManager(context).postAll();
                onAppStart(context, type);
            }

            // Only Activity contexts are tracked, so the matching onPause can remove the same
            // instance.
            if ((context instanceof Activity)) {
                sActivities.add((Activity) context);
            }
        }
    }

    /**
     * app暂停
     *
     * @param context
     */
    public static void onPause(final Context context) {
        synchronized (sActivities) {
            if (!sIsLogOpen) {
                return;
            }
            if (context == null) {
                return;
            }
            // Removes by reference equality, so only this exact instance leaves the set.
            Iterator<Activity> iterator = sActivities.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == context) {
                    iterator.remove();
                }
            }
            // Creates a Handler on the calling thread, which needs a Looper, so this must be
            // called from the UI thread. Posting defers the check until the current pause
            // finishes, which lets a following onResume re-add an activity first. Any other
            // Context is never taken as a finishing activity.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A full exit needs the paused activity to be finishing and no tracked
                    // activity left. The end record is logged, the manager released, and the flags
                    // reset so the next resume counts as a first open.
                    if (context instanceof Activity && ((Activity) context).isFinishing() && sActivities.size() == 0) {
                        LogUtil.d("onPause() app退出");
                        onExit(context);
                        sFirstOpen = true;
                        sOnBackground = false;
                        isAppRunning = false;
                    } else {
                        // Otherwise it asks whether the app is now in background. If so it ends
                        // the session, and sOnBackground stays true so the next resume logs start
                        // type 2.
                        sOnBackground = CommonUtil.isAppOnBackground(context);
                        LogUtil.d("onPause() app进入后台 onBackground = " + sOnBackground);
                        if (sOnBackground) {
                            onExit(context);
                            sFirstOpen = false;
                        }
                    }
                }
            });
        }
    }

    /**
     * The end record is queued before release. ExecutorService.shutdown lets tasks already
     * submitted finish, so the record is still written or posted; a later getManager builds a new
     * manager.
     */
    private static void onExit(Context context) {
        if (!sIsLogOpen || context == null || LogManager.getManager(context) == null) {
            return;
        }

        onAppEnd(context);
        LogManager.getManager(context).release();
        LogUtil.d("应用退出");

    }

    /**
     * 存储重要变量，下次新开启一个会话启动时判断使用
     */
    private static boolean sPushStart = false;

    /**
     * 由推送来判断是否是启动
     *
     * @param isPush
     */
    public static void setIsPushStart(boolean isPush) {
        sPushStart = isPush;
    }

    /**
     * 设置log时间间隔 单位：秒
     *
     * @param context
     * @param sendLogTime
     */
    public static void setInterval(Context context, int sendLogTime) {
        // getManager creates the manager when none exists, so the null check fails only for a null
        // context. The value is in seconds; 0 stops the timer.
        if (!sIsLogOpen || context == null || LogManager.getManager(context) == null) {
            return;
        }
        LogManager.getManager(context).setInterval(sendLogTime);
    }

    /**
     * 设置日志文件根目录
     *
     * @param context
     * @param logDir
     */
    public static void setLogDir(Context context, String logDir) {
        // The root folder name is read only in the LogManager constructor, and the guard's
        // getManager call has already built the current manager. The new name therefore applies to
        // a manager built after the next release.
        if (!sIsLogOpen || context == null || LogManager.getManager(context) == null) {
            return;
        }
        LogManager.getManager(context).setLogDir(logDir);
    }

    /**
     * 设置日志类型
     *
     * @param context
     * @param type
     * @param logDir
     */
    public static void setLogType(Context context, String type, String logDir) {
        if (!sIsLogOpen || context == null || LogManager.getManager(context) == null) {
            return;
        }
        // Maps a log type key to its upload URL, replacing any URL already stored under that key.
        LogManager.getManager(context).addLogType(type, logDir);
    }

    /**
     * 设置日志类型集合
     *
     * @param context
     * @param logDir
     */
    public static void setLogUrls(Context context, Map<String, String> logDir) {
        if (!sIsLogOpen || context == null || LogManager.getManager(context) == null) {
            return;
        }
        LogManager.getManager(context).addLogs(logDir);
    }

    /**
     * 初始化日志类型
     * Log_type : log_start app启动日志
     * Log_type : log_flow 流量日志,页面浏览日志
     * Log_type : log_event 事件日志
     * Log_type : log_error 错误日志
     * Log_type : strategy 策略
     *
     * @param context
     */
    public static void setLogUrls(Context context) {

        // Uses the same five URLs as LogManager.initLogTypes, so it restores the defaults over any
        // custom URLs stored under these keys.
        if (!sIsLogOpen || context == null || LogManager.getManager(context) == null) {
            return;
        }
        Map<String, String> maps = new HashMap<String, String>();
        maps.put(LogManager.LOG_CACHE_DIRECTORY_START, "https://stats.example/App/start_log.ashx");
        maps.put(LogManager.LOG_CACHE_DIRECTORY_BROWSE, "https://stats.example/App/flow_log.ashx");
        maps.put(LogManager.LOG_CACHE_DIRECTORY_EVENT, "https://stats.example/App/event_log.ashx");
        maps.put(LogManager.LOG_CACHE_DIRECTORY_ERROR, "https://stats.example/App/error_log.ashx");
        maps.put(LogManager.LOG_CACHE_DIRECTORY_STRATEGY, "https://stats.example/App/strategy.ashx");
        LogManager.getManager(context).addLogs(maps);
    }


    /**
     * Records are joined with commas and wrapped in brackets. For example, records {a}, empty, {b}
     * give "{a}," then "{a}," then "{a},{b}", so the result is "[{a},{b}]". If every record is
     * empty, the result is a zero-length byte array.
     */
    private static OnPostLogListener sListener = new OnPostLogListener() {

        @Override
        public byte[] postData(String logType, LogFile logFile) {
            // Returns null, not an empty payload, for an empty type or a missing file.
            if (TextUtils.isEmpty(logType) || logFile == null) {
                return null;
            }
            StringBuilder postData = new StringBuilder();
            List<byte[]> logList = logFile.getLogs();
            //集合不为空
            if (logList != null && logList.size() > 0) {
                int rows = logList.size();
                for (int j = 0; j < rows; j++) {
                    String str = null;
                    try {
                        str = new String(logList.get(j), "utf-8");
                    } catch (java.io.UnsupportedEncodingException e) {
                        str = new String(logList.get(j));

                    }
                    postData.append(str);
                    // A comma follows only a non-empty record that is not the last, so empty
                    // records add nothing.
                    if (!TextUtils.isEmpty(str) && j < rows - 1) {
                        postData.append(",");
                    }
                }
            }
            String tmpStr = postData.toString();
            //如果多行数据都为空不封装
            if (!TextUtils.isEmpty(tmpStr)) {
                // Drops a trailing comma left when the last record is empty. For example, {a}
                // followed by an empty record gives "{a}," and then "[{a}]".
                int lastIndex = tmpStr.lastIndexOf(",");
                if (lastIndex == tmpStr.length() - 1) {
                    tmpStr = tmpStr.substring(0, tmpStr.length() - 1);
                }
                tmpStr = "[" + tmpStr + "]";

            }
            byte[] dataByte = null;
            try {
                // UTF-8 matches the decoding above; the platform default is used only if that
                // charset is rejected.
                dataByte = tmpStr.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                dataByte = tmpStr.getBytes();
            }
            return dataByte;
        }
    };


    /**
     * LogManager keeps the first listener it is given, so repeated calls from onResume and
     * updateOnlineConfig keep sListener in place.
     */
    public static void initLogPostlistener(Context context) {
        if (!sIsLogOpen || context == null || LogManager.getManager(context) == null) {
            return;
        }
        LogManager.getManager(context).setOnPostLogListener(sListener);
    }


    //session持续时间
    public void setSessionContinueMillis(long duration) {
        // An instance method that writes a static field shared by all callers.
        CollectAgent.sSessionDuration = duration;
    }

    public static boolean isAppRunning() {
        return isAppRunning;
    }
}
