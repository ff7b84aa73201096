/*
 * Adapts a multi-select item to the grid filter item contract: the name is the item's title field,
 * and the checked state is the one the multi-select item already keeps.
 */
package com.melrilio.autotradercloud.filter.bean;

import com.melrilio.autotradercloud.base.griditemfilter.IGridFilterItemBean;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;

/**
 * 筛选项目 bean
 */
public class FilterGridItemBean extends MultiItem implements IGridFilterItemBean {
    public FilterGridItemBean(String title, String value) {
        super(title, value);
    }

    public FilterGridItemBean() {
        super();
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public boolean isChecked() {
        return super.isChecked();
    }
}
