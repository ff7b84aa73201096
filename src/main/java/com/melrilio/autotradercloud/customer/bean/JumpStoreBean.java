/*
 * Jump bean that routes to StoreActivity with the tab and page to open; both default to 0 when not
 * set.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.autotradercloud.customer.StoreActivity;
import com.melrilio.autotradercloud.web.BaseWebJumpBean;

/**
 * Opens the store page on a given tab; page 1 asks for the second page of that tab.
 */
public class JumpStoreBean extends BaseWebJumpBean {

    private int tab;
    private int page;

    public JumpStoreBean() {
        setWhichActivity(StoreActivity.class);
    }

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
