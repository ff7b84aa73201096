/*
 * Reports the start and the end of an exam-report step as two events under one id, told apart by
 * type "0" for start and "1" for end. Both events carry the caller's guid and a timestamp taken at
 * the moment of the call, so a start record and an end record can be paired by guid and their
 * times compared.
 */
package com.melrilio.autotradercloud.carmanage.analytics;

import android.content.Context;

import com.melrilio.autotradercloud.statistics.BaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class CxlmAnalytics extends BaseAnalytics {
    private static final String C_APP_CZY_NEWCAR_EXAMREPORT_FINISHTIME = "c_app_czy_newcar_examreport_finishtime";


    public static void c_app_czy_newcar_examreport_finishtime_start(Context mContext, String pageId, String guid) {
        Map<String, String> map = getCommonParams();
        map.put("type", String.valueOf(0));
        map.put("time", getCurTime());
        map.put("guid", guid);
        commonClickEvent(mContext, pageId, C_APP_CZY_NEWCAR_EXAMREPORT_FINISHTIME, map);
    }

    public static void c_app_czy_newcar_examreport_finishtime_end(Context mContext, String pageId, String guid) {
        Map<String, String> map = getCommonParams();
        map.put("type", String.valueOf(1));
        map.put("time", getCurTime());
        map.put("guid", guid);
        commonClickEvent(mContext, pageId, C_APP_CZY_NEWCAR_EXAMREPORT_FINISHTIME, map);
    }

    private static String getCurTime(){
        // A new formatter is built on each call because SimpleDateFormat instances must not be
        // shared across threads. The device's default time zone applies, so a call at 14:05:09
        // produces text ending in "140509".
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date(System.currentTimeMillis()));
    }
}
