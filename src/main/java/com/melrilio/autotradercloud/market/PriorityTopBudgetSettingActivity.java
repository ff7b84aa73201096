/*
 * Lets the user set a priority-top budget, as a bean amount and a clue count, and submits it.
 * initData reads the source and infoid from the jump bean, then starts two requests. The
 * current-budget request fills the defaults and decides, through isFirst, whether the service
 * agreement must be accepted. The suggestion request closes the screen if it fails or returns
 * nothing. onConfirmClick sends only the values whose switches are on and records the elapsed time
 * for analytics; on success it broadcasts refreshes and returns the entered counts to the caller
 * before finishing.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpPriorityTopBudgetSettingBean;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.PriorityTopBudgetResultBean;
import com.melrilio.autotradercloud.market.bean.PriorityTopBudgetSetResultBean;
import com.melrilio.autotradercloud.market.bean.PriorityTopBudgetSuggestBean;
import com.melrilio.autotradercloud.market.model.PriorityTopModel;
import com.melrilio.autotradercloud.market.view.PriorityTopBudgetSettingView;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;

public class PriorityTopBudgetSettingActivity extends BaseActivity implements PriorityTopBudgetSettingView.PriorityTopBudgetSettingListener {

    private PriorityTopBudgetSettingView mView;
    private String infoid;
    /**
     * Set when the activity object is created; together with mEndTime it gives the time the user
     * spent before confirming.
     */
    private long mStartTime = System.currentTimeMillis();
    /**
     * Zero until the first confirm and then set only once, so repeated submissions report the same
     * elapsed time.
     */
    private long mEndTime;
    private int mSource;
    /**
     * Result extra keys; the calling screen reads the submitted bean and clue counts from them.
     */
    public static final String BEAN_COUNT = "bean_count";
    public static final String CLUE_COUNT = "clue_count";

    /**
     * Stays true until the current budget arrives showing a non-zero limit. While it is true the
     * agreement must be accepted before submitting, so a failed budget request keeps the check on.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = new PriorityTopBudgetSettingView(this, this);

        setContentView(mView.getRootView());

        initData();
    }

    private void initData() {
        if (getIntentData() != null && getIntentData() instanceof JumpPriorityTopBudgetSettingBean) {
            mSource = ((JumpPriorityTopBudgetSettingBean) getIntentData()).getSource();
            // Negative source values skip the analytics event.
            if (mSource >= 0) {
                BenchAnalytics.APP_CZY_TOP_PRIOR_BUDGET_SET(this, getPageName(), mSource);
            }
            infoid = ((JumpPriorityTopBudgetSettingBean) getIntentData()).getInfoid();
        }
        getPriorityTopBudget();
        getSuggest();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onConfirmClick() {
        // Only a first-time setup, where both current limits are zero, needs the agreement to be
        // ticked.
        if (isFirst) {
            if (!mView.isServiceAgreement()){
                DialogUtils.showConfirm(this, "请先阅读并同意《优先置顶服务协议》", "我知道了", null);
                return;
            }
        }

        String etBeanText = null;
        String etClueText = null;
        mView.showLoading("正在提交中...");

        if (mEndTime == 0) {
            mEndTime = System.currentTimeMillis();
        }

        // Milliseconds are divided by 1000.0f to give seconds before formatting; for example,
        // 12500 ms gives 12.5.
        String time = StringFormatUtils.moneyFormat((mEndTime - mStartTime) / 1000.0f);
        // A switched-off field stays null, so only the enabled limits are sent.
        if (mView.getSwitchBeanStatus()) {
            etBeanText = mView.getEtBeanText();
        }
        if (mView.getSwitchClueStatus()) {
            etClueText = mView.getEtClueText();
        }

        PriorityTopModel.postPriorityTopBudgetData(getRequestTag(), etBeanText, etClueText, new ResponseCallback<PriorityTopBudgetSetResultBean>() {
            @Override
            public void success(PriorityTopBudgetSetResultBean priorityTopBudgetSetResultBean) {
                mView.dismissLoading();
                if (priorityTopBudgetSetResultBean == null) {
                    return;
                }
                // Only success == 1 counts as accepted; any other value is reported to analytics
                // with flag 0 and shown as a failed submit.
                if (priorityTopBudgetSetResultBean.success == 1) {
                    BenchAnalytics.APP_CAY_TOP_PRIOR_BUDGET_SET_CONFIRM(PriorityTopBudgetSettingActivity.this, getPageName(), time, 1, infoid);
                    // Refresh broadcasts for the marketing management list and the car detail
                    // screen are sent before this screen finishes.
                    LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_marketing_management_list_action"));
                    LocalBroadcastManager.getInstance(PriorityTopBudgetSettingActivity.this).sendBroadcast(new Intent("refresh_car_detail_action"));
                    Intent data = new Intent();
                    // The counts are read from the text fields whether or not their switch is on;
                    // an empty field gives 0.
                    data.putExtra(BEAN_COUNT, ATCEmptyUtil.isEmpty(mView.getEtBeanText()) ? 0 : Integer.valueOf(mView.getEtBeanText()));
                    data.putExtra(CLUE_COUNT, ATCEmptyUtil.isEmpty(mView.getEtClueText()) ? 0 : Integer.valueOf(mView.getEtClueText()));
                    setResult(RESULT_OK, data);
                    onBack();
                } else {
                    BenchAnalytics.APP_CAY_TOP_PRIOR_BUDGET_SET_CONFIRM(PriorityTopBudgetSettingActivity.this, getPageName(), time, 0, infoid);
                    ToastUtil.show("提交信息失败");
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.dismissLoading();
                BenchAnalytics.APP_CAY_TOP_PRIOR_BUDGET_SET_CONFIRM(PriorityTopBudgetSettingActivity.this, getPageName(), time, 0, infoid);
                ToastUtil.show(e.toString());
            }
        });
    }

    private void getPriorityTopBudget() {
        PriorityTopModel.getPriorityTopBudget(getRequestTag(), new ResponseCallback<PriorityTopBudgetResultBean>() {
            @Override
            public void success(PriorityTopBudgetResultBean budgetResultBean) {
                if (budgetResultBean == null) {
                    return;
                }
                mView.setDefData(budgetResultBean.limitbean, budgetResultBean.limitcluecount);
                // Both limits at zero means no budget has been set yet, which marks this as a
                // first setup.
                isFirst = budgetResultBean.limitbean == 0 && budgetResultBean.limitcluecount == 0;
                mView.showServiceAgreement(isFirst);
            }

            @Override
            public void failed(int code, ApiException e) {

            }
        });
    }

    private void getSuggest() {
        // This loading indicator covers the suggestion request. A null bean on success and a
        // failure both close the screen.
        mView.showLoading("数据加载中...");

        PriorityTopModel.getPriorityTopBudgetSuggest(getRequestTag(), new ResponseCallback<PriorityTopBudgetSuggestBean>() {
            @Override
            public void success(PriorityTopBudgetSuggestBean suggestBean) {
                mView.dismissLoading();
                if (suggestBean != null) {
                    mView.setSuggestData(suggestBean);
                } else {
                    ToastUtil.show("获取数据失败");
                    onBack();
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.dismissLoading();
                ToastUtil.show(e.toString());
                onBack();
            }
        });
    }

    @Override
    public void onServiceAgreement() {
        // Opens the agreement page, whose address is HostHelp.HOST_APP_WEB followed by a fixed
        // path.
        JumpPageController.goOrdinaryWebActivity(PriorityTopBudgetSettingActivity.this, HostHelp.HOST_APP_WEB + "/csy/web/v1920/spa/car/top-priority-agreement" , null);
    }
}
