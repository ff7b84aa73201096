/*
 * Options are plain holders of a name and a value, while the checked state lives in one static
 * field. At most one SelectItemBean in the whole process reports isChecked() true at a time,
 * whichever list it belongs to.
 */
package com.melrilio.autotradercloud.widget.actionsheet.bean;

import com.melrilio.autotradercloud.base.griditemfilter.IGridFilterItemBean;

/**
 * One option of a select sheet or grid: a label, the value handed back when it is picked, and
 * whether it is the checked one.
 */
public class SelectItemBean implements IGridFilterItemBean {
    /**
     * One choice shared by all items, as LoanApplyStatus keeps it: checking one unchecks the rest.
     */
    private static SelectItemBean sChecked;

    public String name;
    public int value;

    public SelectItemBean() {
    }

    public SelectItemBean(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public void checked() {
        sChecked = this;
    }

    public void unChecked() {
        // Unchecking an item that is not the checked one leaves the current choice in place.
        if (sChecked == this) {
            sChecked = null;
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isChecked() {
        return this == sChecked;
    }
}
