/*
 * As a BaseWebJumpBean, this bean leads to a web page, and its constructor names the target.
 */
package com.melrilio.autotradercloud.cardealer_loans.bean;

import com.melrilio.autotradercloud.web.BaseWebJumpBean;
import com.melrilio.autotradercloud.cardealer_loans.CarDealerLoansHomeActivity;

/**
 * Opens the dealer loans landing page; the source tells the page where the user came from.
 */
public class JumpCarDealerLoansBean extends BaseWebJumpBean {

    /**
     * Starts at 0. CarDealerLoansHomeActivity adds it whenever the bean is of this type, so an
     * unset value is still sent, as source=0.
     */
    private int source;

    public JumpCarDealerLoansBean() {
        setWhichActivity(CarDealerLoansHomeActivity.class);
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
