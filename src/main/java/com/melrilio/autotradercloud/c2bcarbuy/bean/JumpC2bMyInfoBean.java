/*
 * Jump bean carrying an int page-source code for navigation, read and written through a plain
 * getter and setter.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpC2bMyInfoBean extends BaseJumpBean {
    private int pageSource;//页面来源
    public int getPageSource() {
        return pageSource;
    }

    public void setPageSource(int pageSource) {
        this.pageSource = pageSource;
    }
}
