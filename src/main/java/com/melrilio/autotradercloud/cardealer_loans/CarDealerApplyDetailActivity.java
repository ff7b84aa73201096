/*
 * Shows the web page for one dealer loan application by appending the applyid from the incoming
 * jump bean to a fixed detail URL.
 */
package com.melrilio.autotradercloud.cardealer_loans;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.cardealer_loans.bean.JumpCarDealerLoansDetailBean;
import com.melrilio.autotradercloud.cardealer_loans.constants.CarDealerLoansConstants;
import com.melrilio.autotradercloud.web.BaseWebActivity;

public class CarDealerApplyDetailActivity extends BaseWebActivity {

    @Override
    protected void initData() {
        super.initData();
        // If the intent carries no JumpCarDealerLoansDetailBean, no page is loaded.
        BaseJumpBean baseJumpBean = getIntentData();
        if (baseJumpBean instanceof JumpCarDealerLoansDetailBean) {
            JumpCarDealerLoansDetailBean bean = (JumpCarDealerLoansDetailBean) baseJumpBean;
            JSUrl jsUrl = new JSUrl(CarDealerLoansConstants.CAR_DEALER_LOANS_APPLY_DETAIL);
            jsUrl.addParams("applyid", bean.getApplyId());
            loadUrl(jsUrl.getUrl());
        }
    }

}
