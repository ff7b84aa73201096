/*
 * Holds a budget projection: the expected deductions and leads under the budget, plus the same
 * limit, operator and timestamp fields as the budget info record.
 */
package com.melrilio.autotradercloud.market.bean;

public class PriorityTopBudgetResultBean {
    public double yxzd_deductbeans;//按照预算投放后预计扣除顶豆
    public int yxzd_deductleads;//按照预算投放后预计扣除留资量
    public int yxzd_free_leads;//当留资量优先时，当留资量单价为负数，如果展示，则展示此字段，为当前预算可获取的免费留资量。
    public int yxzd_leads;//按照预算投放后预计可获取的有效留资量
    public int limitcluecount;//留资量预算上限
    public double limitbean;//预算花费上限
    public String membername;//操作人姓名
    public int dealerid;
    public int lid;
    public String createtime;
    public String optcontent;
}
