/*
 * Holds the two values the waiting binding videos page reads from its jump. No constructor here
 * sets a target activity, so that is left to whoever builds the jump.
 */
package com.melrilio.autotradercloud.car_video.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * Jump payload for WaitingBindingCarVideosActivity: the car (infoId) whose videos are bound, and
 * the bind status (recommend or pinned comment) that picks the list.
 */
public class JumpWaitingBindingCarVideosBean extends BaseJumpBean {

    private long infoId;
    /**
     * Kept as a String; it stays null until it is set.
     */
    private String bindStatus;

    public long getInfoId() {
        return infoId;
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }

    public String getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }
}
