/*
 * Jump payload that holds a ProfitAnalysisBean and is already aimed at ProfitAnalysisActivity.
 */
package com.melrilio.autotradercloud.buycar.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.buycar.ProfitAnalysisActivity;

public class JumpProfitAnalysisBean extends BaseJumpBean {

    private ProfitAnalysisBean profitAnalysisBean;

    public JumpProfitAnalysisBean() {
        super();
        // The target activity is fixed here, so callers only need to set the ProfitAnalysisBean.
        setWhichActivity(ProfitAnalysisActivity.class);
    }

    public ProfitAnalysisBean getProfitAnalysisBean() {
        return profitAnalysisBean;
    }

    public void setProfitAnalysisBean(ProfitAnalysisBean profitAnalysisBean) {
        this.profitAnalysisBean = profitAnalysisBean;
    }
}
