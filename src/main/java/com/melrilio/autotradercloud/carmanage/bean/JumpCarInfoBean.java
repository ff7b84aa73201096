/*
 * Jump parameters that pass a single CarInfoBean to car editing, stored exactly as the setter
 * receives it.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * desc   :
 * 车源编辑 carInfoModel
 */

public class JumpCarInfoBean extends BaseJumpBean{

    //传入一个类型为CarInfoBean的Model, 根据需要修改
    private CarInfoBean carInfoBean;

    public CarInfoBean getCarInfoBean() {
        return carInfoBean;
    }

    public void setCarInfoBean(CarInfoBean carInfoBean) {
        this.carInfoBean = carInfoBean;
    }
}
