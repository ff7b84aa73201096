/*
 * Enumerates push categories by integer code. Each constant stores its code from PushTypeValue and
 * exposes it through getValue. getPushType maps a code back to its constant and falls back to
 * T_DEFAULT for any code not listed, so getPushType(x.getValue()) returns x for every constant.
 */
package com.melrilio.autotradercloud.base.push.bean;

public enum PushType {
    //默认为0
    T_DEFAULT(PushTypeValue.V_DEFAULT),
    //系统通知
    T_SYSTEM_NOTIFICATION(PushTypeValue.V_SYSTEM_NOTIFICATION),
    //线索
    T_CLUE(PushTypeValue.V_CLUE),
    //车辆管理
    T_CAR_MANAGER(PushTypeValue.V_CAR_MANAGER),
    //E秘书消息
    T_DEALER_CONSUMPTION(PushTypeValue.V_DEALER_CONSUMPTION),
    //审批
    T_APPROVAL(PushTypeValue.V_APPROVAL),
    //crm
    T_CRM(PushTypeValue.V_CRM),
    //仓库管理 经销商无此功能，@Deprecated
    @Deprecated
    T_STOCK_MANAGER(PushTypeValue.V_STOCK_MANAGER),
    //风云榜
    T_VANE(PushTypeValue.V_VANE),
    //经营报表
    T_BUSINESS_REPORT(PushTypeValue.V_BUSINESS_REPORT),
    //罗盘
    T_COMPASS(PushTypeValue.V_COMPASS),
    //钱包
    T_WALLET(PushTypeValue.V_WALLET),
    //评价
    T_COMMENT(PushTypeValue.V_COMMENT),
    //求带看
    T_CAR_BUY(PushTypeValue.V_CAR_BUY),
    //微商城
    T_MSTORE(PushTypeValue.V_MSTORE);

    /**
     * Compile-time int constants, so they can serve as case labels in getPushType's switch, which
     * getValue() calls could not.
     */
    public interface PushTypeValue {
        int V_DEFAULT = 0;
        int V_SYSTEM_NOTIFICATION = 1;
        int V_CLUE = 2;
        int V_CAR_MANAGER = 3;
        int V_DEALER_CONSUMPTION = 4;
        int V_APPROVAL = 5;
        int V_CRM = 6;
        int V_STOCK_MANAGER = 7;
        int V_VANE = 8;
        int V_BUSINESS_REPORT = 9;
        int V_COMPASS = 10;
        int V_WALLET = 11;
        int V_COMMENT = 12;
        int V_CAR_BUY = 13;
        /**
         * 14 is not assigned, so getPushType(14) yields T_DEFAULT.
         */
        int V_MSTORE = 15;
    }

    /**
     * The 0 initializer is always overwritten by the constructor.
     */
    private int value = 0;

    private PushType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * getPushType(2) gives T_CLUE and getPushType(15) gives T_MSTORE, while -1, 14 or 99 give
     * T_DEFAULT. It never returns null.
     */
    public static PushType getPushType(int value) {
        PushType pushType;
        switch (value) {
            case PushTypeValue.V_DEFAULT:
                pushType = T_DEFAULT;
                break;
            case PushTypeValue.V_SYSTEM_NOTIFICATION:
                pushType = T_SYSTEM_NOTIFICATION;
                break;
            case PushTypeValue.V_CLUE:
                pushType = T_CLUE;
                break;
            case PushTypeValue.V_CAR_MANAGER:
                pushType = T_CAR_MANAGER;
                break;
            case PushTypeValue.V_DEALER_CONSUMPTION:
                pushType = T_DEALER_CONSUMPTION;
                break;
            case PushTypeValue.V_APPROVAL:
                pushType = T_APPROVAL;
                break;
            case PushTypeValue.V_CRM:
                pushType = T_CRM;
                break;
            // The deprecated constant is still returned for code 7.
            case PushTypeValue.V_STOCK_MANAGER:
                pushType = T_STOCK_MANAGER;
                break;
            case PushTypeValue.V_VANE:
                pushType = T_VANE;
                break;
            case PushTypeValue.V_BUSINESS_REPORT:
                pushType = T_BUSINESS_REPORT;
                break;
            case PushTypeValue.V_COMPASS:
                pushType = T_COMPASS;
                break;
            case PushTypeValue.V_WALLET:
                pushType = T_WALLET;
                break;
            case PushTypeValue.V_COMMENT:
                pushType = T_COMMENT;
                break;
            case PushTypeValue.V_CAR_BUY:
                pushType = T_CAR_BUY;
                break;
            case PushTypeValue.V_MSTORE:
                pushType = T_MSTORE;
                break;
            // Unknown codes, negatives included, land here rather than throwing.
            default:
                pushType = T_DEFAULT;
                break;
        }
        return pushType;
    }
}
