/*
 * Holds the car info and a source value for CPD creation. The source is limited to
 * CpdCreateActivity.Source values by that annotation, and both fields are stored as given.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.market.CpdCreateActivity;

public class JumpCpdCreateBean extends BaseJumpBean {

    private CarInfoBean carInfoBean;
    @CpdCreateActivity.Source
    private int source;

    public CarInfoBean getCarInfoBean() {
        return carInfoBean;
    }

    public void setCarInfoBean(CarInfoBean carInfoBean) {
        this.carInfoBean = carInfoBean;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
