/*
 * Carries suggested and minimum budgets, in beans and in lead counts, plus a seven-day per-car
 * average.
 */
package com.melrilio.autotradercloud.market.bean;

public class PriorityTopBudgetSuggestBean {
    public double avg_bean_7;//单条车源近7天插入顶豆均值
    public double suggest_bean;//建议预算
    public double min_bean;//最低预算至少xxx顶豆
    public int suggest_clue_count;//建议留资量
    public int min_clue_count;//最低预算至少xx条线索
}
