/*
 * Fills in the big-V store activity section through BaseMarketingBlock's hooks. It sets the title,
 * requests three items from VStoreModel, and shows only for users with a given permission. It also
 * opts in to the introduce function, so both the view-all tap and the product introduction tap go
 * to the controller, which opens the store list or the info page.
 */
package com.melrilio.autotradercloud.market.block;

import android.content.Context;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_video.model.VStoreModel;
import com.melrilio.autotradercloud.car_video.model.params.VStoreActiveListParams;
import com.melrilio.autotradercloud.market.view.MarketingManagementNewView;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;

/**
 * Description: 大V店活动item
 */
public class VStoreActivityBlock extends BaseMarketingBlock {


    public VStoreActivityBlock(Context context, MarketingManagementNewView.MarketingManagementInterface mController) {
        super(context, mController);
    }

    @Override
    public void initShowView() {
        tv_title.setText(mContext.getString(R.string.v_store_active));
    }

    @Override
    public boolean hasShowBlock() {
        // Whether the block shows depends only on permission 7000107.
        return UserPermissionsManage.hasPermission(7000107);
    }

    @Override
    public void requestBlockData(ResponseCallback<BaseWrapList> callback) {
        VStoreActiveListParams params = new VStoreActiveListParams();
        params.pagesize = 3;
        // Unlike the store promotion block, the params object is passed directly rather than
        // through toMap().
        VStoreModel.getVStoreActiveList(getRequestTag(), params, callback);
    }

    @Override
    public void onViewMore() {
        mController.goVStoreList();
    }

    @Override
    public void goProductIntroducePage() {
        mController.goVStoreInfoPage();
    }

    @Override
    public String getCurMarketingBlock() {
        return "v_store_activity";
    }

    /**
     * Opts in to the introduce function; goProductIntroducePage above names the page it opens.
     */
    @Override
    protected boolean needIntroduceFunction() {
        return true;
    }
}
