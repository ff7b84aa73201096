/*
 * Shows a small set of featured car listings in a horizontal list on the bench page, with a "see
 * all" link that opens the recycle-car tool page and logs an analytics click. initView builds the
 * layout and the shared mAdapter. refreshBlockData and the loading view's reload listener both
 * call getChoicenessCar, which requests data through PurchaseModel and fills mAdapter in its
 * callback. The callbacks look up the loading view through mView, not through the local view built
 * in initView.
 */
package com.melrilio.autotradercloud.bench.block

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean
import com.melrilio.autotradercloud.base.bean.BaseWrapList
import com.melrilio.autotradercloud.base.httpNew.ApiException
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics
import com.melrilio.autotradercloud.bench.view.BenchNewView
import com.melrilio.autotradercloud.jump.JumpPageController
import com.melrilio.autotradercloud.purchase_manage.adapter.RCChoicenessCarChildAdapter
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarSellType
import com.melrilio.autotradercloud.purchase_manage.model.PurchaseModel
import com.melrilio.autotradercloud.widget.LoadingStateView

class LookingCarBlock(context: Context, val controller: BenchNewView.BenchNewInterface) : AbsBenchBlock(context) {

    /**
     * Created in initView. Until then it is null, so both callbacks skip their empty-state check.
     */
    var mAdapter: RCChoicenessCarChildAdapter? = null

    override fun initView(): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.looking_car_block, null)
        view.findViewById<TextView>(R.id.tv_see_all).setOnClickListener {
            JumpPageController.goRecycleCarToolActivity(mContext)
            BenchAnalytics.C_APP_CZY_HOME_LOOKFORCARINFO_VIEWALL(mContext, controller.getPageName())
        }

        // A reload from the loading view sends the same request as a block refresh.
        view.findViewById<LoadingStateView>(R.id.loadingStateView).setOnReloadListener {
            getChoicenessCar()
        }

        mAdapter = RCChoicenessCarChildAdapter(mContext, SCBCarSellType.TYPE_CELL_MAIN)
        // Header and bottom rows are turned off so only car cells appear in the strip.
        mAdapter?.setShowHeader(false)
        mAdapter?.setShowBottom(false)

        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        layoutManager.isAutoMeasureEnabled = true
        view.findViewById<RecyclerView>(R.id.refreshView).layoutManager = layoutManager
        view.findViewById<RecyclerView>(R.id.refreshView).adapter = mAdapter
        return view
    }

    override fun refreshBlockData(requestTag: String?) {
        getChoicenessCar()
    }

    /**
     * 获取选精品车源
     */
    fun getChoicenessCar() {
        PurchaseModel.getMainChoicenessCar(javaClass.simpleName, object : ResponseCallback<BaseWrapList<SCBCarInfoBean>> {
            override fun success(data: BaseWrapList<SCBCarInfoBean>?) {
                // The loading indicator is dismissed first on both paths, before any result
                // handling.
                mView.findViewById<LoadingStateView>(R.id.loadingStateView).dismiss()
                if (data?.data != null) {
                    val truncateListBean: BaseWrapList<SCBCarInfoBean> = data

                    // Writes back onto the response object itself. For example, 5 cars become
                    // subList(0, 3), which holds indices 0 to 2. A list of 2 cars is left
                    // unchanged.
                    if (truncateListBean.data?.size!! > 3) {
                        truncateListBean.data = truncateListBean.data?.subList(0, 3)
                    }
                    val modelList: MutableList<BaseDelegateBean<Any>> = mutableListOf()
                    // Each car is wrapped with its infotype as the delegate key. Only infotypes 1,
                    // 2 and 3 are kept, so infotypes [1, 4, 2] give just two cells.
                    truncateListBean.data?.forEach {
                        when (it.infotype) {
                            1 -> modelList.add(BaseDelegateBean(1, it))
                            2 -> modelList.add(BaseDelegateBean(2, it))
                            3 -> modelList.add(BaseDelegateBean(3, it))
                        }
                    }
                    // Replaces the items instead of appending, so the list shows only the latest
                    // response.
                    mAdapter?.items = modelList
                    mAdapter?.notifyDataSetChanged()
                }
                // Also runs when the response carries no list. No-data is shown only if nothing is
                // displayed; otherwise the earlier items stay.
                if (null != mAdapter && mAdapter!!.itemCount == 0) {
                    mView.findViewById<LoadingStateView>(R.id.loadingStateView).showNoData()
                }
            }

            override fun failed(returnCode: Int, apiException: ApiException?) {
                mView.findViewById<LoadingStateView>(R.id.loadingStateView).dismiss()
                // A failed refresh keeps any list already shown and shows the failed state only
                // when the adapter is empty.
                if (null != mAdapter && mAdapter!!.itemCount == 0) {
                    mView.findViewById<LoadingStateView>(R.id.loadingStateView).showFailed()
                }
            }
        })
    }
}
