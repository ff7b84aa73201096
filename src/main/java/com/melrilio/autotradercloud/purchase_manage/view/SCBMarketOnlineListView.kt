/*
 * Builds the online market list screen on BaseWrapPopMenuListView, all in initView: the top bar, a
 * three-tab filter bar built from MarketOnlineListTab entries, and the refresh list's empty-state
 * text. The More tab sends the controller to its filter page, and the other tabs go to the base
 * onTabClick. After that, every tap reports its type to the controller and to
 * updateTabFilterByType. The controller can relabel tabs later through setTabTextByType.
 */
package com.melrilio.autotradercloud.purchase_manage.view

import android.content.Context
import android.view.View

import com.melrilio.ahuikit.TopBar
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout
import com.melrilio.ahuikit.utils.UCUIResUtil
import com.melrilio.atclibrary.utils.ClickUtil
import com.melrilio.atclibrary.utils.dp2Px
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseWrapPopMenuListView
import com.melrilio.autotradercloud.purchase_manage.bean.MarketOnlineBean
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout

class SCBMarketOnlineListView(context: Context, controller: MarketOnlineListInterface) :
    BaseWrapPopMenuListView<MarketOnlineBean, MarketOnlineCellView>(
        context, R.layout.activity_base_list,
        controller
    ) {
    /**
     * Lazily returns the constructor's controller. The parameter is non-null, so calls on it need
     * no null checks.
     */
    val mController: MarketOnlineListInterface by lazy {
        controller
    }

    init {
        initView()
    }

    override fun initView() {
        super.initView()
        rootView.findViewById<TopBar>(R.id.topBar).apply {
            setTitle(mContext.resources.getString(R.string.market_online))
            setBackListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Back is forwarded only when ClickUtil.isMultiClick returns false, so a quick
                    // repeat tap does not call onBack again.
                    if (!ClickUtil.isMultiClick()) {
                        mController.onBack()
                    }
                }
            })
        }

        rootView.findViewById<ATCTabFilterBar>(R.id.tfv_tab_filter).apply {
            visibility = View.VISIBLE
            setBackgroundResource(R.color.UCColorWhite)
            // The tag given here is the enum's value, and the listener reads it back as the tab
            // type.
            addTab(MarketOnlineListTab.TAB_TYPE.tabName, MarketOnlineListTab.TAB_TYPE.value, true, false)
            addTab(MarketOnlineListTab.TAB_ORDER.tabName, MarketOnlineListTab.TAB_ORDER.value, true, false)
            addTab(MarketOnlineListTab.TAB_MORE.tabName, MarketOnlineListTab.TAB_MORE.value, false, false)
            setOnTabChangeListener(object : ATCTabFilterBar.ITabChangeListener {
                override fun onTabSelected(tab: ATCTabLayout.Tab?, tag: Any?) {
                    // Tags are the Int values passed to addTab above, so the cast holds for these
                    // tabs.
                    val type = tag as Int

                    // The More tab leaves the list for the filter page and closes any open pop
                    // menu. The other tabs go to the base onTabClick with the line view and the
                    // tab.
                    if (type == MarketOnlineListTab.TAB_MORE.value) {
                        mController.goFilterPage()
                        hidePopMenu()
                    } else {
                        onTabClick(this@SCBMarketOnlineListView.rootView.findViewById<View>(R.id.line), tab)
                    }
                    // Runs for every tab, More included, after the branch above, so the controller
                    // always learns which type was tapped.
                    mController.onTabClick(type)
                    updateTabFilterByType(type)
                }

                override fun onTabUnSelected(tab: ATCTabLayout.Tab?, tag: Any?) {
                }

            })
        }


        // Empty state: a 20dp headline from empty_list_tip2 and a 13dp subtitle, with colours read
        // from theme attributes through UCUIResUtil.
        rootView.findViewById<AHRefreshLayout>(R.id.refreshView).apply {
            setEmptyImage(0)
            setEmptyTextColor(
                UCUIResUtil.getAttrColor(
                    mContext,
                    R.attr.ucui_color_13
                )
            )
            setEmptyTextSize(dp2Px(20))
            setEmptyText(mContext.getString(R.string.empty_list_tip2), null, null)
            setEmptySubTextColor(
                UCUIResUtil.getAttrColor(
                    mContext,
                    R.attr.ucui_color_15
                )
            )
            setEmptySubTextSize(dp2Px(13))
            setEmptySubText("暂时没有符合条件的车辆")
        }
    }

    /**
     * 修改tab的文案
     */
    fun setTabTextByType(tabType: Int, tabText: String) {
        // tabType is used as a tab position, so it reaches the intended tab only when the type's
        // value matches the order of the addTab calls. A missing bar or an unknown position does
        // nothing.
        mTabFilter?.getTabAt(tabType)?.let {
            with(it.customView as ATCTabItem) {
                setText(tabText)
            }
        }
    }


    /**
     * Controller contract: onTabClick receives each tapped tab's Int type, and goFilterPage is
     * called only for the More tab.
     */
    interface MarketOnlineListInterface : BaseWrapPopMenuListView.WrapPopMenuListInterface {
        fun onTabClick(type: Int)
        /**
         * 跳转到筛选界面
         */
        fun goFilterPage()

        fun onBack()

        fun getListType(): Int


    }
}
