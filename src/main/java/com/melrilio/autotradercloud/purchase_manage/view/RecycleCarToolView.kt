/*
 * Builds the recycle-car tool screen: a wrap list whose items come from RecycleCarToolAdapter,
 * under a top bar that switches between a white style and a solid style with a search box as the
 * list scrolls. An item decoration keeps the search row of the item with view type 0. A scroll
 * listener compares that row's position on screen against 65dp to choose the bar style. Refresh
 * and destroy calls from the host go on to the adapter, and navigation goes back through
 * RecycleCarToolViewController.
 */
package com.melrilio.autotradercloud.purchase_manage.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.melrilio.ahuikit.UCDrawableTextView
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter
import com.melrilio.ahuikit.utils.UCUIResUtil
import com.melrilio.atclibrary.utils.ClickUtil
import com.melrilio.atclibrary.utils.UIUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.approval.carselect.bean.SeriesBean
import com.melrilio.autotradercloud.base.BaseWrapListView
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean
import com.melrilio.autotradercloud.base.bean.BaseWrapList
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueBean
import com.melrilio.autotradercloud.purchase_manage.adapter.RecycleCarToolAdapter
import com.melrilio.autotradercloud.purchase_manage.bean.CluePackageConsumeBean
import com.melrilio.autotradercloud.purchase_manage.bean.RecycleCarBlockType
import com.melrilio.autotradercloud.util.SystemStatusBarUtil
import com.melrilio.autotradercloud.widget.adpater.AbsCardView
import kotlinx.android.synthetic.main.activity_recycle_car_tool.view.*

class RecycleCarToolView(context: Context, val mListener: RecycleCarToolViewController)
    : BaseWrapListView<Any, AbsCardView<*>>(context, R.layout.activity_recycle_car_tool, mListener) {
    // The top-bar style last applied, where true means white. It starts false so that the first
    // initTopBar(true) in initView is not skipped by the equality check.
    private var mCurrentTopBarStatus: Boolean = false
    // The search row of the type-0 list item, caught while item offsets are measured. It stays
    // null until that item is laid out.
    private var mSearchLayout: View? = null

    // Lazy, so initAdapter and the refresh and destroy calls all use one adapter instance.
    private val mRecycleCarToolAdapter: RecycleCarToolAdapter by lazy {
        RecycleCarToolAdapter(mContext, mListener)
    }

    init {
        initView()
    }

    override fun initView() {
        super.initView()
        initTopBar(true)
        refreshView.addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView?) {
                super.getItemOffsets(outRect, itemPosition, parent)
                // Offsets keep their defaults. This callback only picks up the rl_search view from
                // the item being measured when its view type is 0.
                if (mAdapter.getItemViewType(itemPosition) == 0) {
                    mSearchLayout = refreshView.recyclerView.layoutManager.findViewByPosition(itemPosition).findViewById(R.id.rl_search)
                }
            }
        })
        refreshView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView?, dx: Int, dy: Int) {
                val location = IntArray(2)
                mSearchLayout?.getLocationOnScreen(location) //获取在屏幕上的绝对坐标
                // The bar stays white while the search row's top is at least dip2px(65) minus its
                // height. For example, with dip2px(65)=195 px and a height of 96 px, it turns
                // solid once the top goes below 99 px.
                initTopBar(location[1] >= UIUtil.dip2px(65f) - mSearchLayout?.height!!)
            }
        })//动态设置标题栏颜色
    }

    private fun initTopBar(isWhite: Boolean) {
        // onScrolled calls this on every scroll step, so nothing is rebuilt while the style stays
        // the same.
        if (mCurrentTopBarStatus == isWhite) {
            return
        }
        // The solid bar gets dark status-bar text, and the white style gets light text.
        SystemStatusBarUtil.setStatusTextColor(!isWhite, mContext as Activity)
        mCurrentTopBarStatus = isWhite
        // Both sides are cleared before the back and "我的" functions are added, so repeated toggles
        // do not stack duplicate buttons.
        rootView.topBar.clearLeftContent()
        rootView.topBar.clearRightContent()
        rootView.topBar.addLeftFunction(if (isWhite) R.drawable.nav_arrow_white else R.drawable.navbar_return_selector, object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ClickUtil.isMultiClick()) return

                mListener.onBack()
            }
        })
        rootView.topBar.setLeftRightColor(mContext.resources.getColor(if(isWhite) R.color.UCColorWhite else R.color.UCColorGray2))
        rootView.topBar.addRightFunction("我的", object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ClickUtil.isMultiClick()) return

                mListener.goMy()
            }
        })
        // The white style shows a white title and no search box. The solid style puts a newly
        // inflated search view between the left and right items.
        if (isWhite) {
            rootView.topBar.setBetweenLeftRightView(null)
            rootView.topBar.titleTv.setTextColor(mContext.resources.getColor(R.color.UCColorWhite))
        } else {
            rootView.topBar.setBetweenLeftRightView(getSearchView())
        }
        rootView.rl_top.setBackgroundResource(if (isWhite) R.drawable.bg_top_shadow else R.color.UCColorWhite)
    }

    private fun getSearchView() : View{
        val searchBar = LayoutInflater.from(mContext).inflate(R.layout.view_clone_searchbar,null) as UCDrawableTextView
        // The corner radius is read from a theme attribute through getAttrColor and used as a
        // float.
        searchBar.background = UIUtil.getRectangleDrawable(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_searchbar_corners_size).toFloat(), UCUIResUtil.getAttrColor(mContext, R.attr.ucui_searchbar_bg_color), 0, 0)
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(32f))
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        searchBar.setTextDrawables(mContext.resources.getDrawable(R.drawable.icon_serach_gray), null, null, null)
        searchBar.text = "搜索您要找的车"
        searchBar.layoutParams = params
        searchBar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mListener.goSearch()
            }

        })
        return searchBar
    }

    // Gives the lazily built adapter to the base list.
    override fun initAdapter(): AbsWrapListAdapter<List<BaseDelegateBean<Any>>> = mRecycleCarToolAdapter

    fun onRefresh() {
        mRecycleCarToolAdapter.refreshAllDelegate()
    }

    // Refreshes only the adapter block of the given RecycleCarBlockType. onRefresh() without an
    // argument refreshes every block.
    fun onRefresh(@RecycleCarBlockType type: Int) {
        mRecycleCarToolAdapter.refreshDelegateByType(type)
    }

    fun onDestroy() {
        mRecycleCarToolAdapter.onDestroy()
    }

    // The host implements these callbacks. goMy and onBack come from the top-bar buttons, and the
    // search view calls goSearch with hotSeries left as null.
    interface RecycleCarToolViewController : WrapListInterface {
        val pageName: String

        fun goMy()

        fun goSearch(hotSeries: SeriesBean? = null)

        fun onBack()

        fun getPersonalCarList(callback: ResponseCallback<BaseWrapList<C1ClueBean>>)

        fun getPersonalCarClueInfo(callback: ResponseCallback<CluePackageConsumeBean>)
    }
}
