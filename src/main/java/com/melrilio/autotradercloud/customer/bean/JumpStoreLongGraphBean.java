/*
 * Hands a StoreShareBean to the store long graph screen by reference; the getter returns the same
 * object that was set, or null if none was set.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpStoreLongGraphBean extends BaseJumpBean {
    private StoreShareBean storeShareBean;

    public StoreShareBean getStoreShareBean() {
        return storeShareBean;
    }

    public void setStoreShareBean(StoreShareBean storeShareBean) {
        this.storeShareBean = storeShareBean;
    }
}
