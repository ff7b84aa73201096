/*
 * Deprecated web jump bean holding two ints, a source entry code and the tab index to open, each
 * behind a plain getter and setter.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

import com.melrilio.autotradercloud.web.BaseWebJumpBean;

@Deprecated
public class JumpCarBuyPageBean extends BaseWebJumpBean {
    private int buyEntry; //来源
    private int index;  //跳转到tab索引

    public int getBuyEntry() {
        return buyEntry;
    }

    public void setBuyEntry(int buyEntry) {
        this.buyEntry = buyEntry;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
