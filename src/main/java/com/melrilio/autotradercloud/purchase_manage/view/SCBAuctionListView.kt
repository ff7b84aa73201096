/*
 * Shows the auction car list with a three-tab filter bar and passes user actions to a
 * PHAuctionListInterface controller. It hides the inherited top bar, styles the empty-list message
 * and creates an SCBAuctionAdapter whose cards report taps back here through goAuctionCarDetail.
 * Tab taps and card taps are forwarded to the controller. The controller's filter state is shown
 * on the tabs through setHasFilterParams and setTabCarBrandText. onDestroyView stops the adapter's
 * countdown.
 */
package com.melrilio.autotradercloud.purchase_manage.view

import android.content.Context
import android.view.View

import com.melrilio.ahuikit.TopBar
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter
import com.melrilio.ahuikit.utils.UCUIResUtil
import com.melrilio.atclibrary.utils.dp2Px
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseWrapPopMenuListView
import com.melrilio.autotradercloud.purchase_manage.adapter.SCBAuctionAdapter
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout

/**
 * Every controller call uses !!, so the controller passed here must not be null by the time a tab
 * or card is tapped.
 */
class SCBAuctionListView(context: Context, private var mController: SCBAuctionListView.PHAuctionListInterface?)
    : BaseWrapPopMenuListView<BaseDelegateBean<SCBCarInfoBean>, SCBAuctionCarCellView>(context, R.layout.activity_base_list, mController), SCBAuctionCarCellView.OnItemAuctionClickListener {

    /**
     * These tab tags also serve as tab positions in getTabAt, because initTabFilterBar adds the
     * tabs in this same order. If the addTab calls were reordered, the setters below would update
     * the wrong tab.
     */
    companion object {
        const val FILTER_ORDER = 0 //排序
        const val FILTER_CAR_BRAND = 1 //车系
        const val FILTER_MORE = 2 //更多
    }

    init {
        initView()
    }

    override fun initView() {
        super.initView()
        initTopBar()
        initTabFilterBar()

        // The empty state shows a title and a sub text, both sized with dp2Px and colored from
        // theme attributes, when the list has no rows.
        refreshView.setEmptyImage(0)
        refreshView.setEmptyTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13))
        refreshView.setEmptyTextSize(dp2Px(20))
        refreshView.setEmptyText(mContext.getString(R.string.empty_list_tip2), null, null)
        refreshView.setEmptySubTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_15))
        refreshView.setEmptySubTextSize(dp2Px(13))
        refreshView.setEmptySubText("暂时没有符合条件的车辆")
    }

    /**
     * The cast holds because initAdapter always stores an SCBAuctionAdapter in mAdapter.
     */
    fun onDestroyView() {
        if (mAdapter != null) {
            (mAdapter as SCBAuctionAdapter).stopCountDown()
        }
    }

    /**
     * The adapter is kept in mAdapter as well as returned, so that onDestroyView can reach it
     * later.
     */
    override fun initAdapter(): AbsWrapListAdapter<out List<*>> {
        val adapter = SCBAuctionAdapter(mContext, this)
        mAdapter = adapter
        return adapter
    }

    private fun initTopBar() {
        val topBar = rootView.findViewById<TopBar>(R.id.topBar)
        topBar.setVisibility(View.GONE)
    }


    private fun initTabFilterBar() {
        mTabFilter.setVisibility(View.VISIBLE)
        mTabFilter.addTab("最新上拍", FILTER_ORDER, true, false)
        mTabFilter.addTab("品牌车型", FILTER_CAR_BRAND, true, false)
        mTabFilter.addTab("更多筛选", FILTER_MORE, false)
        mTabFilter.setBackgroundResource(R.color.ColorWhite)
        mTabFilter.setOnTabChangeListener(object : ATCTabFilterBar.ITabChangeListener {
            override fun onTabSelected(tab: ATCTabLayout.Tab, tag: Any) {
                // The tags are the Int constants passed to addTab. Only the order tab goes through
                // the inherited setShowMode and onTabClick. The brand tab and the more tab hand
                // off to the controller, mark their own tab through updateTabFilterByType and then
                // call hidePopMenu.
                if (tag as Int == FILTER_ORDER) {
                    mController!!.onOrderFilter()

                    setShowMode(0)
                    onTabClick(rootView.findViewById(R.id.line), tab)
                } else if (tag == FILTER_CAR_BRAND) {
                    mController!!.showCarBrandSelector()
                    updateTabFilterByType(FILTER_CAR_BRAND)
                    hidePopMenu()
                } else if (tag == FILTER_MORE) {
                    mController!!.goFilter()
                    updateTabFilterByType(FILTER_MORE)
                    hidePopMenu()
                }
            }

            override fun onTabUnSelected(tab: ATCTabLayout.Tab, tag: Any) {

            }
        })
    }

    /**
     * Marks the more-filters tab as selected when filters are applied and resets its arrow. A
     * missing tab or a null custom view is ignored.
     */
    fun setHasFilterParams(isHas: Boolean) {
        if (mTabFilter != null) {
            mTabFilter.getTabAt(FILTER_MORE)?.let {
                (it.customView as ATCTabItem?)?.let {
                    it.setSelected(isHas)
                    it.updateTitleArrowState(false)
                }
            }
        }
    }

    /**
     * Sets the label of the brand tab to the given text, for example the chosen brand or series.
     */
    fun setTabCarBrandText(tabText: String) {
        if (mTabFilter != null) {
            mTabFilter.getTabAt(FILTER_CAR_BRAND)?.let {
                (it.customView as ATCTabItem?)?.setText(tabText)
            }
        }
    }

    /**
     * Card taps arrive here from each SCBAuctionCarCellView and are passed straight to the
     * controller.
     */
    override fun goAuctionCarDetail(item: SCBCarInfoBean) {
        mController!!.goAuctionCarDetail(item)
    }

    /**
     * Adds to the base pop-menu interface the tab and detail actions that this list triggers.
     */
    interface PHAuctionListInterface : BaseWrapPopMenuListView.WrapPopMenuListInterface {
        fun onOrderFilter()

        fun showCarBrandSelector()

        fun goFilter()

        fun goAuctionCarDetail(item: SCBCarInfoBean)
    }

}
