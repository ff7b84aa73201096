/*
 * Shows the priority-top promotion budget in one of two states: a not-set prompt with a set-now
 * button, or the daily budget, free and paid lead counts and spent beans with edit and management
 * buttons. refreshBlockData starts two independent requests, one for budget details and one for a
 * budget suggestion. Each callback marks its flag as finished and calls requestAllSuccessHandle,
 * which acts only once both flags are set. showDialog then compares the two results through
 * PriorityTopModel. It either offers a confirm dialog that leads to the budget editor or, outside
 * a refresh, opens promotion management.
 */
package com.melrilio.autotradercloud.market.block;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.UCButton;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.block.AbsBenchBlock;
import com.melrilio.autotradercloud.market.bean.PriorityTopBudgetResultBean;
import com.melrilio.autotradercloud.market.bean.PriorityTopBudgetSuggestBean;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.model.PriorityTopModel;
import com.melrilio.autotradercloud.market.view.MarketingManagementNewView;
import com.melrilio.autotradercloud.widget.ATCMainSubtitleTextView;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;

import java.text.DecimalFormat;

/**
 * 优先置顶block
 */

public class FirstTopBlock extends AbsBenchBlock implements View.OnClickListener {

    private TextView tvHeadRightText;
    private UCButton btnSetNow;
    private TextView tvNoSetTip;
    private LinearLayout llSetInfo;
    private ATCMainSubtitleTextView msDayBudget;
    private ATCMainSubtitleTextView msFreeClue;
    private ATCMainSubtitleTextView msPaidClue;
    private ATCMainSubtitleTextView msConsumptionGold;
    private LinearLayout llSetBtn;
    private UCButton btnEditBudget;
    private UCButton btnPromotionManagement;
    private final MarketingManagementNewView.MarketingManagementInterface mController;

    private boolean mDetailsIsSuccess = false;//预算明细请求是否完成
    private boolean mSuggestIsSuccess = false;//预算推荐接口请求是否完成
    private boolean mIsFirstRefresh = true;//是否是第一次弹窗
    private PriorityTopBudgetResultBean mBudgetDetailsBean;//预算明细
    private PriorityTopBudgetSuggestBean mBudgetSuggestBean;//预算推荐
    /**
     * Set true by refreshBlockData and set false only by the management button. While true it
     * suppresses error toasts and the jump to promotion management.
     */
    private boolean mIsRefresh = false;
    /**
     * Kept so that requests started from a click reuse the tag of the last refresh.
     */
    private String mRequestTag;

    public FirstTopBlock(Context context, MarketingManagementNewView.MarketingManagementInterface mController) {
        super(context);
        this.mController = mController;
    }

    @Override
    protected View initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_marketing_priority_top_head, null);
        tvHeadRightText = (TextView) view.findViewById(R.id.promotion_right_text);
        btnSetNow = (UCButton) view.findViewById(R.id.btn_set_now);
        tvNoSetTip = (TextView) view.findViewById(R.id.tv_no_set_tip);
        llSetInfo = (LinearLayout) view.findViewById(R.id.ll_set_info);
        msDayBudget = (ATCMainSubtitleTextView) view.findViewById(R.id.ms_day_budget);
        msFreeClue = (ATCMainSubtitleTextView) view.findViewById(R.id.ms_free_clue);
        msPaidClue = (ATCMainSubtitleTextView) view.findViewById(R.id.ms_paid_clue);
        msConsumptionGold = (ATCMainSubtitleTextView) view.findViewById(R.id.ms_consumption_gold);
        llSetBtn = (LinearLayout) view.findViewById(R.id.ll_set_btn);
        btnEditBudget = (UCButton) view.findViewById(R.id.btn_edit_budget);
        btnPromotionManagement = (UCButton) view.findViewById(R.id.btn_promotion_management);
        return view;
    }

    @Override
    public void refreshBlockData(String requestTag) {
        mRequestTag = requestTag;
        if (MarketModel.isShowPriorityTopAndAuth()) {
            mView.setVisibility(View.VISIBLE);
            // A freshly built bean redraws the views before the requests return, replacing figures
            // from the previous load.
            setData(new PriorityTopBudgetResultBean());
            mIsRefresh = true;
            //清空之前请求接口的数据
            mBudgetDetailsBean = null;
            mBudgetSuggestBean = null;
            //请求网络
            getBudgetDetails();
            getBudgetSuggest();
        } else {
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取某帐号优先置顶推广预算明细
     */
    private void getBudgetDetails() {
        PriorityTopModel.getPriorityTopBudget(mRequestTag, new ResponseCallback<PriorityTopBudgetResultBean>() {
            @Override
            public void success(PriorityTopBudgetResultBean result) {
                // Dismisses the loading dialog on every callback, including refreshes where
                // showLoading was never called.
                dismissLoading();
                // The flag is set before requestAllSuccessHandle so this completion counts.
                // setData runs afterwards, and a null result leaves the views unchanged.
                mDetailsIsSuccess = true;
                mBudgetDetailsBean = result;
                requestAllSuccessHandle();
                setData(result);
            }

            @Override
            public void failed(int code, ApiException e) {
                dismissLoading();
                // A failure still counts as finished. mBudgetDetailsBean stays null, so showDialog
                // returns without acting.
                mDetailsIsSuccess = true;
                requestAllSuccessHandle();
                // Errors are toasted only for requests started by the management button; refresh
                // failures stay silent.
                if (!mIsRefresh) {
                    ToastUtil.show(e.toString());
                }
            }
        });
    }

    /**
     * 优先置顶推广预算推荐
     */
    private void getBudgetSuggest() {
        PriorityTopModel.getPriorityTopBudgetSuggest(mRequestTag, new ResponseCallback<PriorityTopBudgetSuggestBean>() {
            @Override
            public void success(PriorityTopBudgetSuggestBean result) {
                dismissLoading();
                mSuggestIsSuccess = true;
                mBudgetSuggestBean = result;
                requestAllSuccessHandle();
            }

            @Override
            public void failed(int code, ApiException e) {
                dismissLoading();
                mSuggestIsSuccess = true;
                requestAllSuccessHandle();
                if (!mIsRefresh) {
                    ToastUtil.show(e.toString());
                }
            }
        });
    }

    /**
     * 两个接口都请求完成后进行处理
     */
    private void requestAllSuccessHandle() {
        if (mDetailsIsSuccess && mSuggestIsSuccess) {
            // The first time both requests finish, the check runs even during a refresh. After
            // that it runs only when mIsRefresh is false.
            if (mIsFirstRefresh) {
                mIsFirstRefresh = false;
                showDialog();
            } else if (!mIsRefresh) {//防止切换tab刷新后弹窗
                showDialog();
            }
        }
    }

    /**
     * 显示弹窗的情况
     * 1.需要调整预算 --> 去弹窗
     * 2.否则(非刷新时) --> 去推广管理页面
     */
    private void showDialog() {
        // If either request failed, its bean is null and nothing happens.
        if (mBudgetDetailsBean == null || mBudgetSuggestBean == null) {
            return;
        }
        // Passes the configured bean and lead limits together with the suggested minimums;
        // PriorityTopModel decides whether adjustment is needed.
        if (PriorityTopModel.isShowEditBudgetDialog(mBudgetDetailsBean.limitbean, mBudgetDetailsBean.limitcluecount,
                mBudgetSuggestBean.min_bean, mBudgetSuggestBean.min_clue_count)) {
            DialogUtils.showConfirm(mContext, mContext.getString(R.string.priority_top_budget_dialog), "去设置", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mController == null) {
                        return;
                    }
                    mController.goEditBudget();
                }
            });
        } else if (!mIsRefresh) {
            if (mController == null) {
                return;
            }
            mController.goPromotionManagement();
        }
    }

    private void setData(PriorityTopBudgetResultBean data) {
        if (data == null) {
            return;
        }

        // A lid of 0 shows the not-set tip and set-now button and hides the info panel and edit
        // buttons. Any other lid does the opposite.
        tvNoSetTip.setVisibility(data.lid == 0 ? View.VISIBLE : View.GONE);
        btnSetNow.setVisibility(data.lid == 0 ? View.VISIBLE : View.GONE);
        llSetInfo.setVisibility(data.lid == 0 ? View.GONE : View.VISIBLE);
        llSetBtn.setVisibility(data.lid != 0 ? View.VISIBLE : View.GONE);

        // The lead-count limit takes precedence over the bean limit, and when both are 0 or less
        // the previous text is kept. The bean amount is truncated, so 12.7 shows as 12金豆.
        if (data.limitcluecount > 0) {
            msDayBudget.setMainText(data.limitcluecount + "条");
        } else if (data.limitbean > 0) {
            msDayBudget.setMainText((int) data.limitbean + "金豆");
        }
        msFreeClue.setMainText(data.yxzd_free_leads + "条");
        msPaidClue.setMainText(data.yxzd_deductleads + "条");
        // Shows up to four decimals with no trailing zeros, so 3.50 shows as 3.5 and 2.0 as 2.
        DecimalFormat df2 = new DecimalFormat("###.####");
        msConsumptionGold.setMainText(df2.format(data.yxzd_deductbeans) + "金豆");

        // Re-registered on every call; setting the same listener again changes nothing.
        tvHeadRightText.setOnClickListener(this);
        btnSetNow.setOnClickListener(this);
        btnEditBudget.setOnClickListener(this);
        btnPromotionManagement.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.promotion_right_text:
                mController.goBudgetEditRecord();//预算调整记录
                break;
            case R.id.btn_set_now:
            case R.id.btn_edit_budget:
                mController.goEditBudget();//置顶推广预算设置
                break;
            case R.id.btn_promotion_management:
                // Clearing the refresh mode lets the next check navigate and show error toasts.
                mIsRefresh = false;
                // If both results are cached, the decision is made at once. Otherwise only the
                // missing results are fetched again, and their flags are cleared so the check
                // waits for the new callbacks.
                if (mBudgetDetailsBean != null && mBudgetSuggestBean != null) {
                    requestAllSuccessHandle();
                } else {
                    showLoading();
                    if (mBudgetDetailsBean == null) {
                        mDetailsIsSuccess = false;
                        getBudgetDetails();
                    }

                    if (mBudgetSuggestBean == null) {
                        mSuggestIsSuccess = false;
                        getBudgetSuggest();
                    }
                }
                break;
        }
    }

    /**
     * 显示loading圈
     */
    private void showLoading() {
        DialogUtils.showLoadingDialog(mContext, "正在获取数据", true);
    }

    /**
     * 隐藏loading圈
     */
    private void dismissLoading() {
        DialogUtils.showLoadingDialog(mContext, "", false);
    }
}
