/*
 * Adds a carousels list of VaneBean alongside the list that BaseWrapList wraps.
 */
package com.melrilio.autotradercloud.commercial_college.bean;

import com.melrilio.autotradercloud.base.bean.BaseWrapList;

import java.util.List;

public class VaneListResult extends BaseWrapList<VaneBean> {
    public List<VaneBean> carousels;
}
