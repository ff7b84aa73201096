/*
 * Opens the insurance service page in the inherited web view. initData sets the title and builds
 * the request from Constants.URL with two fixed query parameters. When dealer info is available,
 * it also adds the dealer's id and company name before loading the URL.
 */
package com.melrilio.autotradercloud.carinsurance;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.web.BaseWebActivity;

import java.net.URLEncoder;

/**
 * 车险服务
 */
public class CarInsuranceActivity extends BaseWebActivity {

    @Override
    protected void initData() {
        super.initData();
        setPageTitle(getString(R.string.insurance_service));
        JSUrl jsUrl = new JSUrl(Constants.URL);
        jsUrl.addParams("order_type", 4); //订单来源
        jsUrl.addParams("pvareaid", 2019866); //分析参数
        CZYDealerBean czyDealerBean = UserModel.getDealerInfo();
        if (czyDealerBean != null) {
            jsUrl.addParams("merchant_id", czyDealerBean.dealerid);
            // The one-argument encode uses the platform default charset, and the company name is
            // encoded before it goes into the query.
            jsUrl.addParams("merchant_name", URLEncoder.encode(czyDealerBean.company));
        }
        mAHWebView.loadUrl(jsUrl.getUrl());
    }
}
