/*
 * Navigation payload aimed at SyncFailedDetailActivity, carrying one platform's sync state and the
 * car's id.
 */
package com.melrilio.autotradercloud.car_sync.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.car_sync.SyncFailedDetailActivity;

public class JumpSyncFailedDetailBean extends BaseJumpBean {

    private CarSyncStatesBean carSyncStatesBean;
    /**
     * Carried separately because CarSyncStatesBean has no car id field.
     */
    private long infoid;

    /**
     * The target activity is fixed at construction.
     */
    public JumpSyncFailedDetailBean() {
        setWhichActivity(SyncFailedDetailActivity.class);
    }

    public CarSyncStatesBean getCarSyncStatesBean() {
        return carSyncStatesBean;
    }

    public void setCarSyncStatesBean(CarSyncStatesBean carSyncStatesBean) {
        this.carSyncStatesBean = carSyncStatesBean;
    }

    public long getInfoid() {
        return infoid;
    }

    public void setInfoid(long infoid) {
        this.infoid = infoid;
    }
}
