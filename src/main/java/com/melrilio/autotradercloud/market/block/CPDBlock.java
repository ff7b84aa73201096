/*
 * Marketing block for CPD plans, shown only when the dealer is not a big agency and permission
 * 7000104 is granted. Each request asks CpdModel for a list with pagesize 3. The response hook
 * records whether data came back, and the "view all" call passes that to the controller.
 */
package com.melrilio.autotradercloud.market.block;

import android.content.Context;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.model.CpdModel;
import com.melrilio.autotradercloud.market.model.params.CpdListParams;
import com.melrilio.autotradercloud.market.view.MarketingManagementNewView;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.user.model.UserModel;

/**
 * Describe:CPD推广管理
 */

public class CPDBlock extends BaseMarketingBlock {

    /**
     * Set to 1 before each request and lowered to 0 only when a non-null response carries empty
     * data. A failure or null result leaves it at 1.
     */
    private int hasData;//有没有数据，查看所有的时候要用

    public CPDBlock(Context context, MarketingManagementNewView.MarketingManagementInterface mController) {
        super(context, mController);
    }

    @Override
    public boolean hasShowBlock() {
        return !UserModel.getDealerInfo().isBigAgency() && UserPermissionsManage.hasPermission(7000104);
    }

    @Override
    public void initShowView() {
        tv_title.setText(mContext.getString(R.string.cpd_manage_list));
    }

    @Override
    public void requestBlockData(ResponseCallback<BaseWrapList> callback) {
        // Reset on every request so that an earlier empty result does not persist.
        hasData = 1;
        CpdListParams params = new CpdListParams();
        params.pagesize = 3;
        CpdModel.getCpbList(getRequestTag(), params, callback);
    }

    @Override
    public void onResponseBack(BaseWrapList result) {
        if (result != null) {
            if (ATCEmptyUtil.isEmpty(result.data)) {
                hasData = 0;
            }
        }
    }

    @Override
    public void onViewMore() {
        mController.onCPDViewAll(hasData);
    }

    @Override
    public String getCurMarketingBlock() {
        return "cpd";
    }
}
