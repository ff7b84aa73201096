/*
 * Serializable value holder for one hot-area entry: two name and id pairs, HN with HI and
 * HotItemName with HotItemId, plus the HotType code. It has plain accessors only, so each field
 * keeps its default of null or 0 until it is set.
 */
package com.melrilio.selectcity.bean;

import java.io.Serializable;

public class HotAreaBean implements Serializable {
    private String HN;
    private long HI;
    private String HotItemName;
    private long HotItemId;
    private int HotType;	//推荐热门方式
    public long getHI() {
        return HI;
    }
    public void setHI(long hI) {
        HI = hI;
    }
    public String getHN() {
        return HN;
    }
    public void setHN(String hN) {
        HN = hN;
    }

    public String getHotItemName() {
        return HotItemName;
    }
    public void setHotItemName(String hotItemName) {
        this.HotItemName = hotItemName;
    }
    public long getHotItemId() {
        return HotItemId;
    }
    public void setHotItemId(long hotItemId) {
        this.HotItemId = hotItemId;
    }
    public int getHotType() {
        return HotType;
    }
    public void setHotType(int hotType) {
        this.HotType = hotType;
    }
}
