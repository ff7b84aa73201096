/*
 * Plain holder of double amounts carried by JumpProfitAnalysisBean; every field defaults to 0.0,
 * and nothing here derives the totals from the sr_ and cb_ fields.
 */
package com.melrilio.autotradercloud.buycar.bean;

public class ProfitAnalysisBean {
    public double totalIncome;
    public double totalCost;
    public double retainedProfits;

    public double sr_mcj;
    public double sr_bxsr;
    public double sr_jrsr;
    public double sr_qtsr;

    public double cb_rgcb;
    public double cb_zjcb;
    public double cb_qtcb;
    public double cb_zjf;
    public double cb_ghf;
    public double cb_cdzj;
    public double cb_sccb;
    public double cb_yxcb;

}
