/*
 * Jump data that passes LocationSelectActivity to setWhichActivity when it is built. It carries
 * one LocationSelectBean, which stays null until setLocationSelectBean is called.
 */
package com.melrilio.autotradercloud.car_video.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.car_video.LocationSelectActivity;

public class JumpLocationSelectBean extends BaseJumpBean {

    private LocationSelectBean locationSelectBean;

    public JumpLocationSelectBean() {
        setWhichActivity(LocationSelectActivity.class);
    }

    public LocationSelectBean getLocationSelectBean() {
        return locationSelectBean;
    }

    public void setLocationSelectBean(LocationSelectBean locationSelectBean) {
        this.locationSelectBean = locationSelectBean;
    }
}
