/*
 * Shows the cost and income analysis screen, fills it from the launch bean, and returns the edited
 * data to the caller. ProfitAnalysisView reports user actions back through the listener methods.
 * The two explain actions open a text page with a title and a string resource. Submit serialises
 * the view's data to JSON under the key data, sets RESULT_OK and finishes.
 */
package com.melrilio.autotradercloud.buycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.buycar.analytics.BuyCarAnalytics;
import com.melrilio.autotradercloud.buycar.bean.JumpProfitAnalysisBean;
import com.melrilio.autotradercloud.buycar.view.ProfitAnalysisView;
import com.melrilio.autotradercloud.jump.JumpPageController;

/**
 * 成本收益分析
 */

public class ProfitAnalysisActivity extends BaseActivity implements ProfitAnalysisView.ProfitAnalysisViewListener {

    /**
     * The edit screen passes this code when it starts this screen and checks it when the result
     * arrives.
     */
    public static final int REQUEST_CODE = 0x1234;
    private ProfitAnalysisView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ProfitAnalysisView(this, this);
        setContentView(mView);

        if (getIntentData() != null
                && getIntentData() instanceof JumpProfitAnalysisBean
                ) {
            mView.setData(((JumpProfitAnalysisBean) getIntentData()).getProfitAnalysisBean());
        }
        BuyCarAnalytics.PV_APP_CSY_SCB_REPORT_COSEARN(this, getPageName());
    }

    @Override
    public void onBack() {
        // Finishing here sets no result, so the caller gets RESULT_CANCELED and ignores it.
        finish();
    }

    @Override
    public void onTotalIncomeExplain() {
        JumpPageController.goGeneralExplainActivity(this,"总收入",getResources().getString(R.string.total_income_explain));
    }

    @Override
    public void onTotalCostExplain() {
        JumpPageController.goGeneralExplainActivity(this,"总成本",getResources().getString(R.string.total_cost_explain));
    }


    @Override
    public void onSubmit() {
        BuyCarAnalytics.C_APP_CSY_SCB_REPORT_COSEARN_SUBMIT(this, getPageName());
        Intent intentBack = new Intent();
        // Read back as the data extra and forwarded to the web page's reloadH5Profits.
        intentBack.putExtra("data", GsonUtil.toJson(mView.getData()));
        setResult(Activity.RESULT_OK, intentBack);
        finish();
    }
}
