/*
 * Carries one boolean state to VINCodeRelieveResultActivity, the target its constructor sets.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.carmanage.VINCodeRelieveResultActivity;

public class JumpVINCodeRelieveResultBean extends BaseJumpBean {

    /**
     * Defaults to false, so a bean sent without setState(true) reports false.
     */
    private boolean state;

    public JumpVINCodeRelieveResultBean() {
        setWhichActivity(VINCodeRelieveResultActivity.class);
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
