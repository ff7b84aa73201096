/*
 * Jump bean whose constructor makes AccountPaymentDetailsWebActivity the target, so a new instance
 * is ready to open. type holds the bill type the statement opens on and is 0 until set.
 */
package com.melrilio.autotradercloud.wallet.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.wallet.AccountPaymentDetailsWebActivity;

/**
 * Opens the account statement on the given bill type.
 */
public class JumpAccountPaymentDetailsBean extends BaseJumpBean {

    private int type;

    public JumpAccountPaymentDetailsBean() {
        setWhichActivity(AccountPaymentDetailsWebActivity.class);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
