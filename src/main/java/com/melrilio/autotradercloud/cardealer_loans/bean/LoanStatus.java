/*
 * Filter choices for loan state, each with its request value and label. A static field holds the
 * one checked choice for the whole process.
 */
package com.melrilio.autotradercloud.cardealer_loans.bean;

import com.melrilio.autotradercloud.base.griditemfilter.IGridFilterItemBean;

/**
 * 用款状态. The value is what the list request sends as Status; 0 asks for every state.
 */
public enum LoanStatus implements IGridFilterItemBean {

    ALL(0, "不限"),
    INTERVIEW_WAIT(1, "待面审"),
    INTERVIEW_SUCCESS(2, "面审通过"),
    INTERVIEW_FAILED(3, "面审未通过"),
    LOANS_SUCCESS(4, "放款成功"),
    LOANS_FAILED(5, "放款失败");

    /** One selection shared by all constants; checking one unchecks the rest. */
    private static LoanStatus sChecked;

    private int value;
    private String name;

    LoanStatus(int value, String name) {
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

    /**
     * Checking moves the selection; the constant checked before is unchecked without being told.
     */
    public void check() {
        sChecked = this;
    }

    @Override
    public boolean isChecked() {
        return this == sChecked;
    }

    public static LoanStatus getChecked() {
        return sChecked;
    }
}
