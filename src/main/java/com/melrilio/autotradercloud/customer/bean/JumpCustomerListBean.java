/*
 * Carries the arguments for opening the customer list: which index to show and a tracking stage
 * code. The constructor binds each instance to CustomerListActivity.class through
 * setWhichActivity. Until set, the index is 0 and the stage code is null.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.customer.CustomerListActivity;

/**
 * 跳转客户列表参数
 */
public class JumpCustomerListBean extends BaseJumpBean {
    //当前展示下标
    private int currentShowType;
    //当前跟踪阶段code
    private String traceStateCode;

    public JumpCustomerListBean(){
        setWhichActivity(CustomerListActivity.class);
    }

    public int getCurrentShowType() {
        return currentShowType;
    }

    public void setCurrentShowType(int currentShowType) {
        this.currentShowType = currentShowType;
    }

    public String getTraceStateCode() {
        return traceStateCode;
    }

    public void setTraceStateCode(String traceStateCode) {
        this.traceStateCode = traceStateCode;
    }
}
