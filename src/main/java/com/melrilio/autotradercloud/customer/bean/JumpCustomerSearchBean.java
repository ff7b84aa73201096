/*
 * Opens the customer search screen: the constructor binds each instance to
 * CustomerSearchActivity.class through setWhichActivity. Its only argument is the index to show,
 * which is zero until set.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.customer.CustomerSearchActivity;

public class JumpCustomerSearchBean extends BaseJumpBean {
    public JumpCustomerSearchBean(){
        setWhichActivity(CustomerSearchActivity.class);
    }
    //当前展示下标
    private int currentShowType;

    public int getCurrentShowType() {
        return currentShowType;
    }

    public void setCurrentShowType(int currentShowType) {
        this.currentShowType = currentShowType;
    }


}
