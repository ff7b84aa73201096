/*
 * Builds the car recommendation block of the marketing management screen on top of
 * BaseMarketingBlock. It titles the block, fetches recommendations through CarRecommendModel under
 * the shared bench request tag, identifies itself with the key "car_recommend", and hands the
 * view-more action to the controller. The block is offered only when the user holds permission
 * 7000103 and the dealer is not a big agency.
 */
package com.melrilio.autotradercloud.market.block

import android.content.Context
import android.widget.TextView

import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.bean.BaseWrapList
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback
import com.melrilio.autotradercloud.bench.block.AbsBenchBlock
import com.melrilio.autotradercloud.market.model.CarRecommendModel
import com.melrilio.autotradercloud.market.model.params.CarRecommendParams
import com.melrilio.autotradercloud.market.view.MarketingManagementNewView
import com.melrilio.autotradercloud.permissions.UserPermissionsManage
import com.melrilio.autotradercloud.user.model.UserModel

/**
 * describe:车源推荐
 */
class CarRecommendBlock(context: Context, controller: MarketingManagementNewView.MarketingManagementInterface) : BaseMarketingBlock(context, controller) {
    override fun initShowView() {
        tv_title.text = mContext.getString(R.string.car_recommend)
    }

    override fun requestBlockData(mResponseCallback: ResponseCallback<BaseWrapList<Any>>) {
        val carRecommendParams = CarRecommendParams()
        // Page size 3 limits this block to at most three recommendations per request; the other
        // params keep their defaults.
        carRecommendParams.pagesize = 3
        CarRecommendModel.getCarRecommendList(AbsBenchBlock.getRequestTag(), carRecommendParams, mResponseCallback)
    }

    override fun getCurMarketingBlock(): String {
        return "car_recommend"
    }

    override fun onViewMore() {
        mController.onCarRecommendList()
    }

    override fun hasShowBlock(): Boolean {
        return UserPermissionsManage.hasPermission(7000103) && !UserModel.getDealerInfo().isBigAgency()
    }
}
