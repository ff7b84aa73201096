/*
 * A generic list wrapper that adds the begin and end date strings of the reported period.
 */
package com.melrilio.autotradercloud.datacenter.bean;

import com.melrilio.autotradercloud.base.bean.BaseWrapList;

public class SalesPerformanceListBean<T> extends BaseWrapList<T> {

    public String begindate;

    public String enddate;
}
