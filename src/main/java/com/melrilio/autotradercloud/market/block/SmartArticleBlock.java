/*
 * Fills in the article section of the marketing page through BaseMarketingBlock's hooks. It sets
 * the title, asks SmartArticleModel for three articles, and hands the view-all tap to the
 * controller.
 */
package com.melrilio.autotradercloud.market.block;

import android.content.Context;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.model.SmartArticleModel;
import com.melrilio.autotradercloud.market.model.params.SmartArticleParams;
import com.melrilio.autotradercloud.market.view.MarketingManagementNewView;

/**
 * Description: 文章列表
 */
public class SmartArticleBlock extends BaseMarketingBlock {

    public SmartArticleBlock(Context context, MarketingManagementNewView.MarketingManagementInterface mController) {
        super(context, mController);
    }

    @Override
    public void initShowView() {
        tv_title.setText(mContext.getString(R.string.smart_article));
    }

    @Override
    public void requestBlockData(ResponseCallback<BaseWrapList> callback) {
        SmartArticleParams params = new SmartArticleParams();
        // Limits the request to three articles; the rest are reached through onViewMore.
        params.pagesize = 3;
        // The params are sent as a map built by toMap(), not as the params object.
        SmartArticleModel.getArticleList(getRequestTag(), params.toMap(), callback);
    }

    @Override
    public void onViewMore() {
        mController.onSmartArticleViewAll();
    }

    @Override
    public String getCurMarketingBlock() {
        // This section key differs from the keys returned by the sibling blocks.
        return "smart_article";
    }
}
