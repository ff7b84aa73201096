/*
 * Fills in the big-V win promotion section through BaseMarketingBlock's hooks. It sets the title,
 * requests three items from VWinPromotionModel, and shows only for users with a given permission.
 * It also opts in to the introduce function, so both the view-all tap and the product introduction
 * tap go to the controller, which opens the win list or the win info page.
 */
package com.melrilio.autotradercloud.market.block;

import android.content.Context;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.model.VWinPromotionModel;
import com.melrilio.autotradercloud.market.model.params.VWinPromotionListParams;
import com.melrilio.autotradercloud.market.view.MarketingManagementNewView;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;

/**
 * Description: 大V赢 item
 */
public class VWinBlock extends BaseMarketingBlock {


    public VWinBlock(Context context, MarketingManagementNewView.MarketingManagementInterface mController) {
        super(context, mController);
    }

    @Override
    public void initShowView() {
        tv_title.setText(mContext.getString(R.string.v_win_promotion));
    }

    @Override
    public boolean hasShowBlock() {
        // Whether the block shows depends only on permission 7000108.
        return UserPermissionsManage.hasPermission(7000108);
    }

    @Override
    public void requestBlockData(ResponseCallback<BaseWrapList> callback) {
        VWinPromotionListParams params = new VWinPromotionListParams();
        params.pagesize = 3;
        // The params object is passed directly rather than through toMap().
        VWinPromotionModel.getVWinPromotionList(getRequestTag(), params, callback);
    }

    @Override
    public void onViewMore() {
        mController.goVWinList();
    }

    @Override
    public void goProductIntroducePage() {
        mController.goVWinInfoPage();
    }

    @Override
    public String getCurMarketingBlock() {
        return "v_win";
    }

    /**
     * Opts in to the introduce function; goProductIntroducePage above names the page it opens.
     */
    @Override
    protected boolean needIntroduceFunction() {
        return true;
    }
}
