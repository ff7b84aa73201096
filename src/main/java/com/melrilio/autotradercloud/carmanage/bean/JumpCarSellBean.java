/*
 * Carries a car's info id and its CarCell entry as a jump payload. The constructor picks
 * CarDetailActivity as the target through setWhichActivity from BaseJumpBean, so callers need not
 * set the target themselves.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.carmanage.CarDetailActivity;

/**
 * 车辆详情页面跳转传值用
 */

public class JumpCarSellBean extends BaseJumpBean {

    /**
     * Public fields with accessors as well, so both direct access and the getter/setter pairs
     * touch the same value.
     */
    public long infoId;

    public CarCell carCell;

    public JumpCarSellBean() {
        setWhichActivity(CarDetailActivity.class);
    }

    public long getInfoId() {
        return infoId;
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }

    public CarCell getCarCell() {
        return carCell;
    }

    public void setCarCell(CarCell carCell) {
        this.carCell = carCell;
    }
}
