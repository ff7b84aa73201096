/*
 * Reports marketing, bidding and promotion analytics events for the car-source screens as static
 * calls. Each reporting method builds a parameter map from the inherited getCommonParams(), adds
 * its event-specific keys with every value turned into a string, and then sends one event. Some
 * send straight through CollectAgent.onEvent with the caller's page name; others go through the
 * inherited commonClickEvent or commonPVEvent helpers. The class keeps no state between calls,
 * because every field is a static final event-name string, so the methods may be called in any
 * order.
 */
package com.melrilio.autotradercloud.market.analytics;

import android.content.Context;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.autotradercloud.market.MarketingManagementNewActivity;
import com.melrilio.autotradercloud.market.view.PrecisionMarketingCityView;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;

import java.util.Map;

/**
 * Every field holds an event id, and the same-named method sends it. Because the names match, a
 * grep for an event id finds both the constant and its sender.
 */
public class MarketAnalytics extends BaseAnalytics {

    public static final String PV_APP_CZY_LEADSMANAGE_NOTHANDLE_ZERO = "pv_app_czy_leadsmanage_nothandle_zero";    //未处理线索0
    /**
     * Public so other code can refer to the id. The same-named method below sends it with a type
     * parameter.
     */
    public static final String C_APP_CZY_SALESMANAGE_CARPROMPTION_POPUP = "c_app_czy_salesmanage_carpromption_popup";


    /**
     * 二级导航-车源列表-适合车商车源广告-投放管理
     */
    public static void C_APP_CZY_SALESMANAGE_CARPROMPTION_POPUP(Context mContext, int type) {
        // Starts from the inherited common parameters and adds type as a decimal string, for
        // example 2 becomes "2".
        Map<String, String> params = getCommonParams();
        params.put("type", String.valueOf(type));
        // The page name is not a parameter. It is always the simple class name of
        // MarketingManagementNewActivity, so this event is attributed to that screen wherever it
        // is fired.
        commonClickEvent(mContext,MarketingManagementNewActivity.class.getSimpleName(),C_APP_CZY_SALESMANAGE_CARPROMPTION_POPUP,params);
    }

    public static final String C_APP_CZY_CARPROMOTIONLIST_CREATE = "c_app_czy_carpromotionlist_create";

    /**
     * 二级导航-车源列表-适合车源广告-全部
     */
    public static final String PV_APP_CZY_CARPROMOTIONLIST = "pv_app_czy_carpromotionlist";

    public static final String C_APP_CZY_SALESNMANAGE_CARPROMOTION_CREATE = "c_app_czy_salesnmanage_carpromotion_create";
    public static final String C_APP_CZY_SALESNMANAGE_CARPROMOTION_VIEWALL = "c_app_czy_salesnmanage_carpromotion_viewall";


    /**
     * 二级导航-车源列表-适合车源竞价-列表-投放管理
     */
    public static final String C_APP_CZY_CARPROMOTIONLIST_MANAGE = "c_app_czy_carpromotionlist_manage";

    /**
     * 一键竞价-提交
     */
    public static final String C_APP_CZY_CPC_SUBMIT = "c_app_czy_cpc_submit";

    /**
     * 一键竞价-出价结果获取-取消
     */
    public static final String C_APP_CZY_CARINFO_XSTH_CANCEL = "c_app_czy_carinfo_xsth_cancel";

    /**
     * 一键竞价-出价结果获取
     */
    private static final String C_APP_CZY_CARINFO_XSTH = "c_app_czy_carinfo_xsth";
    public static final String C_APP_CZY_CPDLIST_CPDCREATE = "c_app_czy_cpdlist_cpdcreate";
    public static final String C_APP_CZY_CARLIST_CARDETAIL_CPL_FREEZEDEALER_EDIT = "c_app_czy_carlist_cardetail_cpl_freezedealer_edit";

    /**
     * 一键投放页面 轮询到结果，提交抛到车源页面
     */
    public static final String C_APP_CZY_CPD_SUBMIT_RESULT = "c_app_czy_cpd_submit_result";
    /**
     * Private, so this event can only be reported through C_APP_CZY_CPD_CARSELECT below.
     */
    private static final String C_APP_CZY_CPD_CARSELECT = "c_app_czy_cpd_carselect";


    /**
     * Private and sent only by C_APP_CSY_AIMMARKETING_CITIES, which derives its type value from a
     * RecommendState.
     */
    private static final String C_APP_CSY_AIMMARKETING_CITIES = "c_app_csy_aimmarketing_cities";


    /**
     * 流量合同
     */
    private static final String C_APP_CZY_ADVERTISING_SALES_NEWSALES = "c_app_czy_advertising_sales_newsales";

    /**
     * 流量合同竞价
     */
    private static final String C_APP_CZY_ADVERTISING_SALES_NEWSALES_ATTEND = "c_app_czy_advertising_sales_newsales_attend";
    /**
     * Private and used only by the method of the same name, which adds a source parameter.
     */
    private static final String C_APP_CZY_CHECK_BIDRESULT_NODATA_THROWIN_SOURCE = "c_app_czy_check_bidresult_nodata_throwin_source";

    /**
     * 停放停售汽车—车源竞价-投放管理
     */
    private static final String C_APP_CZY_CPDLIST_CAR = "c_app_czy_cpdlist_car";

    /**
     * 竞价弹窗
     */
    private static final String C_APP_CZY_CPDLIST_CPDMANAGE = "c_app_czy_cpdlist_cpdmanage";

    /**
     * 流量预定——添加推广车源
     */
    private static final String C_APP_CSY_AIMMARKETING_ADD_RESET = "c_app_csy_aimmarketing_add_reset";
    /**
     * These four private ids for the targeted-marketing add, set-time, pay and add-city steps can
     * only be sent through their same-named methods.
     */
    private static final String C_APP_CSY_AIMMARKETING_ADD_CONFIRM = "c_app_csy_aimmarketing_add_confirm";
    private static final String STAY_APP_CSY_AIMMARKETING_SETTIME_CONFIRM = "stay_app_csy_aimmarketing_settime_confirm";
    private static final String C_APP_CSY_AIMMARKETING_CONFIRM_PAY = "c_app_csy_aimmarketing_confirm_pay";
    private static final String C_APP_CSY_AIMMARKETING_ADD_CITY = "c_app_csy_aimmarketing_add_city";

    /**
     * 车源列表——销售车辆在线——车源详情-更多-cpl
     */
    public static final String C_APP_CZY_SALESCARONLINE_CARDETAILS_MORE_CPL = "c_app_czy_salescaronline_cardetails_more_cpl";




    /**
     * 取消竞价
     */
    public static final String C_APP_CSY_CPCMANAGEMENT_CANCEL = "c_app_csy_cpcmanagement_cancel";

    public static final String C_APP_CZY_STATISTIC_MARKET_MANAGE_BUSINESS_PROMOTE_REVISE_BID = "c_app_czy_statistic_market_manage_business_promote_revise_bid";


    //一键竞价
    public static final String C_APP_CZY_CPC_COMFIRM_SUBMIT = "c_app_czy_cpc_comfirm_submit";

    /**
     * Sends directly through CollectAgent rather than the inherited click helper. It passes the
     * caller's page name and 1 as the count argument, and records only issubmit from its inputs.
     */
    public static void C_APP_CZY_CPC_COMFIRM_SUBMIT(Context mContext, String pageName, int issubmit, int timeout) {
        Map<String, String> params = getCommonParams();
        // An int such as 1 is stored as "1". The map's values are strings throughout.
        params.put("issubmit", String.valueOf(issubmit));
        CollectAgent.onEvent(mContext, C_APP_CZY_CPC_COMFIRM_SUBMIT, 1, pageName, params);
    }

    /**
     * These six private ids back the marketing-detail methods below, which pass matching string
     * literals rather than the constants.
     */
    private static final String C_APP_CSY_MARKETING_DETAIL_LOCALRECOM = "c_app_csy_marketing_detail_localrecom";
    private static final String C_APP_CSY_MARKETING_DETAIL_REMOTERECOM = "c_app_csy_marketing_detail_remoterecom";
    private static final String C_APP_CSY_MARKETING_DETAIL_WECHAT = "c_app_csy_marketing_detail_wechat";
    private static final String C_APP_CSY_MARKETING_DETAIL_FRIENDS = "c_app_csy_marketing_detail_friends";
    private static final String C_APP_CSY_MARKETING_DETAIL_SYNCHRO = "c_app_csy_marketing_detail_synchro";
    private static final String C_APP_CSY_MARKETING_DETAIL_REFRESH = "c_app_csy_marketing_detail_refresh";

    /**
     * Reports a local recommendation outcome as a single result flag.
     */
    public static void C_APP_CSY_MARKETING_DETAIL_LOCALRECOM(Context mContext, String pageName, boolean result) {
        Map<String, String> params = getCommonParams();
        // The boolean is encoded as "1" for true and "0" for false, so downstream reports see a
        // numeric flag, not "true"/"false".
        params.put("result", result ? "1" : "0");
        // The event name is a literal equal to the constant above, so renaming one does not change
        // the other.
        CollectAgent.onEvent(mContext, "c_app_csy_marketing_detail_localrecom", 1, pageName, params);
    }

    /**
     * Adds pid and presult exactly as given, next to the same 1/0 result flag used by the local
     * variant.
     */
    public static void C_APP_CSY_MARKETING_DETAIL_REMOTERECOM(Context mContext, String pageName, boolean result, String pid, String presult) {
        Map<String, String> params = getCommonParams();
        params.put("result", result ? "1" : "0");
        params.put("pid", pid);
        params.put("presult", presult);
        CollectAgent.onEvent(mContext, "c_app_csy_marketing_detail_remoterecom", 1, pageName, params);
    }

    public static void C_APP_CSY_MARKETING_DETAIL_WECHAT(Context mContext, String pageName) {
        // Uses the four-argument onEvent overload, so no common parameter map is attached to this
        // event.
        CollectAgent.onEvent(mContext, "c_app_csy_marketing_detail_wechat", 1, pageName);
    }

    public static void C_APP_CSY_MARKETING_DETAIL_FRIENDS(Context mContext, String pageName) {
        // Also sends without the common parameter map, like the WeChat variant.
        CollectAgent.onEvent(mContext, "c_app_csy_marketing_detail_friends", 1, pageName);
    }

    /**
     * The web string is stored under the key "web" without conversion. The refresh variant below
     * records the same key under a different event.
     */
    public static void C_APP_CSY_MARKETING_DETAIL_SYNCHRO(Context mContext, String pageName, String web) {
        Map<String, String> params = getCommonParams();
        params.put("web", web);
        CollectAgent.onEvent(mContext, "c_app_csy_marketing_detail_synchro", 1, pageName, params);
    }

    public static void C_APP_CSY_MARKETING_DETAIL_REFRESH(Context mContext, String pageName, String web) {
        Map<String, String> params = getCommonParams();
        params.put("web", web);
        CollectAgent.onEvent(mContext, "c_app_csy_marketing_detail_refresh", 1, pageName, params);
    }

    private static final String C_APP_CSY_NETCAR_ONSALE_CARINFO_MORE_PROMOTING_ACCURATE = "c_app_csy_netcar_onsale_carinfo_more_promoting_accurate";

    /**
     * Tags the event with the car's infoid string as given by the caller.
     */
    public static void C_APP_CSY_NETCAR_ONSALE_CARINFO_MORE_PROMOTING_ACCURATE(Context mContext, String pageName, String infoid) {
        Map<String, String> params = getCommonParams();
        params.put("infoid", infoid);
        CollectAgent.onEvent(mContext, "c_app_csy_netcar_onsale_carinfo_more_promoting_accurate", 1, pageName, params);
    }

    private static final String C_APP_CSY_WORKDESK_THIRD_MARKET_MANAGEMENT = "c_app_csy_workdesk_third_market_management";

    /**
     * No event-specific keys; only the common parameters are sent.
     */
    public static void C_APP_CSY_WORKDESK_THIRD_MARKET_MANAGEMENT(Context mContext, String pageName) {
        Map<String, String> params = getCommonParams();
        CollectAgent.onEvent(mContext, "c_app_csy_workdesk_third_market_management", 1, pageName, params);
    }

    private static final String SHOW_APP_CSY_PROMOTE_NEW_CONFIRM_EXPIRE_NEXTDAY = "show_app_csy_promote_new_confirm_expire_nextday";

    /**
     * Unlike its neighbours, this passes 2 instead of 1 as the third onEvent argument. Its paired
     * click event below passes 1.
     */
    public static void SHOW_APP_CSY_PROMOTE_NEW_CONFIRM_EXPIRE_NEXTDAY(Context mContext, String pageName) {
        Map<String, String> params = getCommonParams();
        CollectAgent.onEvent(mContext, "show_app_csy_promote_new_confirm_expire_nextday", 2, pageName, params);
    }

    private static final String C_APP_CSY_PROMOTE_NEW_CONFIRM_EXPIRE_NEXTDAY = "c_app_csy_promote_new_confirm_expire_nextday";

    /**
     * The click counterpart of the show event above, sent with argument 1 and the common
     * parameters only.
     */
    public static void C_APP_CSY_PROMOTE_NEW_CONFIRM_EXPIRE_NEXTDAY(Context mContext, String pageName) {
        Map<String, String> params = getCommonParams();
        CollectAgent.onEvent(mContext, "c_app_csy_promote_new_confirm_expire_nextday", 1, pageName, params);
    }

    private static final String C_APP_CSY_NETCAR_ONSALE_CARINFO_PROMOTE_INFO_DATA_ARROW = "c_app_csy_netcar_onsale_carinfo_promote_info_data_arrow";

    /**
     * Records which car's promotion-data arrow was used, through the infoid key.
     */
    public static void C_APP_CSY_NETCAR_ONSALE_CARINFO_PROMOTE_INFO_DATA_ARROW(Context mContext, String pageName, String infoid) {
        Map<String, String> params = getCommonParams();
        params.put("infoid", infoid);
        CollectAgent.onEvent(mContext, "c_app_csy_netcar_onsale_carinfo_promote_info_data_arrow", 1, pageName, params);
    }

    private static final String C_APP_CSY_NETCAR_ONSALE_CARINFO_PROMOTE_CARINFO_CONSUME_EFFECT_CONSTRUCT = "c_app_csy_netcar_onsale_carinfo_promote_carinfo_consume_effect_construct";

    /**
     * Same id value as the constant above, passed as a literal.
     */
    public static void C_APP_CSY_NETCAR_ONSALE_CARINFO_PROMOTE_CARINFO_CONSUME_EFFECT_CONSTRUCT(Context mContext, String pageName, int type) {
        Map<String, String> params = getCommonParams();
        // Concatenation with "" gives the same decimal text as String.valueOf, for example 3
        // becomes "3".
        params.put("type", type + "");
        CollectAgent.onEvent(mContext, "c_app_csy_netcar_onsale_carinfo_promote_carinfo_consume_effect_construct", 1, pageName, params);
    }

    /**
     * Maps the city view's recommendation state to a type code before sending.
     */
    public static void C_APP_CSY_AIMMARKETING_CITIES(Context mContext, String pageName, PrecisionMarketingCityView.RecommendState state) {
        Map<String, String> params = getCommonParams();
        // RECOMMEND gives "0" and LAST gives "1". Any other value, including null, falls through
        // to "2", so a new enum constant would be reported as "2" unless this chain is extended.
        params.put("type", state == PrecisionMarketingCityView.RecommendState.RECOMMEND ? "0" : state == PrecisionMarketingCityView.RecommendState.LAST ? "1" : "2");
        CollectAgent.onEvent(mContext, C_APP_CSY_AIMMARKETING_CITIES, 1, pageName, params);
    }

    /**
     * Only the common parameters are sent for the reset click.
     */
    public static void C_APP_CSY_AIMMARKETING_ADD_RESET(Context mContext, String pageName) {
        Map<String, String> params = getCommonParams();
        CollectAgent.onEvent(mContext, C_APP_CSY_AIMMARKETING_ADD_RESET, 1, pageName, params);

    }

    /**
     * Records the chosen time text unchanged and the position as a decimal string, for example
     * position 0 is stored as "0".
     */
    public static void C_APP_CSY_AIMMARKETING_ADD_CONFIRM(Context mContext, String pageName, String time, int position) {
        Map<String, String> params = getCommonParams();
        params.put("time", time);
        params.put("position", position + "");
        CollectAgent.onEvent(mContext, C_APP_CSY_AIMMARKETING_ADD_CONFIRM, 1, pageName, params);
    }

    /**
     * No extra keys; only the shared map goes with the add-city click.
     */
    public static void C_APP_CSY_AIMMARKETING_ADD_CITY(Context mContext, String pageName) {
        Map<String, String> params = getCommonParams();
        CollectAgent.onEvent(mContext, C_APP_CSY_AIMMARKETING_ADD_CITY, 1, pageName, params);
    }

    /**
     * Uses the same time and position keys as the add-confirm event, so both can be read the same
     * way, but it reports the set-time step's own id.
     */
    public static void STAY_APP_CSY_AIMMARKETING_SETTIME_CONFIRM(Context mContext, String pageName, String time, int position) {
        Map<String, String> params = getCommonParams();
        params.put("time", time);
        params.put("position", position + "");
        CollectAgent.onEvent(mContext, STAY_APP_CSY_AIMMARKETING_SETTIME_CONFIRM, 1, pageName, params);
    }

    /**
     * Reports the pay confirmation with only the common parameters.
     */
    public static void C_APP_CSY_AIMMARKETING_CONFIRM_PAY(Context mContext, String pageName) {
        Map<String, String> params = getCommonParams();
        CollectAgent.onEvent(mContext, C_APP_CSY_AIMMARKETING_CONFIRM_PAY, 1, pageName, params);
    }

    /**
     * The int source is stored as text under source, for example 1 becomes "1".
     */
    public static void C_APP_CZY_CHECK_BIDRESULT_NODATA_THROWIN_SOURCE(Context mContext, String pageName, int source) {
        Map<String, String> params = getCommonParams();
        params.put("source", source + "");
        CollectAgent.onEvent(mContext, C_APP_CZY_CHECK_BIDRESULT_NODATA_THROWIN_SOURCE, 1, pageName, params);
    }

    /**
     * The sales int is recorded under the key "sales".
     */
    public static void C_APP_CZY_SALESCARONLINE_CARDETAILS_MORE_CPL(Context mContext, String pageName, int sales) {
        Map<String, String> params = getCommonParams();
        params.put("sales", String.valueOf(sales));
        CollectAgent.onEvent(mContext, C_APP_CZY_SALESCARONLINE_CARDETAILS_MORE_CPL, 1, pageName, params);
    }

    /**
     * Reports the bid-cancel click with only the common parameters.
     */
    public static void C_APP_CSY_CPCMANAGEMENT_CANCEL(Context mContext, String pageName) {
        Map<String, String> params = getCommonParams();
        CollectAgent.onEvent(mContext, C_APP_CSY_CPCMANAGEMENT_CANCEL, 1, pageName, params);
    }

    /**
     * 卖车合同签约
     *
     * @param mContext
     * @param pagename
     * @param age
     * @param autoRenew
     */
    public static void C_APP_CZY_ADVERTISING_SALES_NEWSALES(Context mContext, String pagename, long age, int autoRenew) {
        // The age argument is recorded under the key "time", not "age", so downstream queries must
        // read time.
        Map<String, String> params = getCommonParams();
        params.put("time", String.valueOf(age));
        // autoRenew is stored under the lower-case key "autorenew" as its decimal value.
        params.put("autorenew", String.valueOf(autoRenew));
        CollectAgent.onEvent(mContext, C_APP_CZY_ADVERTISING_SALES_NEWSALES, 1, pagename, params);
    }

    /**
     * 流量合同竞价
     * C_app_czy_advertising_sales_newsales_attend
     *
     * @param mContext
     * @param pagename
     * @param option   选中的流量分配组号
     * @param infoId   车源infoid
     * @param lunchTime    车源上架持续时间
     */
    public static void C_APP_CZY_ADVERTISING_SALES_NEWSALES_ATTEND(Context mContext, String pagename, int option, long infoId, String lunchTime) {
        // Each argument is stored under its own key: option as a decimal group number, infoId as a
        // decimal long, and the launch-time string under time.
        Map<String, String> params = getCommonParams();
        params.put("option", String.valueOf(option));
        params.put("infoid", String.valueOf(infoId));
        // String.valueOf on a String returns it unchanged, or the text "null" when the argument is
        // null, so time is never a null value.
        params.put("time", String.valueOf(lunchTime));
        CollectAgent.onEvent(mContext, C_APP_CZY_ADVERTISING_SALES_NEWSALES_ATTEND, 1, pagename, params);

    }

    /**
     * @param mContext
     * @param pagename
     * @param classifyTag： 1车源停放，2车源停售, 3高曝停放车源（原WIFI车源）
     */
    public static void C_APP_CZY_CPDLIST_CAR(Context mContext, String pagename, int classifyTag) {
        // classifyTag is reported under the key "type", using the 1/2/3 codes listed in the
        // Javadoc.
        Map<String, String> params = getCommonParams();
        params.put("type", String.valueOf(classifyTag));
        CollectAgent.onEvent(mContext, C_APP_CZY_CPDLIST_CAR, 1, pagename, params);
    }

    /**
     * 【停放停售汽车—车源竞价】-【投放管理】列表-【竞价】-弹窗-【立即竞价】
     *
     * @param mContext
     * @param pageName
     * @param result   竞价返回值
     */
    public static void C_APP_CZY_CPD_CARSELECT(Context mContext, String pageName, int result) {
        Map<String, String> params = getCommonParams();
        // The bid return value is stored as its decimal text under result.
        params.put("result", String.valueOf(result));
        CollectAgent.onEvent(mContext, C_APP_CZY_CPD_CARSELECT, 1, pageName, params);
    }

    /**
     * 【停放停售汽车—车源竞价】-【投放管理】列表-【竞价】-弹窗
     */
    public static void C_APP_CZY_CPDLIST_CPDMANAGE(Context mContext, String pagename, int infoId, int classifyTag) {
        Map<String, String> params = getCommonParams();
        params.put("type", String.valueOf(infoId));
        params.put("source", String.valueOf(classifyTag));
        CollectAgent.onEvent(mContext, C_APP_CZY_CPDLIST_CPDMANAGE, 1, pagename, params);
    }

    /**
     * 一键竞价-出价结果获取
     */
    public static void C_APP_CZY_CARINFO_XSTH(Context mContext, String pageName, int type) {
        // Unlike most methods here, this sends through the inherited commonClickEvent with the
        // caller's page name, not straight through CollectAgent.
        Map<String, String> params = getCommonParams();
        params.put("type", String.valueOf(type));
        // The private constant is passed, so this method is the only way to report this event.
        commonClickEvent(mContext, pageName, C_APP_CZY_CARINFO_XSTH, params);
    }

    /**
     * 一键竞价-出价结果获取-取消
     */
    public static void C_APP_CZY_CARINFO_XSTH_CANCEL(Context mContext, String pageName, int source) {
        Map<String, String> params = getCommonParams();
        // The caller's source int is recorded under source before the click is sent.
        params.put("source", String.valueOf(source));
        commonClickEvent(mContext, pageName, C_APP_CZY_CARINFO_XSTH_CANCEL, params);
    }

    /**
     * 一键竞价-提交
     *
     * @param mContext
     * @param pagename
     * @param infoId    车源id
     * @param classifyTagHeader 车源类型
     * @param cost      填写的费用
     */
    public static void C_APP_CZY_CPC_SUBMIT(Context mContext, String pagename, long infoId, int classifyTagHeader,
                                                   String cost) {
        // Sent through commonClickEvent with three car-specific keys added to the common map.
        Map<String, String> params = getCommonParams();
        params.put("infoid", String.valueOf(infoId));
        params.put("type", String.valueOf(classifyTagHeader));
        // The cost text is stored under the key "temp" exactly as entered, with no numeric
        // conversion.
        params.put("temp", cost);
        commonClickEvent(mContext, pagename, C_APP_CZY_CPC_SUBMIT, params);
    }

    /**
     * 二级导航-车源列表
     */
    public static void C_APP_CZY_CARPROMOTIONLIST_MANAGE(Context mContext, String pageName, int infoId, int type) {
        // Both ints are recorded as decimal strings under infoid and type.
        Map<String, String> params = getCommonParams();
        params.put("infoid", String.valueOf(infoId));
        params.put("type", String.valueOf(type));
        commonClickEvent(mContext, pageName, C_APP_CZY_CARPROMOTIONLIST_MANAGE, params);
    }

    /**
     * 二级导航-车源列表-适合对应车源、停放停售车源竞价
     */

    public static void C_APP_CZY_CARPROMOTIONLIST_CREATE(Context mContext, String pageName) {
        // Uses the commonClickEvent overload without a parameter map, so any common parameters
        // come from that helper, not from this method.
        commonClickEvent(mContext, pageName, C_APP_CZY_CARPROMOTIONLIST_CREATE);
    }

    /**
     * 二级导航-车源列表-适合车源广告-全部
     */
    public static void C_APP_CZY_SALESNMANAGE_CARPROMOTION_VIEWALL(Context mContext, String pageName) {
        // Also uses the map-less click overload, so no event-specific keys are sent.
        commonClickEvent(mContext, pageName, C_APP_CZY_SALESNMANAGE_CARPROMOTION_VIEWALL);

    }

    public static void PV_APP_CZY_CARPROMOTIONLIST(Context mContext, String pageName) {
        // Reported as a page view through commonPVEvent, not as a click.
        commonPVEvent(mContext, pageName, PV_APP_CZY_CARPROMOTIONLIST);
    }

    public static void C_APP_CZY_SALESNMANAGE_CARPROMOTION_CREATE(Context mContext, String pageName) {
        // A map-less click through the inherited helper, like the view-all event above.
        commonClickEvent(mContext, pageName, C_APP_CZY_SALESNMANAGE_CARPROMOTION_CREATE);
    }

    public static void PV_APP_CZY_LEADSMANAGE_NOTHANDLE_ZERO(Context mContext, String pageName) {
        // Reported as a page view, like PV_APP_CZY_CARPROMOTIONLIST, through the inherited
        // commonPVEvent.
        commonPVEvent(mContext, pageName, PV_APP_CZY_LEADSMANAGE_NOTHANDLE_ZERO);
    }

    /**
     * 确认信息弹窗-【提交】
     */
    public static void C_APP_CZY_CPD_SUBMIT_RESULT(Context mContext, String pageName, int issubmit, int warnInfoId) {
        // warnInfoId is recorded under the key "infoid", beside issubmit, so both appear as
        // decimal strings on the submit-result click.
        Map<String, String> params = getCommonParams();
        params.put("issubmit", String.valueOf(issubmit));
        params.put("infoid", String.valueOf(warnInfoId));
        commonClickEvent(mContext, pageName, C_APP_CZY_CPD_SUBMIT_RESULT, params);
    }

}
