/*
 * Tracks page views. init keeps the application context, sets the debug flag and, on a ThreadPool
 * task, syncs page-view rules from the server into a local database and loads them into a static
 * event map. beginPv and endPv post begin and end events to UmsAgent on the main looper, routing
 * event ids that end in _test as plain events. In debug mode each call also writes a one-line
 * record of the entity to a begin or end log file. All state is static, so init must run before
 * the other methods read the context.
 */
package com.calbedor.statistics.pv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.framework.core.PluginsInfo;
import com.calbedor.framework.tools.PluginConstant;
import com.calbedor.mainlib.common.user.User;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.statistics.pv.db.PvTable;
import com.calbedor.statistics.pv.db.StatisticsDbHelper;
import com.calbedor.statistics.pv.entity.PvDbEntity;
import com.calbedor.statistics.pv.entity.PvEntity;
import com.calbedor.statistics.pv.net.HttpManager;
import com.calbedor.statistics.pv.utils.ApkUtil;
import com.calbedor.statistics.pv.utils.FileUtil;
import com.calbedor.statistics.pv.utils.SpUtil;
import com.calbedor.statistics.pv.utils.ThreadPool;
import com.calbedor.ums.UmsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PvCore {
    /**
     * 声明上下文对象
     */
    private static Context mApplicationContext;
    /**
     * 声明一个集合
     */
    private static HashMap<String, ArrayList<PvEntity>> mPvEventMap;
    /**
     * 声明一个hander对象
     */
    private static Handler mHandler;

    /**
     * getter方法
     */
    public static Context getApplicationContext() {
        return mApplicationContext;
    }

    public static void setApplicationContext(Context applicationContext) {
        PvCore.mApplicationContext = applicationContext;
    }

    /**
     * 初始化接口
     */
    public static void init(Context context, boolean isDebug) {
        // The context is stored before the background task starts because that task and the posted
        // runnables read it.
        mApplicationContext = context;
        PvConfig.getInstance().setDebug(isDebug);
        // Returns at once while the rules load on a pool thread, so getPvEventMap stays null until
        // that task reaches the load step, and always stays null in irrigation mode.
        initEventMap();
    }

    /**
     * 创建一个主线程的handler对象
     */
    private static Handler getHandler() {
        // Each call builds a new Handler bound to the main looper and overwrites mHandler, so the
        // posted work runs on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
        return mHandler;
    }

    /**
     * 初始化eventMap的方法
     */
    private static void initEventMap() {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // In irrigation mode the local database and the stored version checks are skipped
                // and only the network fetch runs.
                if (PvConfig.IsIrrigationDataModel) {
                    getDataFromNet();
                } else {
                    //旧版升级覆盖代码
                    String lastAppVersion = SpUtil.getSyncData_AppVersion();
                    String currentAppVersion = ApkUtil.getVersionName(mApplicationContext);
                    // An empty stored version counts as a first run, and any change in version
                    // name, up or down, also triggers copyDB.
                    if (TextUtils.isEmpty(lastAppVersion) || !lastAppVersion.equals(currentAppVersion)) {
                        if (StatisticsDbHelper.getInstance().copyDB(mApplicationContext)) {
                            // The stored timestamp belongs to the replaced database, so it is
                            // removed. The version is saved only when the copy succeeds, so a
                            // failed copy is tried again on the next init.
                            SpUtil.removeSyncData_Timestamp();
                            SpUtil.setSyncData_AppVersion(currentAppVersion);
                        }
                    }

                    // If the database still cannot be opened, it is copied again, and this run
                    // neither loads the map nor fetches from the network.
                    if (StatisticsDbHelper.getInstance().getDataBase(mApplicationContext) == null) {
                        if (StatisticsDbHelper.getInstance().copyDB(mApplicationContext)) {
                            SpUtil.removeSyncData_Timestamp();
                            SpUtil.setSyncData_AppVersion(currentAppVersion);
                        }
                    } else {
                        // A new empty map is assigned before loading; a null result from PvTable
                        // leaves it empty.
                        mPvEventMap = new HashMap<>();
                        HashMap<String, ArrayList<PvEntity>> eventMap = PvTable.getAllPvEntity(mApplicationContext);
                        if (eventMap != null) {
                            mPvEventMap.putAll(eventMap);
                        }
                        // The fetch runs after the local load, so the rules it adds reach the
                        // database but not mPvEventMap during this run.
                        getDataFromNet();
                    }
                }
            }
        });
    }

    /**
     * 获取Pv网络数据
     */
    private static void getDataFromNet() {
        String webData;
        Map<String, String> map = new HashMap<>();
        map.put("appId",PvConfig.APP_ID);
        map.put("platform",PvConfig.PLATFORM);
        map.put("appversion",PvConfig.APP_VERSION);
        // The saved sync timestamp is sent only outside irrigation mode.
        if (!PvConfig.IsIrrigationDataModel) {
            map.put("timestamp", SpUtil.getSyncData_Timestamp());
        }
        // A null or empty reply ends the sync with nothing stored.
        webData = HttpManager.doHttpGet(PvConfig.URL, map);
        if (TextUtils.isEmpty(webData)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(webData);
            int returncode = jsonObject.getInt("returncode");
            // Any returncode other than 0 is ignored without logging.
            if (returncode == 0) {
                JSONObject result = jsonObject.getJSONObject("result");
                ArrayList<PvDbEntity> pvDbEntityArrayList = new ArrayList<>();
                String timestamp = result.getString("timestamp");
                JSONArray eventList = result.getJSONArray("eventlist");
                // The required fields use getInt or getString, which throw on a missing key and
                // abort the whole batch. connecttype and pvurl fall back to empty strings.
                for (int i=0;i<eventList.length();i++) {
                    JSONObject item = eventList.getJSONObject(i);
                    PvDbEntity pvDbEntity = new PvDbEntity();
                    pvDbEntity.setId(item.getInt("id"));
                    pvDbEntity.setClassName(item.getString("classname"));
                    pvDbEntity.setEventId(item.getString("eventid"));
                    pvDbEntity.setPageName(item.getString("pagename"));
                    pvDbEntity.setExpression(item.optString("connecttype", ""));
                    pvDbEntity.setUrl(item.optString("pvurl", ""));
                    pvDbEntity.setIsDel(item.getInt("isdel"));
                    pvDbEntityArrayList.add(pvDbEntity);
                }
                // The new timestamp is saved only after the rules are written, so a failed write
                // repeats the sync from the old timestamp next time.
                boolean result1 = PvTable.addPvRule(mApplicationContext, pvDbEntityArrayList);
                if (result1) {
                    SpUtil.setSyncData_Timestamp(timestamp);
                }
            }
        } catch (Exception e) {
            // Parse errors are only printed, and the stored rules and timestamp stay as they were.
            e.printStackTrace();
        }
    }

    /**
     * 提供给外部调用，返回map集合
     */
    public static HashMap<String, ArrayList<PvEntity>> getPvEventMap() {
        return mPvEventMap;
    }

    /**
     * 设置map集合
     */
    public static void setPvEventMap(HashMap<String, ArrayList<PvEntity>> pvEventMap) {
        // Replaces the shared reference; assignment keeps the caller's map object rather than a
        // copy.
        mPvEventMap = pvEventMap;
    }

    /**
     * 调用开始标记的方法
     */
    public static void beginPv(final PvEntity pvEntity) {
        // Entities without an event id are dropped before anything is posted or logged.
        if (pvEntity == null || TextUtils.isEmpty(pvEntity.getEventId())) {
            return;
        }
        printTestLog("beginPv:"+pvEntity.getEventId()+","+pvEntity.getPageName()+","+pvEntity.getParamsMap().toString());
        Handler handler = getHandler();
        if (null != handler) {
            // A null params map becomes a new empty one. user_id is added to whichever map is
            // used, and it is computed now on the calling thread rather than when the post runs.
            final HashMap<String , String> mParams = pvEntity.getParamsMap() == null ? new HashMap<String, String>():pvEntity.getParamsMap();
            // With no user available, or in plugin mode before plugin info is initialised,
            // getUserId gives 0 and user_id becomes "0".
            mParams.put("user_id", String.valueOf(getUserId()));
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // The _test check ignores case: "Home_TEST" goes to postEventBegin and "home"
                    // goes to postPVBegin. Both receive a new empty map in the fourth argument and
                    // the params in the fifth.
                    if (pvEntity.getEventId().toLowerCase().endsWith("_test")) {
                        UmsAgent.postEventBegin(mApplicationContext, pvEntity.getEventId(), pvEntity.getPageName(), new HashMap<String,String>(), mParams);
                    } else {
                        UmsAgent.postPVBegin(mApplicationContext, pvEntity.getEventId(), pvEntity.getPageName(), new HashMap<String,String>(), mParams);
                    }
                }
            });
        }
        // In debug mode a pipe-separated line such as begin:classname=X|url=Y|eventId=Z|... is
        // written to the begin log file.
        if (PvConfig.getInstance().getIsDebug()) {
            String className = pvEntity.getClassName();
            String pvUrl = pvEntity.getUrl();
            String eventId = pvEntity.getEventId();
            String pageName = pvEntity.getPageName();
            String contentIdStr = pvEntity.getContentIdMap().toString();
            String paramsStr = pvEntity.getParamsMap().toString();
            String expression = pvEntity.getExpression();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("begin:")
                    .append("classname=").append(className)
                    .append("|url=").append(pvUrl)
                    .append("|eventId=").append(eventId)
                    .append("|pageName=").append(pageName)
                    .append("|contentId=").append(contentIdStr)
                    .append("|args=").append(paramsStr)
                    .append("|expression=").append(expression);
            FileUtil.write2File(FileUtil.PvLogFilePath_Begin, stringBuilder.toString());
        }
    }

    /**
     * Counterpart of beginPv: same guards, same _test routing to postEventEnd or postPVEnd, and
     * the same debug line written to the end log file, but no params or user id are sent.
     */
    public static void endPv(final PvEntity pvEntity) {
        if (pvEntity == null || TextUtils.isEmpty(pvEntity.getEventId())) {
            return;
        }
        printTestLog("endPv:"+pvEntity.getEventId());
        Handler handler = getHandler();
        if (null != handler) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (pvEntity.getEventId().toLowerCase().endsWith("_test")) {
                        UmsAgent.postEventEnd(mApplicationContext, pvEntity.getEventId(), pvEntity.getPageName());
                    } else {
                        UmsAgent.postPVEnd(mApplicationContext, pvEntity.getEventId(), pvEntity.getPageName());
                    }
                }
            });
        }
        if (PvConfig.getInstance().getIsDebug()) {
            String className = pvEntity.getClassName();
            String pvUrl = pvEntity.getUrl();
            String eventId = pvEntity.getEventId();
            String pageName = pvEntity.getPageName();
            String contentIdStr = pvEntity.getContentIdMap().toString();
            String paramsStr = pvEntity.getParamsMap().toString();
            String expression = pvEntity.getExpression();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("end:")
            .append("classname=").append(className)
            .append("|url=").append(pvUrl)
            .append("|eventId=").append(eventId)
            .append("|pageName=").append(pageName)
            .append("|contentId=").append(contentIdStr)
            .append("|args=").append(paramsStr)
            .append("|expression=").append(expression);
            FileUtil.write2File(FileUtil.PvLogFilePath_End, stringBuilder.toString());
        }
    }

    /**
     * The three print helpers differ only in their Logcat tag, and all stay silent unless the
     * debug flag is set.
     */
    public static void printLog(String message) {
        if (PvConfig.getInstance().getIsDebug()) {
            Log.i("PvTracer", message);
        }
    }
    public static void printTestLog(String message) {
        if (PvConfig.getInstance().getIsDebug()) {
            Log.i("PvTracerTest", message);
        }
    }
    public static void printLogClick(String message){
        if (PvConfig.getInstance().getIsDebug()){
            Log.i("ClickTracer", message);
        }
    }

    /**
     * Returns 0 unless a user object is available. The user is read only when plugin info is
     * initialised or the code is not running as a plugin.
     */
    public static int getUserId() {
        int uid = 0;
        if (PluginsInfo.getInstance().isInited() || !PluginConstant.isPlugin()) {
            User u = UserHelper.getUser();
            if (u != null) {
                uid = u.getUserId();
            }
        }
        return uid;
    }

}
