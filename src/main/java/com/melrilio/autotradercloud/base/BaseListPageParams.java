/*
 * Adds paging to the request params through two public fields that are changed in place; a new
 * instance asks for page 1 with 20 rows.
 */
package com.melrilio.autotradercloud.base;

import com.melrilio.autotradercloud.base.httpNew.BaseRequestParams;

/**
 * Paging of a list request: the page asked for (from 1) and the rows a page holds.
 */
public class BaseListPageParams extends BaseRequestParams {
    public int pageindex = 1;
    public int pagesize = 20;
}
