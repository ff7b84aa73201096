/*
 * Holds one CarTipOffsBean as a jump payload; it declares no constructor, so no target activity is
 * chosen here.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * 提交凭证传值使用类
 */

public class JumpCarSubmitVouncherBean extends BaseJumpBean {

    private CarTipOffsBean carInfoBean;

    public CarTipOffsBean getCarInfoBean() {
        return carInfoBean;
    }

    public void setCarInfoBean(CarTipOffsBean carInfoBean) {
        this.carInfoBean = carInfoBean;
    }
}
