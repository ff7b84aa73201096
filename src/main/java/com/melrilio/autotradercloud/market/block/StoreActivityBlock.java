/*
 * Fills in the store promotion section through BaseMarketingBlock's hooks. It shows the section
 * only for users with a given permission, then sets the title, requests three items from
 * StoreActiveModel, and sends the view-all tap to the controller.
 */
package com.melrilio.autotradercloud.market.block;

import android.content.Context;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.model.StoreActiveModel;
import com.melrilio.autotradercloud.market.model.params.StoreActiveListParams;
import com.melrilio.autotradercloud.market.view.MarketingManagementNewView;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;

/**
 * @Description: 门店促销
 */
public class StoreActivityBlock extends BaseMarketingBlock {

    public StoreActivityBlock(Context context, MarketingManagementNewView.MarketingManagementInterface mController) {
        super(context, mController);
    }

    @Override
    public boolean hasShowBlock() {
        // Whether the block shows depends only on permission 7000105; no other condition is
        // checked here.
        return UserPermissionsManage.hasPermission(7000105);
    }

    @Override
    public void initShowView() {
        tv_title.setText(mContext.getString(R.string.store_active));
    }

    @Override
    public void requestBlockData(ResponseCallback<BaseWrapList> callback) {
        StoreActiveListParams params = new StoreActiveListParams();
        // Only three items are requested, and the params are sent as a map through toMap(), as in
        // the article block.
        params.pagesize = 3;
        StoreActiveModel.getStoreActiveList(getRequestTag(), params.toMap(), callback);
    }

    @Override
    public void onViewMore() {
        // The full store promotion list opens through the controller.
        mController.onStoreActivityViewAll();
    }

    @Override
    public String getCurMarketingBlock() {
        return "store_activity";
    }
}
