/*
 * Lists the loan application statuses offered as grid filter items, each pairing a server status
 * code with a display name. The constants share one static field that tracks which single status
 * is selected.
 */
package com.melrilio.autotradercloud.customer_loans.bean;

import com.melrilio.autotradercloud.base.griditemfilter.IGridFilterItemBean;

public enum LoanApplyStatus implements IGridFilterItemBean {

    ALL(-1, "不限"),
    APPROVAL_PENDING(1, "待审批"),
    APPROVAL_NOT_PASS(11, "审批不通过"),
    APPROVAL_PASSED_WAITING(10, "审批通过待下载三方协议"),
    SIGN_PENDING(41, "待签约"),
    SIGN_VETO(16, "签约否决"),
    SIGNED(15, "已签约"),
    LOAN_MAKE(60, "已放款"),
    CANCELLATION(70, "已作废"),;

    /**
     * Shared by all constants, so checked() on one replaces the previous selection and at most one
     * isChecked() is true. Stays null until some constant is checked.
     */
    private static LoanApplyStatus sChecked;

    private int    value;
    private String name;

    LoanApplyStatus(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String getName() {
        return name;
    }

    public void checked() {
        sChecked = this;
    }

    @Override
    public boolean isChecked() {
        return this == sChecked;
    }

    public static LoanApplyStatus getChecked() {
        return sChecked;
    }
}
