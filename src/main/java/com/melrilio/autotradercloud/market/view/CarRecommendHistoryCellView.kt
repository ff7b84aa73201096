/*
 * Provides the card view type for recommendation-history rows; its binding method ignores the
 * controller and data, so bound cards are left unchanged.
 */
package com.melrilio.autotradercloud.market.view

import android.content.Context
import android.support.v7.widget.RecyclerView

import com.melrilio.autotradercloud.base.BaseWrapListView
import com.melrilio.autotradercloud.market.bean.CarRecommendHistoryBean
import com.melrilio.autotradercloud.widget.adpater.AbsCardView

class CarRecommendHistoryCellView(context: Context) : AbsCardView<CarRecommendHistoryBean>(context) {

    /**
     * data is nullable here, unlike the recommend card, and nothing reads it.
     */
    override fun setCardData(viewHolder: RecyclerView.ViewHolder?, controller: BaseWrapListView.WrapListInterface?, data: CarRecommendHistoryBean?) {

    }

}
