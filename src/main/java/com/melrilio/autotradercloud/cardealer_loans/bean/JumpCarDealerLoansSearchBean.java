/*
 * Jump bean with a single int that starts at 0. CarDealerLoansModel keeps one search history for
 * each int type.
 */
package com.melrilio.autotradercloud.cardealer_loans.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * Which list the search page searches (see CarDealerLoansSearchActivity's TYPE_ constants).
 */
public class JumpCarDealerLoansSearchBean extends BaseJumpBean {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
