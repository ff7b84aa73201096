/*
 * One loan order as parsed from the order list response, which CustomerLoansModel reads as
 * BaseWrapList<LoanRecordBean>. The public fields match the response keys, and each instance
 * passes a delegate type to BaseDelegateBean.
 */
package com.melrilio.autotradercloud.customer_loans.bean;

import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;

/**
 * 贷款订单
 */
public class LoanRecordBean extends BaseDelegateBean {

    /**
     * Gson creates objects through the no-arg constructor when one exists, so parsed records get
     * this type.
     */
    public static final int LIST_ITEM = 0;

    public int    foid;
    public String orderstatuemsg;
    public String idcard;
    public double mileage;
    public int    ocstatue;
    public String createtime;
    public int    loanterm;
    public double firstpayamount;
    public String registedate;
    public double monthamount;
    public String orderstatusname;
    public String carname;
    public int    orderstatus_simple;
    public int    yearid;
    public int    infoid;
    public String lastupdatetime;
    public int    carregistercid;
    public double firstpayratio;
    public double carprice;
    public int    userid;
    public int    sourcetype;
    public String commissionermobile;
    public int    seriesid;
    public String commissionername;
    public double financialcost;
    public int    specid;
    public String carfirstpic;
    public int    carregisterpid;
    public String applyloantime;
    public double loanamount;
    public String financialproductname;
    public String contractfileurl;
    public String editorderno;
    public int    orderstatue;
    public String realname;
    public int    brandid;
    public String financialservicename;

    /**
     * These query-style fields share names with GetLoanRecordParams, but the amount bounds here
     * are int rather than double.
     */
    public String createtimebegin;
    public String createtimeend;
    public int    loanamountbegin;
    public int    loanamountend;
    public int    clientpage;


    public LoanRecordBean() {
        super(LIST_ITEM);
    }

    public LoanRecordBean(int type) {
        super(type);
    }

    public LoanRecordBean(int type, String name) {
        super(type, name);
    }
}
