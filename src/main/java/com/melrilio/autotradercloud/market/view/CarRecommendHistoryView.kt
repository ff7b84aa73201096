/*
 * Shows the recommendation-history list in the base list layout, sets the top bar title and hands
 * the back action to its controller. Its controller interface adds only back() to the base list
 * callbacks.
 */
package com.melrilio.autotradercloud.market.view

import android.content.Context
import android.view.View

import com.melrilio.ahuikit.TopBar
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseWrapListView
import com.melrilio.autotradercloud.market.bean.CarRecommendHistoryBean

class CarRecommendHistoryView(context: Context, controller: CarRecommendHistoryInterface) : BaseWrapListView<CarRecommendHistoryBean, CarRecommendHistoryCellView>(context, R.layout.activity_base_list, controller) {

    /**
     * Hands back the constructor argument on first access, which happens when the back listener
     * fires.
     */
    val controller: CarRecommendHistoryInterface by lazy {
        controller
    }

    init {
        initView()
    }

    /**
     * Calls super.initView before touching the top bar, so the base list setup comes first.
     */
    override fun initView() {
        super.initView()
        mRootView.findViewById<TopBar>(R.id.topBar).title = "车源推荐记录"
        mRootView.findViewById<TopBar>(R.id.topBar).setBackListener {
            controller.back()
        }
    }

    interface CarRecommendHistoryInterface : BaseWrapListView.WrapListInterface {
        fun back()

    }
}
