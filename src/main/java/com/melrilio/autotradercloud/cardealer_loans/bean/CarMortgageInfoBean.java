/*
 * Plain data for one application row of the list answer. Money and dates are kept as text, while
 * status and repaystatus are codes with their names beside them.
 */
package com.melrilio.autotradercloud.cardealer_loans.bean;

import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;

/**
 * One loan application: amounts, dates, state and the mortgaged car counts.
 */
public class CarMortgageInfoBean extends BaseDelegateBean {

    public long applyid;
    public String applycode;
    public String loanusername;
    public String applymoney;
    public String loanmoney;
    public String loanrate;
    public int applydays;
    public String loanbegindate;
    public String createtime;
    public int status;
    public String statusname;
    public int repaystatus;
    public String repaystatusname;
    public String carlasttime;
    public int carcount;
    public int totalcarcount;

    public CarMortgageInfoBean() {
        // Every instance passes 0 to the BaseDelegateBean constructor.
        super(0);
    }
}
