/*
 * Serializable jump bean for the bidding car page. It carries the first tab's index and the brand,
 * series and city filters of the auction list. Unset ids stay 0 and unset names stay null.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

import java.io.Serializable;

/**
 * Jump bean of the bidding car page: the brand, series and city that filter the auction list, and
 * the tab that opens first. It travels on to the auction list fragment in its arguments, hence
 * Serializable.
 */
public class JumpBidingCarBean extends BaseJumpBean implements Serializable {
    /**
     * The bottom tab index; BiddingCarFragment uses 0 when it is out of range.
     */
    private int index;
    private int brandId;
    private String brandName;
    private int seriesId;
    private String seriesName;
    private int cityId;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
