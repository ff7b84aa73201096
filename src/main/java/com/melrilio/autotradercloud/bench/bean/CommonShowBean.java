/*
 * Default workbench selection: long-stock-age cars, 30-day turnover and car views in the three
 * slots, over yesterday's range.
 */
package com.melrilio.autotradercloud.bench.bean;

public class CommonShowBean {
    public CommonDataItem first;
    public CommonDataItem second;
    public CommonDataItem third;
    public TimeRangeItem timeRange;

    public CommonShowBean() {
        this.first = CommonDataItem.LONG_STOCK_CAR;
        this.second = CommonDataItem.CYCLE_30;
        this.third = CommonDataItem.CAR_FLOW;
        this.timeRange = TimeRangeItem.YESTERDAY;
    }


}
