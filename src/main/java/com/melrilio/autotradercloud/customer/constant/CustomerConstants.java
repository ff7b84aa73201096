/*
 * Shared constants for the customer screens: action and tab identifiers, page URLs built from host
 * helpers, and ordered code-to-label maps for filter and sort pickers. The URL strings and the
 * maps are all filled once, when the class is first initialized, so values that H5UrlUtils or
 * HostHelp return later are not seen. Each map is a LinkedHashMap, so iterating it gives the
 * entries in the order they were put, which is the order the labels are shown in rather than
 * numeric order. The nested annotations hold the raw codes, and two of the maps reuse them as
 * keys.
 */
package com.melrilio.autotradercloud.customer.constant;

import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.util.HostHelp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashMap;

public class CustomerConstants {

    /**
     * Identifier strings for refresh and finish signals. A sender and a receiver match only when
     * they use the same text, so change both sides together.
     */
    public static final String REFRESH_CHANCE_MANAGE_LIST_ACTION = "refresh_chance_manage_list_action";
    public static final String REFRESH_CHANCE_MARKET_LIST_ACTION = "refresh_chance_market_list_action";
    public static final String REFRESH_CHANCE_BUY_LIST_ACTION = "refresh_chance_detail_list_action";
    public static final String REFRESH_CUSTOMER_LIST_ACTION = "refresh_customer_list_action";
    public static final String REFRESH_EVALUATE_LIST_ACTION = "refresh_evaluate_list_action";
    public static final String FINISH_CHANCE_APPEAL_LIST_ACTION = "finish_chance_appeal_list_action";

    public static final String TAB_CHANCE_MANAGE = "tab_chance_manage";//机会tab商机管理列表
    public static final String TAB_CHANCE_MARKET = "tab_chance_market";//商机市场
    public static final String TAB_CHANCE_BUY_DETAIL = "tab_chance_buy_deatil";//求购商机详情

    /**
     * Each URL joins the result of getH5Url for a numeric argument with a fixed path. Because
     * these are static final values, they are computed once, when the class loads.
     */
    public static final String ADD_CUSTOMER_H5_URL = H5UrlUtils.getH5Url(105) + "/crm/customer_add.html";
    public static final String EDIT_CUSTOMER_H5_URL = H5UrlUtils.getH5Url(105) + "/crm/customer_edit.html";
    public static final String DETAIL_CUSTOMER_H5_URL = H5UrlUtils.getH5Url(1957) + "spa/marketing/custom-detail";
    public static final String STEP_CUSTOMER_H5_URL = H5UrlUtils.getH5Url(180) + "/crm/customer_detail-step.html";
    public static final String SECTION_FLOW_H5_URL = H5UrlUtils.getH5Url(105) + "/crm/section-flow.html";

    /**
     * These URLs are the HostHelp host constant followed by a fixed path, joined at class load.
     */
    public static final String GOLDEN_STORE_H5_URL_HTTPS = HostHelp.HOST_APP_WEB + "/csy/web/v193/shop/index.html";
    public static final String APPEAL_RULE_H5_URL = HostHelp.HOST_APP_WEB + "/csy/web/v1967/spa/issue/appeal-rule";
    /**
     * Holds a %d placeholder, so it must go through String.format with an integer, for example 42
     * gives the host followed by "/42.html".
     */
    public static final String STORE_H5_URL_HTTPS = HostHelp.HOST_S_CHE168 + "/%d.html";
    public static final String CUSTMER_SELLCAR_H5_URL = H5UrlUtils.getH5Url(1957) + "spa/marketing/custom-ad";
    public static final String STOCK_APPROVAL_FORM_URL = H5UrlUtils.getH5Url(105) + "repertory/repertory-car-step.html";

    public static final String STORE_SHARE_VERSION = "1.O";

    /**
     * 客户列表类型 1全部客户 2我的客户
     *
     * @see CustomerListType#ALL_CUSTOMER
     * @see CustomerListType#MY_CUSTOMER
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CustomerListType {
        /**
         * Integer list-type codes. CUSTOMER_LIST_TYPE turns them into the string keys "1" and "2".
         */
        int ALL_CUSTOMER = 1;
        int MY_CUSTOMER = 2;
    }

    /**
     * 客户列表来源 1客户列表 2客户搜索 3工作台搜索
     *
     * @see CustomerListSrouce#CUSTOMER_LIST
     * @see CustomerListSrouce#CUSTOMER_SEARCH
     * @see CustomerListSrouce#BENCH_SEARCH
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CustomerListSrouce {
        int CUSTOMER_LIST = 1;
        int CUSTOMER_SEARCH = 2;
        int BENCH_SEARCH = 3;
    }

    /**
     * 新线索列表 列表类型 0已处理 1未处理
     *
     * @see ClueListType#ALL_CLUE
     * @see ClueListType#HANDLED
     * @see ClueListType#UNHANDLE
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ClueListType {
        /**
         * ALL_CLUE is "100", outside the 0/1 pair in the Javadoc, and NEW_CLUE_LIST_TYPE does not
         * contain it.
         */
        String ALL_CLUE = "100";
        String HANDLED = "0";
        String UNHANDLE = "1";
    }

    /**
     * 上次跟进
     */
    public static LinkedHashMap<String, String> CUSTOMER_LAST_TRACE = new LinkedHashMap<>();

    static {
        // Keys take the form "min|max" in days, and an empty side means open-ended. For example
        // "1|3" covers 1 to 3 days, "|1" is under 1 day, "14|" is 14 days or more, and "" means no
        // limit.
        CUSTOMER_LAST_TRACE.put("", "不限");
        CUSTOMER_LAST_TRACE.put("|1", "1天以内");
        CUSTOMER_LAST_TRACE.put("1|3", "1-3天");
        CUSTOMER_LAST_TRACE.put("3|5", "3-5天");
        CUSTOMER_LAST_TRACE.put("5|7", "5-7天");
        CUSTOMER_LAST_TRACE.put("7|14", "7-14天");
        CUSTOMER_LAST_TRACE.put("14|", "14天以上");
    }

    /**
     * 预警等级
     */
    public static LinkedHashMap<String, String> CUSTOMER_WARN_LEVEL = new LinkedHashMap<>();

    static {
        // An empty key means no warning-level filter, and codes "1" to "5" run from normal to red.
        CUSTOMER_WARN_LEVEL.put("", "不限");
        CUSTOMER_WARN_LEVEL.put("1", "正常");
        CUSTOMER_WARN_LEVEL.put("2", "蓝色");
        CUSTOMER_WARN_LEVEL.put("3", "黄色");
        CUSTOMER_WARN_LEVEL.put("4", "橙色");
        CUSTOMER_WARN_LEVEL.put("5", "红色");
    }

    /**
     * 最近跟进结果
     */
    public static LinkedHashMap<String, String> CUSTOMER_TRACE_RESULT = new LinkedHashMap();

    static {
        CUSTOMER_TRACE_RESULT.put("", "不限");
        // The result codes are sparse (1, 3, 5), so do not assume they are contiguous when mapping
        // a selection back to a code.
        CUSTOMER_TRACE_RESULT.put("1", "销售成功");
        CUSTOMER_TRACE_RESULT.put("3", "销售失败");
        CUSTOMER_TRACE_RESULT.put("5", "延期购买");
    }

    /**
     * 客户评价 默认排序
     */
    public static LinkedHashMap<String, String> EVALUATE_DEFAULT_SORT = new LinkedHashMap();

    static {
        // Sort codes "1" to "5". There is no empty key, so one of these is always chosen.
        EVALUATE_DEFAULT_SORT.put("1", "默认排序");
        EVALUATE_DEFAULT_SORT.put("2", "时间由近到远");
        EVALUATE_DEFAULT_SORT.put("3", "时间由远到近");
        EVALUATE_DEFAULT_SORT.put("4", "评分由高到低");
        EVALUATE_DEFAULT_SORT.put("5", "评分由低到高");
    }

    /**
     * 回复状态
     */
    public static LinkedHashMap<String, String> EVALUATE_REPLY_STATUS = new LinkedHashMap();

    static {
        // "-1" selects every reply status. "2" is put before "1", so the picker lists replied
        // before unreplied.
        EVALUATE_REPLY_STATUS.put("-1", "全部回复");
        EVALUATE_REPLY_STATUS.put("2", "已回复");
        EVALUATE_REPLY_STATUS.put("1", "未回复");
    }

    /**
     * 申诉状态
     */
    public static LinkedHashMap<String, String> EVALUATE_COMPLAIN_STATUS = new LinkedHashMap();

    static {
        // "-2" means all states and "-1" means not appealed. The insertion order here, not the
        // numeric value, sets the display order.
        EVALUATE_COMPLAIN_STATUS.put("-2", "全部状态");
        EVALUATE_COMPLAIN_STATUS.put("10", "申诉失败");
        EVALUATE_COMPLAIN_STATUS.put("5", "申诉成功");
        EVALUATE_COMPLAIN_STATUS.put("0", "申诉中");
        EVALUATE_COMPLAIN_STATUS.put("-1", "未申诉");
    }

    public static LinkedHashMap<String, String> NEW_CLUE_LIST_TYPE = new LinkedHashMap();

    static {
        // Keys come from the ClueListType constants, so the map holds "1" then "0", with the
        // unhandled tab first.
        NEW_CLUE_LIST_TYPE.put(ClueListType.UNHANDLE, "未处理");
        NEW_CLUE_LIST_TYPE.put(ClueListType.HANDLED, "已处理");
    }

    public static LinkedHashMap<String, String> CUSTOMER_LIST_TYPE = new LinkedHashMap();

    static {
        // String.valueOf turns the int codes into the map's String keys, "2" then "1", so my
        // customers is listed first.
        CUSTOMER_LIST_TYPE.put(String.valueOf(CustomerListType.MY_CUSTOMER), "我的客户");
        CUSTOMER_LIST_TYPE.put(String.valueOf(CustomerListType.ALL_CUSTOMER), "全部客户");
    }
}
