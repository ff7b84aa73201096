/*
 * Maps car sync states to integer codes and back from their string form: getCode gives the int,
 * and getByCode reads the string through a switch.
 */
package com.melrilio.autotradercloud.market.bean;

public enum CarSynState {
    NULL(-1),//同步成功
    ADD(1),
    MODIFY(2),
    SELL(3),
    DELETE(4),
    @Deprecated REFRESH(5),
    DOWN(6);

    int code;

    CarSynState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static CarSynState getByCode(String code) {
       //录卖一体化中3表示：卖出状态 5表示：刷新 在车源详情里面返回的数据和数据库返回的定义一样，为：卖出3 刷新1
        switch (code) {
            case "-1":
                return CarSynState.NULL;
            case "1":
                return CarSynState.ADD;
            case "2":
                return CarSynState.MODIFY;
            case "3":
                return CarSynState.SELL;
            case "4":
                return CarSynState.DELETE;
            case "5":
                return CarSynState.REFRESH;
            case "6":
                return CarSynState.DOWN;
            // Any unlisted string, such as "7", maps to SELL; a null code would throw a
            // NullPointerException from the string switch.
            default:
                return CarSynState.SELL;
        }
    }
}
