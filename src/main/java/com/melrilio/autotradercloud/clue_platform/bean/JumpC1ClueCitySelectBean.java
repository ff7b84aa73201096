/*
 * Carries the data that the city selection screen needs: the cities already bid on and the cities
 * with base prices. The navigation base reads the target activity from it.
 */
package com.melrilio.autotradercloud.clue_platform.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.clue_platform.C1ClueCitySelectActivity;

import java.util.List;

/**
 * 描述：跳转线索竞拍城市选择页需要传输的参数
 */
public class JumpC1ClueCitySelectBean extends BaseJumpBean {
    private List<C1SetCityBean> dealerBidPriceBeans;//已经出价城市
    private List<C1BasePriceBean> basePriceBeans;//出价城市

    /**
     * Sets the city selection activity as the target on creation, so callers only need to fill the
     * two lists.
     */
    public JumpC1ClueCitySelectBean() {
        setWhichActivity(C1ClueCitySelectActivity.class);
    }

    public List<C1SetCityBean> getDealerBidPriceBeans() {
        return dealerBidPriceBeans;
    }

    public void setDealerBidPriceBeans(List<C1SetCityBean> dealerBidPriceBeans) {
        this.dealerBidPriceBeans = dealerBidPriceBeans;
    }

    public List<C1BasePriceBean> getBasePriceBeans() {
        return basePriceBeans;
    }

    public void setBasePriceBeans(List<C1BasePriceBean> basePriceBeans) {
        this.basePriceBeans = basePriceBeans;
    }
}
