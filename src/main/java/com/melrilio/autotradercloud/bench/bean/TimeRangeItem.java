/*
 * Time ranges for workbench data, from yesterday to the current year, with ids 1 to 4 and
 * grid-filter support. Selection is one static field, so checking a range unchecks the others, and
 * getChecked returns null before any range has been checked.
 */
package com.melrilio.autotradercloud.bench.bean;

import com.melrilio.autotradercloud.base.griditemfilter.IGridFilterItemBean;

public enum TimeRangeItem implements IGridFilterItemBean {
    YESTERDAY(1, "昨日"),
    CUR_WEEK(2, "本周"),
    CUR_MONTH(3, "本月"),
    CUR_YEAR(4, "本年");

    private String name;
    private int value;

    TimeRangeItem(int value, String name) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    private static TimeRangeItem sChecked;

    @Override
    public boolean isChecked() {
        return sChecked == this;
    }

    public void check() {
        sChecked = this;
    }

    public static TimeRangeItem getChecked() {
        return sChecked;
    }
}
