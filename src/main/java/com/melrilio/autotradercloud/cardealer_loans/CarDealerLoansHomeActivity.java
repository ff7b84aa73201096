/*
 * Builds the landing page address after the base web set-up and then loads it. A source parameter
 * is added only when the jump is a JumpCarDealerLoansBean.
 */
package com.melrilio.autotradercloud.cardealer_loans;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.cardealer_loans.bean.JumpCarDealerLoansBean;
import com.melrilio.autotradercloud.cardealer_loans.constants.CarDealerLoansConstants;
import com.melrilio.autotradercloud.web.BaseWebActivity;

/**
 * 车商贷首页: the web landing page of the dealer loans, told where the user came from when known.
 */
public class CarDealerLoansHomeActivity extends BaseWebActivity {

    @Override
    protected void initData() {
        // Runs first, so the base set-up is done before any page loads.
        super.initData();
        JSUrl jsUrl = new JSUrl(CarDealerLoansConstants.CAR_DEALER_LOANS_HOME);
        BaseJumpBean baseJumpBean = getIntentData();
        if (baseJumpBean instanceof JumpCarDealerLoansBean) {
            // The int source goes in as text, so 3 becomes "3". Any other jump bean, or none at
            // all, loads the bare address.
            jsUrl.addParams("source", String.valueOf(((JumpCarDealerLoansBean) baseJumpBean).getSource()));
        }
        loadUrl(jsUrl.getUrl());
    }
}
