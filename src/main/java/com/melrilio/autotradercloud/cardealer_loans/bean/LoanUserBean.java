/*
 * Filter entry for a loan user. Unlike the enums, its checked state is kept by object identity
 * across any number of instances.
 */
package com.melrilio.autotradercloud.cardealer_loans.bean;

import com.melrilio.autotradercloud.base.griditemfilter.IGridFilterItemBean;

import java.io.Serializable;

/**
 * 用款人 filter item. Value 1 marks a real person whose name is searched; 0 is the "no limit" entry.
 */
public class LoanUserBean implements IGridFilterItemBean, Serializable {

    /** One selection shared by all loan users. */
    private static LoanUserBean sChecked;

    public String name;
    /**
     * The no-argument constructor keeps 1, so an entry built without a value counts as a real
     * person.
     */
    public int value = 1;

    public LoanUserBean() {
    }

    public LoanUserBean(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public int getValue() {
        return value;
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
}
