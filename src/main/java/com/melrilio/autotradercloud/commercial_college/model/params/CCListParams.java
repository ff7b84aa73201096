/*
 * Paged list params that add an int tagid on top of BaseListPageParams.
 */
package com.melrilio.autotradercloud.commercial_college.model.params;

import com.melrilio.autotradercloud.base.BaseListPageParams;

/**
 * Paged article list of the business college; tagid 0 asks for every tag.
 */
public class CCListParams extends BaseListPageParams {
    public int tagid;
}
