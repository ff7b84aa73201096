/*
 * Shows the "我的" screen as a two-tab page built on SlideListPageView: recent enquiries and my
 * bids. The view is created and styled in onCreateView. The tab fragments are attached in
 * onViewCreated, after the view exists. Tab fragments live in this fragment's child
 * FragmentManager. Each tab switch reports the selected tab's index to PurchaseManageAnalytics.
 */
package com.melrilio.autotradercloud.purchase_manage.fragment

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melrilio.ahuikit.TopBar
import com.melrilio.atclibrary.utils.dp2Px
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseFragment
import com.melrilio.autotradercloud.c2bcarbuy.CarBuyPayPriceFragment
import com.melrilio.autotradercloud.purchase_manage.analytics.PurchaseManageAnalytics
import com.melrilio.autotradercloud.widget.slidepage.BaseSlideTabFragment
import com.melrilio.autotradercloud.widget.slidepage.SlideListPageView
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar

/**
 * “我的”页面，包含最近咨询和我的出价两个选项卡
 */
class SCBMyCarFragment : BaseFragment(), SlideListPageView.SlideListPageInterface {

    /**
     * It is assigned in onCreateView; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mView: SlideListPageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = SlideListPageView(inflater, container, this)
        // initView must run before rootView is read for the top bar and tab bar lookups.
        mView.initView()
        mView.rootView.run {
            findViewById<TopBar>(R.id.top_bar).run {
                visibility = View.VISIBLE
                setTitle("我的")
                setBackListener { back() }
            }
            findViewById<ATCTabFilterBar>(R.id.tab_filter).run {
                setTabTextMultiLineSize(16)
                setSelectedTabIndicatorHeight(dp2Px(2))
                setSelectedTabIndicatorMode(1)
            }
        }
        return mView.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTabFragments()
    }

    override fun back() {
        activity?.finish()
    }

    /**
     * Returning childFragmentManager ties the tab fragments' lifecycle to this fragment rather
     * than to the activity.
     */
    override fun getVaneFragmentManager(): FragmentManager {
        return childFragmentManager
    }

    override fun onTabSelected(tagName: String, fragment: BaseSlideTabFragment) {
        // The tabIndex values 1 and 2 assigned in initTabFragments are what analytics receives.
        PurchaseManageAnalytics.C_APP_CZY_MINELIST_BUTTON(context, pageName, fragment.tabIndex)
    }

    /**
     * 初始化Tab选项
     */
    private fun initTabFragments() {
        // List order is tab order, and each fragment's tabIndex must be set before setTabFragment
        // is called.
        val fragments = arrayListOf<BaseSlideTabFragment>()
        //最近咨询
        fragments.add(RecentAskListFragment().apply {
            this.tabTitle = "最近咨询"
            this.tabIndex = 1
        })
        //出价
        fragments.add(CarBuyPayPriceFragment().apply {
            this.tabTitle = "我的出价"
            this.tabIndex = 2
        })
        mView.setTabFragment(fragments)
    }

}
