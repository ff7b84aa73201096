/*
 * Response data type that BuyCarModel.getMileageYear asks doRequest to parse into, with every
 * field held as a string.
 */
package com.melrilio.autotradercloud.buycar.bean;

public class MileageYearBean {
    public String displacement;
    public String emission;
    public String mileage;
    public String buydate;
}
