/*
 * Shows a list section with a grid of filter chips above a vertical list of local-market results,
 * which it loads through PurchaseModel.getLocalMarket. The delegate takes rows whose bean type is
 * 8. Each holder it creates is stored in mViewHolder, so refreshData reloads through the most
 * recent holder. The holder keeps the selected filter bean. The first bind, a chip tap or the
 * loading view's reload button each call getLocalMarket. That call moves the loading view into its
 * loading state, then dismisses it and shows a no-data or failed state when the child list ends up
 * empty.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter.delegate

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.LinearLayout

import com.melrilio.ahuikit.UCButton
import com.melrilio.ahuikit.pull2refresh.DividerSpaceDecoration
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate
import com.melrilio.atclibrary.utils.UIUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean
import com.melrilio.autotradercloud.base.bean.BaseWrapList
import com.melrilio.autotradercloud.base.httpNew.ApiException
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback
import com.melrilio.autotradercloud.purchase_manage.adapter.RCLocalMarketChildAdapter
import com.melrilio.autotradercloud.purchase_manage.analytics.PurchaseManageAnalytics
import com.melrilio.autotradercloud.purchase_manage.bean.LocalMarketBean
import com.melrilio.autotradercloud.purchase_manage.model.PurchaseModel
import com.melrilio.autotradercloud.widget.LoadingStateView
import com.melrilio.autotradercloud.widget.NoScrollGridview

class RCLoaclMarketDelegate(context: Context, type: Int) : AbsAdapterDelegate<List<BaseDelegateBean<Any>>>(context, type) {
    var mViewHolder: ViewHolder? = null
    /**
     * Stays true until refreshData runs while a holder exists, so every bind before then starts a
     * fetch.
     */
    private var firstLoad = true
    private var loadSuccess: Boolean = false

    override fun isForViewType(items: List<BaseDelegateBean<Any>>, position: Int): Boolean {
        return items[position].type == 8
    }

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_rc_local_market, parent, false)
        mViewHolder = ViewHolder(view)
        return mViewHolder as ViewHolder
    }

    /**
     * Ignores items and position, because the content comes from the network request and not from
     * the bound bean.
     */
    override fun onBindViewHolder(items: List<BaseDelegateBean<Any>>, position: Int, holder: RecyclerView.ViewHolder) {
        // data is loaded automatically only on the first bind
        if (firstLoad) {
            refreshData()
        }
    }

    /**
     * While no holder exists this only calls super and leaves firstLoad true, so a later bind
     * tries again.
     */
    override fun refreshData() {
        super.refreshData()
        if (mViewHolder != null) {
            firstLoad = false
            mViewHolder?.getLocalMarket()
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The selected filter, which starts as the first chip. Both its jbid and pricelevelid
         * default to 0.
         */
        var mFilterBean: LMFilterGridBean? = null
        var mFilterGridAdapter: FilterGridAdapter = FilterGridAdapter(mContext)
        var mRCLocalMarketChildAdapter: RCLocalMarketChildAdapter = RCLocalMarketChildAdapter(mContext)

        init {
            val data = arrayListOf<LMFilterGridBean>()
            mFilterBean = LMFilterGridBean("热销榜", isChecked = true)
            data.add(mFilterBean!!)
            // Price chips set pricelevelid from 1 to 4 and leave jbid at 0. The class chips below
            // set jbid from 1 to 5 and leave pricelevelid at 0, so each request narrows by one
            // dimension only.
            data.add(LMFilterGridBean("5-10万", pricelevelid = 1))
            data.add(LMFilterGridBean("10-20万", pricelevelid = 2))
            data.add(LMFilterGridBean("20-30万", pricelevelid = 3))
            data.add(LMFilterGridBean("30-50万", pricelevelid = 4))

            data.add(LMFilterGridBean("紧凑车", jbid = 1))
            data.add(LMFilterGridBean("中型车", jbid = 2))
            data.add(LMFilterGridBean("豪华车", jbid = 3))
            data.add(LMFilterGridBean("MPV", jbid = 4))
            data.add(LMFilterGridBean("SUV", jbid = 5))

            mFilterGridAdapter.filterList = data
            itemView.findViewById<NoScrollGridview>(R.id.filterGridView).adapter = mFilterGridAdapter
            itemView.findViewById<NoScrollGridview>(R.id.filterGridView).onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                mFilterGridAdapter.filterList.forEachIndexed { index, filterBean -> filterBean.isChecked = index == position }
                mFilterBean = mFilterGridAdapter.getItem(position)
                mFilterGridAdapter.notifyDataSetChanged()
                getLocalMarket()
                // The analytics event gets the chip position, not its ids.
                PurchaseManageAnalytics.C_APP_CZY_SCBHOME_LOCALMARKET_FILTERITEM(mContext, position)
            }

            val layoutManager = LinearLayoutManager(mContext)
            itemView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
            val dividerSpaceSize = UIUtil.dip2px(15f)
            itemView.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
                    DividerSpaceDecoration(mContext, 1, dividerSpaceSize))
            itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter = mRCLocalMarketChildAdapter
            itemView.findViewById<LoadingStateView>(R.id.loadingStateView).setOnReloadListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    getLocalMarket()
                }
            })
        }

        /**
         * Returns without showing the loading state when no filter is selected. Each call sends a
         * new request, and nothing here links a response to the filter that asked for it, so
         * whichever callback runs last fills the list.
         */
        fun getLocalMarket() {
            if (mFilterBean == null) {
                return
            }
            itemView.findViewById<LoadingStateView>(R.id.loadingStateView).showLoading()
            PurchaseModel.getLocalMarket("", mFilterBean!!.jbid, mFilterBean!!.pricelevelid, object : ResponseCallback<BaseWrapList<LocalMarketBean>> {
                override fun success(t: BaseWrapList<LocalMarketBean>?) {
                    loadSuccess = true
                    itemView.findViewById<LoadingStateView>(R.id.loadingStateView).dismiss()
                    // A null response keeps the previous list, and the no-data check below then
                    // works on whatever count is left.
                    t?.let {
                        mRCLocalMarketChildAdapter.list = it.data as ArrayList<LocalMarketBean>
                        mRCLocalMarketChildAdapter.notifyDataSetChanged()
                    }
                    if (mRCLocalMarketChildAdapter.itemCount == 0) {
                        itemView.findViewById<LoadingStateView>(R.id.loadingStateView).showNoData()
                    }
                }

                override fun failed(returnCode: Int, exception: ApiException?) {
                    loadSuccess = false
                    itemView.findViewById<LoadingStateView>(R.id.loadingStateView).dismiss()
                    // The failed state appears only when the list is empty, so earlier results
                    // stay on screen after a failed reload.
                    if (mRCLocalMarketChildAdapter.itemCount == 0) {
                        itemView.findViewById<LoadingStateView>(R.id.loadingStateView).showFailed()
                    }
                }

            })
        }

    }

    class FilterGridAdapter(val context: Context) : BaseAdapter() {
        var filterList = arrayListOf<LMFilterGridBean>()
        override fun getCount(): Int {
            return filterList.size
        }

        override fun getItem(position: Int): LMFilterGridBean {
            return filterList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Builds a new UCButton on every call without reusing convertView. Each button is full
         * width, 26dp tall, with 12dp centred text.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val bean = getItem(position)
            val button = UCButton(context).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(26f))
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                gravity = Gravity.CENTER
                setRatius(2)
                text = bean.text
                setStyleType(if (bean.isChecked) {
                    1
                } else {
                    8193
                })
                // An unchecked chip gets style 8193, and then its background is replaced by a
                // rectangle with radius 2 filled with UCColorBackground2. A checked chip gets
                // style 1 set twice.
                if (bean.isChecked) {
                    setStyleType(1)
                } else {
                    setBackgroundDrawable(UIUtil.getRectangleDrawable(2f, context.resources.getColor(R.color.UCColorBackground2), 0, 0))
                }
            }
            return button
        }
    }

    /**
     * Holds a chip's label, the two ids sent with the request and its selection flag. The click
     * listener changes isChecked and getView reads it.
     */
    class LMFilterGridBean(var text: String, var jbid: Int = 0, var pricelevelid: Int = 0, var isChecked: Boolean = false)
}
