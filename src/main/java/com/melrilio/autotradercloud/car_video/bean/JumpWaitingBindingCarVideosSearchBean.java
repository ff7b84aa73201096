/*
 * Passes binding state into a search for videos waiting to be bound to one car source. It holds
 * the info id, three maps keyed by video id for the current, original and manual selections, and a
 * bind-status filter.
 */
package com.melrilio.autotradercloud.car_video.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

import java.util.Map;

public class JumpWaitingBindingCarVideosSearchBean extends BaseJumpBean {

    private long infoId;
    /**
     * The setters keep the caller's maps and the getters return those same objects, so changes
     * made on either side show in both.
     */
    private Map<Long, Boolean> curBindVideoIds;
    private Map<Long, Boolean> originalBindVideoIs;
    private Map<Long, Boolean> manualVideoIds;
    private String bindStatus;//待绑定状态 1-已绑定，0-未绑定

    public long getInfoId() {
        return infoId;
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }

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
