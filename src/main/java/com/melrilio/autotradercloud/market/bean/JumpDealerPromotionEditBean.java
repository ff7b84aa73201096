/*
 * Carries one dealer promotion and a source flag to DealerPromotionEditActivity, which the
 * constructor registers as the target screen. Both values are stored as given, and source stays 0
 * until it is set.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.market.DealerPromotionEditActivity;

public class JumpDealerPromotionEditBean extends BaseJumpBean {

    private DealerPromotionBean dealerPromotionBean;
    private int source;//是否批量修改 单个 source 2批量
    public JumpDealerPromotionEditBean() {
        setWhichActivity(DealerPromotionEditActivity.class);
    }

    public DealerPromotionBean getDealerPromotionBean() {
        return dealerPromotionBean;
    }

    public void setDealerPromotionBean(DealerPromotionBean dealerPromotionBean) {
        this.dealerPromotionBean = dealerPromotionBean;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
