/*
 * Plain data for one car row of the mortgaged cars answer. Mileage, dates and the estimated price
 * are kept as text.
 */
package com.melrilio.autotradercloud.cardealer_loans.bean;

/**
 * One mortgaged car of a loan application.
 */
public class CarMortgageListBean {
    public long carid;
    public String brandname;
    public String seriesname;
    public String specname;
    public String vincode;
    public String mileage;
    public String registedate;
    public String estimateprice;
    public String createtime;//抵押时间
}
