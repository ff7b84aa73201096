/*
 * Callback that receives the LoanRecordBean of a clicked loan list item.
 */
package com.melrilio.autotradercloud.customer_loans.listener;

import com.melrilio.autotradercloud.customer_loans.bean.LoanRecordBean;

public interface ItemClickListener {

    void onItemClick(LoanRecordBean record);
}
