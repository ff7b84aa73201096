package com.melrilio.ucocr.bean;

/**
 * Both register_date and registerdate are kept, so either field name in the data can fill this
 * bean.
 */
public class VinBean {

    /**
     * 车架号 :
     */
    public String vincode;
    /**
     * caruse : 5 car_use : 非营运类乘用车
     */
    public int caruse;

    /**
     * 注册时间
     */
    public String register_date;

    /**
     * 注册时间
     */
    public String registerdate;
}
