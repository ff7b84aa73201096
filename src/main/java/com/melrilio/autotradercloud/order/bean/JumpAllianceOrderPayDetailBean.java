/*
 * Jump bean whose constructor targets AllianceOrderPayDetailActivity; it carries an order value
 * whose codes the field comment lists.
 */
package com.melrilio.autotradercloud.order.bean;

import com.melrilio.autotradercloud.order.AllianceOrderPayDetailActivity;
import com.melrilio.autotradercloud.web.BaseWebJumpBean;

public class JumpAllianceOrderPayDetailBean extends BaseWebJumpBean {

    /**
     * As an int, the codes 00, 01 and 02 are held as 0, 1 and 2.
     */
    private int order;//00:成交单；01:定金；02:意向金


    public JumpAllianceOrderPayDetailBean() {
        setWhichActivity(AllianceOrderPayDetailActivity.class);
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
