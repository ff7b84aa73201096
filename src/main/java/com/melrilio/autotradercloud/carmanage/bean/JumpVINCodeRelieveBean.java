/*
 * Carries a VIN code string to VINCodeRelieveActivity, which the constructor registers as the jump
 * target.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.carmanage.VINCodeRelieveActivity;

public class JumpVINCodeRelieveBean extends BaseJumpBean {
    /**
     * Not checked for format or emptiness here.
     */
    private String vincode;

    public JumpVINCodeRelieveBean() {
        setWhichActivity(VINCodeRelieveActivity.class);
    }

    public String getVincode() {
        return vincode;
    }

    public void setVincode(String vincode) {
        this.vincode = vincode;
    }
}
