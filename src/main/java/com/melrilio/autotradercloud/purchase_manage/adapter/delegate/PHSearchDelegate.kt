/*
 * Builds the purchase-hall search card: a search bar plus a flow of hot-series links. Taps on the
 * search bar reach this delegate's onClick, which opens search with no series. Each bind asks the
 * controller for the hot series and rebuilds the flow layout as a title followed by one underlined
 * link per series. Tapping a link opens search with that series. Every tap is ignored while
 * ClickUtil.isMultiClick reports true, and otherwise sends an analytics event before navigating.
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
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate
import com.melrilio.ahuikit.utils.UCUIViewUtils
import com.melrilio.atclibrary.utils.ClickUtil
import com.melrilio.atclibrary.utils.UIUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.approval.carselect.bean.SeriesBean
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean
import com.melrilio.autotradercloud.purchase_manage.model.PurchaseModel
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseHallView
import com.melrilio.autotradercloud.statistics.BaseAnalytics
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout

/**
 * 采购大厅搜索ITEM
 */

class PHSearchDelegate(mViewType: Int, context: Context, private val mController: PurchaseHallView.PurchaseHallInterface
) : AbsAdapterDelegate<List<BaseDelegateBean<*>>>(context, mViewType), View.OnClickListener {
    /**
     * Claims only rows whose bean type equals 256.
     */
    override fun isForViewType(items: List<BaseDelegateBean<*>>, position: Int): Boolean {
        return items[position].type == 256
    }

    /**
     * The click listener is set once at creation; the delegate itself receives the event and
     * dispatches on the view id.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_purchase_search, parent, false)
        inflate.findViewById<RelativeLayout>(R.id.rl_search).setOnClickListener(this)
        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(items: List<BaseDelegateBean<*>>, position: Int, holder: RecyclerView.ViewHolder) {
        // The cast relies on this delegate having created the holder in onCreateViewHolder.
        val viewHolder = holder as ViewHolder
        mController.getHotSeriesList(object : PurchaseModel.IHotSeriesCallback {

            override fun success(list: MutableList<SeriesBean>?) {
                // Clearing before adding stops a rebind from duplicating the title and links.
                viewHolder.itemView.findViewById<FlowLayout>(R.id.fl_hot_car).removeAllViews()
                viewHolder.itemView.findViewById<FlowLayout>(R.id.fl_hot_car).addView(getHotCarTitle())
                val views = list!!.map { getHotCarItem(it) }
                // The index counts series, not flow children, because the title was added
                // separately; for series [A, B, C], only A turns orange.
                views.forEachIndexed { i, it ->
                    if (i == 0) it.setTextColor(mContext.resources.getColor(R.color.UCColorOrange))
                    viewHolder.itemView.findViewById<FlowLayout>(R.id.fl_hot_car).addView(it)
                }
            }
        })
    }

    /**
     * Only the search bar is routed here, so other ids fall through the when without effect.
     */
    override fun onClick(v: View?) {
        if (ClickUtil.isMultiClick()) return
        when (v?.id) {
            R.id.rl_search -> {
                // 埋点
                BaseAnalytics.commonClickEvent(mContext, mController.pageName, "c_app_czy_carcollection_searchbar")
                // A null argument opens search without any preselected series.
                mController.goSearchCar(null)
            }
        }
    }

    /**
     * The title has no margin, so it sits flush at the start of the flow.
     */
    private fun getHotCarTitle(): TextView {
        val textView = TextView(mContext)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        textView.text = "热门车源："
        textView.setTextColor(mContext.resources.getColor(R.color.UCColorGray4))
        textView.layoutParams = MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT)

        return textView
    }

    /**
     * Wrapping the name in <u> makes Html.fromHtml render it underlined, and the 5dp left margin
     * spaces each link from the view before it.
     */
    private fun getHotCarItem(item: SeriesBean): TextView {
        val textView = TextView(mContext)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        textView.text = Html.fromHtml("<u>" + item.seriesname + "</u>")
        textView.setTextColor(mContext.resources.getColor(R.color.UCColorGray4))
        val params = MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT)
        params.leftMargin = UIUtil.dip2px(5f)
        textView.layoutParams = params
        textView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!ClickUtil.isMultiClick()) {
                    // The series id is sent as a string under the "seriesid" key.
                    BaseAnalytics.commonClickEvent(mContext, mController.pageName, "c_app_czy_carcollection_hotcar", mapOf("seriesid" to item.seriesid.toString()))
                    mController.goSearchCar(item)
                }
            }
        })
        return textView
    }

    /**
     * Backgrounds and the card shadow are applied once per created holder; the search shapes pass
     * 16dp converted to pixels to UIUtil.getRectangleDrawable.
     */
    private inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<LinearLayout>(R.id.ll_card_bg).background = UIUtil.getRectangleDrawable(4f, mContext.resources.getColor(R.color.UCColorWhite), 0, 0)
            UCUIViewUtils.addShadow(itemView.findViewById(R.id.ll_card_bg))

            itemView.findViewById<RelativeLayout>(R.id.rl_search).background =
                    UIUtil.getRectangleDrawable(UIUtil.dip2px(16f).toFloat(), mContext.resources.getColor(R.color.UCColorBackground2), 0, 0)
            itemView.findViewById<TextView>(R.id.tv_search).background = UIUtil.getRectangleDrawable(UIUtil.dip2px(16f).toFloat(), Color.parseColor("#4B4C56"), 0, 0)

        }
    }
}
