/*
 * Builds the personal-car list page: a top bar, a four-tab filter bar and a pull-to-refresh list
 * of C1ClueBean rows shown with PersonalCarCellView. Tab selections and the back button are handed
 * to the PersonalCarListInterface controller. The city, brand and more tabs each ask the
 * controller to open its own selector and close any pop menu. Only the remaining tab (car time)
 * opens the inherited pop menu. Callers can later relabel a tab with setTabTextByType, for example
 * to show a chosen value.
 */
package com.melrilio.autotradercloud.purchase_manage.view

import android.content.Context
import android.view.View
import com.melrilio.ahuikit.TopBar
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout
import com.melrilio.ahuikit.utils.UCUIResUtil
import com.melrilio.atclibrary.utils.dp2Px
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseWrapPopMenuListView
import com.melrilio.autotradercloud.base.UCListPageInterface
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueBean
import com.melrilio.autotradercloud.purchase_manage.view.PersonalCarListTab.*
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout

/**
 * 个人车视图页
 */
class PersonalCarListView(
    context: Context,
    controller: PersonalCarListInterface
) :
    BaseWrapPopMenuListView<C1ClueBean, PersonalCarCellView>(
        context, R.layout.activity_base_list,
        controller
    ) {
    /**
     * Lazily hands back the constructor's controller, so the listeners set up in initView can call
     * it later.
     */
    val mController by lazy {
        controller
    }

    init {
        // The views are built once, at construction.
        initView()
    }

    override fun initView() {
        super.initView()
        rootView.let {
            it.findViewById<TopBar>(R.id.topBar).apply {
                setTitle(mContext.resources.getString(R.string.personal_car))
                setBackListener {
                    mController.onBack()
                }
            }

            it.findViewById<ATCTabFilterBar>(R.id.tfv_tab_filter).apply {
                visibility = View.VISIBLE
                setBackgroundResource(R.color.UCColorWhite)
                // Only the car-time tab is added with the third argument true. The two false flags
                // are left off for the more tab, so the bar's defaults apply there.
                addTab(TAB_CAR_TIME.tabName, TAB_CAR_TIME.value, true, false)
                addTab(TAB_CAR_BRAND.tabName, TAB_CAR_BRAND.value, false, false)
                addTab(TAB_CITY.tabName, TAB_CITY.value, false, false)
                addTab(TAB_MORE.tabName, TAB_MORE.value)
                setOnTabChangeListener(object : ATCTabFilterBar.ITabChangeListener {
                    override fun onTabSelected(tab: ATCTabLayout.Tab?, tag: Any?) {
                        // The tag is the tab's value set in addTab. A non-Int tag would throw
                        // ClassCastException here.
                        val type = tag as Int
                        if (type == TAB_CITY.value) {
                            mController.showCitySelector()
                            hidePopMenu()
                        } else if (type == TAB_MORE.value) {
                            mController.goFilterPage()
                            hidePopMenu()
                        } else if (type == TAB_CAR_BRAND.value) {
                                        mController.showCarBrandSelector()
                            hidePopMenu()
                        } else {
                            // The fallback branch (the car-time tab) opens the base class's pop
                            // menu, anchored on the R.id.line view.
                            onTabClick(it.findViewById(R.id.line), tab)
                        }
                        // Runs for every selected tab, after its branch above has finished.
                        updateTabFilterByType((tag as Number).toInt())
                    }

                    override fun onTabUnSelected(tab: ATCTabLayout.Tab?, tag: Any?) {
                    }
                })
            }

            it.findViewById<AHRefreshLayout>(R.id.refreshView).apply {
                // Sets 10dp spacing between items and styles the text shown when the list is
                // empty.
                addItemSpace(mContext, 10.dp2Px())
                setEmptyTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13))
                setEmptyTextSize(16.dp2Px())
                setEmptyText("暂时没有符合条件的车辆", null, null)
            }
        }
    }


    /**
     * 设置tab的text文案
     */
    fun setTabTextByType(tabType: Int, tabText: String) {
        // tabType is used as a tab position. If mTabFilter is null or the index has no tab,
        // nothing happens. The cast throws if the tab's customView is not an ATCTabItem.
        mTabFilter?.getTabAt(tabType)?.let { tab ->
            val view = tab.customView as ATCTabItem
            view?.setText(tabText)
        }
    }

    /**
     * The page's controller contract: the base list and pop-menu callbacks, plus this page's
     * selector, filter and back actions.
     */
    interface PersonalCarListInterface : UCListPageInterface, WrapPopMenuListInterface {
        fun showCarBrandSelector() //显示车型选择
        fun showCitySelector()  //显示城市选择
        fun goFilterPage() //更多筛选
        fun onBack()
    }
}
