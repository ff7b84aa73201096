/*
 * Navigation parameters for the drafts screen, carrying the tab index to open. The index is a
 * public field that can also be read and written through the getter and setter.
 */
package com.melrilio.autotradercloud.bench.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * 跳转草稿箱所需参数的实体类
 */
public class JumpDraftBean extends BaseJumpBean {

    /**
     * 草稿箱Tab下标
     */
    public int tabIndex;

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
