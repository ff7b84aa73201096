/*
 * Builds the search header row at the top of a purchase list: a search bar, three shortcut buttons
 * and a flowing row of hot car series. The view holder sets backgrounds and click handlers once
 * when it is created. Each bind asks PurchaseModel for hot series and rebuilds the flow row inside
 * the success callback. Tapping a series hands its SeriesBean to the controller's goSearch.
 * Tapping the search bar calls goSearch with no arguments.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter.delegate

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate
import com.melrilio.ahuikit.utils.UCUIViewUtils
import com.melrilio.atclibrary.utils.ClickUtil
import com.melrilio.atclibrary.utils.UIUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.approval.carselect.bean.SeriesBean
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean
import com.melrilio.autotradercloud.jump.JumpPageController
import com.melrilio.autotradercloud.purchase_manage.analytics.PurchaseManageAnalytics
import com.melrilio.autotradercloud.purchase_manage.model.PurchaseModel
import com.melrilio.autotradercloud.purchase_manage.view.RecycleCarToolView
import com.melrilio.autotradercloud.scheme.SchemeUtil
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout
import kotlinx.android.synthetic.main.item_rc_search.view.*

class RCSearchDelegate(context: Context, type: Int, val mController: RecycleCarToolView.RecycleCarToolViewController) : AbsAdapterDelegate<List<BaseDelegateBean<Any>>>(context, type) {
    override fun isForViewType(items: List<BaseDelegateBean<Any>>, position: Int): Boolean {
        // Claims only beans whose type is 0, so any other type falls to other delegates in the
        // same adapter.
        return items[position].type == 0
    }

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        // Inflated with its parent (not attached), so the root of item_rc_search keeps its
        // layout_* attributes and takes the list's width.
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rc_search, parent, false))
    }

    override fun onBindViewHolder(items: List<BaseDelegateBean<Any>>, position: Int, holder: RecyclerView.ViewHolder) {
        // Smart cast: every holder this delegate binds comes from its own onCreateViewHolder, and
        // any other holder type would throw here.
        holder as ViewHolder
        PurchaseModel.getHotSeries("", object : PurchaseModel.IHotSeriesCallback {
            override fun success(hotSeries: List<SeriesBean>?) {
                // Clearing first means that repeated binds or repeated success callbacks replace
                // the row rather than append duplicate titles and items.
                holder.itemView.hotCar_FL.removeAllViews()
                holder.itemView.hotCar_FL.addView(getHotCarTitle())
                // Example: series [A, B, C] gives the title, then A in orange, then B and C in
                // gray. A null list leaves only the title.
                hotSeries?.map { getHotCarItem(it) }?.forEachIndexed { index, textView ->
                    if (index == 0) {
                        textView.setTextColor(mContext.resources.getColor(R.color.UCColorOrange))
                    }
                    holder.itemView.hotCar_FL.addView(textView)
                }
            }
        })
    }

    private fun getHotCarTitle(): TextView {
        val textView = TextView(mContext)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        textView.text = "热门车源："
        textView.setTextColor(mContext.resources.getColor(R.color.UCColorGray4))
        // Wrap-content MarginLayoutParams let the flow layout size each label to its text.
        textView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return textView
    }

    private fun getHotCarItem(itemBean: SeriesBean): TextView {
        val textView = TextView(mContext)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        textView.text = Html.fromHtml("<u>${itemBean.seriesname}</u>")
        textView.setTextColor(mContext.resources.getColor(R.color.UCColorGray4))
        val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The 5dp left margin is converted to px and spaces each series label from the one before
        // it.
        layoutParams.leftMargin = UIUtil.dip2px(5f)
        textView.layoutParams = layoutParams
        // The bean is kept on the view so the shared click lambda can read back which series was
        // tapped.
        textView.tag = itemBean
        textView.setOnClickListener {
            // Rapid repeat taps are dropped, so goSearch is not fired more than once.
            if (!ClickUtil.isMultiClick()) {
                // Falls back to null when the tag is not a SeriesBean.
                mController.goSearch(if (it != null && it.tag is SeriesBean) it.tag as SeriesBean else null)
            }
        }
        return textView
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // Backgrounds are built once per holder, not on every bind. The two rounded shapes
            // pass a 16dp radius converted to px.
            itemView.searchBmg_LL.background = UIUtil.getRectangleDrawable(4f, mContext.resources.getColor(R.color.UCColorWhite), 0, 0)
            UCUIViewUtils.addShadow(itemView.searchBmg_LL)
            itemView.rl_search.background = UIUtil.getRectangleDrawable(UIUtil.dip2px(16f).toFloat(), mContext.resources.getColor(R.color.UCColorBackground2), 0, 0)
            itemView.tv_search.background = UIUtil.getRectangleDrawable(UIUtil.dip2px(16f).toFloat(), Color.parseColor("#4B4C56"), 0, 0)
            // 行情
            view.pricing_TV.setOnClickListener {
                JumpPageController.goBuyCarInputInfo(mContext, null, true)
                PurchaseManageAnalytics.C_APP_CZY_SCB_HOME_BUTTON(mContext, 0)
            }
            // 养护
            view.maintenance_TV.setOnClickListener {
                JumpPageController.goMaintenanceQuery(mContext, "")
                PurchaseManageAnalytics.C_APP_CZY_SCB_HOME_BUTTON(mContext, 1)
            }
            // 贷款
            view.loans_TV.setOnClickListener {
                SchemeUtil.startPath(mContext, "/creditloans", null)
                PurchaseManageAnalytics.C_APP_CZY_SCB_HOME_BUTTON(mContext, 2)
            }
            // Unlike a series tap, the plain search bar opens search with no series preselected.
            view.rl_search.setOnClickListener {
                mController.goSearch()
            }
        }
    }
}
