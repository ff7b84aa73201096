/*
 * Renders one list row, type 4, with a two-tab bar and an inner list of inventory statistics,
 * which it loads through PurchaseModel.getStatistic. The delegate keeps the last ViewHolder it
 * created, and refreshData sends the fetch through that holder, so nothing loads until a holder
 * exists. The holder turns each response into rows: it finds the largest counts and text widths,
 * stamps them on every bean and hands the list to RCInventoryMarketAdapter. The firstLoad flag is
 * shared by the delegate and the holder. It decides whether a bind or a tab change starts a
 * request.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter.delegate

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate
import com.melrilio.atclibrary.utils.UIUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean
import com.melrilio.autotradercloud.base.bean.BaseWrapList
import com.melrilio.autotradercloud.base.httpNew.ApiException
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback
import com.melrilio.autotradercloud.purchase_manage.adapter.RCInventoryMarketAdapter
import com.melrilio.autotradercloud.purchase_manage.bean.InventoryMarketBean
import com.melrilio.autotradercloud.purchase_manage.model.PurchaseModel
import com.melrilio.autotradercloud.widget.LoadingStateView
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout
import kotlinx.android.synthetic.main.item_rc_inventory_market.view.*

import java.util.ArrayList

/**
 * 库存行情
 */
class RCInventoryMarketDelegate(context: Context, type: Int) : AbsAdapterDelegate<List<BaseDelegateBean<Any>>>(context, type) {

    /**
     * Set in onCreateViewHolder so that refreshData can reach the row; while it is null,
     * refreshData does nothing beyond the super call.
     */
    var mViewHolder: ViewHolder? = null

    /**
     * Becomes false only when refreshData actually reaches a holder. Until then every bind retries
     * the load, and tab selections do not fetch.
     */
    private var firstLoad = true

    private var loadSuccess = false

    override fun isForViewType(items: List<BaseDelegateBean<Any>>, position: Int): Boolean {
        // Claims only items whose type is 4.
        return items[position].type == 4
    }

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_rc_inventory_market, parent, false)
        mViewHolder = ViewHolder(itemView)
        return mViewHolder!!
    }

    override fun onBindViewHolder(items: List<BaseDelegateBean<Any>>, position: Int, holder: RecyclerView.ViewHolder) {
        //第一次加载
        if (firstLoad) {
            // Only binds before the first successful dispatch fetch; later rebinds keep the rows
            // already loaded.
            refreshData()
        }
    }

    override fun refreshData() {
        super.refreshData()
        mViewHolder?.let {
            // Cleared before the request, so later tab changes fetch even if this request fails.
            firstLoad = false
            it.getStatistic()
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /** 行情类型 1库存行情 2本店客户还关注 */
        var topType = 1

        /**
         * Created on first access and attached to the inner RecyclerView in init, so one adapter
         * is used for the life of the holder.
         */
        val mAdapter: RCInventoryMarketAdapter by lazy {
            RCInventoryMarketAdapter(mContext)
        }

        init {
            itemView.tabFilterBar.setTabTextMultiLineSize(15)
            itemView.tabFilterBar.setTabTextColor(R.color.UCColorGray2)
            itemView.tabFilterBar.addTab("库存行情", 1)
            itemView.tabFilterBar.addTab("本店客户还关注", 2)
            itemView.tabFilterBar.selectedTabIndicatorMode = 1
            itemView.tabFilterBar.selectedTabIndicatorColor = mContext.resources.getColor(R.color.UCColorOrange)
            itemView.tabFilterBar.setOnTabChangeListener(object : ATCTabFilterBar.ITabChangeListener {
                override fun onTabSelected(tab: ATCTabLayout.Tab?, tag: Any?) {
                    (tab?.customView as ATCTabItem).setTextSize(UIUtil.dip2px(20F))
                    // The tag is the Int given to addTab, 1 or 2, and it becomes the type sent
                    // with the next request.
                    topType = tag as Int
                    if (!firstLoad) {
                        getStatistic()
                    }
                }

                override fun onTabUnSelected(tab: ATCTabLayout.Tab?, tag: Any?) {
                    (tab?.customView as ATCTabItem).setTextSize(UIUtil.dip2px(15F))
                }
            })
            // Selects the first tab at start. While firstLoad is still true, the resulting
            // selection callback only resizes text and loads nothing.
            itemView.tabFilterBar.currentItem = 0

            val layoutManager = LinearLayoutManager(mContext)
            itemView.recyclerView.layoutManager = layoutManager
            itemView.recyclerView.adapter = mAdapter

            // A retry re-requests with whatever topType is currently selected.
            itemView.loadingStateView.setOnReloadListener(View.OnClickListener {
                getStatistic()
            })
        }

        fun getStatistic() {
            // Shown before every request; both callbacks dismiss it first, then choose the final
            // state.
            itemView.loadingStateView.showLoading()
            PurchaseModel.getStatistic("", topType, object : ResponseCallback<BaseWrapList<InventoryMarketBean>> {
                override fun success(t: BaseWrapList<InventoryMarketBean>?) {
                    loadSuccess = true
                    itemView.loadingStateView.dismiss()
                    if (t != null) {
                        // Never attached to a layout; it only carries the 11dip text size used to
                        // measure labels through UIUtil.getCharacterWidth.
                        val showText = TextView(mContext)
                        showText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11F)
                        // The maxima start at 0, so an empty list leaves all four at 0, and values
                        // at or below 0 never raise them.
                        var inventorycarsMaxCount = 0
                        var buycarMaxCount = 0
                        var inventorycarsMaxWidth = 0
                        var buycarMaxWidth = 0
                        // First pass finds the maxima. For buycar values 3, 7 and 5,
                        // buycarMaxCount ends at 7, and each width max is the widest measured
                        // label.
                        t.data.forEach {
                            if (it.buycar > buycarMaxCount) {
                                buycarMaxCount = it.buycar
                            }
                            if (it.inventorycars > inventorycarsMaxCount) {
                                inventorycarsMaxCount = it.inventorycars
                            }
                            UIUtil.getCharacterWidth(showText,it.inventorycarsStr).let{ w->
                                if(w > inventorycarsMaxWidth){
                                    inventorycarsMaxWidth = w
                                }
                            }
                            UIUtil.getCharacterWidth(showText,it.buycarStr).let{ w->
                                if(w > buycarMaxWidth){
                                    buycarMaxWidth = w
                                }
                            }
                        }
                        // Second pass copies the shared maxima into every bean, so each row can be
                        // laid out against the same largest count and label width.
                        t.data.forEach {
                            it.buycarMaxCount = buycarMaxCount
                            it.inventorycarsMaxCount = inventorycarsMaxCount
                            it.inventorycarsMaxWidth = inventorycarsMaxWidth
                            it.buycarMaxWidth = buycarMaxWidth
                        }
                        mAdapter.setData(t.data as ArrayList<InventoryMarketBean>)
                        mAdapter.notifyDataSetChanged()
                    }
                    // Shows the empty state whenever the adapter holds no rows after success,
                    // including when t is null and nothing was loaded before.
                    if (mAdapter.itemCount == 0) {
                        itemView.loadingStateView.showNoData()
                    }
                }

                override fun failed(returnCode: Int, exception: ApiException?) {
                    loadSuccess = false
                    itemView.loadingStateView.dismiss()
                    // On failure the error state appears only if no rows are shown, so earlier
                    // data stays visible after a failed refresh.
                    if (mAdapter.itemCount == 0) {
                        itemView.loadingStateView.showFailed()
                    }
                }
            })
        }
    }

}
