/*
 * Sends analytics events and network-error reports through CollectAgent, and tags each one with
 * common user and campaign parameters. The click, page-view and show helpers differ only in the
 * type code they pass: 1, 0 or 2. Each helper first makes sure a log-post listener is registered.
 * getCommonParams reads the logged-in user plus the static ENTRANCE and VISIT_SESSION, which
 * setMarketOperationParam fills and resetCommonEventParams zeroes, so events sent between those
 * calls share one entrance and session stamp. reportNetworkError gathers device, location and
 * request details into a NetworkErrorBean and sends it as JSON under error type 11.
 */
package com.melrilio.autotradercloud.statistics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.calbedor.ahanalytics.CollectAgent;
import com.calbedor.ahanalytics.LogManager;
import com.calbedor.ahkit.utils.AHDeviceUtil;
import com.calbedor.ahlocationhelper.LocationHelper;
import com.calbedor.ahnetwork.utils.NetworkUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.FabricUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class BaseAnalytics {

    /**
     * Start time in milliseconds of the current campaign visit, set by setMarketOperationParam. It
     * is 0 until set and after a reset, and it goes out as a string in every event while a user is
     * logged in.
     */
    public static long VISIT_SESSION;
    public static int ENTRANCE;

    /**
     * Error category passed to CollectAgent.reportError for every network failure reported here.
     */
    private static final int ERROR_TYPE = 11;

    /**
     * Event type codes handed to CollectAgent.onEvent to tell page views, clicks and impressions
     * apart.
     */
    protected static final int TYPE_PV = 0;
    protected static final int TYPE_CLICK = 1;
    protected static final int TYPE_SHOW = 2;

    public static void commonClickEvent(Context context, String pageName, String eventID) {
        checkLogManagerListener();
        CollectAgent.onEvent(context, eventID, TYPE_CLICK, pageName, getCommonParams());
    }

    public static void commonClickEvent(Context context, String pageName, String eventID, Map<String, String> map) {
        checkLogManagerListener();
        // Common parameters go in first, so a caller key such as user_id replaces the common
        // value. A null or empty caller map sends just the common ones.
        Map<String, String> newMap = getCommonParams();
        if (!ATCEmptyUtil.isEmpty(map)) {
            newMap.putAll(map);
        }
        CollectAgent.onEvent(context, eventID, TYPE_CLICK, pageName, newMap);
    }

    public static void commonPVEvent(Context context, String pageName, String eventID, Map<String, String> map) {
        checkLogManagerListener();
        Map<String, String> newMap = getCommonParams();
        if (!ATCEmptyUtil.isEmpty(map)) {
            newMap.putAll(map);
        }
        CollectAgent.onEvent(context, eventID, TYPE_PV, pageName, newMap);
    }

    public static void commonPVEvent(Context context, String pageName, String eventID) {
        checkLogManagerListener();
        CollectAgent.onEvent(context, eventID, TYPE_PV, pageName, getCommonParams());
    }

    public static void commonShowEvent(Context context, String pageName, String eventID) {
        checkLogManagerListener();
        CollectAgent.onEvent(context, eventID, TYPE_SHOW, pageName, getCommonParams());
    }

    public static void commonShowEvent(Context context, String pageName, String eventID, Map<String, String> map) {
        checkLogManagerListener();
        Map<String, String> newMap = getCommonParams();
        if (!ATCEmptyUtil.isEmpty(map)) {
            newMap.putAll(map);
        }
        CollectAgent.onEvent(context, eventID, TYPE_SHOW, pageName, newMap);
    }

    public static void reportNetworkError(@NonNull HttpUtil.Builder builder, BaseResult baseResult, Response response, Throwable throwable) {
        // A request whose URL ends in the login path skips the two extra gatherers but is still
        // reported to CollectAgent below.
        if (!builder.getUrl().endsWith("/tradercloud/v120/login/login.ashx")) {//添加跳过登录接口上传网络错误日志。
            FabricUtil.reportAppRequest(builder, baseResult, response, throwable);
            CarVideoModel.networkErrorGather(builder, baseResult, response, throwable);
        }
        NetworkErrorBean bean = new NetworkErrorBean();
        // With no response, as when the request threw, errorCode keeps its default -1 and
        // errorMessage stays null.
        if (response != null) {
            bean.errorCode = response.code();
            bean.errorMessage = response.body() == null ? "" : response.body().toString();
        }
        bean.freeMemory = AHDeviceUtil.getAvailableMemory(ContextProvider.getContext());
        bean.freeStorageSize = AHDeviceUtil.getAvailableInternalFileSize(ContextProvider.getContext());
        bean.totalMemory = AHDeviceUtil.getTotalMemory(ContextProvider.getContext());
        bean.locationLat = LocationHelper.getInstance().getLat2Str();
        bean.locationLong = LocationHelper.getInstance().getLng2Str();
        bean.networkType = NetworkUtil.getNetworkType(ContextProvider.getContext());
        bean.requestUrl = builder.getUrl();
        // Parameters are turned into a JSON string so the whole bean serializes as one flat JSON
        // object.
        bean.requestParam = GsonUtil.toJson(builder.getParams());

        checkLogManagerListener();
        CollectAgent.reportError(ContextProvider.getContext(), ERROR_TYPE, ContextProvider.getContext().getString(R.string.net_work_monitor), GsonUtil.toJson(bean));
    }

    /**
     * Builds a new mutable map on each call, so callers may add to it. With no logged-in user it
     * is empty. Otherwise it holds dealerid, user_id, entrance and visitsession: for example,
     * entrance 3 and a session stamp of 5000 give "3" and "5000", and after a reset both are "0".
     */
    public static Map<String, String> getCommonParams() {
        Map<String, String> map = new HashMap<>();
        UserBean user = UserModel.getUserInfo();
        if (user != null) {
            map.put("dealerid", user.dealerid);
            map.put("user_id", user.memberid);
            map.put("entrance", String.valueOf(ENTRANCE));
            map.put("visitsession", String.valueOf(VISIT_SESSION));
        }
        return map;
    }

    /**
     * 重置公共参数
     */
    public static void resetCommonEventParams() {
        ENTRANCE = 0;
        VISIT_SESSION = 0;
    }

    /**
     * @param entrance 埋点入口标识
     */
    public static void setMarketOperationParam(int entrance) {
        ENTRANCE = entrance;
        // Each call starts a new visit session stamped with the current time, even when the
        // entrance is unchanged.
        VISIT_SESSION = System.currentTimeMillis();
    }

    /**
     * Registers the post-log listener only when LogManager has none, so the first event or error
     * after start-up sets it up and later calls leave it in place.
     */
    private static void checkLogManagerListener() {
        if (LogManager.getManager(ContextProvider.getContext()).getOnPostLogListener() == null) {
            CollectAgent.initLogPostlistener(ContextProvider.getContext());
        }
    }

}
