/*
 * Holds one budget record: the bean and lead-count limits, the operator's note and name, the
 * creation time, and the record and dealer ids.
 */
package com.melrilio.autotradercloud.market.bean;

public class PriorityTopBudgetInfoBean {

    /**
     * optcontent : 初始值
     * limitbean : 0.0
     * limitcluecount : 0
     * createtime : 2017-08-18 13:49:53
     * lid : 9122185
     * dealerid : 360174
     */

    public String optcontent;
    public double limitbean;
    public int limitcluecount;
    public String createtime;
    public int lid;
    public int dealerid;
    public String membername;
}
