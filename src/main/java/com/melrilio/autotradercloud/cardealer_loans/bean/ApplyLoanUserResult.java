/*
 * Answer of the loan users request. The list starts empty rather than null.
 */
package com.melrilio.autotradercloud.cardealer_loans.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The loan users the dealer has applied with.
 */
public class ApplyLoanUserResult {
    public List<LoanUserBean> data = new ArrayList<>();
}
