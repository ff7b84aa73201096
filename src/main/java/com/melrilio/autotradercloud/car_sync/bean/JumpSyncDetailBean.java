/*
 * Navigation payload aimed at SyncDetailActivity, carrying the car card to show there.
 */
package com.melrilio.autotradercloud.car_sync.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.car_sync.SyncDetailActivity;

public class JumpSyncDetailBean extends BaseJumpBean {
    private CarSyncCardBean carSyncCardBean;

    /**
     * Sets the target activity here, so callers only need to attach the card.
     */
    public JumpSyncDetailBean() {
        setWhichActivity(SyncDetailActivity.class);
    }

    public CarSyncCardBean getCarSyncCardBean() {
        return carSyncCardBean;
    }

    public void setCarSyncCardBean(CarSyncCardBean carSyncCardBean) {
        this.carSyncCardBean = carSyncCardBean;
    }
}
