/*
 * Carries the reference price, the new-car guide price and the entered bid for a price check, plus
 * the server's answer on whether to show a popup.
 */
package com.melrilio.autotradercloud.carmanage.bean;

/**
 * 车型最高价格计算的bean
 *
 */

public class CarPriceCheckBean {
    /**
     * Kept as a String, unlike the two double prices, so callers parse it before doing arithmetic.
     */
    private String referenceprice;//参考价
    private double newcarprice;//新车指导价
    private double assessprice;//已输入的客户出价
    private int IsNeedIn;//返回值：1弹窗 0不弹窗

    public String getReferenceprice() {
        return referenceprice;
    }

    public void setReferenceprice(String referenceprice) {
        this.referenceprice = referenceprice;
    }

    public double getNewcarprice() {
        return newcarprice;
    }

    public void setNewcarprice(double newcarprice) {
        this.newcarprice = newcarprice;
    }

    public double getAssessprice() {
        return assessprice;
    }

    public void setAssessprice(double assessprice) {
        this.assessprice = assessprice;
    }

    public int getIsNeedIn() {
        return IsNeedIn;
    }

    public void setIsNeedIn(int isNeedIn) {
        IsNeedIn = isNeedIn;
    }
}
