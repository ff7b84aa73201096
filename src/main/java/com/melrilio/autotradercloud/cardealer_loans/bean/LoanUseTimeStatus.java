/*
 * Time range filter choices that carry only labels. As in LoanStatus, one static field holds the
 * current choice.
 */
package com.melrilio.autotradercloud.cardealer_loans.bean;

import com.melrilio.autotradercloud.base.griditemfilter.IGridFilterItemBean;

/**
 * 用款时间范围. The date range itself is worked out by the list page from the checked constant.
 */
public enum LoanUseTimeStatus implements IGridFilterItemBean {

    ALL("不限"),
    ONE_WEEK_RECENTLY("近一周"),
    TWO_WEEK_RECENTLY("近两周"),
    ONE_MONTH_RECENTLY("近一个月"),
    /**
     * The lower-case y is part of the constant's name and must be written that way.
     */
    THREE_MONTH_RECENTLy("近三个月"),
    HALF_YEAR_RECENTLY("近半年"),
    ONE_YEAR_RECENTLY("近一年");

    /** One selection shared by all constants; ALL until another is checked. */
    private static LoanUseTimeStatus sChecked = ALL;

    private String name;

    LoanUseTimeStatus(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public void check() {
        sChecked = this;
    }

    @Override
    public boolean isChecked() {
        return this == sChecked;
    }

    public static LoanUseTimeStatus getChecked() {
        return sChecked;
    }
}
