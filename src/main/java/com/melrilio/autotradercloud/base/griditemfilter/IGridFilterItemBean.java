/*
 * Provides a grid cell's label and checked state for FilterItemGridAdapter.
 */
package com.melrilio.autotradercloud.base.griditemfilter;

public interface IGridFilterItemBean {
    String getName();

    boolean isChecked();
}
