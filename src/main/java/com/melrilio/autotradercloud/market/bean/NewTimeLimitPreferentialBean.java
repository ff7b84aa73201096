/*
 * Holds one grid filter option: a title that getName returns, a checked flag and an int tag. The
 * setters change it in place, so a grid can toggle an option and read its state back through
 * IGridFilterItemBean.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.autotradercloud.base.griditemfilter.IGridFilterItemBean;

public class NewTimeLimitPreferentialBean implements IGridFilterItemBean {
    private String title;
    /**
     * Starts false, but the only constructor sets it from its argument.
     */
    private boolean checked = false;
    private int tag;

    public NewTimeLimitPreferentialBean(String title, boolean checked, int tag) {
        this.title = title;
        this.checked = checked;
        this.tag = tag;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
