/*
 * Holds the same binding state as the car-video search jump but has no info id: three maps keyed
 * by video id for the current, original and manual selections, plus a bind-status filter held as a
 * string.
 */
package com.melrilio.autotradercloud.car_video.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

import java.util.Map;

public class JumpWaitingBindingStoreVideosSearchBean extends BaseJumpBean {

    /**
     * Each setter keeps the caller's own map and each getter returns that same object, so changes
     * made after the jump are visible to whoever passed the map in.
     */
    private Map<Long, Boolean> curBindVideoIds;
    private Map<Long, Boolean> originalBindVideoIs;
    private Map<Long, Boolean> manualVideoIds;

    private String bindStatus;//待绑定状态 1-已绑定，0-未绑定


    public Map<Long, Boolean> getCurBindVideoIds() {
        return curBindVideoIds;
    }

    public void setCurBindVideoIds(Map<Long, Boolean> curBindVideoIds) {
        this.curBindVideoIds = curBindVideoIds;
    }

    public Map<Long, Boolean> getOriginalBindVideoIs() {
        return originalBindVideoIs;
    }

    public void setOriginalBindVideoIs(Map<Long, Boolean> originalBindVideoIs) {
        this.originalBindVideoIs = originalBindVideoIs;
    }

    public Map<Long, Boolean> getManualVideoIds() {
        return manualVideoIds;
    }

    public void setManualVideoIds(Map<Long, Boolean> manualVideoIds) {
        this.manualVideoIds = manualVideoIds;
    }

    public String getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }
}
