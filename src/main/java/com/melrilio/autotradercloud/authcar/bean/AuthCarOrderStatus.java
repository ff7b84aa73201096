/*
 * Maps the numeric order states the server sends to a display label and a color resource. The
 * constants are grouped by color, not by value: red, then orange, then gray, then green. The list
 * view and its adapter can then show a state by passing its int through getByValue and reading
 * getName and getColor. All thirteen values are distinct, so each int matches at most one
 * constant.
 */
package com.melrilio.autotradercloud.authcar.bean;

import com.melrilio.autotradercloud.R;

public enum AuthCarOrderStatus {

    LOAN_NO_PASS(30, "贷款不通过", R.color.ColorRed),
    DATA_CHECK_NO_PASS(45, "资料审核不通过", R.color.ColorRed),
    PROFF_NO_PASS(60, "举证不通过", R.color.ColorRed),
    WAIT_PAY_CAR(25, "待支付车款", R.color.ColorOrange),
    WAIT_UPLOAD_USER_DATA(35, "待上传用户资料", R.color.ColorOrange),
    WAIT_CHECK_DATA(40, "资料待审核", R.color.ColorOrange),
    INTENT_MONEY_BACKING(10, "意向金退款中", R.color.ColorOrange),
    WAIT_PROOF_CHECK(55, "举证待审核", R.color.ColorOrange),
    ORDER_CLOSE(1, "订单关闭", R.color.ColorGray3),
    HAS_COMPENSATE(70, "已赔付", R.color.ColorGreen),
    DEAL_FINISH(50, "交易完成", R.color.ColorGreen),
    INTENT_MONEY_HAS_BACK(15, "意向金已退款", R.color.ColorGreen),
    PROFF_PASSED(65, "举证通过", R.color.ColorGreen);

    private int value;
    private String name;
    private int color;

    private AuthCarOrderStatus(int value, String name,int color) {
        this.color=color;
        this.value = value;
        this.name = name;
    }

    public int getColor(){
        return color;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }


    /**
     * The value is compared against each constant in declaration order, and the first match is
     * returned. For example, 50 returns DEAL_FINISH and 15 returns INTENT_MONEY_HAS_BACK. A value
     * with no constant, such as 20, falls through to null, so callers must check for null before
     * reading the label or the color.
     */
    public static AuthCarOrderStatus getByValue(int value) {
        if (value == LOAN_NO_PASS.getValue()) {
            return LOAN_NO_PASS;
        } else if (value == DATA_CHECK_NO_PASS.getValue()) {
            return DATA_CHECK_NO_PASS;
        } else if (value == PROFF_NO_PASS.getValue()) {
            return PROFF_NO_PASS;
        } else if (value == WAIT_PAY_CAR.getValue()) {
            return WAIT_PAY_CAR;
        } else if (value == WAIT_UPLOAD_USER_DATA.getValue()) {
            return WAIT_UPLOAD_USER_DATA;
        } else if (value == WAIT_CHECK_DATA.getValue()) {
            return WAIT_CHECK_DATA;
        } else if (value == INTENT_MONEY_BACKING.getValue()) {
            return INTENT_MONEY_BACKING;
        } else if (value == WAIT_PROOF_CHECK.getValue()) {
            return WAIT_PROOF_CHECK;
        } else if (value == ORDER_CLOSE.getValue()) {
            return ORDER_CLOSE;
        } else if (value == HAS_COMPENSATE.getValue()) {
            return HAS_COMPENSATE;
        } else if (value == DEAL_FINISH.getValue()) {
            return DEAL_FINISH;
        } else if (value == INTENT_MONEY_HAS_BACK.getValue()) {
            return INTENT_MONEY_HAS_BACK;
        } else if (value == PROFF_PASSED.getValue()) {
            return PROFF_PASSED;
        } else {
            return null;
        }
    }

}
