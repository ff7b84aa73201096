/*
 * Carries a BaseJSEvent.CustomerSelectCallback to a customer picker. The constructor passes
 * R.anim.abc_slide_in_bottom as the enter animation and R.anim.layout_no_move as the exit
 * animation to setInAndOutAnim. The callback is stored by reference.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;

public class JumpCustomerSelectBean extends BaseJumpBean {
    private BaseJSEvent.CustomerSelectCallback mCallback;

    public JumpCustomerSelectBean() {
        setInAndOutAnim(R.anim.abc_slide_in_bottom, R.anim.layout_no_move);
    }

    public BaseJSEvent.CustomerSelectCallback getCallback() {
        return mCallback;
    }

    public void setCallback(BaseJSEvent.CustomerSelectCallback mCallback) {
        this.mCallback = mCallback;
    }
}
