/*
 * Navigation description for LoansSearchActivity with a fade-in transition. The int type fixed in
 * the constructor is exposed read-only through getType.
 */
package com.melrilio.autotradercloud.customer_loans.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.customer_loans.LoansSearchActivity;

public class JumpLoanRecordSearchBean extends BaseJumpBean {

    private int type;

    public JumpLoanRecordSearchBean(int type) {
        this.type = type;
        setWhichActivity(LoansSearchActivity.class);
        setInAndOutAnim(R.anim.abc_fade_in, R.anim.layout_no_move);
    }

    public int getType() {
        return type;
    }
}
