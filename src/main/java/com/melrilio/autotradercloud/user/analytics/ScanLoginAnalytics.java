/*
 * Reports the scan-to-login flow to the analytics collector, with one static method per event.
 * Each method forwards its event id to CollectAgent.onEvent with the value 1. The page name is the
 * simple class name of the screen the event belongs to. The entry-point event sends no parameters,
 * while the confirm, scan-again and close events attach the map from getCommonParams.
 */
package com.melrilio.autotradercloud.user.analytics;

import android.content.Context;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.autotradercloud.bench.BenchFragment;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.user.ScanLoginActivity;
import com.melrilio.autotradercloud.user.ScanLoginFailedActivity;

import java.util.Map;

public class ScanLoginAnalytics extends BaseAnalytics {

    /**
     * 扫一扫登录
     */
    private static final String C_APP_CZY_INDEX_SCAN = "c_app_czy_index_scan";
    /**
     * 扫码登录页面
     */
    private static final String C_APP_CZY_INDEX_SCAN_CONFIRM = "c_app_czy_index_scan_confirm";
    /**
     * 扫码页面 重新扫码
     */
    private static final String C_APP_CZY_INDEX_SCAN_AGAIN = "c_app_czy_index_scan_again";
    /**
     * 扫码页面 关闭
     */
    private static final String C_APP_CZY_INDEX_SCAN_FAIL_CLOSE = "c_app_czy_index_scan_fail_close";

    public static void C_APP_CZY_INDEX_SCAN(Context context) {
        CollectAgent.onEvent(context, C_APP_CZY_INDEX_SCAN, 1, BenchFragment.class.getSimpleName());
    }

    public static void C_APP_CZY_INDEX_SCAN_CONFIRM(Context context, int status) {
        Map<String, String> params = getCommonParams();
        // status is added to the common parameters as its decimal string under the key status, so
        // 2 is sent as "2".
        params.put("status", String.valueOf(status));
        CollectAgent.onEvent(context, C_APP_CZY_INDEX_SCAN_CONFIRM, 1, ScanLoginActivity.class.getSimpleName(), params);
    }

    public static void C_APP_CZY_INDEX_SCAN_AGAIN(Context context) {
        CollectAgent.onEvent(context, C_APP_CZY_INDEX_SCAN_AGAIN, 1, ScanLoginFailedActivity.class.getSimpleName(), getCommonParams());
    }

    public static void C_APP_CZY_INDEX_SCAN_FAIL_CLOSE(Context context) {
        CollectAgent.onEvent(context, C_APP_CZY_INDEX_SCAN_FAIL_CLOSE, 1, ScanLoginFailedActivity.class.getSimpleName(), getCommonParams());
    }
}
