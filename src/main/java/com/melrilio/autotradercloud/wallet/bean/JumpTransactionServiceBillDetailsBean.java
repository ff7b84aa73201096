/*
 * Carries a TransactionServiceBillBean as its jump payload. It defines no constructor, so unlike
 * the other jump beans here it does not call setWhichActivity itself.
 */
package com.melrilio.autotradercloud.wallet.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpTransactionServiceBillDetailsBean extends BaseJumpBean {

    private TransactionServiceBillBean transactionServiceBillBean;

    public TransactionServiceBillBean getTransactionServiceBillBean() {
        return transactionServiceBillBean;
    }

    public void setTransactionServiceBillBean(TransactionServiceBillBean transactionServiceBillBean) {
        this.transactionServiceBillBean = transactionServiceBillBean;
    }
}
