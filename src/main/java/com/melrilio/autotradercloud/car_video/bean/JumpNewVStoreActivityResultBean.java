/*
 * Jump data that passes NewVStoreActivityResultActivity to setWhichActivity when built and carries
 * one boolean state, which stays false until setState is called.
 */
package com.melrilio.autotradercloud.car_video.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.car_video.NewVStoreActivityResultActivity;

public class JumpNewVStoreActivityResultBean extends BaseJumpBean {

    private boolean state;

    public JumpNewVStoreActivityResultBean() {
        setWhichActivity(NewVStoreActivityResultActivity.class);
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
