/*
 * Sends the app's analytics events through CollectAgent.onEvent, covering the workbench, car
 * management, one-click publishing, the information and help centers, and shop sharing. Each
 * static method pairs one event-ID constant declared above with a numeric type code and, usually,
 * the map returned by BaseAnalytics.getCommonParams(), to which it adds event-specific keys such
 * as infoid, source, type or position as strings. Every method built on a pv_ ID sends code 0 and
 * every one built on a c_ ID sends 1; the budget-set pair and the read-efficiency method use 0 or
 * 2. The class has only constant fields, so its methods need no setup and can be called in any
 * order.
 */
package com.melrilio.autotradercloud.bench.analytics;

import android.content.Context;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.util.StringFormatUtils;

import java.util.Map;

/**
 * 工作台统计
 */
public class BenchAnalytics extends BaseAnalytics {

    /**
     * PV
     */
    //工作台
    private static final String PV_APP_CSY_WORKBENCH_NEWCAR = "pv_app_csy_workbench_newcar";
    /**
     * Private like the other workbench page IDs, so other classes reach it only through the
     * same-named static method below; Java lets a field and a method share a name because they
     * live in separate namespaces.
     */
    private static final String PV_APP_CSY_WORKBENCH_INVENTORY = "pv_app_csy_workbench_inventory";
    private static final String PV_APP_CSY_WORKBENCH_MARKETING = "pv_app_csy_workbench_marketing";
    private static final String PV_APP_CSY_WORKBENCH_NEWCLUE = "pv_app_csy_workbench_newclue";
    private static final String PV_APP_CSY_WORKBENCH_MANAGEMENT = "pv_app_csy_workbench_management";
    private static final String PV_APP_CSY_WORKBENCH_SHOPWALLET = "pv_app_csy_workbench_shopwallet";
    private static final String PV_APP_CSY_WORKBENCH_APPROVAL = "pv_app_csy_workbench_approval";
    private static final String PV_APP_CSY_WORKBENCH_PHONEBOOK = "pv_app_csy_workbench_phonebook";
    private static final String PV_APP_CSY_WORKBENCH_DRAFTS = "pv_app_csy_workbench_drafts";
    private static final String PV_APP_CSY_MESSAGE = "pv_app_csy_message";
    private static final String PV_APP_CSY_MY = "pv_app_csy_my";
    /**
     * Public, unlike the workbench page IDs around it, so other classes can read this string
     * directly; this class defines no method that sends it.
     */
    public static final String PV_APP_CSY_WORKBENCH_SEARCH = "pv_app_csy_workbench_search";
    //客户
    private static final String PV_APP_CSY_WORKBENCH_CUSTOMERS = "pv_app_csy_workbench_customers";
    private static final String PV_APP_CSY_WORKBENCH_MYCUSTOMER = "pv_app_csy_workbench_mycustomer";

    /**
     * C
     */
    //工作台导航
    public static final String C_APP_CZY_WORKBENCH_SCHEDULE_CARVIDEO = "c_app_czy_workbench_schedule_carvideo";
    /**
     * Public navigation click IDs; of this group only the common-data entrance has a wrapper
     * method here, which adds a source key.
     */
    public static final String C_APP_CZY_WORKBENCH_MANAGE_ENTRANCE = "c_app_czy_workbench_manage_entrance";
    public static final String C_APP_CZY_WORKBENCH_COMMONDATA_ENTRANCE = "c_app_czy_workbench_commondata_entrance";
    /**
     * Its value follows a different naming pattern from the c_app_ IDs; the string value, not the
     * Java identifier, is what CollectAgent receives.
     */
    public static final String CAR_USED_CZY_APP_WORKBENCH_MYARREARS_CLICK = "car_used_czy_app_workbench_myarrears_click";
    //导航黄条
    private static final String C_APP_CZY_WORKBENCH_YELLOWSTRIP = "c_app_czy_workbench_yellowstrip";
    //今日审批浮层
    private static final String C_APP_CSY_TODAY_APPROVAL = "c_app_csy_today_approval";
    /**
     * Within the approval layer, reception and new-clue are sent without the common map, while
     * not-pass and follow-up add a fixed position value.
     */
    private static final String C_APP_CSY_TODAY_APPROVAL_RECEPTION = "c_app_csy_today_approval_reception";
    private static final String C_APP_CSY_TODAY_APPROVAL_FOLLOWUP = "c_app_csy_today_approval_followup";
    private static final String C_APP_CSY_TODAY_APPROVAL_NOTPASS = "c_app_csy_today_approval_notpass";
    private static final String C_APP_CSY_TODAY_APPROVAL_NEWCLUE = "c_app_csy_today_approval_newclue";
    //店铺顾问
    private static final String C_APP_CZY_SHOPDATA = "c_app_czy_shopdata";
    //发布车源引导遮罩
    private static final String C_APP_CSY_WORKBENCH_POSITION_SELLCAR = "c_app_csy_workbench_position_sellcar";
    //Call Out弹窗统计
    private static final String C_APP_CSY_POPUP_ENTER = "c_app_csy_popup_enter";
    /**
     * Close pairs with C_APP_CSY_POPUP_ENTER; both methods put the same adid key, so enter and
     * close counts for one ad can be set side by side.
     */
    private static final String C_APP_CSY_POPUP_CLOSE = "c_app_csy_popup_close";

    //消息、我的
    public static final String C_APP_CSY_MESSAGE = "c_app_csy_message";
    /**
     * These tab and account-page click IDs are public strings for other classes; no method in this
     * class sends them.
     */
    public static final String C_APP_CSY_MY = "c_app_csy_my";
    public static final String C_APP_CSY_MY_ACCOUNT = "c_app_csy_my_account";
    public static final String C_APP_CSY_MY_BIOAUTH = "c_app_csy_my_bioauth";
    public static final String C_APP_CSY_MY_CONTACT = "c_app_csy_my_contact";
    public static final String C_APP_CSY_MY_INSTRUCTIONS = "c_app_csy_my_instructions";
    public static final String C_APP_CSY_MY_INVITATION = "c_app_csy_my_invitation";
    public static final String C_APP_CSY_MY_SETUP = "c_app_csy_my_setup";

    //信息中心
    public static final String C_APP_CSY_INFORMATION_CENTER_POSTION = "c_app_csy_information_center_postion";
    public static final String C_APP_CSY_INFORMATION_CENTER_PARAMETER = "c_app_csy_information_center_parameter";
    public static final String C_APP_CSY_INFORMATION_CENTER_PARAMETER_CLOSE = "c_app_csy_information_center_parameter_close";
    public static final String C_APP_CSY_INFORMATION_MARK_READ = "c_app_csy_information_mark_read";
    /**
     * The reported key is the string value, which in places is spelled differently from the
     * identifier (DETAILS against detail); renaming the field leaves reports unchanged, while
     * editing the value starts a new key.
     */
    public static final String C_APP_CYS_INFORMATION_CENTER_DETAILS_SHARETYPE = "c_app_cys_information_center_detail_sharetype";
    public static final String C_APP_CYS_INFORMATION_CENTER_DETAIL_SHARE = "c_app_cys_information_center_detail_share";
    public static final String C_APP_CZY_ARTICLE_RECOMMAND = "c_app_czy_article_recommand";
    public static final String C_APP_CZY_ARTICLE_ALL = "c_app_czy_article_all";
    public static final String PV_APP_CZY_FIRSTPAGE = "pv_app_czy_firstpage";
    public static final String C_APP_CZY_WATCH_ALL = "c_app_czy_watch_all";

    /**
     * No method here names these IDs; S_APP_CYS_INFORMATION_READ_EFFICIENCY takes its event ID as
     * the subEventName argument instead.
     */
    public static final String S_APP_CYS_INFORMATION_CENTER_LIST = "s_app_cys_information_center_list";
    public static final String S_APP_CYS_INFORMATION_CENTER_DEATIL = "s_app_cys_information_center_detail";



    //找配件
    public static final String C_APP_CZY_TIP_OFF_CAR = "c_app_czy_tip_off_car";
    public static final String C_APP_CZY_RUSH_GETLEAD = "c_app_czy_rush_getlead";

    //检车
    public static final String C_APP_CSY_WB_CHECK_INPUT_SCAN = "c_app_csy_wb_check_input_scan";
    public static final String PV_APP_CSY_WB_CHECK = "pv_app_csy_wb_check";

    //车源管理
    public static final String C_APP_CSY_CARS_MANGEMENT_CARLIST_ALL = "c_app_csy_cars_management_carlist_all";
    public static final String C_APP_CSY_CARS_MANGEMENT_CARLIST_ALTER = "c_app_csy_cars_management_carlist_alter";
    public static final String C_APP_CSY_CARS_MANGEMENT_CARLIST_APPEAL = "c_app_csy_cars_management_carlist_appeal";
    public static final String C_APP_CSY_CARS_MANGEMENT_CARLIST_OPERATE = "c_app_csy_cars_management_carlist_operate";
    public static final String C_APP_CSY_CARS_MANAGEMENT_SEARCH = "c_app_csy_cars_management_search";
    public static final String C_APP_CSY_CARS_MANAGEMET_SEARCH_HISTORY_CANCEL = "c_app_csy_cars_management_search_history_cancel";
    public static final String C_APP_CSY_CARS_MANAGEMENT_CARLIST_ORDER = "c_app_csy_cars_management_carlist_order";
    public static final String C_APP_CSY_CARS_MANAGEMENT_NETCAR_STATUS = "c_app_csy_cars_management_netcar_status";
    public static final String C_APP_CSY_CARS_MANAGEMENT_CARINFO_SALED = "c_app_csy_cars_management_carinfo_saled";
    public static final String C_APP_CSY_CARS_MANAGEMENT_CARINFO_RESERVE = "c_app_csy_cars_management_carinfo_reserve";
    public static final String C_APP_CSY_CARS_MANAGEMENT_CARINFO_ALTER = "c_app_csy_cars_management_carinfo_alter";
    public static final String C_APP_CSY_CARS_MANAGEMENT_CARINFO_MORE = "c_app_csy_cars_management_carinfo_more";
    public static final String C_APP_CSY_CARS_MANAGEMENT_CARINFO_RESERVE_CANCEL = "c_app_csy_cars_management_carinfo_reserve_cancel";
    public static final String C_APP_CSY_CARS_MANAGEMENT_CARINFO_CARLOG = "c_app_csy_cars_management_carinfo_carlog";
    public static final String C_APP_CSY_CARS_MANAGEMENT_CARINFO_PRICE = "c_app_csy_cars_management_carinfo_price";
    public static final String C_APP_CSY_CARS_MANAGEMENT_CARINFO_SYNCHRO = "c_app_csy_cars_management_carinfo_synchro";
    public static final String C_APP_CSY_CARS_MANAGEMENT_CARINFO_WITHDRAW = "c_app_csy_cars_management_carinfo_withdraw";
    public static final String C_APP_CSY_CARS_MANAGEMENT_CARINFO_STOCK = "c_app_csy_cars_management_carinfo_stock";
    public static final String C_APP_CSY_CARS_MANAGEMENT_CARINFO_ONLINE = "c_app_csy_cars_management_carinfo_online";
    public static final String C_APP_CSY_CARS_MANAGEMENT_CARINFO_APPEAL = "c_app_csy_cars_management_carinfo_appeal";
    /**
     * The value reads carilist while the identifier says CARLIST; only the value goes out with the
     * event.
     */
    public static final String C_APP_CSY_CARS_MANAGEMENT_CARLIST_TIME = "c_app_csy_cars_management_carilist_time";

    public static final String C_APP_CSY_SCB_INPUT = "c_app_csy_scb_input";

    //车源推荐
    public static final String PV_APP_CSY_AIMMARKKETING_RESULT = "pv_app_csy_aimmarketing_result";

    //一键发布新车
    public static final String C_APP_CSY_NEWCONSTRUCT_NEWCAR_STOCK = "c_app_csy_newconstruct_newcar_stock";
    /**
     * One-click publish IDs; each has a method that sends only the common map with code 1.
     */
    public static final String C_APP_CSY_NEWCONSTRUCT_NEWCAR_PUBLISH = "c_app_csy_newconstruct_newcar_publish";
    public static final String C_APP_CSY_NEWCONSTRUCT_NEWCAR_DRAFT_EDIT = "c_app_csy_newconstruct_newcar_draft_edit";
    public static final String C_APP_CSY_NET_NEWCONSTRUCT_QUIT = "c_app_csy_net_newconstruct_quit";
    public static final String C_APP_CSY_NET_NEWCONSTRUCT_QUIT_DRAFT = "c_app_csy_net_newconstruct_quit_draft";
    public static final String C_APP_CSY_NET_NEWCONSTRUCT_TEM_STORAGE = "c_app_csy_net_newconstruct_tem_storage";
    public static final String C_APP_CSY_NET_NETCONSTRUCT_SUCESS_ONE_MORE = "c_app_csy_net_newconstruct_sucess_one_more";
    public static final String C_APP_CSY_NET_NEWCONSTRUCT_SUCESS_CHECK_CARS = "c_app_csy_net_newconstruct_sucess_check_cars";
    public static final String C_APP_CSY_NEWCONSTRUCT_STOCK_QUIT = "c_app_csy_newconstruct_stock_quit";
    public static final String C_APP_CSY_NEWCONSTRUCT_STOCK_TEM_STORAGE = "c_app_csy_newconstruct_stock_tem_storage";

    //草稿箱
    public static final String PV_APP_CSY_DRAFT_BOX_CARLIST = "pv_app_csy_draft_box_carlist";
    public static final String C_APP_DRAFT_BOX_QUIT = "c_app_draft_box_quit";
    public static final String C_APP_DRAFT_BOX_TEM_STORAGE = "c_app_draft_box_tem_storage";


    public static final String C_APP_CSY_CAR_EDIT_QUIT = "c_app_csy_car_edit_quit";

    //帮助中心(setup中)
    public static final String PV_APP_CZY_HELPCENTER_HOMEPAGE_SOURCE = "pv_app_czy_helpcenter_homepage_source";
    public static final String C_APP_CZY_HELPCENTER_HOMEPAGE_ONLINESERVICE = "c_app_czy_helpcenter_homepage_onlineservice";
    public static final String PV_APP_CZY_HELPCENTER_SEARCHPAGE_SOURCE = "pv_app_czy_helpcenter_searchpage_source";
    public static final String C_APP_CZY_HELPCENTER_HOMEPAGE_VIEWMORE = "c_app_czy_helpcenter_homepage_viewmore";
    public static final String C_APP_CZY_HELPCENTER_HOMEPAGE_PRODUCT_MANUAL_MODULE_ID = "c_app_czy_helpcenter_homepage_product_manual_module_id";
    public static final String PV_APP_CZY_HELPCENTER_PRODUCT_MANUAL_QUESTION_SEARCHREST_SOURCE_TYPE = "pv_app_czy_helpcenter_product_manual_question_searchresult_source_type";
    //市场管理(setup中)
    public static final String C_APP_CZY_STATISTIC_MARKET_MANAGE_BUSINESS_PROMOTE_PAY_SUCCESS_SOURCE = "c_app_czy_statistic_market_manage_business_promote_pay_success_source";
    public static final String C_APP_CZY_STATISTIC_MARKET_MANAGE_BUSINESS_PROMOTE_REVISE_BID_CONFIRM_PAY_SUCCESS = "c_app_czy_statistic_market_manage_business_promote_revise_bid_confirm_pay_success";

    //车商门店广告差异化
    public static final String C_APP_CSY_INDEX_CREATEAPPROVAL = "c_app_csy_index_createapproval";
    public static final String C_APP_CSY_INDEX_CREATECAR = "c_app_csy_index_createcar";
    public static final String C_APP_CSY_INDEX_CREATECUSTOMER = "c_app_csy_index_createcustomer";
    public static final String C_APP_CSY_NETCARS_SHOP_ENTRANCE = "c_app_csy_netcars_shop_entrance";

    public static final String C_APP_CZY_HOME_MEMBERLABEL = "c_app_czy_home_memberlabel";
    //店铺分享
    public static final String C_APP_CSY_SHOP_SHARE_TYPE = "c_app_csy_shop_share_type";
    public static final String C_APP_CSY_SHOP_SHARE_POSITION = "c_app_csy_shop_share_position";
    public static final String C_APP_CSY_SHOP_SHARE_MODE = "c_app_csy_shop_share_mode";
    public static final String C_APP_CSY_SHOP_SHARE_PICTURE_DOWNLOAD_SHARE = "c_app_csy_shop_share_picture_download_share";
    public static final String C_APP_CSY_SHOP_SHARE_SCAN_DOWNLOAD_SHARE = "c_app_csy_shop_share_scan_download_share";
    public static final String C_APP_CSY_SHOP_SHARE_PICTURE_DOWNLOAD = "c_app_csy_shop_share_picture_download";
    public static final String C_APP_CSY_SHOP_SHARE_SCAN_DOWNLOAD = "c_app_csy_shop_share_scan_download";


    //订单
    public static final String PV_APP_CZY_MANAGE_SALE_ACHIEVEMENT_LIST = "pv_app_czy_manage_sale_achievement_list";

    /**
     * Public today-report IDs with no wrapper method in this class.
     */
    public static final String PV_APP_CZY_TODAY_REPORT_LAYER = "pv_app_czy_today_report_layer";
    public static final String C_APP_CZY_TODAY_REPORT_LAYER_VIEW_DETAIL = "c_app_czy_today_report_layer_view_detail";

    //车源描述
    public static final String C_APP_CSY_SHOP_SHARE_DESCRIPTION_SOURCE = "c_app_csy_shop_share_description_source";
    public static final String PV_APP_CSY_CARDESCRIPTION = "pv_app_csy_cardescription";
    public static final String C_APP_CSY_SHOP_SHARE_COMMENT_DOWNLOAD = "c_app_csy_shop_share_comment_download";
    public static final String C_APP_CSY_SHOP_SHARE_COMMENT_SHARE = "c_app_csy_shop_share_comment_share";

    //车源管理导航黄条
    public static final String C_APP_CZY_CARMANAGEMENTLIST_YELLOWSTRIP = "c_app_czy_carmanagementlist_yellowstrip";
    /**
     * The budget-set ID has no pv_ or c_ prefix and is sent with code 0, while its confirm event
     * goes out with code 2.
     */
    public static final String APP_CZY_TOP_PRIOR_BUDGET_SET = "app_czy_top_prior_budget_set";
    /**
     * The identifier spells CAY while the value spells czy; the method of the same name sends this
     * value.
     */
    public static final String APP_CAY_TOP_PRIOR_BUDGET_SET_CONFIRM = "app_czy_top_prior_budget_set_confirm";

    //三月成交详情
    public static final String PV_APP_CZY_MANAGE_LONGAGE_CARPAGE = "pv_app_czy_manage_longage_carpage";
    /**
     * The three-month deal list has both a page ID and a click ID; the click method adds a
     * direction key.
     */
    public static final String PV_APP_CZY_MANAGE_THREEMONTH_DEALLIST = "pv_app_czy_manage_threemonth_deallist";
    public static final String C_APP_CZY_MANAGE_THREEMONTH_DEALLIST = "c_app_czy_manage_threemonth_deallist";

    //切换顺车云账号
    public static final String C_CZY_OTHERACCOUNT_CONFIRM = "c_czy_otheraccount_confirm";

    /**
     * Look-for-car click IDs; the first two add a source key and view-all sends only the common
     * map.
     */
    public static final String C_APP_CZY_HOME_LOOKFORCARINFO_CARINFOMATION = "c_app_czy_home_lookforcarinfo_carinfomation";
    public static final String C_APP_CZY_HOME_LOOKFORCARINFO_BUTTON = "c_app_czy_home_lookforcarinfo_button";
    public static final String C_APP_CZY_HOME_LOOKFORCARINFO_VIEWALL = "c_app_czy_home_lookforcarinfo_viewall";

    /**
     * 导航黄条点击统计
     */
    public static void C_APP_CZY_WORKBENCH_YELLOWSTRIP(Context context, String eventName, int eventType) {
        // Starts from the shared map so the strip click carries the same base fields as the other
        // events built on getCommonParams().
        Map<String, String> params = getCommonParams();
        // eventType goes out under the key dealerstate as its decimal string, e.g. 2 becomes "2";
        // only the key, not the Java parameter name, reaches the collector.
        params.put("dealerstate", String.valueOf(eventType));
        // Sent with code 1 like the other c_ IDs; eventName is the caller's label and travels
        // beside the fixed ID.
        CollectAgent.onEvent(context, C_APP_CZY_WORKBENCH_YELLOWSTRIP, 1, eventName, params);
    }

    /**
     * 工作台新车增点
     */
    public static void PV_APP_CSY_WORKBENCH_NEWCAR(Context context, String eventName) {
        // Page-view methods like this take no extra data: the common map goes out unchanged with
        // code 0.
        CollectAgent.onEvent(context, PV_APP_CSY_WORKBENCH_NEWCAR, 0, eventName, getCommonParams());
    }

    /**
     * 工作台库存增点
     */
    public static void PV_APP_CSY_WORKBENCH_INVENTORY(Context context, String eventName) {
        CollectAgent.onEvent(context, PV_APP_CSY_WORKBENCH_INVENTORY, 0, eventName, getCommonParams());
    }

    /**
     * 工作台营销增点
     */
    public static void PV_APP_CSY_WORKBENCH_MARKETING(Context context, String eventName) {
        CollectAgent.onEvent(context, PV_APP_CSY_WORKBENCH_MARKETING, 0, eventName, getCommonParams());
    }

    /**
     * 工作台新线索增点
     */
    public static void PV_APP_CSY_WORKBENCH_NEWCLUE(Context context, String eventName) {
        CollectAgent.onEvent(context, PV_APP_CSY_WORKBENCH_NEWCLUE, 0, eventName, getCommonParams());
    }

    /**
     * 工作台管理增点
     */
    public static void PV_APP_CSY_WORKBENCH_MANAGEMENT(Context context, String eventName) {
        CollectAgent.onEvent(context, PV_APP_CSY_WORKBENCH_MANAGEMENT, 0, eventName, getCommonParams());
    }

    /**
     * 工作台门店管家增点
     */
    public static void PV_APP_CSY_WORKBENCH_SHOPWALLET(Context context, String eventName) {
        // The ID value says shopwallet; query reports by that value, whatever label the screen
        // uses.
        CollectAgent.onEvent(context, PV_APP_CSY_WORKBENCH_SHOPWALLET, 0, eventName, getCommonParams());
    }

    /**
     * 工作台待审批增点
     */
    public static void PV_APP_CSY_WORKBENCH_APPROVAL(Context context, String eventName) {
        CollectAgent.onEvent(context, PV_APP_CSY_WORKBENCH_APPROVAL, 0, eventName, getCommonParams());
    }

    /**
     * 作台电话本增点
     */
    public static void PV_APP_CSY_WORKBENCH_PHONEBOOK(Context context, String eventName) {
        CollectAgent.onEvent(context, PV_APP_CSY_WORKBENCH_PHONEBOOK, 0, eventName, getCommonParams());
    }

    /**
     * 工作台草稿箱增点
     */
    public static void PV_APP_CSY_WORKBENCH_DRAFTS(Context context, String eventName) {
        CollectAgent.onEvent(context, PV_APP_CSY_WORKBENCH_DRAFTS, 0, eventName, getCommonParams());
    }


    /**
     * 工作台消息中心
     */
    public static void PV_APP_CSY_MESSAGE(Context context, String eventName) {
        // Counts the message page under pv_app_csy_message; the public click ID C_APP_CSY_MESSAGE
        // is a separate string with no method here.
        CollectAgent.onEvent(context, PV_APP_CSY_MESSAGE, 0, eventName, getCommonParams());
    }

    /**
     * 我的
     */
    public static void PV_APP_CSY_MY(Context context, String eventName) {
        CollectAgent.onEvent(context, PV_APP_CSY_MY, 0, eventName, getCommonParams());
    }

    /**
     * 今日审批浮层
     */
    public static void C_APP_CSY_TODAY_APPROVAL(Context context, String eventName) {
        // Opening the approval layer sends the common map with no extra keys; the buttons inside
        // the layer are reported by the four methods that follow.
        CollectAgent.onEvent(context, C_APP_CSY_TODAY_APPROVAL, 1, eventName, getCommonParams());
    }


    /**
     * 审批未通过
     */
    public static void C_APP_CSY_TODAY_APPROVAL_NOTPASS(Context context, String eventName) {
        Map<String, String> params = getCommonParams();
        // position is fixed at 1 for this button instead of being passed in; the follow-up button
        // sends 3, so the value tells the buttons apart within the layer.
        params.put("position", String.valueOf(1));
        CollectAgent.onEvent(context, C_APP_CSY_TODAY_APPROVAL_NOTPASS, 1, eventName, params);
    }

    /**
     * 新线索库
     */
    public static void C_APP_CSY_TODAY_APPROVAL_NEWCLUE(Context context, String eventName) {
        // Uses the four-argument onEvent overload, so unlike not-pass and follow-up this event
        // goes out with neither the getCommonParams() fields nor a position key.
        CollectAgent.onEvent(context, C_APP_CSY_TODAY_APPROVAL_NEWCLUE, 1, eventName);
    }

    /**
     * 去接待
     */
    public static void C_APP_CSY_TODAY_APPROVAL_RECEPTION(Context context, String eventName) {
        // Same four-argument form as the new-clue button: no common map and no position.
        CollectAgent.onEvent(context, C_APP_CSY_TODAY_APPROVAL_RECEPTION, 1, eventName);
    }

    /**
     * 去跟进
     */
    public static void C_APP_CSY_TODAY_APPROVAL_FOLLOWUP(Context context, String eventName) {
        Map<String, String> params = getCommonParams();
        // Fixed at 3, matching the scheme where not-pass uses 1; any new button in the layer
        // should pick a value not already taken.
        params.put("position", String.valueOf(3));
        CollectAgent.onEvent(context, C_APP_CSY_TODAY_APPROVAL_FOLLOWUP, 1, eventName, params);
    }

    /**
     * 我的-店铺顾问
     */
    public static void C_APP_CZY_SHOPDATA(Context context, String eventName) {
        // Sent with code 1 and only the common map; nothing identifies the shop beyond what
        // getCommonParams() supplies.
        CollectAgent.onEvent(context, C_APP_CZY_SHOPDATA, 1, eventName, getCommonParams());
    }

    /**
     * 作台发布按钮类型
     */
    public static void C_APP_CSY_WORKBENCH_POSITION_SELLCAR(Context context, String eventName, int type) {
        Map<String, String> params = getCommonParams();
        // type is not checked, so any int, not only the two noted, is reported as its decimal
        // string.
        params.put("position", String.valueOf(type));//0新车1库存
        CollectAgent.onEvent(context, C_APP_CSY_WORKBENCH_POSITION_SELLCAR, 1, eventName, params);
    }

    /**
     * call out弹框进入统计
     */
    public static void C_APP_CSY_POPUP_ENTER(Context context, String eventName, String adId) {
        Map<String, String> params = getCommonParams();
        // adId is put in as given, without String.valueOf, so whatever string the caller holds is
        // stored as the value.
        params.put("adid", adId);
        CollectAgent.onEvent(context, C_APP_CSY_POPUP_ENTER, 1, eventName, params);
    }

    /**
     * call out弹框关闭统计
     */
    public static void C_APP_CSY_POPUP_CLOSE(Context context, String eventName, String adId) {
        Map<String, String> params = getCommonParams();
        // Same adid key as the enter event, so the two counts can be joined on it.
        params.put("adid", adId);
        CollectAgent.onEvent(context, C_APP_CSY_POPUP_CLOSE, 1, eventName, params);
    }

    /**
     * 智能信息中心列表(帖子、指南、百科、直播、专栏、问答、课程)信息点击次数
     */
    public static void C_APP_CSY_INFORMATION_CENTER_POSTION(Context context, String eventName, int moduleId) {
        Map<String, String> params = getCommonParams();
        // moduleId goes out under moduleid as a decimal string; mark-read uses the same key but
        // takes a String.
        params.put("moduleid", String.valueOf(moduleId));
        CollectAgent.onEvent(context, C_APP_CSY_INFORMATION_CENTER_POSTION, 1, eventName, params);
    }

    /**
     * 筛选器打开次数
     */
    public static void C_APP_CSY_INFORMATION_CENTER_PARAMETER(Context context, String eventName) {
        // Filter open and close are separate IDs with no extra keys, so comparing their counts is
        // the only link between them.
        CollectAgent.onEvent(context, C_APP_CSY_INFORMATION_CENTER_PARAMETER, 1, eventName, getCommonParams());
    }

    /**
     * 筛选器关闭次数
     */
    public static void C_APP_CSY_INFORMATION_CENTER_PARAMETER_CLOSE(Context context, String eventName) {
        CollectAgent.onEvent(context, C_APP_CSY_INFORMATION_CENTER_PARAMETER_CLOSE, 1, eventName, getCommonParams());
    }

    /**
     * 信息中心详情分享类型点击
     */
    public static void C_APP_CYS_INFORMATION_CENTER_DETAILS_SHARETYPE(Context context, String eventName, int type) {
        Map<String, String> params = getCommonParams();
        // type becomes sharetype, e.g. 3 goes out as "3"; the share-button event below sends no
        // share type.
        params.put("sharetype", String.valueOf(type));
        CollectAgent.onEvent(context, C_APP_CYS_INFORMATION_CENTER_DETAILS_SHARETYPE, 1, eventName, params);
    }

    /**
     * 信息中心详情页分享按钮点击统计
     */
    public static void C_APP_CYS_INFORMATION_CENTER_DETAIL_SHARE(Context context, String eventName) {
        // Sent with only the common map; the share type picked afterwards is a separate event with
        // its own key.
        CollectAgent.onEvent(context, C_APP_CYS_INFORMATION_CENTER_DETAIL_SHARE, 1, eventName, getCommonParams());
    }

    /**
     * 信息中心标记已读点击统计
     */
    public static void C_APP_CSY_INFORMATION_MARK_READ(Context context, String eventName, String modileId, String subModuleId) {
        Map<String, String> params = getCommonParams();
        // modileId and subModuleId are strings and go in unconverted, unlike
        // C_APP_CSY_INFORMATION_CENTER_POSTION, whose moduleid comes from an int.
        params.put("moduleid", modileId);
        params.put("submoduleid", subModuleId);
        CollectAgent.onEvent(context, C_APP_CSY_INFORMATION_MARK_READ, 1, eventName, params);
    }

    /**
     * 车源管理全部车源
     */
    public static void C_APP_CSY_CARS_MANAGEMENT_CARLIST_ALL(Context context, String eventName, String type) {
        Map<String, String> params = getCommonParams();
        // type is a String here and is put in as given, while other methods in this class convert
        // an int type with String.valueOf.
        params.put("type", type);
        // The method name spells MANAGEMENT but it sends the MANGEMENT constant; both spellings
        // resolve to the same value prefix.
        CollectAgent.onEvent(context, C_APP_CSY_CARS_MANGEMENT_CARLIST_ALL, 1, eventName, params);
    }

    /**
     * 车源管理车辆信息修改
     */
    public static void C_APP_CSY_CARS_MANGEMENT_CARLIST_ALTER(Context context, String eventName, long carId) {
        Map<String, String> params = getCommonParams();
        // carId goes out under infoid, the key each per-car method in this block uses; a car id of
        // 123456L becomes "123456".
        params.put("infoid", String.valueOf(carId));
        CollectAgent.onEvent(context, C_APP_CSY_CARS_MANGEMENT_CARLIST_ALTER, 1, eventName, params);

    }

    /**
     * 车源管理车辆信息申诉
     * @param context
     * @param eventName
     */
    public static void C_APP_CSY_CARS_MANGEMENT_CARLIST_APPEAL(Context context, String eventName,long infoid) {
        Map<String, String> params = getCommonParams();
        // The same infoid key as the alter event, so appeal and alter counts can be joined per
        // car.
        params.put("infoid", String.valueOf(infoid));
        CollectAgent.onEvent(context, C_APP_CSY_CARS_MANGEMENT_CARLIST_APPEAL, 1, eventName, params);

    }

    /**
     * 车源管理发布车源
     * @param context
     * @param eventName
     */
    public static void C_APP_CSY_CARS_MANGEMENT_CARLIST_OPERATE(Context context, String eventName,long infoid) {
        Map<String, String> params = getCommonParams();
        params.put("infoid", String.valueOf(infoid));
        CollectAgent.onEvent(context, C_APP_CSY_CARS_MANGEMENT_CARLIST_OPERATE, 1, eventName, params);

    }

    /**
     * 车源管理查询搜索
     * @param context
     * @param eventName
     * @param keywords 搜索关键字
     */
    public static void C_APP_CSY_CARS_MANAGEMENT_SEARCH(Context context, String eventName,String keywords) {
        Map<String, String> params = getCommonParams();
        // The raw search text is stored under keywords with no trimming or length limit.
        params.put("keywords", keywords);
        CollectAgent.onEvent(context, C_APP_CSY_CARS_MANAGEMENT_SEARCH, 1, eventName, params);

    }

    /**
     * 车源管理搜索历史取消
     * @param context
     * @param eventName
     */
    public static void C_APP_CSY_CARS_MANAGEMET_SEARCH_HISTORY_CANCEL(Context context, String eventName) {
        // Clearing search history carries no keyword, only the common map.
        CollectAgent.onEvent(context, C_APP_CSY_CARS_MANAGEMET_SEARCH_HISTORY_CANCEL, 1, eventName, getCommonParams());

    }

    /**
     * 车源管理排序选择
     * @param context
     * @param eventName
     */
    public static void C_APP_CSY_CARS_MANAGEMENT_CARLIST_ORDER(Context context, String eventName,String standard) {
        Map<String, String> params = getCommonParams();
        // standard holds the chosen sort option as the caller's string.
        params.put("standard", standard);
        CollectAgent.onEvent(context, C_APP_CSY_CARS_MANAGEMENT_CARLIST_ORDER, 1, eventName, params);

    }

    /**
     * 车源管理网络车源状态点击
     * @param context
     * @param eventName
     */
    public static void C_APP_CSY_CARS_MANAGEMENT_NETCAR_STATUS(Context context, String eventName,String status) {
        Map<String, String> params = getCommonParams();
        // status is a caller-supplied string and goes in unconverted.
        params.put("status", status);
        CollectAgent.onEvent(context, C_APP_CSY_CARS_MANAGEMENT_NETCAR_STATUS, 1, eventName, params);
    }

    /**
     * 车源管理成交
     * @param context
     * @param eventName
     * @param carId
     */
    public static void C_APP_CSY_CARS_MANAGEMENT_CARINFO_SALED(Context context, String eventName,long carId) {
        Map<String, String> params = getCommonParams();
        // Deal, reserve, alter and the per-car actions below all build the same infoid-only map
        // and differ only in the event ID they send.
        params.put("infoid", String.valueOf(carId));
        CollectAgent.onEvent(context, C_APP_CSY_CARS_MANAGEMENT_CARINFO_SALED, 1, eventName, params);
    }

    /**
     * 车源管理预约
     * @param context
     * @param eventName
     * @param carId
     */
    public static void C_APP_CSY_CARS_MANAGEMENT_CARINFO_RESERVE(Context context, String eventName,long carId) {
        Map<String, String> params = getCommonParams();
        params.put("infoid", String.valueOf(carId));
        CollectAgent.onEvent(context, C_APP_CSY_CARS_MANAGEMENT_CARINFO_RESERVE, 1, eventName, params);
    }

    /**
     * 车源管理修改车源
     * @param context
     * @param eventName
     * @param carId
     */
    public static void C_APP_CSY_CARS_MANAGEMENT_CARINFO_ALTER(Context context, String eventName,long carId) {
        Map<String, String> params = getCommonParams();
        params.put("infoid", String.valueOf(carId));
        CollectAgent.onEvent(context, C_APP_CSY_CARS_MANAGEMENT_CARINFO_ALTER, 1, eventName, params);
    }

    /**
     * 车源管理更多
     * @param context
     * @param eventName
     * @param carId
     */
    public static void C_APP_CSY_CARS_MANAGEMENT_CARINFO_MORE(Context context, String eventName,long carId,int status) {
        Map<String, String> params = getCommonParams();
        // Car id and the int status both go out, with status under the key type; e.g. carId 42 and
        // status 1 produce infoid "42" and type "1".
        params.put("infoid", String.valueOf(carId));
        params.put("type", String.valueOf(status));
        CollectAgent.onEvent(context, C_APP_CSY_CARS_MANAGEMENT_CARINFO_MORE, 1, eventName, params);
    }

    /**
     * 车源管理，取消预约
     */
    public static void C_APP_CSY_CARS_MANAGEMENT_CARINFO_RESERVE_CANCEL(Context context, String eventName,long carId) {
        Map<String, String> params = getCommonParams();
        params.put("infoid", String.valueOf(carId));
        CollectAgent.onEvent(context, C_APP_CSY_CARS_MANAGEMENT_CARINFO_RESERVE_CANCEL, 1, eventName, params);
    }

    /**
     * 车源管理，爬虫日志
     */
    public static void C_APP_CSY_CARS_MANAGEMENT_CARINFO_CARLOG(Context context, String eventName,long carId) {
        Map<String, String> params = getCommonParams();
        params.put("infoid", String.valueOf(carId));
        CollectAgent.onEvent(context, C_APP_CSY_CARS_MANAGEMENT_CARINFO_CARLOG, 1, eventName, params);
    }

    /**
     * 车源管理，价格曲线
     */
    public static void C_APP_CSY_CARS_MANAGEMENT_CARINFO_PRICE(Context context, String eventName,long carId) {
        Map<String, String> params = getCommonParams();
        params.put("infoid", String.valueOf(carId));
        CollectAgent.onEvent(context, C_APP_CSY_CARS_MANAGEMENT_CARINFO_PRICE, 1, eventName, params);
    }

    /**
     * 车源管理，同步车源
     */
    public static void C_APP_CSY_CARS_MANAGEMENT_CARINFO_SYNCHRO(Context context, String eventName,long carId) {
        Map<String, String> params = getCommonParams();
        params.put("infoid", String.valueOf(carId));
        CollectAgent.onEvent(context, C_APP_CSY_CARS_MANAGEMENT_CARINFO_SYNCHRO, 1, eventName, params);
    }

    /**
     * 车源管理，取消发布
     */
    public static void C_APP_CSY_CARS_MANAGEMENT_CARINFO_WITHDRAW(Context context, String eventName,long carId) {
        Map<String, String> params = getCommonParams();
        params.put("infoid", String.valueOf(carId));
        CollectAgent.onEvent(context, C_APP_CSY_CARS_MANAGEMENT_CARINFO_WITHDRAW, 1, eventName, params);
    }

    /**
     * 车源管理，移入在售库存
     */
    public static void C_APP_CSY_CARS_MANAGEMENT_CARINFO_STOCK(Context context, String eventName,long carId) {
        Map<String, String> params = getCommonParams();
        params.put("infoid", String.valueOf(carId));
        CollectAgent.onEvent(context, C_APP_CSY_CARS_MANAGEMENT_CARINFO_STOCK, 1, eventName, params);
    }

    /**
     * 车源管理，重新上架
     */
    public static void C_APP_CSY_CARS_MANAGEMENT_CARINFO_ONLINE(Context context, String eventName,long carId) {
        Map<String, String> params = getCommonParams();
        params.put("infoid", String.valueOf(carId));
        CollectAgent.onEvent(context, C_APP_CSY_CARS_MANAGEMENT_CARINFO_ONLINE, 1, eventName, params);
    }

    /**
     * 车源管理，申诉
     */
    public static void C_APP_CSY_CARS_MANAGEMENT_CARINFO_APPEAL(Context context, String eventName,long carId) {
        Map<String, String> params = getCommonParams();
        params.put("infoid", String.valueOf(carId));
        CollectAgent.onEvent(context, C_APP_CSY_CARS_MANAGEMENT_CARINFO_APPEAL, 1, eventName, params);
    }

    /**
     * 车源管理，发布时长
     * 页面销毁时统计
     */
    public static void C_APP_CSY_CARS_MANAGEMENT_CARLIST_TIME(Context context, String eventName, long time) {
        Map<String, String> params = getCommonParams();
        // Dividing by the float literal 1000f keeps the fraction: 2500 becomes 2.5f, where integer
        // division would give 2; moneyFormat then renders that float as the time value.
        params.put("time", StringFormatUtils.moneyFormat( time/1000f));
        CollectAgent.onEvent(context, C_APP_CSY_CARS_MANAGEMENT_CARLIST_TIME, 1, eventName, params);
    }

    /**
     * 一键发布新车，添加库存车
     */
    public static void C_APP_CSY_NEWCONSTRUCT_NEWCAR_STOCK(Context context, String eventName) {
        // The one-click publish events below take no extra arguments and send only the common map
        // with code 1.
        CollectAgent.onEvent(context, C_APP_CSY_NEWCONSTRUCT_NEWCAR_STOCK, 1, eventName, getCommonParams());
    }

    /**
     * 一键发布新车，立即发布
     */
    public static void C_APP_CSY_NEWCONSTRUCT_NEWCAR_PUBLISH(Context context, String eventName) {
        CollectAgent.onEvent(context, C_APP_CSY_NEWCONSTRUCT_NEWCAR_PUBLISH, 1, eventName, getCommonParams());
    }

    /**
     * 一键发布新车，再发布一辆
     */
    public static void C_APP_CSY_NEWCONSTRUCT_NEWCAR_DRAFT_EDIT(Context context, String eventName) {
        CollectAgent.onEvent(context, C_APP_CSY_NEWCONSTRUCT_NEWCAR_DRAFT_EDIT, 1, eventName, getCommonParams());
    }

    /**
     * 一键发布新车智能调价（网络车源），退出
     */
    public static void C_APP_CSY_NET_NEWCONSTRUCT_QUIT(Context context, String eventName) {
        CollectAgent.onEvent(context, C_APP_CSY_NET_NEWCONSTRUCT_QUIT, 1, eventName, getCommonParams());
    }

    /**
     * 一键发布新车智能调价（网络车源），退出至草稿箱
     */
    public static void C_APP_CSY_NET_NEWCONSTRUCT_QUIT_DRAFT(Context context, String eventName) {
        CollectAgent.onEvent(context, C_APP_CSY_NET_NEWCONSTRUCT_QUIT_DRAFT, 1, eventName, getCommonParams());
    }

    /**
     * 一键发布新车智能调价（网络车源），暂存,全部发布
     */
    public static void C_APP_CSY_NET_NEWCONSTRUCT_TEM_STORAGE(Context context, String eventName) {
        // A single ID covers both the temporary-storage and the publish-all actions, so reports
        // cannot tell them apart without another key.
        CollectAgent.onEvent(context, C_APP_CSY_NET_NEWCONSTRUCT_TEM_STORAGE, 1, eventName, getCommonParams());
    }

    /**
     * 一键发布新车发布成功页 再发布一辆
     */
    public static void C_APP_CSY_NET_NETCONSTRUCT_SUCESS_ONE_MORE(Context context, String eventName) {
        CollectAgent.onEvent(context, C_APP_CSY_NET_NETCONSTRUCT_SUCESS_ONE_MORE, 1, eventName, getCommonParams());
    }

    /**
     * 一键发布新车发布成功页 立即查看
     */
    public static void C_APP_CSY_NET_NEWCONSTRUCT_SUCESS_CHECK_CARS(Context context, String eventName) {
        CollectAgent.onEvent(context, C_APP_CSY_NET_NEWCONSTRUCT_SUCESS_CHECK_CARS, 1, eventName, getCommonParams());
    }

    /**
     * 一键发布新车添加库存车（在售库存），退出按钮
     */
    public static void C_APP_CSY_NEWCONSTRUCT_STOCK_QUIT(Context context, String eventName) {
        CollectAgent.onEvent(context, C_APP_CSY_NEWCONSTRUCT_STOCK_QUIT, 1, eventName, getCommonParams());
    }

    /**
     * 一键发布新车添加库存车（在售库存），暂存
     */
    public static void C_APP_CSY_NEWCONSTRUCT_STOCK_TEM_STORAGE(Context context, String eventName) {
        CollectAgent.onEvent(context, C_APP_CSY_NEWCONSTRUCT_STOCK_TEM_STORAGE, 1, eventName, getCommonParams());
    }

    /**
     * 草稿箱车源列表页pv统计
     */
    public static void PV_APP_CSY_DRAFT_BOX_CARLIST(Context context, String eventName) {
        // Draft-box list page view: code 0 and the common map only.
        CollectAgent.onEvent(context, PV_APP_CSY_DRAFT_BOX_CARLIST, 0, eventName, getCommonParams());
    }

    /**
     * 草稿箱车源列表页，退出
     */
    public static void C_APP_DRAFT_BOX_QUIT(Context context, String eventName) {
        // Draft-box quit and temporary-storage clicks carry no car id, unlike the car-management
        // per-car events.
        CollectAgent.onEvent(context, C_APP_DRAFT_BOX_QUIT, 1, eventName, getCommonParams());
    }

    /**
     * 草稿箱车源列表页，暂存
     */
    public static void C_APP_DRAFT_BOX_TEM_STORAGE(Context context, String eventName) {
        CollectAgent.onEvent(context, C_APP_DRAFT_BOX_TEM_STORAGE, 1, eventName, getCommonParams());
    }

    /**
     * 车源编辑页，退出(车辆信息修改页统计 )
     */
    public static void C_APP_CSY_CAR_EDIT_QUIT(Context context, String eventName) {
        // Leaving the edit page is counted with the common map only.
        CollectAgent.onEvent(context, C_APP_CSY_CAR_EDIT_QUIT, 1, eventName, getCommonParams());
    }

    /**
     * 首页
     * @param context
     * @param eventName
     * @param source 1-通知消息；2-setup
     */
    public static void PV_APP_CZY_HELPCENTER_HOMEPAGE_SOURCE(Context context, String eventName,int source) {
        Map<String, String> params = getCommonParams();
        // source is not range-checked, so any int the caller passes is reported, including values
        // other than the documented ones.
        params.put("source", String.valueOf(source));
        CollectAgent.onEvent(context, PV_APP_CZY_HELPCENTER_HOMEPAGE_SOURCE, 0, eventName,params);
    }

    /**
     * 联系客服
     * @param context
     * @param eventName
     */
    public static void C_APP_CZY_HELPCENTER_HOMEPAGE_ONLINESERVICE(Context context, String eventName) {
        // Customer-service click on the help-center home page, sent with code 1 and no extra keys.
        CollectAgent.onEvent(context, C_APP_CZY_HELPCENTER_HOMEPAGE_ONLINESERVICE, 1, eventName,getCommonParams());
    }

    /**
     * 搜索页
     * @param context
     * @param eventName
     * @param source 搜索页面打开来源(1-首页、2热点问题、3-猜你想搜)
     */
    public static void PV_APP_CZY_HELPCENTER_SEARCHPAGE_SOURCE(Context context, String eventName,int source) {
        Map<String, String> params = getCommonParams();
        // Uses the same source key name as the home-page event but a separate ID, so the two
        // source codes do not mix in reports.
        params.put("source", String.valueOf(source));
        CollectAgent.onEvent(context, PV_APP_CZY_HELPCENTER_SEARCHPAGE_SOURCE, 0, eventName,params);
    }

    /**
     * 查看更多
     * @param context
     * @param eventName
     */
    public static void C_APP_CZY_HELPCENTER_HOMEPAGE_VIEWMORE(Context context, String eventName) {
        // View-more click: common map only.
        CollectAgent.onEvent(context, C_APP_CZY_HELPCENTER_HOMEPAGE_VIEWMORE, 1, eventName,getCommonParams());
    }

    /**
     * 帮助中心分模块统计 （产品使用手册）
     * @param context
     * @param eventName
     * @param module_id
     */
    public static void C_APP_CZY_HELPCENTER_HOMEPAGE_PRODUCT_MANUAL_MODULE_ID(Context context, String eventName,int module_id) {
        Map<String, String> params = getCommonParams();
        // This key is module_id with an underscore, unlike the moduleid key used by the
        // information-center events.
        params.put("module_id", String.valueOf(module_id));
        CollectAgent.onEvent(context, C_APP_CZY_HELPCENTER_HOMEPAGE_PRODUCT_MANUAL_MODULE_ID, 1, eventName,params);
    }

    /**
     * 新手指引
     * @param context
     * @param eventName
     * @param source 来源模块：1-营销；2-广告；3-策略；4-顺车数据
     * @param type 问题类型，编号（大分类中细分类型）
     */
    public static void PV_APP_CZY_HELPCENTER_PRODUCT_MANUAL_QUESTION_SEARCHREST_SOURCE_TYPE(Context context, String eventName,int source,int type) {
        Map<String, String> params = getCommonParams();
        // source and type are both converted with String.valueOf and sent together, so one event
        // records the module and the question type.
        params.put("source", String.valueOf(source));
        params.put("type", String.valueOf(type));
        CollectAgent.onEvent(context, PV_APP_CZY_HELPCENTER_PRODUCT_MANUAL_QUESTION_SEARCHREST_SOURCE_TYPE, 0, eventName,params);
    }

    /**
     * 信息中心列表页，停留阅读效率
     * @param context
     * @param eventName
     * @param subEventName 统计事件名
     * @param message_id 信息ID
     * @param timegap 停留的时长（单位：毫秒,只取前两位）
     */

    public static void S_APP_CYS_INFORMATION_READ_EFFICIENCY(Context context,String eventName,String subEventName,int message_id,String timegap) {
        // Records one reading-time sample: the message id as messageid and the caller's
        // pre-formatted timegap string, which goes in without conversion or trimming.
        Map<String, String> params = getCommonParams();
        params.put("messageid", String.valueOf(message_id));
        params.put("timegap", timegap);
        // The event ID is the caller's subEventName rather than a class constant, so the caller
        // decides which ID the sample counts under; type code 2 is shared only with the budget-set
        // confirm event.
        CollectAgent.onEvent(context, subEventName, 2, eventName,params);
    }

    /**
     * 市场管理
     * @param context
     * @param eventName
     * @param type (5-AI营销创建落地页成功（原市场管理 商务推广 AI营销设置页创建落地页-支付成功）)
     */
    public static void PV_APP_CSY_AIMMARKKETING_RESULT(Context context, String eventName,int type) {
        Map<String, String> params = getCommonParams();
        // type goes out as a decimal string under type, with code 0 as for the other pv_ IDs.
        params.put("type", String.valueOf(type));
        CollectAgent.onEvent(context, PV_APP_CSY_AIMMARKKETING_RESULT, 0, eventName,params);
    }

    /**
     * 市场管理
     * @param context
     * @param eventName
     */
    public static void C_APP_CZY_STATISTIC_MARKET_MANAGE_BUSINESS_PROMOTE_REVISE_BID_CONFIRM_PAY_SUCCESS(Context context, String eventName) {
        // Bid-confirm payment success is sent with the common map only.
        CollectAgent.onEvent(context, C_APP_CZY_STATISTIC_MARKET_MANAGE_BUSINESS_PROMOTE_REVISE_BID_CONFIRM_PAY_SUCCESS, 1, eventName,getCommonParams());
    }

    /**
     * 市场管理
     * @param context
     * @param eventName
     * @param source 4-证件认证;
     */
    public static void C_APP_CZY_STATISTIC_MARKET_MANAGE_BUSINESS_PROMOTE_PAY_SUCCESS_SOURCE(Context context, String eventName,int source) {
        Map<String, String> params = getCommonParams();
        // source is reported as its decimal string; no check limits it to the documented value.
        params.put("source", String.valueOf(source));
        CollectAgent.onEvent(context, C_APP_CZY_STATISTIC_MARKET_MANAGE_BUSINESS_PROMOTE_PAY_SUCCESS_SOURCE, 1, eventName,params);
    }

    /**
     * 检车
     * @param context
     * @param eventName
     * @param source 1-进入扫描界面并且可以完成扫描，2台车后进行统计；0-输入检车记录id
     */
    public static void C_APP_CSY_WB_CHECK_INPUT_SCAN(Context context, String eventName,int source) {
        Map<String, String> params = getCommonParams();
        // source separates the scan path from manual id entry within one ID, as decimal strings
        // such as "1" and "0".
        params.put("source", String.valueOf(source));
        CollectAgent.onEvent(context, C_APP_CSY_WB_CHECK_INPUT_SCAN, 1, eventName,params);
    }

    /**
     * 检车
     * @param context
     * @param eventName
     */
    public static void PV_APP_CSY_WB_CHECK(Context context, String eventName) {
        // Check page view: code 0 and the common map only.
        CollectAgent.onEvent(context, PV_APP_CSY_WB_CHECK, 0, eventName,getCommonParams());
    }

    /***********************************店铺分享*************************************************/

    /**
     * 功能入口
     * @param context
     * @param eventName
     * @param type
     */
    public static void C_APP_CSY_SHOP_SHARE_TYPE(Context context, String eventName,int type) {
        Map<String, String> params = getCommonParams();
        // The entry type goes out as a decimal string under type.
        params.put("type", String.valueOf(type));
        CollectAgent.onEvent(context, C_APP_CSY_SHOP_SHARE_TYPE, 1, eventName,params);
    }

    /**
     * 入口模块
     * @param context
     * @param eventName
     * @param position
     */
    public static void C_APP_CSY_SHOP_SHARE_POSITION(Context context, String eventName,int position,int type) {
        Map<String, String> params = getCommonParams();
        // position and type travel together, so one event records both the entry module and the
        // share type.
        params.put("position", String.valueOf(position));
        params.put("type", String.valueOf(type));
        CollectAgent.onEvent(context, C_APP_CSY_SHOP_SHARE_POSITION, 1, eventName,params);
    }

    /**
     * 展示方式
     * @param context
     * @param eventName
     * @param mode
     */
    public static void C_APP_CSY_SHOP_SHARE_MODE(Context context, String eventName,int mode,int type) {
        Map<String, String> params = getCommonParams();
        // mode and type are sent as a pair in the same way as the position event above.
        params.put("mode", String.valueOf(mode));
        params.put("type", String.valueOf(type));
        CollectAgent.onEvent(context, C_APP_CSY_SHOP_SHARE_MODE, 1, eventName,params);
    }

    /**
     * 图片分享
     * @param context
     * @param eventName
     */
    public static void C_APP_CSY_SHOP_SHARE_PICTURE_DOWNLOAD_SHARE(Context context, String eventName) {
        // Picture share and scan share below are separate IDs with no extra keys.
        CollectAgent.onEvent(context, C_APP_CSY_SHOP_SHARE_PICTURE_DOWNLOAD_SHARE, 1, eventName,getCommonParams());
    }

    /**
     * 扫码分享
     * @param context
     * @param eventName
     */
    public static void C_APP_CSY_SHOP_SHARE_SCAN_DOWNLOAD_SHARE(Context context, String eventName) {
        CollectAgent.onEvent(context, C_APP_CSY_SHOP_SHARE_SCAN_DOWNLOAD_SHARE, 1, eventName,getCommonParams());
    }

    /**
     * 图片下载
     * @param context
     * @param eventName
     */
    public static void C_APP_CSY_SHOP_SHARE_PICTURE_DOWNLOAD(Context context, String eventName) {
        // Downloads use their own IDs, apart from the share events, so download and share counts
        // can be compared directly.
        CollectAgent.onEvent(context, C_APP_CSY_SHOP_SHARE_PICTURE_DOWNLOAD, 1, eventName,getCommonParams());
    }

    /**
     * 扫码下载
     * @param context
     * @param eventName
     */
    public static void C_APP_CSY_SHOP_SHARE_SCAN_DOWNLOAD(Context context, String eventName) {
        CollectAgent.onEvent(context, C_APP_CSY_SHOP_SHARE_SCAN_DOWNLOAD, 1, eventName,getCommonParams());
    }

    /**
     * 车源描述进入统计
     * @param context
     * @param eventName
     */
    public static void PV_APP_CSY_CARDESCRIPTION(Context context, String eventName,int source) {
        Map<String, String> params = getCommonParams();
        // source goes out as a decimal string with code 0, the page-view code.
        params.put("source", String.valueOf(source));
        CollectAgent.onEvent(context, PV_APP_CSY_CARDESCRIPTION, 0, eventName,params);
    }

    /**
     * 车源描述分享来源
     * @param context
     * @param eventName
     * @param source
     */
    public static void C_APP_CSY_SHOP_SHARE_DESCRIPTION_SOURCE(Context context, String eventName,int source) {
        Map<String, String> params = getCommonParams();
        // The same source key as the page event above, but under a click ID with code 1.
        params.put("source", String.valueOf(source));
        CollectAgent.onEvent(context, C_APP_CSY_SHOP_SHARE_DESCRIPTION_SOURCE, 1, eventName,params);
    }

    /**
     * 下载
     */
    public static void C_APP_CSY_SHOP_SHARE_COMMENT_DOWNLOAD(Context context, String eventName) {
        // Comment download and share carry no source, only the common map.
        CollectAgent.onEvent(context, C_APP_CSY_SHOP_SHARE_COMMENT_DOWNLOAD, 1, eventName,getCommonParams());
    }

    /**
     * 分享
     */
    public static void C_APP_CSY_SHOP_SHARE_COMMENT_SHARE(Context context, String eventName) {
        CollectAgent.onEvent(context, C_APP_CSY_SHOP_SHARE_COMMENT_SHARE, 1, eventName,getCommonParams());
    }

    /**
     * 车源管理导航黄条
     */
    public static void C_APP_CZY_CARMANAGEMENTLIST_YELLOWSTRIP(Context context, String eventName,int status) {
        Map<String, String> params = getCommonParams();
        // status is reported under the key shoppurse, not status, so queries must use that key.
        params.put("shoppurse", String.valueOf(status));
        CollectAgent.onEvent(context, C_APP_CZY_CARMANAGEMENTLIST_YELLOWSTRIP, 1, eventName,params);
    }

    /**
     * 车源管理-预算设置
     */
    public static void APP_CZY_TOP_PRIOR_BUDGET_SET(Context context, String eventName,int source) {
        Map<String, String> params = getCommonParams();
        // Sent with code 0 although the ID has no pv_ prefix.
        params.put("source", String.valueOf(source));
        CollectAgent.onEvent(context, APP_CZY_TOP_PRIOR_BUDGET_SET, 0, eventName,params);
    }

    /**
     * Confirm event sent with code 2; String.valueOf on the String time gives "null" for a null
     * argument, while infoId is put in as given.
     */
    public static void APP_CAY_TOP_PRIOR_BUDGET_SET_CONFIRM(Context context, String eventName,String time,int operate,String infoId) {
        Map<String, String> params = getCommonParams();
        params.put("time", String.valueOf(time));
        // operate is reported under issubmit as a decimal string, e.g. 1 becomes "1".
        params.put("issubmit", String.valueOf(operate));
        params.put("infoid", infoId);
        CollectAgent.onEvent(context, APP_CAY_TOP_PRIOR_BUDGET_SET_CONFIRM, 2, eventName,params);
    }

    /**
     * accountId is reported under infoid, the same key the car-management methods use for car ids.
     */
    public static void C_CZY_OTHERACCOUNT_CONFIRM(Context context, String eventName,long accountId,String number,String name) {
        Map<String, String> params = getCommonParams();
        params.put("infoid", String.valueOf(accountId));
        params.put("name", number);
        params.put("phone", name);
        CollectAgent.onEvent(context, C_CZY_OTHERACCOUNT_CONFIRM, 1, eventName,params);
    }

    /**
     * 三月成交详情
     */
    public static void PV_APP_CZY_MANAGE_THREEMONTH_DEALLIST(Context context, String eventName) {
        // Three-month deal list page view: code 0, common map only.
        CollectAgent.onEvent(context, PV_APP_CZY_MANAGE_THREEMONTH_DEALLIST, 0, eventName,getCommonParams());
    }

    /**
     * Long-age car page view with the same shape: code 0 and the common map.
     */
    public static void PV_APP_CZY_MANAGE_LONGAGE_CARPAGE(Context context, String eventName) {
        CollectAgent.onEvent(context, PV_APP_CZY_MANAGE_LONGAGE_CARPAGE, 0, eventName,getCommonParams());
    }

    /**
     * Sale achievement list page view, reporting the public ID
     * PV_APP_CZY_MANAGE_SALE_ACHIEVEMENT_LIST with code 0.
     */
    public static void PV_APP_CZY_MANAGE_SALE_ACHIEVEMENT_LIST(Context context, String eventName) {
        CollectAgent.onEvent(context, PV_APP_CZY_MANAGE_SALE_ACHIEVEMENT_LIST, 0, eventName,getCommonParams());
    }

    /**
     * direction goes out as a decimal string under the three-month click ID, apart from the
     * page-view ID that shares its wording.
     */
    public static void C_APP_CZY_MANAGE_THREEMONTH_DEALLIST(Context context, String eventName,int direction) {
        Map<String, String> params = getCommonParams();
        params.put("direction", String.valueOf(direction));
        CollectAgent.onEvent(context, C_APP_CZY_MANAGE_THREEMONTH_DEALLIST, 1, eventName,params);
    }

    /**
     * The common-data entrance click carries source as a decimal string, with code 1.
     */
    public static void C_APP_CZY_WORKBENCH_COMMONDATA_ENTRANCE(Context context, String eventName,int source){
        Map<String, String> params = getCommonParams();
        params.put("source", String.valueOf(source));
        CollectAgent.onEvent(context, C_APP_CZY_WORKBENCH_COMMONDATA_ENTRANCE, 1, eventName,params);
    }

    //找车统计
    public static void C_APP_CZY_HOME_LOOKFORCARINFO_CARINFOMATION(Context context, String eventName,int source){
        // Car-info and button clicks both put source and send code 1; only the event ID tells them
        // apart.
        Map<String, String> params = getCommonParams();
        params.put("source", String.valueOf(source));
        CollectAgent.onEvent(context, C_APP_CZY_HOME_LOOKFORCARINFO_CARINFOMATION, 1, eventName,params);
    }
    /**
     * Same map shape as the car-info click above, sent under the button ID.
     */
    public static void C_APP_CZY_HOME_LOOKFORCARINFO_BUTTON(Context context, String eventName,int source){
        Map<String, String> params = getCommonParams();
        params.put("source", String.valueOf(source));
        CollectAgent.onEvent(context, C_APP_CZY_HOME_LOOKFORCARINFO_BUTTON, 1, eventName,params);
    }
    /**
     * View-all takes no source and sends only the common map.
     */
    public static void C_APP_CZY_HOME_LOOKFORCARINFO_VIEWALL(Context context, String eventName){
        CollectAgent.onEvent(context, C_APP_CZY_HOME_LOOKFORCARINFO_VIEWALL, 1, eventName,getCommonParams());
    }
}
