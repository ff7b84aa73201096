/*
 * Loads the URL carried by a JumpCarDealerLoansApplySuccessBean into the web page, and closes the
 * page on back through closeWebPage.
 */
package com.melrilio.autotradercloud.cardealer_loans;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.cardealer_loans.bean.JumpCarDealerLoansApplySuccessBean;
import com.melrilio.autotradercloud.web.BaseWebActivity;

/**
 * 文件描述：贷款申请成功
 */
public class CarDealerLoanApplySuccessActivity extends BaseWebActivity {

    public static final int CODE_SUCCESS = 200;


    @Override
    protected void initData() {
        super.initData();
        BaseJumpBean baseJumpBean = getIntentData();
        // Nothing is loaded when the intent holds a different bean type.
        if (baseJumpBean instanceof JumpCarDealerLoansApplySuccessBean) {
            String url = ((JumpCarDealerLoansApplySuccessBean) baseJumpBean).getUrl();
            loadUrl(url);
        }
    }

    @Override
    public void onBackClick() {
        closeWebPage(1, 1);
    }
}
