/*
 * Navigation parameters carrying a CarType; the type stays null until setCarType is called.
 */
package com.melrilio.autotradercloud.bench.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpStockMarketBean extends BaseJumpBean {
    private CarType mCarType;

    public CarType getCarType() {
        return mCarType;
    }

    public void setCarType(CarType mCarType) {
        this.mCarType = mCarType;
    }

}
