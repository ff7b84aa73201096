/*
 * Sends order-related analytics events through CollectAgent, each with count 1, the caller's label
 * and the shared map from getCommonParams. The list, detail and filter-stay events also add an
 * ordertype taken from the logged-in dealer. The filter-stay event adds the time spent as well,
 * while the my-bill click sends only the common parameters. Each public method is paired with a
 * string constant holding its event name.
 */
package com.melrilio.autotradercloud.order.analytics;

import android.content.Context;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.Map;

public class OrderAnalytics extends BaseAnalytics {

    /**
     * 订单列表点击
     */
    public static void C_APP_CSY_WORKDESK_ORDERLIST(Context context, String label) {
        Map<String, String> params = getCommonParams();
        setOrderType(params);
        CollectAgent.onEvent(context, C_APP_CSY_WORKDESK_ORDERLIST, 1, label, params);
    }

    public static final String C_APP_CSY_WORKDESK_ORDERLIST = "c_app_csy_workdesk_orderlist";

    /**
     * 订单详情点击
     */
    public static void C_APP_CSY_WORKDESK_DETAIL_ORDER(Context context, String label) {
        Map<String, String> params = getCommonParams();
        setOrderType(params);
        CollectAgent.onEvent(context, C_APP_CSY_WORKDESK_DETAIL_ORDER, 1, label, params);
    }

    public static final String C_APP_CSY_WORKDESK_DETAIL_ORDER = "c_app_csy_workdesk_detail_order";

    /**
     * 订单筛选使用页面停留时长
     */
    public static void STAY_APP_CSY_WORKDESK_FILTER_ORDER(Context context, String label, long st, long et) {
        Map<String, String> params = getCommonParams();
        setOrderType(params);
        // The duration is et minus st, so callers pass the start time before the end time; the
        // difference is formatted by NumberUtils.formatTimeToSecond.
        params.put("time", NumberUtils.formatTimeToSecond(et - st));
        CollectAgent.onEvent(context, STAY_APP_CSY_WORKDESK_FILTER_ORDER, 1, label, params);
    }

    private static final String STAY_APP_CSY_WORKDESK_FILTER_ORDER = "stay_app_csy_workdesk_filter_order";

    /**
     * Writes ordertype 2 for a formal alliance dealer and 0 otherwise; when UserModel has no
     * dealer info the key is left out rather than defaulted.
     */
    public static void setOrderType(Map<String, String> params) {
        CZYDealerBean czyDealerBean = UserModel.getDealerInfo();
        if (czyDealerBean != null) {
            params.put("ordertype", czyDealerBean.isFormalAllianceDealer() ? "2" : "0");
        }
    }

    /**
     * 订单单据详情点击
     */
    public static void CAR_USED_CZY_APP_WORKBENCH_MYBILL_CLICK(Context context, String label) {
        CollectAgent.onEvent(context, CAR_USED_CZY_APP_WORKBENCH_MYBILL_CLICK, 1, label, getCommonParams());
    }

    private static final String CAR_USED_CZY_APP_WORKBENCH_MYBILL_CLICK = "car_used_czy_app_workbench_mybill_click";
}
