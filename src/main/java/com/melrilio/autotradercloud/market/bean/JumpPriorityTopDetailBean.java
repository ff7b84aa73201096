/*
 * Carries a car info id as a String. The field is public, so it can be read directly or through
 * its getter.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpPriorityTopDetailBean extends BaseJumpBean {

    public String infoId;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }
}
