package com.melrilio.autotradercloud.widget.actionsheet.bean;

import com.melrilio.autotradercloud.base.griditemfilter.IGridFilterItemBean;

/**
 * One option of a select sheet or grid: a label, the value handed back when it is picked, and
 * whether it is the checked one.
 */
public class SelectItemBean implements IGridFilterItemBean {
    public String name;
    public int value;
    public boolean isChecked;

    public SelectItemBean() {
    }

    public SelectItemBean(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public void checked() {
        isChecked = true;
    }

    public void unChecked() {
        isChecked = false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }
}
