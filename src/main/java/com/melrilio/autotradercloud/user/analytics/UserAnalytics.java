/*
 * Sends dealer login events and measures how long the app stays in the foreground.
 * analyticsListener records a start time and a start event when the app returns to the foreground.
 * When the app goes to the background, it reports the elapsed time through
 * STAY_APP_CSY_START_TIME. The two static timestamps are state shared between those callbacks. A
 * duration is meaningful only when a foreground call came before the background call; otherwise
 * the start is still 0.
 */
package com.melrilio.autotradercloud.user.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.ToggleForegroundUtil;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class UserAnalytics extends BaseAnalytics {

    //Dealer 登录
    private final static String PV_APP_CSY_LOGIN = "pv_app_csy_login";
    private final static String C_APP_CSY_LOGIN = "c_app_csy_login";
    //DealerManager app启动
    private final static String C_APP_CSY_START = "c_app_csy_start";
    private final static String STAY_APP_CSY_START_TIME = "stay_app_csy_start_time";

    private static long mToggleStartTime;
    private static long mToggleEndTime;
    public static ToggleForegroundUtil.ToggleForegroundListener analyticsListener = new ToggleForegroundUtil.ToggleForegroundListener() {

        @Override
        public void onBackToForeground(Activity activity) {
            // elapsedRealtime is monotonic, so changes to the wall clock do not affect the later
            // subtraction.
            mToggleStartTime = SystemClock.elapsedRealtime();
            CollectAgent.onEvent(activity, C_APP_CSY_START, 1, activity.getClass().getSimpleName());
        }

        @Override
        public void onBackToBackground(Activity activity) {
            mToggleEndTime = SystemClock.elapsedRealtime();
            STAY_APP_CSY_START_TIME(activity, activity.getClass().getSimpleName(), mToggleStartTime, mToggleEndTime);
        }
    };

    public static void PV_APP_CSY_LOGIN(Context activity, String pageName) {
        // Page views pass 0 where the click events in this class pass 1.
        CollectAgent.onEvent(activity, PV_APP_CSY_LOGIN, 0, pageName, getCommonParams());
    }

    public static void C_APP_CSY_LOGIN(Context activity, String pageName, CZYDealerBean cpl, boolean result) {
        Map<String, String> params = getCommonParams();
        params.put("result", result ? "1" : "0");
        // Dealer fields are added only when a dealer is given, so a failed login with no dealer
        // sends just the common parameters plus result "0".
        if (cpl != null) {
            params.put("pid", String.valueOf(cpl.pid));
            params.put("cid", String.valueOf(cpl.cid));
            params.put("pname", cpl.pname);
            params.put("cname", cpl.cname);
        }
        CollectAgent.onEvent(activity, C_APP_CSY_LOGIN, 1, pageName, params);
    }

    public static void STAY_APP_CSY_START_TIME(Context context, String pageName, long startTime, long stopTime) {
        // A fresh map is used, so this event carries only time and none of the common parameters.
        // For example, start 10000 and stop 75000 pass 65000 ms to formatTimeToSecond.
        Map<String, String> params = new HashMap<>();
        params.put("time", NumberUtils.formatTimeToSecond(stopTime - startTime));
        CollectAgent.onEvent(context, STAY_APP_CSY_START_TIME, 1, pageName, params);
    }

}
