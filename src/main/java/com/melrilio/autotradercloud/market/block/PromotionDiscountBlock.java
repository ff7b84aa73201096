/*
 * Fills in the limit-time discount section of the marketing page by overriding
 * BaseMarketingBlock's hooks. These set the title, request the first three discounted cars, send
 * the view-all tap to the controller and return a section key.
 */
package com.melrilio.autotradercloud.market.block;

import android.content.Context;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.model.LimitTimeDiscountModel;
import com.melrilio.autotradercloud.market.model.params.LimitTimeDiscountListParams;
import com.melrilio.autotradercloud.market.view.MarketingManagementNewView;

/**
 * @Description: 限时特惠
 */
public class PromotionDiscountBlock extends BaseMarketingBlock {

    public PromotionDiscountBlock(Context context, MarketingManagementNewView.MarketingManagementInterface mController) {
        super(context, mController);
    }

    @Override
    public void initShowView() {
        tv_title.setText(mContext.getResources().getString(R.string.limit_time_discount));
    }

    @Override
    public void requestBlockData(ResponseCallback<BaseWrapList> callback) {
        LimitTimeDiscountListParams params = new LimitTimeDiscountListParams();
        // Only three rows are requested here; the full list is reached through onViewMore.
        params.pagesize = 3;
        // The params object is passed as is, while the article and store blocks convert theirs
        // with toMap().
        LimitTimeDiscountModel.getLimitTimeCarListForNew(getRequestTag(), params, callback);
    }

    @Override
    public void onViewMore() {
        mController.onPromotionDiscountViewAll();
    }

    @Override
    public String getCurMarketingBlock() {
        // Each sibling block returns its own key, such as smart_article or store_activity.
        return "discount_promotion";
    }
}
