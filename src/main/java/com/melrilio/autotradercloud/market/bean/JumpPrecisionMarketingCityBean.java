/*
 * Carries the recommended city list and a recommend state into PrecisionMarketingCityActivity,
 * which the constructor registers as the jump target.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.market.PrecisionMarketingCityActivity;
import com.melrilio.autotradercloud.market.view.PrecisionMarketingCityView;

import java.util.ArrayList;

public class JumpPrecisionMarketingCityBean extends BaseJumpBean {

    public JumpPrecisionMarketingCityBean() {
        setWhichActivity(PrecisionMarketingCityActivity.class);
    }

    private ArrayList<RecommendCityBean> recommendCityBeans;
    /**
     * Uses the nested RecommendState type of PrecisionMarketingCityView. It stays null until
     * setState is called.
     */
    private PrecisionMarketingCityView.RecommendState state;

    public ArrayList<RecommendCityBean> getRecommendCityBeans() {
        return recommendCityBeans;
    }

    public void setRecommendCityBeans(ArrayList<RecommendCityBean> recommendCityBeans) {
        this.recommendCityBeans = recommendCityBeans;
    }

    public PrecisionMarketingCityView.RecommendState getState() {
        return state;
    }

    public void setState(PrecisionMarketingCityView.RecommendState state) {
        this.state = state;
    }
}
