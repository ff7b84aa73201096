/*
 * Shows the recent-inquiry car list as a pop-menu wrap list of SCBCarInfoBean rows drawn by
 * RecentAskCellView. The layout's top bar and tab filter are hidden, and the empty state is
 * restyled.
 */
package com.melrilio.autotradercloud.purchase_manage.view

import android.content.Context
import android.view.View
import com.melrilio.ahuikit.utils.UCUIResUtil
import com.melrilio.atclibrary.utils.dp2Px
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseWrapPopMenuListView
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean
import kotlinx.android.synthetic.main.activity_base_list.view.*

/**
 * 用户近期询价的车列表
 *
 */
class RecentAskListView(context: Context, private var mController: RecentAskListInterface?)
    : BaseWrapPopMenuListView<SCBCarInfoBean, RecentAskCellView>(context, R.layout.activity_base_list, mController) {

    // Runs setup while the view is being built, after the base class has been built with
    // activity_base_list and the controller.
    init {
        initView()
    }

    override fun initView() {
        super.initView()
        rootView.topBar.visibility = View.GONE
        rootView.tfv_tab_filter.visibility = View.GONE
        val refreshLayout = rootView.refreshView
        refreshLayout.setEmptyImage(0)
        // Empty-state text colours come from theme attributes, and sizes go through dp2Px, so they
        // follow the theme and screen density.
        refreshLayout.setEmptyTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13))
        refreshLayout.setEmptyTextSize(dp2Px(20))
        refreshLayout.setEmptyText(mContext.getString(R.string.empty_list_tip2), null, null)
        refreshLayout.setEmptySubTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_15))
        refreshLayout.setEmptySubTextSize(dp2Px(13))
        refreshLayout.setEmptySubText("暂时没有符合条件的车辆")

    }

    // The hosting controller implements these callbacks, adding opening a car's detail page and
    // going back to the pop-menu list callbacks.
    interface RecentAskListInterface : WrapPopMenuListInterface {
        fun goCarDetail(item: SCBCarInfoBean)

        fun onBack()
    }
}
