/*
 * Holds publishing quota figures and the available balance, with two checks that compare them.
 */
package com.melrilio.autotradercloud.market.bean;

/**
 * Description：公开坑位数可用数量、公开坑位评价成交量
 */
public class PublishCarParamBean {
    public int kindtype;
    /**
     * totalcount : 2193
     * avgcars : 431
     * canpubliccount : 2
     * maxonsellcar : 3
     * onsellcar : 2
     * canfrebalance : 1030
     * publiccarvm : 400
     * remaincount: 3
     */

    public int totalcount;
    public int avgcars;
    public int canpubliccount;
    public int maxonsellcar;
    public int onsellcar;
    public double canfrebalance;//可用余额
    public int publiccarvm;//公开坑位评价成交量
    public int remaincount;//剩余次数

    /**
     * True once cars on sale reach the cap, so 3 of 3 already counts as over the limit.
     */
    public boolean onSaleBeyondLimit() {
        return onsellcar >= maxonsellcar;
    }

    /**
     * True when the balance is below publiccarvm; the sample values, 1030 against 400, give false.
     */
    public boolean notEnough() {
        return canfrebalance < publiccarvm;
    }
}
