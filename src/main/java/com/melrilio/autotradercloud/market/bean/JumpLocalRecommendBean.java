/*
 * Carries the car and the valid days of a local recommend to the recommend web page; the caller
 * fills in only the car and the days.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.market.RemoteRecommendWebActivity;

/**
 * The car that a local recommend is placed for, and the days it stays valid; opens the recommend
 * page on its local address.
 */
public class JumpLocalRecommendBean extends BaseJumpBean {

    /**
     * Every instance opens RemoteRecommendWebActivity, so a caller never picks the target itself.
     */
    public JumpLocalRecommendBean() {
        setWhichActivity(RemoteRecommendWebActivity.class);
    }

    private long carId;
    private String carName;
    /**
     * Number of days the recommend stays valid; 0 until set.
     */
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
