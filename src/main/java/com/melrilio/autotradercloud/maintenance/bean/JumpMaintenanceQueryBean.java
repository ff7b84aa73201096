/*
 * One String field with a getter and setter, null until set. The rest comes from the BaseJumpBean
 * it extends.
 */
package com.melrilio.autotradercloud.maintenance.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * Jump data for the maintenance record query: the VIN code to prefill.
 */
public class JumpMaintenanceQueryBean extends BaseJumpBean {

    private String vinCode;

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }
}
