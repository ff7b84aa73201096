/*
 * Marketing block for CPC campaigns. It sets its title, asks RecommendModel for a short list with
 * fixed arguments, and sends "view all" to the controller's onCPCViewAll. It keeps the base
 * hasShowBlock, which returns true, so every refresh shows it.
 */
package com.melrilio.autotradercloud.market.block;

import android.content.Context;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.model.RecommendModel;
import com.melrilio.autotradercloud.market.view.MarketingManagementNewView;

/**
 * Describe:CPC推广管理
 */

public class CPCBlock extends BaseMarketingBlock {
    public CPCBlock(Context context, MarketingManagementNewView.MarketingManagementInterface mController) {
        super(context, mController);
    }

    @Override
    public void initShowView() {
        tv_title.setText(mContext.getString(R.string.precision_market));
    }

    @Override
    public void requestBlockData(ResponseCallback<BaseWrapList> callback) {
        RecommendModel.getCarAdPlanListForNew(getRequestTag(), 0, 0, 0, 0.0, 0.0, 1, 3, callback);
    }

    @Override
    public void onViewMore() {
        mController.onCPCViewAll();
    }

    @Override
    public String getCurMarketingBlock() {
        // Type key that the base constructor hands to MarketingBlockAdapter.
        return "cpc";
    }
}
