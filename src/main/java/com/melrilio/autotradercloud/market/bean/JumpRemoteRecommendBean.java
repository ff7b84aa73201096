/*
 * Adds a car name and a String info id to the parameters of the web jump bean.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.autotradercloud.web.BaseWebJumpBean;

public class JumpRemoteRecommendBean extends BaseWebJumpBean {

    private String carName;
    private String infoId;

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }
}
