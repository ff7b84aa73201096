/*
 * Jump payload built on BaseWebJumpBean that carries an InputInfoBean and a VIN-scan flag through
 * plain getters and setters.
 */
package com.melrilio.autotradercloud.buycar.bean;

import com.melrilio.autotradercloud.web.BaseWebJumpBean;

public class JumpBuyCarInputInfoBean extends BaseWebJumpBean {
    /**
     * Null until setInputInfoBean is called; isVinScan defaults to false.
     */
    private InputInfoBean inputInfoBean;
    private boolean isVinScan;

    public JumpBuyCarInputInfoBean() {

    }

    public InputInfoBean getInputInfoBean() {
        return inputInfoBean;
    }

    public void setInputInfoBean(InputInfoBean inputInfoBean) {
        this.inputInfoBean = inputInfoBean;
    }

    public boolean isVinScan() {
        return isVinScan;
    }

    public void setVinScan(boolean vinScan) {
        isVinScan = vinScan;
    }
}
