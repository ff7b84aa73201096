/*
 * A navigation payload for order creation: seven independent fields with getters and setters, and
 * no checks or logic linking them.
 */
package com.melrilio.autotradercloud.order.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * What the order creation page is prefilled with: the customer and/or the car.
 */
public class JumpOrderCreateBean extends BaseJumpBean {

    /**
     * Each string stays null, and infoId and price stay 0, until set, so a caller that fills only
     * some fields leaves the rest null or zero.
     */
    private String code;
    private String cdrid;
    private String phone;
    private String customerName;
    private long infoId;
    private String carName;
    /**
     * Price is kept as a double exactly as set; no rounding happens here.
     */
    private double price;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCdrid() {
        return cdrid;
    }

    public void setCdrid(String cdrid) {
        this.cdrid = cdrid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public long getInfoId() {
        return infoId;
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
