/*
 * Defines what a selectable car row must supply: display strings, tags, a checked state with its
 * setter, and two disable checks.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;

import java.util.List;

public interface SelectCarCell {
    String getInfoId();

    String getImageUrl();

    String getCarParams();

    CharSequence getCarName();

    List<FlowItem> getTags();

    String getPrice();

    boolean isChecked();

    void setChecked(boolean isChecked);

    boolean isSelectedDisable();

    boolean isDisableCheck();
}
