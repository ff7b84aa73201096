/*
 * Holds one staff member's sales performance figures and turns them into table cells.
 */
package com.melrilio.autotradercloud.datacenter.bean;

import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.util.StringFormatUtils;

public class SalesPerformanceBean {

    public int dealerid;

    public int staffid;

    public String staffname;

    public String sale_cars;

    public double sale_fee;

    public double interest;

    public double interest_rate;

    /**
     * The five cells match the SALES_PERFORMANCE headers. interest_rate is multiplied by 100
     * before formatting, so 0.125 is passed on as 12.5 and then gets a percent sign appended.
     */
    public String[] getValueArray(){
        return new String[]{
                staffname,
                sale_cars,
                StringFormatUtils.moneyFormat(sale_fee),
                StringFormatUtils.moneyFormat(interest),
                NumberUtils.formatStripZeroRoundPrice(interest_rate * 100) + "%"
        };
    }
}
