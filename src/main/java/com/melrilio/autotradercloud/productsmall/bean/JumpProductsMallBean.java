/*
 * Jump data for opening the products mall, holding a close flag and a product id to show.
 */
package com.melrilio.autotradercloud.productsmall.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.productsmall.ProductsMallActivity;

/**
 * 商城页跳转bean，默认跳转该页面
 */
public class JumpProductsMallBean extends BaseJumpBean {
    /**
     * Starts false; callers opt in through setClose.
     */
    private boolean isClose = false;
    private int productid;

    /**
     * Fixes ProductsMallActivity as the target for every new instance, so callers need not set the
     * destination.
     */
    public JumpProductsMallBean() {
        setWhichActivity(ProductsMallActivity.class);
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    public int getProductid() {
        return productid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }
}
