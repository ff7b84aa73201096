/*
 * Builds the car recommendation list screen on top of the pop-menu list base. It titles the top
 * bar, fills a tab filter bar and shows a bottom create button, then hands user actions to the
 * controller passed in. Taps on the back arrow and the create button go through ClickUtil's
 * multi-click check first. The status and type tabs open the base pop menu under the divider line,
 * while the more-filter tab leaves for a separate filter page.
 */
package com.melrilio.autotradercloud.market.view

import android.content.Context
import android.view.View

import com.melrilio.ahuikit.TopBar
import com.melrilio.ahuikit.UCButton
import com.melrilio.atclibrary.utils.ClickUtil
import com.melrilio.atclibrary.utils.dp2Px
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseWrapPopMenuListView
import com.melrilio.autotradercloud.market.bean.CarRecommendBean
import com.melrilio.autotradercloud.user.model.UserModel
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout

/**
 *  Description：车辆推荐列表ListView
 */
class CarRecommendListView(context: Context, controller: CarRecommendListInterface) : BaseWrapPopMenuListView<CarRecommendBean, CarRecommendCellView>(context, R.layout.activity_base_list, controller) {
    /**
     * Keeps the constructor's controller under its CarRecommendListInterface type, so the
     * listeners can call methods such as onBack and goFilterPage.
     */
    val mController by lazy {
        controller
    }

    init {
        initView()
        // Replaces the existing item decoration with a 10dp gap between rows.
        refreshView.removeItemDecoration()
        refreshView.addItemSpace(mContext, dp2Px(10))
    }

    override fun initView() {
        super.initView()
        rootView.findViewById<TopBar>(R.id.topBar).setTitle(mContext.resources.getString(R.string.car_recommend))
        rootView.findViewById<TopBar>(R.id.topBar).setBackListener(View.OnClickListener {
            if (!ClickUtil.isMultiClick()) {
                mController.onBack()
            }
        })
        rootView.findViewById<ATCTabFilterBar>(R.id.tfv_tab_filter).visibility = View.VISIBLE
        rootView.findViewById<ATCTabFilterBar>(R.id.tfv_tab_filter).setBackgroundResource(R.color.UCColorWhite)
        // Tabs are added in order, each tagged with its CarRecommendTab value, which onTabSelected
        // later compares against.
        rootView.findViewById<ATCTabFilterBar>(R.id.tfv_tab_filter)
                .addTab(CarRecommendTab.RECOMMEND_STATUS.tabName,
                        CarRecommendTab.RECOMMEND_STATUS.value, true, false)
        // The type tab only exists for dealers flagged isBusinessProductsGrayDealer, so they get
        // three tabs and everyone else gets two.
        if (UserModel.getDealerInfo().isBusinessProductsGrayDealer) {
            rootView.findViewById<ATCTabFilterBar>(R.id.tfv_tab_filter)
                    .addTab(CarRecommendTab.RECOMMEND_TYPE.tabName,
                            CarRecommendTab.RECOMMEND_TYPE.value, true, false)
        }
        rootView.findViewById<ATCTabFilterBar>(R.id.tfv_tab_filter)
                .addTab(CarRecommendTab.RECOMMEND_MORE.tabName, CarRecommendTab.RECOMMEND_MORE.value, false, false)
        rootView.findViewById<ATCTabFilterBar>(R.id.tfv_tab_filter)
                .setOnTabChangeListener(object : ATCTabFilterBar.ITabChangeListener {

                    // Dispatches on the tag. Tapping the more-filter tab (tag 2) opens the filter
                    // page, clears that tab's highlight and closes any open pop menu. Any other
                    // tag, such as 0 for status, opens the pop menu under the divider line through
                    // onTabClick.
                    override fun onTabSelected(tab: ATCTabLayout.Tab?, tag: Any?) {
                        if (tag == CarRecommendTab.RECOMMEND_MORE.value) {
                            mController.goFilterPage()
                            setHasFilterParams(false)
                            hidePopMenu()
                        } else {
                            onTabClick(rootView.findViewById<View>(R.id.line), tab)
                        }
                    }

                    override fun onTabUnSelected(tab: ATCTabLayout.Tab?, tag: Any?) {
                    }


                })
        rootView.findViewById<UCButton>(R.id.btn_bottom).text = mContext.resources.getString(R.string.car_recommend_create)
        rootView.findViewById<UCButton>(R.id.btn_bottom).visibility= View.VISIBLE
        rootView.findViewById<UCButton>(R.id.btn_bottom).setOnClickListener(View.OnClickListener {
            if (!ClickUtil.isMultiClick()) {
                mController.onNewCarRecommend()
            }
        })
    }

    /**
     * Toggles the highlight of the tab at position 2 through its ATCTabItem custom view; if that
     * tab or view is absent, the safe calls do nothing.
     */
    fun setHasFilterParams(isHas: Boolean) {
        if (mTabFilter != null) {
            mTabFilter.getTabAt(2)?.customView?.let {
                (it as ATCTabItem).setSelected(isHas)
            }
        }
    }

    /**
     * Callbacks this view hands user actions to, on top of the base pop-menu list callbacks; of
     * these, this file calls onBack, onNewCarRecommend and goFilterPage.
     */
    interface CarRecommendListInterface : BaseWrapPopMenuListView.WrapPopMenuListInterface {

        /**
         * 返回上一页
         */
        fun onBack()

        /**
         * 新建设置推荐
         */
        fun onNewCarRecommend()

        /**
         * 修改车辆推荐
         */
        fun onSetRefresh(data: CarRecommendBean)

        /**
         * 取消车辆推荐
         */
        fun onCancelRecommend(data: CarRecommendBean)

        /**
         * 跳转筛选
         */
        fun goFilterPage()

        /**
         * 跳转汽车详情
         */
        fun onCarInfo(data: CarRecommendBean)

        /**
         * 推荐报告
         */
        fun onRecommendReport(data: CarRecommendBean)

        /**
         * 转移记录
         */
        fun onHistoryRecordList()

        /**
         * 获取当前列表滚动状态
         */
        fun getCurrentScrollState(): Int
    }
}
