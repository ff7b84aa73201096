/*
 * Jump data carrying one scan result; unlike the scan-login jump bean, its constructor sets no
 * target activity.
 */
package com.melrilio.autotradercloud.user.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.ucocr.qrcode.bean.ScanResultBean;

/**
 * 扫码结果
 */
public class JumpScanResultBean extends BaseJumpBean {

    public ScanResultBean scanResultBean;

    public JumpScanResultBean(ScanResultBean scanResultBean) {
        this.scanResultBean = scanResultBean;
    }
}
