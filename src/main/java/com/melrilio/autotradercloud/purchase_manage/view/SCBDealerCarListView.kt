/*
 * Builds the dealer car list screen on BaseWrapPopMenuListView: a top bar with a title and a back
 * action, a four-tab filter bar, and empty-state text for the refresh list. The order and price
 * tabs go to the base class's onTabClick. The brand and More tabs instead hand off to the
 * SCBDealerCarListInterface controller and then close any open pop menu. The controller pushes
 * results back through setTabCarBrandText and setHasFilterParams, which look up tabs by using the
 * FILTER_ constants as positions.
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
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout

class SCBDealerCarListView(context: Context, controller: SCBDealerCarListInterface?) : BaseWrapPopMenuListView<SCBCarInfoBean, SCBDealerCarCellView>(context, R.layout.activity_base_list, controller) {

    /**
     * Set from the constructor argument in init and may be null, in which case the back action
     * does nothing.
     */
    private var mController: SCBDealerCarListInterface? = null

    /**
     * These values serve as both tab tags and tab positions. Tabs are added in this order, so
     * getTabAt(FILTER_MORE) finds the More tab at index 3.
     */
    companion object {
        /**
         * 筛选类型 默认排序
         */
        const val FILTER_ORDER = 0
        /**
         * 筛选类型  品牌车型
         */
        const val FILTER_CAR_BRAND = 1
        /**
         * 筛选类型 价格
         */
        const val FILTER_PRICE = 2
        /**
         * 筛选类型 更多
         */
        const val FILTER_MORE = 3
    }


    init {
        mController = controller
        initView()
    }

    override fun initView() {
        super.initView()
        initTopBar()
        initTabFilterBar()
    }

    /**
     * After the base class sets up refreshView with the adapter, this replaces its empty state: a
     * 20dp headline from empty_list_tip2 and a 13dp subtitle. Colours are read from theme
     * attributes, and sizes are converted with dp2Px.
     */
    override fun iniRefreshView(adapter: AbsWrapListAdapter<*>) {
        super.iniRefreshView(adapter)
        refreshView.apply {
            setEmptyImage(0)
            setEmptyTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13))
            setEmptyTextSize(dp2Px(20))
            setEmptyText(mContext.getString(R.string.empty_list_tip2), null, null)
            setEmptySubTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_15))
            setEmptySubTextSize(dp2Px(13))
            setEmptySubText("暂时没有符合条件的车辆")
        }
    }


    private fun initTopBar() {
        rootView.findViewById<TopBar>(R.id.topBar).setTitle(mContext.getString(R.string.dealer_car))
        // Back taps go to the controller's onBack. With a null controller, the safe call skips it.
        rootView.findViewById<TopBar>(R.id.topBar).setBackListener(View.OnClickListener {
            mController?.onBack()
        })
    }

    /**
     * Controller contract: adds the brand selector and the full filter page to the inherited
     * recent-ask callbacks, which supply the onBack used by the top bar.
     */
    interface SCBDealerCarListInterface :
            RecentAskListView.RecentAskListInterface {
        fun showCarBrandSelector()

        fun goFilter()
    }


    private fun initTabFilterBar() {
        rootView.findViewById<ATCTabFilterBar>(R.id.tfv_tab_filter).apply bar@{
            visibility = View.VISIBLE
            // The tag passed here equals the position the tab receives, and the later lookups by
            // constant rely on that match.
            addTab("默认排序", FILTER_ORDER, true, false)
            addTab("品牌车型", FILTER_CAR_BRAND, true, false)
            addTab("价格", FILTER_PRICE, true, false)
            addTab("更多筛选", FILTER_MORE, false)
            setBackgroundResource(R.color.ColorWhite)
            setOnTabChangeListener(object : ATCTabFilterBar.ITabChangeListener{
                override fun onTabSelected(tab: ATCTabLayout.Tab, tag: Any) {
                    // Tags are the Int constants given to addTab, so the when matches them
                    // directly.
                    when (tag) {
                        FILTER_ORDER -> {
                            // The show mode is set before onTabClick, so the menu opened for this
                            // tab uses mode 0; the price tab uses 1.
                            setShowMode(0)
                            onTabClick(rootView.findViewById(R.id.line), tab)
                        }
                        FILTER_CAR_BRAND -> {
                            // The brand and More tabs open controller-owned screens instead of a
                            // pop menu. updateTabFilterByType gets this tab's type, and
                            // hidePopMenu closes a menu left open by another tab.
                            mController!!.showCarBrandSelector()
                            updateTabFilterByType(FILTER_CAR_BRAND)
                            hidePopMenu()
                        }
                        FILTER_PRICE -> {
                            setShowMode(1)
                            onTabClick(rootView.findViewById(R.id.line), tab)
                        }
                        FILTER_MORE -> {
                            //更多筛选
                            mController!!.goFilter()
                            updateTabFilterByType(FILTER_MORE)
                            hidePopMenu()
                        }
                    }
                }

                override fun onTabUnSelected(tab: ATCTabLayout.Tab, tag: Any) {

                }
            })
        }
    }

    /**
     * 是否有筛选参数生效
     */
    fun setHasFilterParams(isHas: Boolean) {

        // Shows the More tab as selected while any filter is active, and resets the arrow state to
        // false in both cases. Nothing happens if the filter bar or the tab is missing.
        mTabFilter?.getTabAt(FILTER_MORE)?.let {
            with(it.customView as ATCTabItem) {
                setSelected(isHas)
                updateTitleArrowState(false)
            }
        }
    }

     fun setTabCarBrandText(tabText: String) {

         // Replaces only the label of the tab at position FILTER_CAR_BRAND (1). A missing filter
         // bar or tab leaves the label unchanged.
         mTabFilter?.getTabAt(FILTER_CAR_BRAND)?.let {
            with(it.customView as ATCTabItem) {
                setText(tabText)
            }
         }


    }
}
