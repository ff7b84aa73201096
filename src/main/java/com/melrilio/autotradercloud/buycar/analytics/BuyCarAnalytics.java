/*
 * Static helpers that report buy-car analytics events through CollectAgent.onEvent. Each one sends
 * a fixed event id, the calling page and the parameter map from getCommonParams in BaseAnalytics,
 * and some add their own keys to that map before sending. Page-view ids (pv_ prefix) are always
 * sent with 0 as the third argument and click ids (c_ prefix) with 1, so a new helper should keep
 * the same pairing.
 */
package com.melrilio.autotradercloud.buycar.analytics;

import android.content.Context;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;

import java.util.Map;

public class BuyCarAnalytics extends BaseAnalytics {

    /**
     * The string value, not the constant name, is the id that gets reported;
     * C_APP_CSY_SCB_REPORT_DOWNLOAD, for example, sends c_app_czy_carreport_button.
     */
    private static final String PV_APP_CSY_SCB_REPORT_ALTER = "pv_app_csy_scb_report_alter";
    private static final String PV_APP_CSY_SCB_REPORT_PEIZHI = "pv_app_csy_scb_report_peizhi";
    private static final String C_APP_CSY_SCB_REPORT_COSEARN_SUBMIT = "c_app_csy_scb_report_cosearn_submit";
    private static final String C_APP_CSY_SCB_REPORT_DOWNLOAD = "c_app_czy_carreport_button";
    private static final String C_APP_CSY_SCB_REPORT_SHARE = "c_app_csy_scb_report_share";
    private static final String PV_APP_CSY_SCB_REPORT = "pv_app_csy_scb_report";


    private static final String C_APP_CSY_SCB_INPUT_VIN = "c_app_csy_scb_input_vin";
    private static final String C_APP_CSY_SCB_INPUT_SUBMIT = "c_app_csy_scb_input_submit";
    private static final String PV_APP_CSY_SCB_INPUT = "pv_app_csy_scb_input";
    private static final String PV_APP_CSY_SCB_REPORT_COSEARN = "pv_app_csy_scb_report_cosearn";
    private static final String C_APP_CZY_SCZS_SCAN_FAIL = "c_app_czy_sczs_scan_fail";
    /**
     * Public, unlike the other ids, so other classes can reference this event id directly.
     */
    public static final String C_APP_CZY_SCZS_SCAN = "c_app_czy_sczs_scan";

    /**
     * Adds the entrance number as a decimal string, so 2 is sent as "2", then reports the page
     * view.
     */
    public static void PV_APP_CSY_SCB_INPUT(Context context, String page, int entrance) {
        Map<String, String> params = getCommonParams();
        params.put("entrance", String.valueOf(entrance));
        CollectAgent.onEvent(context, PV_APP_CSY_SCB_INPUT, 0, page, params);
    }

    public static void C_APP_CSY_SCB_INPUT_VIN(Context context, String page) {
        CollectAgent.onEvent(context, C_APP_CSY_SCB_INPUT_VIN, 1, page, getCommonParams());
    }

    public static void PV_APP_CSY_SCB_REPORT_ALTER(Context context, String page) {
        CollectAgent.onEvent(context, PV_APP_CSY_SCB_REPORT_ALTER, 0, page, getCommonParams());
    }

    public static void PV_APP_CSY_SCB_REPORT_PEIZHI(Context context, String page) {
        CollectAgent.onEvent(context, PV_APP_CSY_SCB_REPORT_PEIZHI, 0, page, getCommonParams());
    }

    public static void PV_APP_CSY_SCB_REPORT_COSEARN(Context context, String page) {
        CollectAgent.onEvent(context, PV_APP_CSY_SCB_REPORT_COSEARN, 0, page, getCommonParams());
    }

    public static void C_APP_CSY_SCB_REPORT_COSEARN_SUBMIT(Context context, String page) {
        CollectAgent.onEvent(context, C_APP_CSY_SCB_REPORT_COSEARN_SUBMIT, 1, page, getCommonParams());
    }

    public static void C_APP_CSY_SCB_REPORT_DOWNLOAD(Context context, String page) {
        CollectAgent.onEvent(context, C_APP_CSY_SCB_REPORT_DOWNLOAD, 1, page, getCommonParams());
    }

    public static void C_APP_CSY_SCB_REPORT_SHARE(Context context, String page) {
        CollectAgent.onEvent(context, C_APP_CSY_SCB_REPORT_SHARE, 1, page, getCommonParams());
    }

    /**
     * time is formatted with String.valueOf(double), so 2.5 is sent as "2.5" and a whole value
     * such as 3 is sent as "3.0".
     */
    public static void C_APP_CSY_SCB_INPUT_SUBMIT(Context context, String page, double time) {
        Map<String, String> params = getCommonParams();
        params.put("time", String.valueOf(time));
        CollectAgent.onEvent(context, C_APP_CSY_SCB_INPUT_SUBMIT, 1, page, params);
    }

    public static void PV_APP_CSY_SCB_REPORT(Context context, String page) {
        CollectAgent.onEvent(context, PV_APP_CSY_SCB_REPORT, 0, page, getCommonParams());
    }

    /**
     * Reports both outcomes under the same scan_fail id. success carries "1" for true and "0" for
     * false, and the brand, series and spec ids go out as decimal strings, so 0 is sent as "0".
     */
    public static void C_APP_CZY_SCZS_SCAN_FAIL(Context context, String page, boolean isSuccess, int brandId,int seriesId,int specId) {
        Map<String, String> params = getCommonParams();
        params.put("success", isSuccess ? "1" : "0");
        params.put("brand", String.valueOf(brandId));
        params.put("series", String.valueOf(seriesId));
        params.put("spec", String.valueOf(specId));
        CollectAgent.onEvent(context, C_APP_CZY_SCZS_SCAN_FAIL, 1, page, params);
    }
}
