/*
 * Plain holder of a spec id, cid, car name and type, filled by its only constructor; the fields
 * stay public and mutable.
 */
package com.melrilio.autotradercloud.valuation.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpConfigurationCarInfoBean extends BaseJumpBean {
    public int specId;
    public int cid;
    public String carName;
    public int type;

    public JumpConfigurationCarInfoBean(int specId, int cid, String carName, int type) {
        this.specId = specId;
        this.cid = cid;
        this.carName = carName;
        this.type = type;
    }
}
