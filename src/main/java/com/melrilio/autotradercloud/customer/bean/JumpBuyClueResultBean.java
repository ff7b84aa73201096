/*
 * Holds the outcome of buying a clue for the next screen: a success flag, the resulting dealer buy
 * order and an error message. Each is set on its own, with no check that they agree.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpBuyClueResultBean extends BaseJumpBean {

    private boolean result;

    /**
     * Reads the result field, which is false until setResult is called.
     */
    public boolean isSuccess() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    private CPLDealerBuyOrderBean orderBean;

    public CPLDealerBuyOrderBean getOrderBean() {
        return orderBean;
    }

    public void setOrderBean(CPLDealerBuyOrderBean orderBean) {
        this.orderBean = orderBean;
    }

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
