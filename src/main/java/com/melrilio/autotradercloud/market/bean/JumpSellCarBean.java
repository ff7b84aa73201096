/*
 * Carries a JSMarketCarDetailBean into SellCarActivity, which the constructor registers as the
 * jump target. The detail bean is held by reference and is null until set.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.market.SellCarActivity;

public class JumpSellCarBean extends BaseJumpBean {

    public JumpSellCarBean() {
        setWhichActivity(SellCarActivity.class);
    }

    private JSMarketCarDetailBean marketBean;

    public JSMarketCarDetailBean getMarketBean() {
        return marketBean;
    }

    public void setMarketBean(JSMarketCarDetailBean marketBean) {
        this.marketBean = marketBean;
    }
}
