/*
 * Carries the five filter ids that the on-sale car list opens with. It is passed as BaseJumpBean
 * jump data and holds plain getters and setters with no checks.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * Jump data for the on-sale car list: the brand, series, spec and area filters it opens with.
 */
public class JumpQueryCarListBean extends BaseJumpBean {

    /**
     * Each id is an int and stays 0 when its setter is never called.
     */
    private int brandId;
    private int seriesId;
    private int specId;
    private int cid;
    private int pid;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
