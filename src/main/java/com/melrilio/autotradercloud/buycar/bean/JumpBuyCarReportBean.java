/*
 * Jump payload built on BaseWebJumpBean that carries one org.json JSONObject of parameters, which
 * stays null until setParams is called.
 */
package com.melrilio.autotradercloud.buycar.bean;

import com.melrilio.autotradercloud.web.BaseWebJumpBean;

import org.json.JSONObject;

public class JumpBuyCarReportBean extends BaseWebJumpBean {
    private JSONObject params;

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }
}
