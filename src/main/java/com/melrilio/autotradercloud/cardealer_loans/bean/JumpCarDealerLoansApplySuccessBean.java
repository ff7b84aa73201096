/*
 * Carries one web address to the apply success page. The class itself sets no target activity.
 */
package com.melrilio.autotradercloud.cardealer_loans.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpCarDealerLoansApplySuccessBean extends BaseJumpBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
