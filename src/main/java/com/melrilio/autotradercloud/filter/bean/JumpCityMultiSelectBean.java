/*
 * Carries two lists of city ids to the city multi-select page.
 */
package com.melrilio.autotradercloud.filter.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

import java.util.List;

/**
 * Jump data of the city multi-select page: the city ids shown checked and those that can't be
 * changed.
 */
public class JumpCityMultiSelectBean extends BaseJumpBean {
    /**
     * Either list stays null until it is set; the setters keep the caller's list itself, not a
     * copy.
     */
    private List<Long> mCheckedCityList;
    private List<Long> mDisabledCityList;

    public List<Long> getCheckedCityList() {
        return mCheckedCityList;
    }

    public void setCheckedCityList(List<Long> checkedCityList) {
        mCheckedCityList = checkedCityList;
    }

    public List<Long> getDisabledCityList() {
        return mDisabledCityList;
    }

    public void setDisabledCityList(List<Long> disabledCityList) {
        mDisabledCityList = disabledCityList;
    }
}
