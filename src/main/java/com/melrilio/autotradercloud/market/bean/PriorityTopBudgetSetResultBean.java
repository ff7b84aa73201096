/*
 * Reports the outcome of setting a budget through one int flag.
 */
package com.melrilio.autotradercloud.market.bean;

public class PriorityTopBudgetSetResultBean {
    public int success;//1设置成功0设置失败
}
