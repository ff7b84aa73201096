/*
 * Static helpers that report car-management page views and clicks to the analytics agent. Each
 * helper starts from the base parameter map returned by getCommonParams and adds its own keys as
 * strings. It then hands the map to the inherited commonClickEvent or commonPVEvent, or passes it
 * straight to CollectAgent.onEvent with flag 1. Several helpers turn caller codes into different
 * reported codes through string switches, so the reported value is not always the caller's value.
 * Nothing is kept between calls: each call builds and sends one map, or none when a sort code is
 * not recognised.
 */
package com.melrilio.autotradercloud.carmanage.analytics;

import android.content.Context;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;

import java.util.Map;

public class CarManageAnalytics extends BaseAnalytics {

    /**
     * Event ids sent as the event name. Eleven of these fourteen have a same-named helper below;
     * the port-success, shop-entrance and create-car ids are public for callers to send
     * themselves.
     */
    public static final String PV_APP_CZY_CAR_RESULT = "pv_app_czy_carresult";
    public static final String PV_APP_CZY_CARLIST_PORTSUCCESS = "pv_app_czy_carlist_portsuccess";
    public static final String C_APP_CZY_CARRESULT_CREATEVIDEO = "c_app_czy_carresult_createvideo";
    public static final String C_APP_CZY_CARRESULT_AD = "c_app_czy_carresult_ad";
    public static final String C_APP_CZY_CARDETAIL_CREATEVWIN = "c_app_czy_cardetail_createvwin";
    public static final String C_APP_CZY_CARLIST_SCREEN_SORT = "c_app_czy_carlist_screen_sort";
    public static final String C_APP_CZY_CARLIST_MORESCREEN_PROMOTESTATUS = "c_app_czy_carlist_morescreen_promotestatus";
    public static final String C_APP_CZY_CARLIST_MORESCREEN_OTHERPROMOTE = "c_app_czy_carlist_morescreen_otherpromote";
    public static final String C_APP_CZY_CARLIST_VIDEOGUIDE = "c_app_czy_carlist_videoguide";
    public static final String C_APP_CSY_CARMANAGEMENT_SHOP_ENTRANCE = "c_app_csy_carmanagement_shop_entrance";
    public static final String C_APP_CSY_CARMANAGEMENT_CREATECAR = "c_app_csy_carmanagement_createcar";
    public static final String C_APP_CZY_CARMANAGEMENTLIST_CARDETAILS_YELLOWSTRIP = "c_app_czy_carmanagementlist_cardetails_yellowstrip";
    public static final String C_CSY_CARMANAGERMENTLIST_PROMOTION = "c_csy_carmanagermentlist_promotion";
    public static final String C_CSY_CARMANAGERMENTDETAILS_PROMOTION = "c_csy_carmanagermentdetails_promotion";


    /**
     * 点击弹窗推广点击【立即查看】
     *
     * @param pageId
     * @param shopPurse        门店余额
     */
    public static void C_APP_CZY_CARMANAGEMENTLIST_CARDETAILS_YELLOWSTRIP(Context mContext, String pageId, int shopPurse) {
        Map<String, String> map = getCommonParams();
        // The balance goes out as its decimal text, so 1500 is reported as "1500", and a negative
        // int keeps its minus sign.
        map.put("shoppurse", String.valueOf(shopPurse));
        commonClickEvent(mContext, pageId, C_APP_CZY_CARMANAGEMENTLIST_CARDETAILS_YELLOWSTRIP, map);
    }

    /**
     *
     * @param pageId
     * @param source        来源
     * @param type          1：提档推广 2：一口价推广 3：提档推广的广告 0其他推广
     */
    public static void C_CSY_CARMANAGERMENTLIST_PROMOTION(Context mContext, String pageId, int source, int type) {
        Map<String, String> map = getCommonParams();
        // Source and type are sent unchanged as decimal text. The codes are not checked, so an int
        // outside the documented 0–3 for type is sent as is.
        map.put("source", String.valueOf(source));
        map.put("type", String.valueOf(type));

        commonClickEvent(mContext, pageId, C_CSY_CARMANAGERMENTLIST_PROMOTION, map);
    }
    /**
     *
     * @param pageId
     * @param source        来源
     * @param type          1：提档推广 2：一口价推广 0其他推广
     * @param status        开始推广状态  成功或者失败
     * @param active        是否开启推广
     */
    public static void C_CSY_CARMANAGERMENTDETAILS_PROMOTION(Context mContext, String pageId, int source, int type,
                                                             int status,int active) {
        Map<String, String> map = getCommonParams();
        map.put("source", String.valueOf(source));
        map.put("type", String.valueOf(type));
        // Status and active are plain ints, not booleans, so the caller decides which numbers mean
        // success or an enabled promotion; both are sent verbatim.
        map.put("status", String.valueOf(status));
        map.put("active", String.valueOf(active));

        commonClickEvent(mContext, pageId, C_CSY_CARMANAGERMENTDETAILS_PROMOTION, map);
    }


    /**
     * 信息发布页面
     *
     * @param pageId  页面标识
     * @param infoId  车源id
     */
    public static void PV_APP_CZY_CAR_RESULT(Context mContext, String pageId, long infoId) {
        Map<String, String> map = getCommonParams();
        map.put("infoid", String.valueOf(infoId));
        // This helper goes through the page-view path, while every other helper in this class uses
        // the click path or the direct agent call.
        commonPVEvent(mContext, pageId, PV_APP_CZY_CAR_RESULT, map);
    }

    /**
     * 信息发布页-点击创建视频
     *
     * @param pageId  页面标识
     * @param infoId  车源id
     */
    public static void C_APP_CZY_CARRESULT_CREATEVIDEO(Context mContext, String pageId, long infoId) {
        Map<String, String> map = getCommonParams();
        map.put("infoid", String.valueOf(infoId));
        commonClickEvent(mContext, pageId, C_APP_CZY_CARRESULT_CREATEVIDEO, map);
    }

    /**
     * 信息发布成功页-新车广告
     * @param pageId    页面标识
     * @param infoId    车源id
     * @param adId      adid
     */
    public static void C_APP_CZY_CARRESULT_AD(Context mContext, String pageId, long infoId, String adId) {
        Map<String, String> map = getCommonParams();
        map.put("infoid", String.valueOf(infoId));
        // adId is the one value here stored without String.valueOf, so it reaches the map exactly
        // as passed.
        map.put("adid", adId);
        commonClickEvent(mContext, pageId, C_APP_CZY_CARRESULT_AD, map);
    }

    /**
     * 车辆详情页-辅助创建按钮(我要创建)
     * @param pageId       页面标识
     * @param type         创建类型
     */
    public static void C_APP_CZY_CARDETAIL_CREATEVWIN(Context mContext, String pageId, int type) {
        Map<String, String> map = getCommonParams();
        map.put("type", String.valueOf(type));
        commonClickEvent(mContext, pageId, C_APP_CZY_CARDETAIL_CREATEVWIN, map);
    }

    /**
     * 车源列表筛选点点击排序
     *
     * @param type 排序类型，"8" 上报 0，"7" 上报 1，其他不上报
     */
    public static void C_APP_CZY_CARLIST_SCREEN_SORT(Context mContext, String pageId, String type) {
        Map<String, String> map = getCommonParams();
        // Only two sort codes are reported, and both are remapped: "8" sends type "0" and "7"
        // sends type "1". Any other code sends no event at all, and a null type makes the string
        // switch throw a NullPointerException.
        switch (type) {
            case "8":
                map.put("type", "0");
                // This bypasses commonClickEvent and calls the agent directly with flag 1, the
                // same call shape the other direct helpers in this class use.
                CollectAgent.onEvent(mContext, C_APP_CZY_CARLIST_SCREEN_SORT, 1, pageId, map);
                break;
            case "7":
                map.put("type", "1");
                CollectAgent.onEvent(mContext, C_APP_CZY_CARLIST_SCREEN_SORT, 1, pageId, map);
                break;
        }
    }

    /**
     * 更多筛选选择排序规则
     * @param type
     */
    public static void C_APP_CZY_CARLIST_MORESCREEN_PROMOTESTATUS(Context mContext, String pageId, String type) {
        Map<String, String> map = getCommonParams();
        // The filter code is translated into the reported result; for example "9" becomes "3" and
        // "14" becomes "7". Unlisted codes fall to "0", so an event is always sent once the switch
        // completes, but a null type throws before anything is sent.
        switch (type) {
            case "5":
                map.put("result", "2");
                break;
            case "6":
                map.put("result", "1");
                break;
            case "8":
                map.put("result", "4");
                break;
            case "7":
                map.put("result", "5");
                break;
            case "9":
                map.put("result", "3");
                break;
            case "10":
                map.put("result", "6");
                break;
            case "14":
                map.put("result", "7");
                break;
            default:
                map.put("result", "0");
                break;
        }
        CollectAgent.onEvent(mContext, C_APP_CZY_CARLIST_MORESCREEN_PROMOTESTATUS, 1, pageId, map);
    }

    /**
     * 更多筛选点击其他推广
     * 0：全部
     * 1：提档推广
     * 2：扩散推广
     * 3：图片托管
     * @param type
     */
    public static void C_APP_CZY_CARLIST_MORESCREEN_OTHERPROMOTE(Context mContext, String pageId, String type) {
        Map<String, String> map = getCommonParams();
        // Here "13", "12" and "14" map to "1", "2" and "3", and anything else is reported as "0".
        // The same input "14" gives result "7" in the promote-status helper above but "3" here.
        switch (type) {
            case "13":
                map.put("result", "1");
                break;
            case "12":
                map.put("result", "2");
                break;
            case "14":
                map.put("result", "3");
                break;
            default:
                map.put("result", "0");
                break;
        }
        CollectAgent.onEvent(mContext, C_APP_CZY_CARLIST_MORESCREEN_OTHERPROMOTE, 1, pageId, map);
    }

    /**
     * 视频推广落地页进行操作事件上报
     * @param pageId
     * @param type 1-点击【查看制作教程】按钮，2-点击【现在去拍摄】按钮
     */
    public static void C_APP_CZY_CARLIST_VIDEOGUIDE(Context mContext, String pageId, int type) {
        Map<String, String> map = getCommonParams();
        // The type is not checked against the two documented values, so a 0 or a 3 would be sent
        // as is.
        map.put("type", String.valueOf(type));
        CollectAgent.onEvent(mContext, C_APP_CZY_CARLIST_VIDEOGUIDE, 1, pageId, map);
    }
}
