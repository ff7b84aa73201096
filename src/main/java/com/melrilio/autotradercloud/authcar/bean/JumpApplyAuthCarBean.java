/*
 * Carries an info id string, which defaults to "0", as the payload of a web jump built on
 * BaseWebJumpBean.
 */
package com.melrilio.autotradercloud.authcar.bean;

import com.melrilio.autotradercloud.web.BaseWebJumpBean;

public class JumpApplyAuthCarBean extends BaseWebJumpBean {

    public String mInfoId = "0";

    public String getInfoId() {
        return mInfoId;
    }

    public void setInfoId(String infoId) {
        this.mInfoId = infoId;
    }
}
