package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * The car that a local recommend is placed for, and the days it stays valid.
 */
public class JumpLocalRecommendBean extends BaseJumpBean {

    private long carId;
    private String carName;
    private int validays;

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getValidays() {
        return validays;
    }

    public void setValidays(int validays) {
        this.validays = validays;
    }
}
