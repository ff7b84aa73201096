/*
 * Shared constants for the C2B car-buy screens: bundle tab tags, page source codes, status codes
 * sent as request values, broadcast actions and H5 page URLs. The three TAB_CAR_BUY_CONTAINER
 * arrays are parallel and are indexed together by CarBuyModel.getTabList. The tabTitles map
 * repeats the same tag-to-title pairing in order. The H5 URLs are concatenated once, during class
 * initialization.
 */
package com.melrilio.autotradercloud.c2bcarbuy.constant;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.util.H5UrlUtils;

import java.util.LinkedHashMap;

public class CarBuyConstants {
    //bundle参数
    public static final String TAB_CAR_BUY_CONTAINER = "TAB_CAR_BUY_CONTAINER";//竞拍出价tab标签
    public static final String TAB_MY_PAY_PRICE_CONTAINER = "TAB_MY_PAY_PRICE_CONTAINER";//我的出价tab标签
    public static final String TAB_MY_INFO_CONTAINER = "TAB_MY_INFO_CONTAINER";//我的信息tag标签

    @Deprecated
    public static final String CAR_BUY_SCHEME = "atwin://scheme.melrilio.com/carbuy?tabindex=0";

    public static final String QR_PREFIX = "TB-";
    public static final String TAB_CAR_BUY_BIDDERS = "1";
    public static final int REGISTER_INFO_SOURCE = 1;//基本注册信息完善
    public static final int EDIT_INFO_SOURCE = 2;//展示报价弹框并弹出帐号绑定
    public static final int BINDING_SOURCE = 3;//账号绑定弹框
    public static final int CAR_BUY_SOURCE = 4;//账号绑定
    public static final int TEST_REPORT_SOURCE = 5;//竞拍车辆预览

    /**
     * Sent as the ctbchannelid parameter by most CarBuyModel requests.
     */
    public static final String CTBCHANNELID_ID = "1001";

    /**
     * H5UrlUtils.getH5Url runs only when this class initializes, so the resulting URL stays fixed
     * afterwards.
     */
    public static final String REGISTER_URL = H5UrlUtils.getH5Url(199) + "spa/c2b/register";
    //竞拍tab分类0:竞拍中，1:待确认成交，3:成交成功，4:成交失败，5:不成交
    public static final String TAB_PAY_PRICE_BIDDING = "0";
    public static final String TAB_PAY_PRICE_TRANSACTION_CONFIRMATION = "1";
    public static final String TAB_PAY_PRICE_TRANSACTION_SUCESS = "3";
    public static final String TAB_PAY_PRICE_TRANSACTION_FAIL = "4";
    public static final String TAB_PAY_PRICE_TRANSACTION_UNSUCCESSFUL_BID = "5";
    /**
     * The order must match TAB_CAR_BUY_CONTAINER_TITLE and TAB_CAR_BUY_CONTAINER_ICONS. getTabList
     * loops over this array's length and reads the same index from both, so a shorter title or
     * icon array throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] TAB_CAR_BUY_CONTAINER_TAGS = new String[]{
            TAB_CAR_BUY_CONTAINER,
            TAB_MY_PAY_PRICE_CONTAINER,
            TAB_MY_INFO_CONTAINER
    };
    /**
     * C2B线索生产协议
     */
    public static final String C2B_CLUE_PRODUCE_URL = H5UrlUtils.getH5Url(1950) + "protocol/clue-intro.html";

    //底部tab
    public static final int[] TAB_CAR_BUY_CONTAINER_TITLE = new int[]{
            R.string.car_buy,
            R.string.car_buy_my_pay_price,
            R.string.car_buy_my_info
    };

    public static final int[] TAB_CAR_BUY_CONTAINER_ICONS = new int[]{
            R.drawable.tab_car_buy_selector,
            R.drawable.tab_car_buy_pay_price_selector,
            R.drawable.tab_my_selector
    };
    //广播action
    public static final String REFRESH_CAR_BUY_LIST_ACTION = "refresh_car_buy_list_action";//竞拍出价刷新
    public static final String REFRESH_PAY_PRICE_LIST_ACTION = "refresh_pay_price_list_action";//我的出价刷新
    public static final String REFRESH_WSHOP_LIST_ACTION = "refresh_wshop_list_action";//我的商店刷新


    /**
     * A LinkedHashMap keeps insertion order, so iterating it yields the three tabs in the same
     * order as the arrays above.
     */
    public static LinkedHashMap<String, Integer> tabTitles = new LinkedHashMap<>();

    static {
        tabTitles.put(TAB_CAR_BUY_CONTAINER,R.string.car_buy);
        tabTitles.put(TAB_MY_PAY_PRICE_CONTAINER, R.string.car_buy_my_pay_price);
        tabTitles.put(TAB_MY_INFO_CONTAINER,R.string.car_buy_my_info);
    }

    /**
     * 竞拍协议
     */
    public static final String BID_PROTOCOL = H5UrlUtils.getH5Url(199) + "spa/c2b/bid-protocol";

    /**
     * 微信小店车辆状态
     */
    public static final String TAB_WECHAT_CAR_ALL = "";
    /**
     * These strings equal the numeric state codes used by WeChatShopCarBean.state, and 17 and 20
     * match RecordType.
     */
    public static final String TAB_WECHAT_CAR_NO_CONTACT = "5";
    public static final String TAB_WECHAT_CAR_PHONE = "12";
    public static final String TAB_WECHAT_CAR_DATE = "17";
    public static final String TAB_WECHAT_CAR_SEE_CAR = "20";
    public static final String TAB_WECHAT_CAR_FAIL = "34";
    public static final String TAB_WECHAT_CAR_ACQUIRED = "35";

    public static LinkedHashMap<String, String> WECHAT_CAR_STATUS = new LinkedHashMap<>();
}
