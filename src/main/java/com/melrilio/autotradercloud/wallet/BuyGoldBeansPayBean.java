/*
 * A plain holder for a gold-bean purchase: bought and complimentary counts, the payment, the
 * remaining balance, plus public fields for the activity to return to and statistics parameters.
 * getTotalCount adds the two counts together. Nothing here checks the values or the links between
 * them.
 */
package com.melrilio.autotradercloud.wallet;

import com.melrilio.autotradercloud.productsmall.bean.StatisticParamBean;

public class BuyGoldBeansPayBean {
    private double buyCount;
    private double complimentaryCount;
    /**
     * These two are public fields with no accessors, so callers read and write them directly.
     */
    public Class<?> mBackActivity;
    public StatisticParamBean mStatisticParamBean;
    private double payment;
    private double mRemain;

    public void setRemain(double mRemain) {
        this.mRemain = mRemain;
    }

    public double getRemain() {
        return mRemain;
    }

    public BuyGoldBeansPayBean() {

    }

    public double getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(double buyCount) {
        this.buyCount = buyCount;
    }

    public double getComplimentaryCount() {
        return complimentaryCount;
    }

    public void setComplimentaryCount(double complimentaryCount) {
        this.complimentaryCount = complimentaryCount;
    }

    /**
     * Buying 100 with 20 complimentary gives 120. Because the counts are doubles, fractional
     * totals can occur.
     */
    public double getTotalCount() {
        return buyCount + complimentaryCount;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }
}
