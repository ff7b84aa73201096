/*
 * Declares no constants, so this enum has no values.
 */
package com.melrilio.autotradercloud.customer_loans.bean;

/**
 * 金融申请来源
 */
public enum LoanApplyFrom {

    ;
}
