/*
 * Holds an h5url, a stateid and an orderId, all as strings, for a web jump built on
 * BaseWebJumpBean. The fields are public, and the getters and setters only read and write them.
 */
package com.melrilio.autotradercloud.authcar.bean;

import com.melrilio.autotradercloud.web.BaseWebJumpBean;

public class JumpAuthCarOrderDetailBean extends BaseWebJumpBean {

    public String h5url;
    public String stateid;
    public String orderId;
    public String getH5url() {
        return h5url;
    }
    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public String getStateid() {
        return stateid;
    }

    public void setStateid(String stateid) {
        this.stateid = stateid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
