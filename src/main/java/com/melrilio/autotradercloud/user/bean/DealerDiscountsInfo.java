package com.melrilio.autotradercloud.user.bean;

/**
 * 商家优惠信息
 */
public class DealerDiscountsInfo {

    /**
     * 商家折扣
     */
    public float discount;

    /**
     * 优惠开始时间
     */
    public String startdate;

    /**
     * 优惠结束时间
     */
    public String enddate;

    /**
     * 折扣备注
     */
    public String remark;
}
