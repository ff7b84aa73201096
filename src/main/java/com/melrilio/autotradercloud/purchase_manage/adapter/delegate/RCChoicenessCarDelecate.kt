/*
 * Shows a featured-car card as one row of an outer delegate-driven list, with the cars in a nested
 * RecyclerView. The first bind starts a network fetch through the most recently created view
 * holder. The fetch shows at most three results and shows a see-more button when there are more.
 * Results go into a child adapter, tagged by their infotype. The delegate keeps that holder so
 * refreshes can reload it and onDestroy can stop the child adapter's countdown.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter.delegate

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melrilio.ahuikit.pull2refresh.DividerSpaceDecoration
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate
import com.melrilio.atclibrary.utils.UIUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.approval.carselect.bean.SeriesBean
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean
import com.melrilio.autotradercloud.base.bean.BaseWrapList
import com.melrilio.autotradercloud.base.httpNew.ApiException
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback
import com.melrilio.autotradercloud.jump.JumpPageController
import com.melrilio.autotradercloud.purchase_manage.adapter.RCChoicenessCarChildAdapter
import com.melrilio.autotradercloud.purchase_manage.analytics.PurchaseManageAnalytics
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarSellType
import com.melrilio.autotradercloud.purchase_manage.model.PurchaseModel
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseSearchView
import com.melrilio.autotradercloud.user.model.UserModel
import kotlinx.android.synthetic.main.item_rc_choiceness_car.view.*

class RCChoicenessCarDelecate(context: Context, type: Int) : AbsAdapterDelegate<List<BaseDelegateBean<Any>>>(context, type) {

    // Cleared only once a holder exists to fetch with, so the automatic load runs once per
    // delegate; later reloads must come through refreshData.
    private var firstLoad = true

    // Only the latest created holder is kept; refreshData and onDestroy act on that one alone.
    var mViewHolder: ViewHolder? = null

    override fun isForViewType(items: List<BaseDelegateBean<Any>>, position: Int): Boolean {
        // Rows whose bean type is 2 are drawn by this delegate.
        return items[position].type == 2
    }

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_rc_choiceness_car, null)
        mViewHolder = ViewHolder(view)
        return mViewHolder!!
    }

    override fun onBindViewHolder(items: List<BaseDelegateBean<Any>>, position: Int, holder: RecyclerView.ViewHolder) {
        // Rebinding when the row scrolls back into view does not fetch again after the first load.
        if (firstLoad) {
            refreshData()
        }
    }

    override fun refreshData() {
        super.refreshData()
        // With no holder yet, firstLoad stays true, so the next bind still triggers the fetch.
        mViewHolder?.let {
            firstLoad = false
            it.getChoicenessCar()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the child adapter's countdown; it is skipped if no holder was ever created.
        mViewHolder?.mAdapter?.stopCountDown()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * One child adapter per holder, reused across every reload of this card.
         */
        val mAdapter = RCChoicenessCarChildAdapter(mContext, SCBCarSellType.TYPE_CELL_SCB)

        init {
            itemView.seeMoreBT.setBackgroundDrawable(UIUtil.getRectangleDrawable(2f, 0, 1, mContext.resources.getColor(R.color.UCColorGray5)))
            itemView.seeMoreBT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val bean = SeriesBean()

                    // Requires dealer info with a non-null cid; if either is null, the non-null
                    // assertion throws before any navigation.
                    bean.cid = UserModel.getDealerInfo()?.cid!!

                    JumpPageController.goPHSearchActivity(mContext, bean, PurchaseSearchView.SEARCH_RESULT_SOURCE.BOUTIQUE)
                    PurchaseManageAnalytics.C_APP_CZY_SCB_FEACARSOURCE_MORECARSOURCE(mContext)
                }
            })
            // Header and bottom are turned off so the nested list shows just the car cells inside
            // the card.
            mAdapter.setShowHeader(false)
            mAdapter.setShowBottom(false)
            itemView.recyclerView.layoutManager = LinearLayoutManager(mContext)

            view.recyclerView.addItemDecoration(DividerSpaceDecoration(mContext, 1, UIUtil.dip2px(15f)))
            itemView.recyclerView.adapter = mAdapter
        }

        fun getChoicenessCar() {
            PurchaseModel.getChoicenessCar(this::class.java.simpleName, object : ResponseCallback<BaseWrapList<SCBCarInfoBean>> {
                override fun success(t: BaseWrapList<SCBCarInfoBean>?) {
                    itemView.loadingStateView.dismiss()
                    if (t?.data != null) {
                        // Only the first three cars are listed; the rest are reached through the see-more button
                        if (t.data.size > 3) {
                            itemView.seeMoreBT.visibility = View.VISIBLE
                            // For example, 5 cars show the button and keep cars 0 to 2; exactly 3
                            // hide the button and keep all three.
                            t.data = t.data.subList(0, 3)
                        } else {
                            itemView.seeMoreBT.visibility = View.GONE
                        }

                        val list: MutableList<BaseDelegateBean<Any>> = mutableListOf()

                        // Cars whose infotype is neither 2 nor 3 are dropped, so the child list
                        // can hold fewer than three items, or none.
                        t.data.forEach {
                            when (it.infotype) {
                                2 -> list.add(BaseDelegateBean(2, it))
                                3 -> list.add(BaseDelegateBean(3, it))
                            }
                        }

                        mAdapter.setItems(list)
                        mAdapter.notifyDataSetChanged()
                    }

                    // Judged after filtering: a reply whose cars were all dropped shows the
                    // no-data state, while a null list leaves any earlier items showing.
                    if (mAdapter.itemCount == 0) {
                        itemView.loadingStateView.showNoData()
                    }
                }

                override fun failed(returnCode: Int, exception: ApiException?) {
                    itemView.loadingStateView.dismiss()
                    // A failure shows the error state only when nothing is listed; items from an
                    // earlier successful load stay visible.
                    if (mAdapter.itemCount == 0) {
                        itemView.loadingStateView.showFailed()
                    }
                }
            })
        }
    }
}
