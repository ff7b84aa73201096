/*
 * Jump data whose constructor fixes ScanLoginActivity as the target, so callers only fill in the
 * two string fields.
 */
package com.melrilio.autotradercloud.user.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.user.ScanLoginActivity;

/**
 * 扫码登录
 */
public class JumpScanLoginBean extends BaseJumpBean {

    public JumpScanLoginBean() {
        setWhichActivity(ScanLoginActivity.class);
    }

    public String c, clid;
}
