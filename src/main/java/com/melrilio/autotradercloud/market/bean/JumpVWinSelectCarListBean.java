/*
 * Carries the list of selected VWinSelectCarBean entries through the jump mechanism. The list is
 * stored by reference and is null until set.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

import java.util.List;

public class JumpVWinSelectCarListBean extends BaseJumpBean {

    private List<VWinSelectCarBean> selectCarListBeans;

    public List<VWinSelectCarBean> getSelectCarListBeans() {
        return selectCarListBeans;
    }

    public void setSelectCarListBeans(List<VWinSelectCarBean> selectCarListBeans) {
        this.selectCarListBeans = selectCarListBeans;
    }
}
