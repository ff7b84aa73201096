/*
 * Reports customer, clue and workbench tracking events through CollectAgent.onEvent. Most
 * reporting methods start from the map returned by the inherited getCommonParams, add
 * event-specific keys and send the map under one of the constants declared here, or under an event
 * name the caller passes in. App values are translated before sending: success flags become result
 * "1" or "0", long-click flags become position 2 or 1, and clue statuses and customer list types
 * are remapped by two private helpers. Every event passes 1 as the third argument to onEvent,
 * except the one shop page-view event, which passes 0.
 */
package com.melrilio.autotradercloud.customer.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;

import java.util.Map;

/**
 * Every member is static, so the class holds no per-instance state and is used without creating an
 * instance.
 */
public class CustomerAnalytics extends BaseAnalytics {

    /**
     * 工作台 我的客户列表 事件
     */
    public static final String C_APP_CSY_WORKBENCH_MYCUSTOMER_TYPE = "c_app_csy_workbench_mycustomer_type";

    /**
     * 工作台 我的客户列表 客资名片 跟进记录
     */
    public static final String C_APP_CSY_WORKBENCH_MYCUSTOMER_CARD_INFO_TYPE =
            "c_app_csy_workbench_mycustomer_card_info_type";
    /**
     * 工作台 我的客户列表 客资名片 更多 操作区域
     */
    public static final String C_APP_CSY_WORKBENCH_MYCUSTOMER_CARD_INFO_MOREOPER =
            "c_app_csy_workbench_mycustomer_card_info_moreoper";
    /**
     * 工作台 我的客户列表 客资名片 更多 点击
     */
    public static final String C_APP_CSY_WORKBENCH_MYCUSTOMER_CARD_INFO_MORE =
            "c_app_csy_workbench_mycustomer_card_info_more";

    /**
     * These private names are sent only by the same-named methods below; the public names can also
     * be given to callers as event names.
     */
    private static final String C_APP_CZY_CLUEALERTPHONE = "c_app_czy_cluealertphone";
    private static final String C_APP_CSY_MYCUSTOMER_DETAIL_INVITE = "c_app_csy_mycustomer_detail_invite";
    private static final String C_APP_CSY_MYCUSTOMER_DETAIL_ARRIVAL = "c_app_csy_mycustomer_detail_arrival";
    private static final String C_APP_CSY_MYCUSTOMER_DETAIL_DEFEAT = "c_app_csy_mycustomer_detail_defeat";
    private static final String C_APP_CSY_MYCUSTOMER_DETAIL_RELEASE = "c_app_csy_mycustomer_detail_release";
    private static final String C_APP_CSY_MYCUSTOMER_DETAIL_MYTRACK = "c_app_csy_mycustomer_detail_mytrack";
    private static final String C_APP_CSY_MYCUSTOMER_DETAIL_ASSGIN = "c_app_csy_mycustomer_detail_assgin";
    private static final String C_APP_CSY_MYCUSTOMER_DETAIL_ADD = "c_app_csy_mycustomer_detail_add";
    private static final String C_APP_CSY_MYCUSTOMER_OPEN = "c_app_csy_mycustomer_open";
    private static final String C_APP_CSY_CUSTOMERS_OPEN = "c_app_csy_customers_open";
    private static final String C_APP_CSY_NEWCUSTOMER_SUBMIT = "c_app_csy_newcustomer_submit";
    private static final String C_APP_CSY_NEWCLUE_XUNJIA_DAILNUMBER = "c_app_csy_newclue_xunjia_dailnumber";
    private static final String PV_APP_CSY_WORKBENCH_SHOP = "pv_app_csy_workbench_shop";
    private static final String C_APP_CSY_NEWCLUE_DISTRIBUTION_SURE = "c_app_csy_newclue_distribution_sure";

    /**
     * source is always the literal "0" whatever the arguments are, while cdrid and orderid are
     * passed through without any check.
     */
    public static void cAppCzyCluealertphone(Context context, String pageName, String cdrid, String orderid) {
        Map<String, String> params = getCommonParams();
        params.put("source", "0");
        params.put("cdrid", cdrid);
        params.put("orderid", orderid);
        CollectAgent.onEvent(context, C_APP_CZY_CLUEALERTPHONE,
                1, pageName, params);
    }


    /**
     * 个人版-我的客户-客户详情-已邀约
     */
    public static void C_APP_CSY_MYCUSTOMER_DETAIL_INVITE(Context context, String pageEnName, boolean success) {
        // Each customer-detail action method below follows this shape: result is "1" when the
        // action succeeded and "0" otherwise, so success=false sends result=0 under that action's
        // own event name.
        Map<String, String> params = getCommonParams();
        params.put("result", success ? "1" : "0");
        CollectAgent.onEvent(context, C_APP_CSY_MYCUSTOMER_DETAIL_INVITE
                , 1, pageEnName, params);

    }

    /**
     * 个人版-我的客户-客户详情-已到店
     */
    public static void C_APP_CSY_MYCUSTOMER_DETAIL_ARRIVAL(Context context, String pageEnName, boolean success) {
        // Same shape as the invite event; only the event name differs.
        Map<String, String> params = getCommonParams();
        params.put("result", success ? "1" : "0");
        CollectAgent.onEvent(context, C_APP_CSY_MYCUSTOMER_DETAIL_ARRIVAL
                , 1, pageEnName, params);
    }

    /**
     * 个人版-我的客户-客户详情-战败
     */
    public static void C_APP_CSY_MYCUSTOMER_DETAIL_DEFEAT(Context context, String pageEnName, boolean success) {
        Map<String, String> params = getCommonParams();
        params.put("result", success ? "1" : "0");
        CollectAgent.onEvent(context, C_APP_CSY_MYCUSTOMER_DETAIL_DEFEAT
                , 1, pageEnName, params);
    }

    /**
     * 个人版-我的客户-客户详情-释放
     */
    public static void C_APP_CSY_MYCUSTOMER_DETAIL_RELEASE(Context context, String pageEnName, boolean success) {
        // Same result mapping as the other detail actions, sent under the release event.
        Map<String, String> params = getCommonParams();
        params.put("result", success ? "1" : "0");
        CollectAgent.onEvent(context, C_APP_CSY_MYCUSTOMER_DETAIL_RELEASE
                , 1, pageEnName, params);

    }

    /**
     * 个人版-我的客户-客户详情-我要追踪
     */
    public static void C_APP_CSY_MYCUSTOMER_DETAIL_MYTRACK(Context context, String pageEnName, boolean success) {
        Map<String, String> params = getCommonParams();
        params.put("result", success ? "1" : "0");
        CollectAgent.onEvent(context, C_APP_CSY_MYCUSTOMER_DETAIL_MYTRACK
                , 1, pageEnName, params);
    }

    /**
     * 个人版-我的客户-客户详情-转让
     */
    public static void C_APP_CSY_MYCUSTOMER_DETAIL_ASSGIN(Context context, String pageEnName, boolean success) {
        Map<String, String> params = getCommonParams();
        params.put("result", success ? "1" : "0");
        CollectAgent.onEvent(context, C_APP_CSY_MYCUSTOMER_DETAIL_ASSGIN
                , 1, pageEnName, params);
    }


    /**
     * 个人版-我的客户-客户详情页-添加
     * @param pageEnName
     * @param success
     */
    public static void C_APP_CSY_MYCUSTOMER_DETAIL_ADD(Context context, String pageEnName, boolean success) {
        // The add action reports its outcome with the same "1"/"0" result key as the other detail
        // actions.
        Map<String, String> params = getCommonParams();
        params.put("result", success ? "1" : "0");
        CollectAgent.onEvent(context, C_APP_CSY_MYCUSTOMER_DETAIL_ADD
                , 1, pageEnName, params);
    }


    /**
     * 个人版-我的客户-进入详情页
     */
    public static void C_APP_CSY_MYCUSTOMER_OPEN(Context context, String pageEnName) {
        // No parameter map is built here; onEvent gets only the event name, 1 and the page name,
        // unlike the detail-action events that send a map.
        CollectAgent.onEvent(context, C_APP_CSY_MYCUSTOMER_OPEN
                , 1, pageEnName);
    }


    /**
     * 个人版-客户列表-进入客户列表(商家版-全部客户-进入全部客户)
     */
    public static void C_APP_CSY_CUSTOMERS_OPEN(Context context, String pageEnName) {
        // Like the detail-page open event, this uses the onEvent call without a parameter map.
        CollectAgent.onEvent(context, C_APP_CSY_CUSTOMERS_OPEN
                , 1, pageEnName);
    }

    /**
     * 个人版-新建客户-提交
     *
     * @param success true :添加成功  false ：添加失败
     */
    public static void C_APP_CSY_NEWCUSTOMER_SUBMIT(Context context, String pageEnName, boolean success) {
        // result is "1" for a successful submit and "0" for a failed one.
        Map<String, String> params = getCommonParams();
        params.put("result", success ? "1" : "0");
        CollectAgent.onEvent(context, C_APP_CSY_NEWCUSTOMER_SUBMIT
                , 1, pageEnName, params);
    }


    /**
     * 商家版-工作台-点击拨打电话
     */
    public static void C_APP_CSY_NEWCLUE_XUNJIA_DAILNUMBER(Context context, String pageEnName) {
        // Sent without a parameter map, in the same form as the two open events.
        CollectAgent.onEvent(context, C_APP_CSY_NEWCLUE_XUNJIA_DAILNUMBER
                , 1, pageEnName);
    }


    /**
     * 工作台 店铺 pv
     */
    public static void PV_APP_CSY_WORKBENCH_SHOP(Context context, String pageEnName) {
        // No keys are added to the common map, and 0 is passed to onEvent where the click events
        // in this class pass 1.
        Map<String, String> params = getCommonParams();
        CollectAgent.onEvent(context, PV_APP_CSY_WORKBENCH_SHOP
                , 0, pageEnName, params);
    }

    /**
     * 个人版_工作台_确认分配
     */
    public static void C_APP_CSY_NEWCLUE_DISTRIBUTION_SURE(Context context, String pageEnName) {
        // Only the common map is sent; this event adds no keys of its own.
        Map<String, String> params = getCommonParams();
        CollectAgent.onEvent(context, C_APP_CSY_NEWCLUE_DISTRIBUTION_SURE
                , 1, pageEnName, params);
    }


    /**
     * 商家版-工作台-线索全部-点击线索-进入
     */
    private static final String C_APP_CSY_WORKBENCH_CHANCE_ALL = "c_app_csy_workbench_chance_all";

    public static void C_APP_CSY_WORKBENCH_CHANCE_ALL(Context context, String pageEnName, String status) {
        Map<String, String> params = getCommonParams();
        // type holds the remapped clue status, so status "100" is sent as type "1"; an unmatched
        // status is sent as an empty string.
        params.put("type", String.valueOf(getClueListTypeParam(status)));
        CollectAgent.onEvent(context, C_APP_CSY_WORKBENCH_CHANCE_ALL
                , 1, pageEnName, params);
    }

    /**
     * 商家版-工作台-未处理线索栏-提示栏关闭
     */
    public static final String C_APP_CSY_WORKBENCH_CHANCE_NODEAL_BAR_CLOSE = "c_app_csy_workbench_chance_nodeal_bar_close";

    public static void C_APP_CSY_WORKBENCH_CHANCE_NODEAL_BAR_CLOSE(Context context, String pageEnName, boolean fromLongClick) {
        Map params = getCommonParams();
        // position is 2 when the action came from a long click and 1 otherwise; the raw Map lets
        // this go in as an int rather than a String.
        params.put("position",fromLongClick ? 2 : 1);
        CollectAgent.onEvent(context, C_APP_CSY_WORKBENCH_CHANCE_NODEAL_BAR_CLOSE
                , 1, pageEnName, params);
    }



    /**
     * 商家版-工作台-未处理线索栏-提示
     */
    public static final String C_APP_CSY_WORKBENCH_CHANCE_SEARCH_ADBAR = "c_app_csy_workbench_chance_search_adbar";

    public static void C_APP_CSY_WORKBENCH_CHANCE_SEARCH_ADBAR(Context context, String pageEnName, boolean fromLongClick) {
        Map params = getCommonParams();
        // Same position rule as the bar-close event: 2 for a long click, 1 otherwise.
        params.put("position",fromLongClick ? 2 : 1);
        CollectAgent.onEvent(context, C_APP_CSY_WORKBENCH_CHANCE_SEARCH_ADBAR
                , 1, pageEnName, params);
    }

    public static final String C_APP_CSY_WORKBENCH_CHANCE_CONTENT_OPERATE = "c_app_csy_workbench_chance_content_operate";
    public static void C_APP_CSY_WORKBENCH_CHANCE_CONTENT_OPERATE(Context context, String pageEnName,  String status, String content, boolean fromLongClick) {
        Map params = getCommonParams();
        // The remapped clue status goes under type here, so "0" is sent as "3".
        params.put("type", getClueListTypeParam(status));
        // content is stored through String.valueOf, so a null content is sent as the text "null"
        // instead of being left out.
        params.put("content", String.valueOf(content));
        // The long-click flag becomes position 2, a normal click position 1.
        params.put("position", fromLongClick ? 2 : 1);
        CollectAgent.onEvent(context, C_APP_CSY_WORKBENCH_CHANCE_CONTENT_OPERATE
                , 1, pageEnName, params);
    }


    public static final String C_APP_CSY_WORKBENCH_CHANCE_CONTENT_SOURCE = "c_app_csy_workbench_chance_content_source";

    public static void C_APP_CSY_WORKBENCH_CHANCE_CONTENT_SOURCE(Context context, String pageEnName,  String status, String source) {
        Map<String, String> params = getCommonParams();
        // Unlike CHANCE_ALL, this event puts the remapped clue status under content, not type;
        // source is passed through as given.
        params.put("content", String.valueOf(getClueListTypeParam(status)));
        params.put("source", source);
        CollectAgent.onEvent(context, C_APP_CSY_WORKBENCH_CHANCE_CONTENT_SOURCE
                , 1, pageEnName, params);
    }


    public static final String C_APP_CSY_WORKBENCH_CHANCE_CONTENT_TIME = "c_app_csy_workbench_chance_content_time";

    public static void C_APP_CSY_WORKBENCH_CHANCE_CONTENT_TIME(Context context, String pageEnName,  String status, String time) {
        Map<String, String> params = getCommonParams();
        // The remapped clue status again goes under content, with time passed through unchanged.
        params.put("content", String.valueOf(getClueListTypeParam(status)));
        params.put("time", time);
        CollectAgent.onEvent(context, C_APP_CSY_WORKBENCH_CHANCE_CONTENT_TIME
                , 1, pageEnName, params);
    }

    public static final String C_APP_CSY_WORKBENCH_CHANCE_DEALTIME = "c_app_csy_workbench_chance_dealtime";

    public static void C_APP_CSY_WORKBENCH_CHANCE_DEALTIME(Context context, String pageEnName,  String status, String time) {
        Map<String, String> params = getCommonParams();
        // Same keys and remapping as the content-time event; only the event name differs.
        params.put("content", String.valueOf(getClueListTypeParam(status)));
        params.put("time", time);
        CollectAgent.onEvent(context, C_APP_CSY_WORKBENCH_CHANCE_DEALTIME
                , 1, pageEnName, params);
    }

    public static final String C_APP_CSY_WORKBENCH_CHANCE_NODEAL_BAR = "c_app_csy_workbench_chance_nodeal_bar";

    public static void C_APP_CSY_WORKBENCH_CHANCE_NODEAL_BAR(Context context, String pageEnName, boolean fromLongClick) {
        Map params = getCommonParams();
        // position follows the same 2-for-long-click, 1-otherwise rule as the other workbench bar
        // events.
        params.put("position",fromLongClick ? 2 : 1);
        CollectAgent.onEvent(context, C_APP_CSY_WORKBENCH_CHANCE_NODEAL_BAR
                , 1, pageEnName, params);
    }

    /**
     * 线索列表状态转换为上报的参数值，未知状态返回空串
     */
    @NonNull
    private static String getClueListTypeParam(String status) {
        // Starting from the empty string means any status not matched below is returned as "",
        // which keeps the @NonNull promise.
        String type = "";
        // Maps "100" to "1", "1" to "2" and "0" to "3"; because switching on a String calls its
        // hashCode, a null status throws NullPointerException instead of giving "".
        switch (status){
            case "100":
                type = "1";
                break;
            case "1":
                type = "2";
                break;
            case "0":
                type = "3";
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * No method in this class sends these names by itself; to report one, a caller passes it as
     * the event name, for example to commonClickEventWidthDealerType or customerCommonClick.
     */
    public static final String C_APP_CZY_BUSINESSLIST_BUSINESS_MANAGE = "c_app_czy_businesslist_business_manage";
    public static final String C_APP_CZY_BUSINESSLIST_BUSINESS_BUYDETAIL = "c_app_czy_businesslist_business_buydetail";
    public static final String PV_APP_CZY_BUSINESSLIST_BUYDETAIL_BROWSEAMOUNT = "pv_app_czy_businesslist_buydetail_browseamount";
    public static final String C_APP_CZY_BUSINESSLIST_BUSINESS_MARKET = "c_app_czy_businesslist_business_market";
    /**
     * 线索商圈 抢购成功 继续抢购
     */
    public static final String C_APP_CZY_BUSINESSLIST_BUSINESS_MARKET_RUSHTOBUY_SUCCESS_CONTINUEBUY =
            "c_app_czy_businesslist_business_market_rushtobuy_success_continuebuy";
    /**
     * 线索商圈 抢购成功 查看跟进
     */
    public static final String C_APP_CZY_BUSINESSLIST_BUSINESS_MARKET_RUSHTOBUY_SUCCESS_FOLLOWUP =
            "c_app_czy_businesslist_business_market_rushtobuy_success_followup";
    /**
     * 线索商圈 抢购失败 我知道了
     */
    public static final String C_APP_CZY_BUSINESSLIST_BUSINESS_MARKET_RUSHTOBUY_FAIL_IKNOW =
            "c_app_czy_businesslist_business_market_rushtobuy_fail_iknow";

    /**
     * 线索商圈-首页点击卡片
     */
    public static final String C_APP_CZY_HOME_BUSINESS_ALLLEADS = "c_app_czy_home_business_allleads";
    public static final String C_APP_CZY_HOME_BUSINESS_CUSTOMERS = "c_app_czy_home_business_customers";

    public static final String C_APP_CSY_BUSINESS_CHANCELIST_APPEAL =
            "c_app_csy_business_chancelist_appeal";

    /**
     * Private, so this event is reported only through the same-named method below.
     */
    private static final String C_APP_CSY_BUSINESS_CHANCELIST_APPEAL_CARD =
            "c_app_csy_business_chancelist_appeal_card";
    /**
     * 线索列表-点击卡片上的申诉按钮
     * @param orderId
     */
    public static void C_APP_CSY_BUSINESS_CHANCELIST_APPEAL_CARD(Context context, String pageEnName, String orderId) {
        Map<String, String> params = getCommonParams();
        // The order id is stored as given, with no check for null or empty.
        params.put("orderid", orderId);
        CollectAgent.onEvent(context, C_APP_CSY_BUSINESS_CHANCELIST_APPEAL_CARD
                , 1, pageEnName, params);
    }


    /**
     * 首页-商家版 区分是否为代理商
     */
    public static void commonClickEventWidthDealerType(Context context, String pageEnName, String column, boolean isDealer) {
        Map<String, String> params = getCommonParams();
        // dealertype is "1" for a dealer and "2" otherwise; the event name comes from column, so
        // the caller chooses which event carries this flag.
        params.put("dealertype", isDealer ? "1" : "2");
        CollectAgent.onEvent(context, column
                , 1, pageEnName, params);
    }


    public static final String C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT_SEARCHRESULT = "c_app_csy_workbench_customer_content_searchresult";
    public static final String C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT_SEARCH = "c_app_csy_workbench_customer_content_search";
    public static final String C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT_ADBAR = "c_app_csy_workbench_customer_content_adbar";
    /**
     * 客户列表-搜索结果
     * @param listType 客户列表类型
     * @param pageSource 页面来源
     */
    public static void C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT_SEARCHRESULT(Context context, String pageEnName, int listType, int pageSource) {
        Map<String, String> params = getCommonParams();
        // content holds the remapped list type: listType 1 is sent as "2", 2 as "1", and any other
        // value as an empty string.
        params.put("content", String.valueOf(getCustomerListTypeParam(listType)));
        // Adds the page source as position to the same map before it is sent.
        addCustomerPageSource(pageSource, params);
        CollectAgent.onEvent(context, C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT_SEARCHRESULT
                , 1, pageEnName, params);
    }

    /**
     * 以 position 上报页面来源
     * @param pageSource
     */
    private static void addCustomerPageSource(int pageSource, Map params){
        // Writes into the caller's map in place, so it must be called before that map is handed to
        // onEvent; pageSource is stored as an int under position.
        params.put("position", pageSource);
    }

    /**
     * 客户列表-重要点击事件
     * @param listType
     * @param clickAttr
     */
    public static void customerCommonClick(Context context, String pageEnName, int listType, String clickAttr) {
        Map<String, String> params = getCommonParams();
        // The event name is clickAttr itself, so one method serves any customer-list click that
        // needs only the list type as content.
        params.put("content", String.valueOf(getCustomerListTypeParam(listType)));
        CollectAgent.onEvent(context, clickAttr
                , 1, pageEnName, params);
    }

    /**
     * 自定义客户列表 内容操作
     */
    public static final String C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT = "c_app_csy_workbench_customer_content";

    /**
     * 我的客户列表 类型点击
     */
    public static void C_APP_CSY_WORKBENCH_MYCUSTOMER_TYPE(Context context, String pageEnName, int listType, String type){
        Map<String, String> params = getCommonParams();
        // content is the remapped list type and type is passed through unchanged.
        params.put("content", String.valueOf(getCustomerListTypeParam(listType)));
        params.put("type", type);
        CollectAgent.onEvent(context, C_APP_CSY_WORKBENCH_MYCUSTOMER_TYPE
                , 1, pageEnName, params);
    }

    /**
     * 我的客户列表 客资名片 跟进记录
     */
    public static void C_APP_CSY_WORKBENCH_MYCUSTOMER_CARD_INFO_TYPE(Context context, String pageEnName, String type){
        Map<String, String> params = getCommonParams();
        // Only the caller's type string is added to the common map.
        params.put("type", type);
        CollectAgent.onEvent(context, C_APP_CSY_WORKBENCH_MYCUSTOMER_CARD_INFO_TYPE
                , 1, pageEnName, params);
    }

    /**
     * 我的客户列表 客资名片 更多操作，操作类型转换为上报的 type，未知类型不上报
     */
    public static void C_APP_CSY_WORKBENCH_MYCUSTOMER_CARD_INFO_MOREOPER(Context context, String pageEnName, int operateType){
        Map<String, String> params = getCommonParams();
        String type;
        // Remaps operation codes to reported types: 2→"1", 3→"2", 5→"3", 11→"4", 12→"5", 13→"6"
        // and 10→"7", so the reported numbers do not follow the input order.
        switch (operateType) {
            case 2:
                type = "1";
                break;
            case 3:
                type = "2";
                break;
            case 5:
                type = "3";
                break;
            case 10:
                type = "7";
                break;
            case 11:
                type = "4";
                break;
            case 12:
                type = "5";
                break;
            case 13:
                type = "6";
                break;
            default:
                // Any other operateType returns before onEvent, so nothing is reported for it; 4,
                // for example, sends no event.
                return;
        }
        params.put("type", type);
        CollectAgent.onEvent(context, C_APP_CSY_WORKBENCH_MYCUSTOMER_CARD_INFO_MOREOPER
                , 1, pageEnName, params);
    }

    /**
     * 我的客户右上角构建客户列表
     */
    public static final String C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT_CONSTRUCT = "c_app_csy_workbench_customer_content_construct";
    /**
     * 客户列表更多筛选
     */
    public static final String C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT_MOREFILTER = "c_app_csy_workbench_customer_content_morefilter";

    public static final String C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT_POERATE = "c_app_csy_workbench_customer_content_poerate";
    /**
     * 客户列表卡片内点击详细事件
     */
    public static void C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT_POERATE(Context context, String pageEnName, int listType, String type, int pageSource){
        Map<String, String> params = getCommonParams();
        // This event carries three keys: content from the list type, type as given, and position
        // from the page source.
        params.put("content", String.valueOf(getCustomerListTypeParam(listType)));
        params.put("type", type);
        // position is added last and stored as an int.
        addCustomerPageSource(pageSource, params);
        CollectAgent.onEvent(context, C_APP_CSY_WORKBENCH_CUSTOMER_CONTENT_POERATE
                , 1, pageEnName, params);
    }

    /**
     * 客户列表类型转换为上报的参数值，未知类型返回空串
     * @param listType
     * @return
     */
    @NonNull
    private static String getCustomerListTypeParam(int listType) {
        // Any listType other than 1 or 2 leaves this empty string, so 0 or 3 is reported as an
        // empty content.
        String listTypeStr = "";
        // The two known types are swapped in the report: 1 becomes "2" and 2 becomes "1".
        switch (listType){
            case 1:
                listTypeStr = "2";
                break;
            case 2:
                listTypeStr = "1";
                break;
            default:
                break;
        }
        return listTypeStr;
    }
}
