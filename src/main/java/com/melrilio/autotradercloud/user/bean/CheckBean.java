/*
 * Check response fields; a warning counts as open only when its field is exactly 1.
 */
package com.melrilio.autotradercloud.user.bean;

public class CheckBean {

    public int rst;
    public int isfirstopen;
    public int carwarn;//车辆预警
    public int crmwarn;//CRM预警

    public boolean isCarWarnOpen() {
        return carwarn == 1;
    }

    public boolean isCrmWarnOpen() {
        return crmwarn == 1;
    }
}
