/*
 * Sends click-count events through CollectAgent, each method pairing a private event-id constant
 * with a count of 1 and a label from the caller. Three methods start from
 * BaseAnalytics.getCommonParams and add their own keys before sending.
 */
package com.melrilio.autotradercloud.my.analytics;

import android.content.Context;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;

import java.util.Map;

public class MyAnalytics extends BaseAnalytics {

    private static final String C_APP_CSY_PHONEBOOK_DAILNUMBER = "c_app_csy_phonebook_dailnumber"; //通讯录电话拨打点击量

    private static final String C_APP_CZY_MESSAGE_AD = "c_app_czy_message_ad"; //消息广告点击量
    private static final String C_APP_CZY_INFOPUSH_CARPROMOTION = "c_app_czy_infopush_carpromotion"; //消息推送汽车促销点击率
    private static final String C_APP_CZY_MESSAGE_CARPROMOTION = "c_app_czy_message_carpromotion"; //消息汽车促销点击率

    /**
     * Unlike the other methods, this sends no parameter map and uses the dialed mobile string as
     * the event label.
     */
    public static void C_APP_CSY_PHONEBOOK_DAILNUMBER(Context context, String mobile) {
        CollectAgent.onEvent(context, C_APP_CSY_PHONEBOOK_DAILNUMBER, 1, mobile);
    }

    /**
     * @param noticeId 消息通知ID
     */
    public static void C_APP_CZY_MESSAGE_AD(Context context, String noticeId, String adId) {
        Map<String, String> params = BaseAnalytics.getCommonParams();
        // The ad id goes in the map under adid, while the notice id becomes the event label.
        params.put("adid", adId);
        CollectAgent.onEvent(context, C_APP_CZY_MESSAGE_AD, 1, noticeId, params);
    }

    /**
     * 消息推送汽车促销点击率
     */
    public static void C_APP_CZY_INFOPUSH_CARPROMOTION(Context context, String noticeId, int
            infolevel, int sublevel) {
        Map<String, String> params = BaseAnalytics.getCommonParams();
        // Both levels are sent as decimal strings, so a level of 2 becomes "2".
        params.put("infolevel", String.valueOf(infolevel));
        params.put("sublevel", String.valueOf(sublevel));
        CollectAgent.onEvent(context, C_APP_CZY_INFOPUSH_CARPROMOTION, 1, noticeId, params);
    }

    /**
     * 消息汽车促销点击率
     */
    public static void C_APP_CZY_MESSAGE_CARPROMOTION(Context context, String noticeId) {
        Map<String, String> params = BaseAnalytics.getCommonParams();
        // No keys are added, so only the common parameters go with the event.
        CollectAgent.onEvent(context, C_APP_CZY_MESSAGE_CARPROMOTION, 1, noticeId, params);
    }

}
