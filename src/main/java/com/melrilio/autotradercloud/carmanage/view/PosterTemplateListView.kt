/*
 * Shows poster templates as a two-column grid in the base wrap list, with a titled top bar. Item
 * clicks and the back button go to the controller passed in. The column count and 10dp spacing
 * match the cell width computed in PosterTemplateCellView.
 */
package com.melrilio.autotradercloud.carmanage.view

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.melrilio.ahuikit.TopBar
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout
import com.melrilio.ahuikit.pull2refresh.GridSpacingItemDecoration
import com.melrilio.atclibrary.utils.dp2Px
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.BaseWrapListView
import com.melrilio.autotradercloud.carmanage.bean.PosterBean

/**
 * Description: 模板列表页
 */
class PosterTemplateListView(context: Context,private val controller: PosterTemplateListInterface):
        BaseWrapListView<PosterBean, PosterTemplateCellView>(context, R.layout.activity_base_list, controller) {

    init {
        initView()
    }

    override fun initView() {
        super.initView()
        layoutManager = GridLayoutManager(mContext, 2)
        // Edge spacing is included, giving three 10dp gaps per row, the same three the cell width
        // subtracts.
        refreshView.addItemDecoration(GridSpacingItemDecoration(2, dp2Px(10), true))
        setListEmptyText("暂无模板")
        // forward the clicked template to the controller
        refreshView.setOnItemClickListener(object : AHRefreshLayout.OnItemClickListener {
            override fun onItemClick(view: View?, data: Any?, position: Int) {
                // Positions whose item is not a PosterBean are ignored.
                val item = getItem(position) as? PosterBean
                if (item != null) controller.itemClick(item)
            }
        })
        initTopBar()
    }

    private fun initTopBar() {
        mRootView.findViewById<TopBar>(R.id.topBar).apply {
            setTitle("活动海报模板")
            setBackListener(View.OnClickListener { controller.onBack() })
        }
    }
    /**
     * The caller implements this; itemClick gets the tapped template and onBack gets the top bar's
     * back press.
     */
    interface PosterTemplateListInterface : BaseWrapListView.WrapListInterface {
        fun itemClick(item : PosterBean)
        fun onBack()
    }
}
