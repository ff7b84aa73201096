/*
 * Paged list params adding one string tag on top of BaseListPageParams.
 */
package com.melrilio.autotradercloud.commercial_college.bean;

import com.melrilio.autotradercloud.base.BaseListPageParams;

/**
 * Paged report list of one tag.
 */
public class VaneListParams extends BaseListPageParams {
    public String tag;
}
