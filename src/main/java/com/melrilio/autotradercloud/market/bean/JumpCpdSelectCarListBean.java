/*
 * Carries the selected CPD car entries between screens through BaseJumpBean. The setter keeps the
 * given list reference, and the getter returns that same list.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

import java.util.List;

/**
 * 选择车源
 */
public class JumpCpdSelectCarListBean extends BaseJumpBean {

    private List<CpdSelectCarListBean> cpdSelectCarListBeans;

    public List<CpdSelectCarListBean> getCpdSelectCarListBeans() {
        return cpdSelectCarListBeans;
    }

    public void setCpdSelectCarListBeans(List<CpdSelectCarListBean> cpdSelectCarListBeans) {
        this.cpdSelectCarListBeans = cpdSelectCarListBeans;
    }
}
