/*
 * Carries the lookup keys for a customer detail screen: cdrid, info id and order id as longs, a
 * phone string and a call flag. No target activity is set here. An id whose setter was never
 * called stays zero, so zero can mean either an unset id or one passed as zero.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpCustomerDetailBean extends BaseJumpBean {
    private long cdrid;

    public long getCdrid() {
        return cdrid;
    }

    public void setCdrid(long cdrid) {
        this.cdrid = cdrid;
    }

    private long infoid;

    public long getInfoid() {
        return infoid;
    }

    public void setInfoid(long infoid) {
        this.infoid = infoid;
    }

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private long orderid;

    public long getOrderid() {
        return orderid;
    }

    public void setOrderid(long orderid) {
        this.orderid = orderid;
    }

    private boolean call;

    public boolean isCall() {
        return call;
    }

    public void setCall(boolean call) {
        this.call = call;
    }
}
