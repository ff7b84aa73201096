/*
 * Sends car-sync click events through CollectAgent.onEvent, each with an event id from the
 * constants below, an item string and the shared parameters from getCommonParams(). Two of the ids
 * have a sending method here. The public ids are left for other code to read, while the two
 * private ones are used only by those methods.
 */
package com.melrilio.autotradercloud.car_sync.analytics;

import android.content.Context;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;

public class CarSyncAnalytics extends BaseAnalytics {


    private static String C_CZY_CARSYNC_MANAGE_SYNC_VERIFY = "c_czy_carsync_manage_sync_verify";

    public static String C_CZY_CARSYNC_MANAGE_ACCOUNTMANAGE = "c_czy_carsync_manage_accountmanage";

    public static String C_CZY_CARSYNC_MANAGE_STATE = "c_czy_carsync_manage_state";

    public static String C_CZY_CARSYNC_MANAGE_STATE_BOTTOM = "c_czy_carsync_manage_state_bottom";

    public static String PV_CZY_CARSYNC_MANAGE = "pv_czy_carsync_manage";

    private static String C_CZY_CARSYNC_MANAGE_STATE_BOTTOM_VERIFY = "c_czy_carsync_manage_state_bottom_verify";

    public static String C_CZY_CARSYNC_MANAGE_NETSTATE = "c_czy_carsync_manage_netstate";

    /**
     * 同步界面输入验证码弹窗点击
     */
    public static void C_CZY_CARSYNC_MANAGE_SYNC_VERIFY(Context context, String item) {
        // Reports a click in the verification-code dialog on the sync screen, passing 0 as the
        // third onEvent argument.
        CollectAgent.onEvent(context, C_CZY_CARSYNC_MANAGE_SYNC_VERIFY, 0, item, getCommonParams());
    }

    /**
     * 管家列表下的同步状态-输入验证码弹窗点击
     */
    public static void C_CZY_CARSYNC_MANAGE_STATE_BOTTOM_VERIFY(Context context, String item) {
        // Same shape as the method above, but it sends the bottom-state verify id and passes 1
        // instead of 0 as the third argument.
        CollectAgent.onEvent(context, C_CZY_CARSYNC_MANAGE_STATE_BOTTOM_VERIFY, 1, item, getCommonParams());
    }
}
