/*
 * Reports purchase-management tap events to CollectAgent through static helpers, one per event,
 * each sending the event name held in the private static string of the same name. Every helper
 * starts from the map returned by the inherited getCommonParams. Helpers that take a position add
 * it under the key "position" and call CollectAgent.onEvent directly with 1 as the third argument.
 * The others pass the name, source and map to the inherited commonClickEvent. Helpers in the
 * home-screen group take no source argument and use the simple name of RecycleCarToolActivity
 * instead.
 */
package com.melrilio.autotradercloud.purchase_manage.analytics;

import android.content.Context;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.autotradercloud.purchase_manage.RecycleCarToolActivity;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;

import java.util.Map;

public class PurchaseManageAnalytics extends BaseAnalytics {

    /**
     * Each event-name field has exactly the same name as the helper that sends it. Java keeps
     * fields and methods in separate namespaces, so inside a helper the bare name without
     * parentheses refers to this string.
     */
    private static String C_APP_CZY_WHOLENETQUOTE_FULLNETLIST_FILTER = "c_app_czy_wholenetquote_fullnetlist_filter";
    private static String C_APP_CZY_AGGLISTPAGE_PERCARSOURCE_FILTER = "c_app_czy_agglistpage_percarsource_filter";
    private static String C_APP_CZY_AGGLISTPAGE_AUCSOURCE_FILTER = "c_app_czy_agglistpage_aucsource_filter";
    private static String C_APP_CZY_MINELIST_BUTTON = "c_app_czy_minelist_button";
    private static String C_APP_CZY_CARCOLLECTION_AUCTIONCAR_MORE = "c_app_czy_carcollection_auctioncar_more";
    private static String C_APP_CZY_CARCOLLECTION_MYLEADS_MORE = "c_app_czy_carcollection_myleads_more";
    private static String C_APP_CZY_CARCOLLECTION_MYLEADS_PHONECALL = "c_app_czy_carcollection_myleads_phonecall";
    private static String C_APP_CZY_CARCOLLECTION_MYLEADS_TRACE = "c_app_czy_carcollection_myleads_trace";

    /**
     * The caller's position is stored as its decimal text, so position 3 becomes "position" ->
     * "3". It is added on top of the common parameters before the event is sent with the caller's
     * source.
     */
    public static void C_APP_CZY_WHOLENETQUOTE_FULLNETLIST_FILTER(Context context, String source, int position) {
        Map<String, String> params = getCommonParams();
        params.put("position", String.valueOf(position));

        CollectAgent.onEvent(context, C_APP_CZY_WHOLENETQUOTE_FULLNETLIST_FILTER, 1, source, params);
    }

    /**
     * Same flow as the whole-network filter helper; only the event name sent is different.
     */
    public static void C_APP_CZY_AGGLISTPAGE_PERCARSOURCE_FILTER(Context context, String source, int position) {
        Map<String, String> params = getCommonParams();
        params.put("position", String.valueOf(position));

        CollectAgent.onEvent(context, C_APP_CZY_AGGLISTPAGE_PERCARSOURCE_FILTER, 1, source, params);
    }

    /**
     * Same position-carrying flow, for the auction-source filter event name.
     */
    public static void C_APP_CZY_AGGLISTPAGE_AUCSOURCE_FILTER(Context context, String source, int position) {
        Map<String, String> params = getCommonParams();
        params.put("position", String.valueOf(position));

        CollectAgent.onEvent(context, C_APP_CZY_AGGLISTPAGE_AUCSOURCE_FILTER, 1, source, params);
    }

    /**
     * Sends the mine-list button event. No range is checked, so a position of -1 is sent as "-1".
     */
    public static void C_APP_CZY_MINELIST_BUTTON(Context context, String source, int position) {
        Map<String, String> params = getCommonParams();
        params.put("position", String.valueOf(position));

        CollectAgent.onEvent(context, C_APP_CZY_MINELIST_BUTTON, 1, source, params);
    }

    /**
     * Carries no position, so only the common parameters go with the event, and the caller's
     * source is passed unchanged to commonClickEvent.
     */
    public static void C_APP_CZY_CARCOLLECTION_AUCTIONCAR_MORE(Context context, String source) {
        commonClickEvent(context, source, C_APP_CZY_CARCOLLECTION_AUCTIONCAR_MORE, getCommonParams());
    }

    public static void C_APP_CZY_CARCOLLECTION_MYLEADS_MORE(Context context, String source) {
        commonClickEvent(context, source, C_APP_CZY_CARCOLLECTION_MYLEADS_MORE, getCommonParams());
    }

    /**
     * Like the other car-collection helpers, this sends nothing beyond the common parameters.
     */
    public static void C_APP_CZY_CARCOLLECTION_MYLEADS_PHONECALL(Context context, String source) {
        commonClickEvent(context, source, C_APP_CZY_CARCOLLECTION_MYLEADS_PHONECALL, getCommonParams());
    }

    public static void C_APP_CZY_CARCOLLECTION_MYLEADS_TRACE(Context context, String source) {
        commonClickEvent(context, source, C_APP_CZY_CARCOLLECTION_MYLEADS_TRACE, getCommonParams());
    }

    /**
     * Events from here on are labelled with a fixed source rather than one supplied by the caller.
     */
    private static String C_APP_CZY_SCB_HOME_BUTTON = "c_app_czy_scb_home_button";

    private static String C_APP_CZY_SCBHOME_PERCARSOURCE_GRABIMMEDIA = "c_app_czy_scbhome_percarsource_grabimmedia";
    private static String C_APP_CZY_SCBHOME_RECOMSOURCE_SEARCH = "c_app_czy_scbhome_recomsource_search";
    private static String C_APP_CZY_SCBHOME_AUCTCARSOURCE_GRABIMMEDIA = "c_app_czy_scbhome_auctcarsource_grabimmedia";
    private static String C_APP_CZY_SCBHOME_DEALCARSOURCE_GRABIMMEDIA = "c_app_czy_scbhome_dealcarsource_grabimmedia";
    private static String C_APP_CZY_DEALCARSOURCE_CARDETAIL_TELCONSULT = "c_app_czy_dealcarsource_cardetail_telconsult";
    private static String C_APP_CZY_SCB_FEACARSOURCE_MORECARSOURCE = "c_app_czy_scb_feacarsource_morecarsource";
    private static String C_APP_CZY_SCBHOME_STOCKMARKET_BUTTON = "c_app_czy_scbhome_stockmarket_button";

    private static String C_APP_CZY_SCBHOME_LOCALMARKET_FILTERITEM = "c_app_czy_scbhome_localmarket_filteritem";
    private static String C_APP_CZY_SCBHOME_LOCALMARKET_MORE = "c_app_czy_scbhome_localmarket_more";
    private static String C_APP_CZY_SCBHOME_STOCKMARKET_GRABIMMEDIA = "c_app_czy_scbhome_stockmarket_grabimmedia";
    private static String C_APP_CZY_SCBHOME_GARAGEHALLSTORAGE_GOANDSEE = "c_app_czy_scbhome_garagehallstorage_goandsee";
    private static String C_APP_CZY_SCBHOME_MINE = "c_app_czy_scbhome_mine";

    /**
     * The source is RecycleCarToolActivity.class.getSimpleName(), which yields
     * "RecycleCarToolActivity". Renaming that class changes the label that every home-screen event
     * carries.
     */
    public static void C_APP_CZY_SCB_HOME_BUTTON(Context context, int position) {
        Map<String, String> params = getCommonParams();
        params.put("position", String.valueOf(position));

        String appName = RecycleCarToolActivity.class.getSimpleName();

        CollectAgent.onEvent(context, C_APP_CZY_SCB_HOME_BUTTON, 1, appName, params);

    }


    /**
     * Takes only a context; the fixed activity name and the common parameters go to
     * commonClickEvent, with no position entry.
     */
    public static void C_APP_CZY_SCBHOME_PERCARSOURCE_GRABIMMEDIA(Context context) {

        String appName = RecycleCarToolActivity.class.getSimpleName();

        commonClickEvent(context, appName, C_APP_CZY_SCBHOME_PERCARSOURCE_GRABIMMEDIA, getCommonParams());
    }

    /**
     * Adds the position to the common parameters and reports it under the fixed activity name, so
     * position 0 is sent as "0".
     */
    public static void C_APP_CZY_SCBHOME_RECOMSOURCE_SEARCH(Context context, int position) {
        Map<String, String> params = getCommonParams();
        params.put("position", String.valueOf(position));

        String appName = RecycleCarToolActivity.class.getSimpleName();

        CollectAgent.onEvent(context, C_APP_CZY_SCBHOME_RECOMSOURCE_SEARCH, 1, appName, params);

    }

    public static void C_APP_CZY_SCBHOME_AUCTCARSOURCE_GRABIMMEDIA(Context context, int position) {
        Map<String, String> params = getCommonParams();
        params.put("position", String.valueOf(position));

        String appName = RecycleCarToolActivity.class.getSimpleName();

        CollectAgent.onEvent(context, C_APP_CZY_SCBHOME_AUCTCARSOURCE_GRABIMMEDIA, 1, appName, params);

    }

    public static void C_APP_CZY_SCBHOME_DEALCARSOURCE_GRABIMMEDIA(Context context, int position) {
        Map<String, String> params = getCommonParams();
        params.put("position", String.valueOf(position));

        String appName = RecycleCarToolActivity.class.getSimpleName();

        CollectAgent.onEvent(context, C_APP_CZY_SCBHOME_DEALCARSOURCE_GRABIMMEDIA, 1, appName, params);
    }

    /**
     * No position here, so the call has the same shape as the car-collection helpers but uses the
     * fixed activity name as its source.
     */
    public static void C_APP_CZY_DEALCARSOURCE_CARDETAIL_TELCONSULT(Context context) {

        String appName = RecycleCarToolActivity.class.getSimpleName();
        commonClickEvent(context, appName, C_APP_CZY_DEALCARSOURCE_CARDETAIL_TELCONSULT, getCommonParams());

    }

    public static void C_APP_CZY_SCB_FEACARSOURCE_MORECARSOURCE(Context context) {
        String appName = RecycleCarToolActivity.class.getSimpleName();

        commonClickEvent(context, appName, C_APP_CZY_SCB_FEACARSOURCE_MORECARSOURCE, getCommonParams());
    }

    /**
     * Position-carrying home-screen helper. The same shape recurs in the local-market and
     * stock-market helpers below, so a change to the parameter key must be made in each one.
     */
    public static void C_APP_CZY_SCBHOME_STOCKMARKET_BUTTON(Context context, int position) {
        Map<String, String> params = getCommonParams();
        params.put("position", String.valueOf(position));

        String appName = RecycleCarToolActivity.class.getSimpleName();

        CollectAgent.onEvent(context, C_APP_CZY_SCBHOME_STOCKMARKET_BUTTON, 1, appName, params);
    }

    public static void C_APP_CZY_SCBHOME_LOCALMARKET_FILTERITEM(Context context, int position) {
        Map<String, String> params = getCommonParams();
        params.put("position", String.valueOf(position));

        String appName = RecycleCarToolActivity.class.getSimpleName();

        CollectAgent.onEvent(context, C_APP_CZY_SCBHOME_LOCALMARKET_FILTERITEM, 1, appName, params);
    }

    /**
     * The local-market "more" event still records which position was tapped.
     */
    public static void C_APP_CZY_SCBHOME_LOCALMARKET_MORE(Context context, int position) {
        Map<String, String> params = getCommonParams();
        params.put("position", String.valueOf(position));

        String appName = RecycleCarToolActivity.class.getSimpleName();

        CollectAgent.onEvent(context, C_APP_CZY_SCBHOME_LOCALMARKET_MORE, 1, appName, params);
    }

    public static void C_APP_CZY_SCBHOME_STOCKMARKET_GRABIMMEDIA(Context context, int position) {
        Map<String, String> params = getCommonParams();
        params.put("position", String.valueOf(position));

        String appName = RecycleCarToolActivity.class.getSimpleName();

        CollectAgent.onEvent(context, C_APP_CZY_SCBHOME_STOCKMARKET_GRABIMMEDIA, 1, appName, params);
    }

    /**
     * Sent through commonClickEvent rather than directly through CollectAgent.onEvent, as is every
     * helper here without a position.
     */
    public static void C_APP_CZY_SCBHOME_GARAGEHALLSTORAGE_GOANDSEE(Context context) {

        String appName = RecycleCarToolActivity.class.getSimpleName();

        commonClickEvent(context, appName, C_APP_CZY_SCBHOME_GARAGEHALLSTORAGE_GOANDSEE, getCommonParams());
    }

    /**
     * Last of the home-screen helpers; like the others without a position, it sends no per-tap
     * detail beyond the common parameters.
     */
    public static void C_APP_CZY_SCBHOME_MINE(Context context) {
        String appName = RecycleCarToolActivity.class.getSimpleName();

        commonClickEvent(context, appName, C_APP_CZY_SCBHOME_MINE, getCommonParams());
    }
}
