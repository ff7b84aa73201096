/*
 * A plain navigation payload holding an order id and a type int for the contract page. The
 * constructor presets the target activity, and both ints read 0 until their setters run.
 */
package com.melrilio.autotradercloud.order.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.order.ContractInformationActivity;

/**
 * An order and its upload status (0 upload, otherwise view); opens the contract page unless the
 * caller names another.
 */
public class JumpContractInformationBean extends BaseJumpBean {

    private int orderid;
    private int type;

    public JumpContractInformationBean() {
        setWhichActivity(ContractInformationActivity.class);
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
