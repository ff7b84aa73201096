/*
 * Bottom dialog showing the current marketing plan of one car in one city. initData fetches the
 * plan using carId and cityId, so setCarId and setCityId must be called before that fetch. A plan
 * that loads fills a detail layout and shows the right button, while an empty result or a failure
 * shows a retry view that fetches again. The right button opens the plan setup page in edit mode
 * with the loaded plan's values and closes the dialog.
 */
package com.melrilio.autotradercloud.market;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.analytics.MarketAnalytics;
import com.melrilio.autotradercloud.market.bean.CarAdPlanBean;
import com.melrilio.autotradercloud.market.bean.JumpPrecisionMarketIngBean;
import com.melrilio.autotradercloud.market.model.RecommendModel;
import com.melrilio.autotradercloud.widget.BottomShellDialog;

/**
 * 精准推广进行中
 */

public class PrecisionMarketingUnderwayDialog extends BottomShellDialog implements BottomShellDialog.OnRightButtonClickListener {

    /**
     * Kept so the setup page is started from the context the dialog was built with.
     */
    private Context mContext;
    private int carId;
    private int cityId;

    /**
     * Null until a fetch succeeds with data; the right button does nothing while it is null.
     */
    private CarAdPlanBean mCarAdPlanBean;

    public PrecisionMarketingUnderwayDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts with an empty label; showDetailView gives it its label and makes it visible once
        // data arrives.
        setRightButton("", this);
    }

    @Override
    protected void initData() {
        super.initData();
        getCarAdPlan();
    }

    @Override
    public void onRightButtonClick(View rightBtn) {
        // Guards taps made while loading or after a failed load.
        if (null != mCarAdPlanBean) {
            MarketAnalytics.C_APP_CSY_NETCAR_ONSALE_CARINFO_MORE_PROMOTING_ACCURATE(getContext(), getClass().getSimpleName(), carId + "");
            JumpPrecisionMarketIngBean ingBean = new JumpPrecisionMarketIngBean();
            ingBean.setCarId(carId);
            ingBean.setCid(cityId);
            // The bid comes from the plan's vmprice value here.
            ingBean.setBid(mCarAdPlanBean.getVmprice());
            ingBean.setBudget(mCarAdPlanBean.getVmbudgetlimit());
            ingBean.setTime(mCarAdPlanBean.getTimerfilter());
            ingBean.setSort(mCarAdPlanBean.getSort());
            ingBean.setSort_level(mCarAdPlanBean.getSort_level());
            ingBean.setStatus(mCarAdPlanBean.getStatus());
            ingBean.setPlanid(mCarAdPlanBean.getPlanid());
            ingBean.setRecommendCitys(mCarAdPlanBean.getTargetcids());
            ingBean.setEdit(true);
            // Uses request code 4657; the dialog dismisses itself after starting the setup page.
            JumpPageController.goPrecisionMarketing(mContext, ingBean, 4657);
            dismiss();
        }
    }

    private void showDetailView(CarAdPlanBean data) {
        if (null == data) {
            return;
        }

        String statusName;
        // Each of the status codes 10, 20, 100 and 200 sets its own label and title; any other
        // code gets the fallback label and an empty title.
        if (data.getStatus() == 10) {
            statusName = "展示中";
            setTitle("精准推广展示中");
        } else if (data.getStatus() == 20) {
            statusName = "暂停中";
            setTitle("精准推广暂停中");
        } else if (data.getStatus() == 100) {
            statusName = "待展示";
            setTitle("精准推广待展示");
        } else if (data.getStatus() == 200) {
            statusName = "预算消耗尽";
            setTitle("精准推广预算消耗尽");
        } else {
            statusName = "未知";
            setTitle("");
        }
        setLeftButtonGone();
        setRightButton("修改");
        setRightButtonVisible();
        // Inflated without a parent and then added through addContentView below.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_precision_marketing_underway, null);
        TextView bid_TV = (TextView) contentView.findViewById(R.id.bid_TV);
        TextView ranking_TV = (TextView) contentView.findViewById(R.id.ranking_TV);
        TextView budget_TV = (TextView) contentView.findViewById(R.id.budget_TV);
        TextView consume_TV = (TextView) contentView.findViewById(R.id.consume_TV);
        TextView days_TV = (TextView) contentView.findViewById(R.id.days_TV);
        TextView status_TV = (TextView) contentView.findViewById(R.id.status_TV);

        // Amounts are formatted by NumberUtils before the unit suffix is appended; ranking and
        // days are plain numbers, so sort 3 shows as "第3名" and 5 days as "5天".
        bid_TV.setText(NumberUtils.formatUnitNumber(data.getVmprice() + "", false, true, 2) + "个");
        ranking_TV.setText("第" + data.getSort() + "名");
        budget_TV.setText(NumberUtils.formatUnitNumber(data.getVmbudgetlimit() + "", false, true, 2) + "个");
        consume_TV.setText(NumberUtils.formatUnitNumber(data.getCost() + "", false, true, 2) + "个");
        days_TV.setText(data.getShowdays() + "天");
        status_TV.setText(statusName);

        addContentView(contentView);
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    private void getCarAdPlan() {
        showLoading();
        // The dialog's own toString serves as the request tag, so each dialog instance has a tag
        // of its own.
        RecommendModel.getCarAdplan190(this.toString(), carId, cityId, new ResponseCallback<CarAdPlanBean>() {
            @Override
            public void success(CarAdPlanBean data) {
                mCarAdPlanBean = data;
                if (null != mCarAdPlanBean) {
                    showDetailView(mCarAdPlanBean);
                } else {
                    // A null plan goes through the same path as a network failure, so both show
                    // the retry view; -1 and a null exception are passed.
                    failed(-1, null);
                }
            }

            @Override
            public void failed(int errCode, ApiException e) {
                showLoadingFailed(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A retry fetches again with the same car and city ids.
                        getCarAdPlan();
                    }
                });
            }
        });
    }
}
