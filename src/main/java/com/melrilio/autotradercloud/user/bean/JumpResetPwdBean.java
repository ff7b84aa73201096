/*
 * Holds one mobile number, set and read through a plain setter and getter, alongside whatever the
 * BaseJumpBean base carries.
 */
package com.melrilio.autotradercloud.user.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * 重置密码: the mobile number whose code was checked.
 */
public class JumpResetPwdBean extends BaseJumpBean {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
