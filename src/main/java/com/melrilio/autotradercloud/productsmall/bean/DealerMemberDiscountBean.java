/*
 * Plain holder for a dealer member's discount, with public fields and no behavior.
 */
package com.melrilio.autotradercloud.productsmall.bean;

public class DealerMemberDiscountBean {
    public String simple_name;
    public int vstype;
    public double discount;
    public String vsname;
}
