/*
 * Defines the gold-bean trade-type codes and a lookup from each code to its display label. A
 * static block fills the lookup when the class is first initialised, and
 * WalletModel.getGBTradeType turns it into a selection section.
 */
package com.melrilio.autotradercloud.wallet.constant;

import java.util.LinkedHashMap;

/**
 * Describe: 钱包中的公用常量
 */
public class WalletConstants {

    public static final String TYPE_ALL = "0";//全部
    public static final String TYPE_BUY = "1530";//购买
    public static final String TYPE_FREEZE = "5";//冻结
    public static final String TYPE_CONSUMPTION = "1235";//消费
    public static final String TYPE_RETURN = "10";//解冻返还
    public static final String TYPE_EXPIRED_CONSUMPTION = "2";//过期消耗
    public static final String TYPE_PRESENTER = "20"; //赠送
    public static final String TYPE_BEAN_RETURN = "25";//金豆退还

    /**
     * A LinkedHashMap keeps insertion order, so iterating it yields TYPE_ALL first and
     * TYPE_BEAN_RETURN last, matching the put order in the static block below.
     */
    public static LinkedHashMap<String, String> GB_TRADE_TYPE = new LinkedHashMap<>();

    static {
        GB_TRADE_TYPE.put(TYPE_ALL, "全部");
        GB_TRADE_TYPE.put(TYPE_BUY, "购买");
        GB_TRADE_TYPE.put(TYPE_FREEZE, "冻结");
        GB_TRADE_TYPE.put(TYPE_CONSUMPTION, "消费");
        GB_TRADE_TYPE.put(TYPE_RETURN, "解冻返还");
        GB_TRADE_TYPE.put(TYPE_EXPIRED_CONSUMPTION, "过期消耗");
        GB_TRADE_TYPE.put(TYPE_PRESENTER, "赠送");
        GB_TRADE_TYPE.put(TYPE_BEAN_RETURN, "金豆退还");
    }

}
