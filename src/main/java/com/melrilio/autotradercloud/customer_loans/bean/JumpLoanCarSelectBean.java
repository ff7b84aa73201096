/*
 * Describes a navigation to LoansCarSelectActivity with a fade-in transition. The bean carries the
 * car source type and a listener that receives the chosen car's JSON.
 */
package com.melrilio.autotradercloud.customer_loans.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.customer_loans.LoansCarSelectActivity;
import com.melrilio.autotradercloud.customer_loans.constant.CarSelectType;

public class JumpLoanCarSelectBean extends BaseJumpBean {

    @CarSelectType
    private int                             type;

    /**
     * Null until setSelectedResultListener is called; getCarSelectedResultListener returns
     * whatever listener was last set.
     */
    private LoansCarSelectActivity.CarSelectedResultListener mListener;

    public JumpLoanCarSelectBean(@CarSelectType int type) {
        this.type = type;
        setWhichActivity(LoansCarSelectActivity.class);
        setInAndOutAnim(R.anim.abc_fade_in, R.anim.layout_no_move);
    }

    @CarSelectType
    public int getType() {
        return type;
    }

    public LoansCarSelectActivity.CarSelectedResultListener getCarSelectedResultListener() {
        return mListener;
    }

    public void setSelectedResultListener(LoansCarSelectActivity.CarSelectedResultListener listener) {
        mListener = listener;
    }
}
