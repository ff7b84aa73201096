/*
 * Shows a list row of personal car clues, with the loading, empty, retry and hint-bar states
 * around it. Binding the row the first time, or calling refreshData later, starts a two-step fetch
 * through the controller. The first step asks for package consumption info. Its result chooses
 * between a quota hint bar, a "no package" empty state, or a failure state. Only when a package
 * exists does the second step fetch the list, which fills the child adapter and sets the final
 * status of the StatusLayout.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter.delegate

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.melrilio.ahuikit.pull2refresh.DividerSpaceDecoration
import com.melrilio.ahuikit.pull2refresh.StatusLayout
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate
import com.melrilio.atclibrary.utils.UIUtil
import com.melrilio.atclibrary.utils.dp2Px
import com.melrilio.atclibrary.utils.ClickUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean
import com.melrilio.autotradercloud.base.bean.BaseWrapList
import com.melrilio.autotradercloud.base.httpNew.ApiException
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueBean
import com.melrilio.autotradercloud.jump.JumpPageController
import com.melrilio.autotradercloud.purchase_manage.adapter.RCChoicenessCarChildAdapter
import com.melrilio.autotradercloud.purchase_manage.bean.CluePackageConsumeBean
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarSellType
import com.melrilio.autotradercloud.purchase_manage.view.RecycleCarToolView
import com.melrilio.autotradercloud.statistics.BaseAnalytics
import com.melrilio.autotradercloud.widget.ATCHintBarView

/**
 * The controller passed in does both network calls and supplies the page name for click analytics.
 */
class RCPersonalCarDelegate(context: Context, type: Int, controller: RecycleCarToolView.RecycleCarToolViewController)
    : AbsAdapterDelegate<List<BaseDelegateBean<Any>>>(context, type) {

    /**
     * Holds the most recently created holder, so refreshData always reloads that one.
     */
    private var mViewHolder: ViewHolder? = null

    /**
     * Stays true until refreshData finds a holder, so a refresh asked for before any holder exists
     * still leaves the first bind free to load.
     */
    private var firstLoad = true

    val mController by lazy {
        controller
    }

    /**
     * Claims a position only when its item type is 32.
     */
    override fun isForViewType(items: List<BaseDelegateBean<Any>>, position: Int): Boolean {
        return items[position].type == 32
    }

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        // Inflated without a parent, so the layout's root size parameters are not applied from a
        // parent.
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.item_rc_personal_car, null)
        val viewHolder = ViewHolder(inflate)
        mViewHolder = viewHolder
        return viewHolder
    }

    override fun onBindViewHolder(items: List<BaseDelegateBean<Any>>, position: Int, holder: RecyclerView.ViewHolder) {
        // Later binds do nothing, so the views keep their loaded data until refreshData is called
        // from outside.
        if (firstLoad) {
            refreshData()
        }
    }

    override fun refreshData() {
        super.refreshData()
        // Without a holder there are no views to fill, so the call is dropped and firstLoad stays
        // set.
        if (mViewHolder != null) {
            firstLoad = false
            mViewHolder?.requestData()
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Child adapter for the clue entries, with its header and footer turned off below.
         */
        val mAdapter = RCChoicenessCarChildAdapter(mContext, SCBCarSellType.TYPE_CELL_SCB)

        init {
            itemView.findViewById<Button>(R.id.seeMoreBT).setBackgroundDrawable(UIUtil.getRectangleDrawable(2f, 0, 1, mContext.resources.getColor(R.color.UCColorGray5)))
            itemView.findViewById<Button>(R.id.seeMoreBT).setOnClickListener {
                if (!ClickUtil.isMultiClick()) {
                    JumpPageController.goSCBPersonalCarList(mContext)
                }
            }
            mAdapter.setShowHeader(false)
            mAdapter.setShowBottom(false)
            itemView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)

            view.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(DividerSpaceDecoration(mContext, 1, UIUtil.dip2px(15f)))
            itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
            // The retry state is set by listFailedStatus, and tapping it runs the whole two-step
            // fetch again from package info.
            itemView.findViewById<StatusLayout>(R.id.loadingStateView).setRetryListener {
                if(!ClickUtil.isMultiClick()) {
                    refreshData()
                }
            }
            // Styles the two empty-state text lines that both empty states below fill in.
            itemView.findViewById<StatusLayout>(R.id.loadingStateView).apply {
                setEmptyTextSize(dp2Px(16))
                setEmptyTextColor(context.resources.getColor(R.color.UCColorGray2))
                emptyTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                emptySubTv.textSize =   14f
                emptySubTv.setTextColor(emptySubTv.context.resources.getColor(R.color.UCColorGray3))
            }
        }


        fun requestData() {
            // The loading status is shown only when no entries are present, so a refresh over
            // loaded data keeps the old list on screen until the new result arrives.
            if (mAdapter.itemCount == 0) {
                itemView.findViewById<StatusLayout>(R.id.loadingStateView).setStatus(StatusLayout.Status.LOADING)
            }
            mController.getPersonalCarClueInfo(object : ResponseCallback<CluePackageConsumeBean> {
                override fun success(consumeBean: CluePackageConsumeBean?) {
                    if (consumeBean != null) {
                        // There are two kinds of package, checked in this order, and each has its
                        // own low-quota test. If neither applies, the user has no package and the
                        // list is never requested.
                        if (consumeBean.isBuyCluePackage()) {
                            if (consumeBean.isRemainCountLessThirtyPercent()) {
                                // If either of the two counts is zero, the first message is used,
                                // otherwise the second. For example, a gx count of 0 with a dx
                                // count of 5 picks the first.
                                val remainTips = if (consumeBean.gx_remaincount == 0 || consumeBean.dx_remaincount == 0) {
                                    "您有套餐已消耗完毕，去购买获取更多车源"
                                } else {
                                    "您有套餐即将消耗完毕，去购买获取更多车源"
                                }
                                // Each tap on the hint bar opens the product mall, guarded against
                                // repeated clicks.
                                itemView.findViewById<ATCHintBarView>(R.id.hint_bar).apply {
                                    this.switchShowStyle(3)
                                    this.setLevel(4)
                                    this.setMessage(remainTips)
                                    this.setOnItemClick {
                                        if (!ClickUtil.isMultiClick()) {
                                            JumpPageController.goProductsMallForPersonCarClue(mContext)
                                        }
                                    }
                                }.show()
                            } else {
                                itemView.findViewById<ATCHintBarView>(R.id.hint_bar).dismiss()
                            }
                            // The list is requested whether or not the hint bar was shown.
                            requestListData()
                        } else if (consumeBean.isEarlyCluePackage()) {
                            if (consumeBean.isEarlyRemainCountLessThirtyPercent()) {
                                // Here only the single remaining count decides the message.
                                val remainTips = if (consumeBean.remaincount == 0) {
                                    "您有套餐已消耗完毕，去购买获取更多车源"
                                } else {
                                    "您有套餐即将消耗完毕，去购买获取更多车源"
                                }
                                itemView.findViewById<ATCHintBarView>(R.id.hint_bar).apply {
                                    this.switchShowStyle(3)
                                    this.setLevel(4)
                                    this.setMessage(remainTips)
                                    this.setOnItemClick {
                                        if (!ClickUtil.isMultiClick()) {
                                            JumpPageController.goProductsMallForPersonCarClue(mContext)
                                        }
                                    }
                                }.show()
                            } else {
                                itemView.findViewById<ATCHintBarView>(R.id.hint_bar).dismiss()
                            }
                            requestListData()
                        } else {
                            // The no-package branch sets its own empty text and buy button on the
                            // StatusLayout. requestListData later clears them if a list comes back
                            // empty.
                            itemView.findViewById<ATCHintBarView>(R.id.hint_bar).dismiss()
                            itemView.findViewById<StatusLayout>(R.id.loadingStateView).setEmptyText("您还未购买个人车源套餐", "立即抢购") {
                                if (!ClickUtil.isMultiClick()) {
                                    // Logs the click with the controller's page name before
                                    // opening the mall.
                                    BaseAnalytics.commonClickEvent(mContext, mController.pageName, "c_app_czy_scbfirstpage_personalcar_buynow")
                                    JumpPageController.goProductsMallForPersonCarClue(mContext)
                                }
                            }
                            itemView.findViewById<StatusLayout>(R.id.loadingStateView).setEmptySubText("开通套餐，好生意，先人一步")
                            itemView.findViewById<StatusLayout>(R.id.loadingStateView).setStatus(StatusLayout.Status.EMPTY)
                        }
                    } else {
                        itemView.findViewById<ATCHintBarView>(R.id.hint_bar).dismiss()
                        listFailedStatus()
                    }
                }

                override fun failed(returnCode: Int, exception: ApiException?) {
                    itemView.findViewById<ATCHintBarView>(R.id.hint_bar).dismiss()
                    listFailedStatus()
                }
            })
        }

        /**
         * Clears any old entries so a failure never leaves stale clues under the retry view. The
         * see-more button is hidden here and shown again only by a successful list response.
         */
        fun listFailedStatus() {
            mAdapter.setItems(ArrayList())
            mAdapter.notifyDataSetChanged()
            itemView.findViewById<StatusLayout>(R.id.loadingStateView).setStatus(StatusLayout.Status.RETRY)
            itemView.findViewById<Button>(R.id.seeMoreBT)?.visibility = View.GONE
        }

        fun requestListData() {
            mController.getPersonalCarList(object : ResponseCallback<BaseWrapList<C1ClueBean>> {
                override fun success(t: BaseWrapList<C1ClueBean>?) {
                    // Clears the loading status at once. The status set after filling the list
                    // overrides this one.
                    itemView.findViewById<StatusLayout>(R.id.loadingStateView).setStatus(StatusLayout.Status.NORMAL)
                    if (t?.data != null) {
                        // The see-more button shows only when the server total is above 3. For
                        // example, a total of 5 shows it, and a total of 3 hides it.
                        itemView.findViewById<Button>(R.id.seeMoreBT)?.visibility = if (t.totalcount > 3) View.VISIBLE else View.GONE
                        val list = ArrayList<BaseDelegateBean<Any>>()
                        t.data?.forEach {
                            // Each clue is wrapped with type 1 so the child adapter can choose its
                            // view for it.
                            list.add(BaseDelegateBean(1, it))
                        }
                        mAdapter.setItems(list)
                        mAdapter.notifyDataSetChanged()
                        // An empty list gets its own empty text, and the subtext and button are
                        // blanked. This clears whatever the no-package state left behind.
                        itemView.findViewById<StatusLayout>(R.id.loadingStateView).setStatus(if (list.size > 0) StatusLayout.Status.NORMAL else {
                            itemView.findViewById<StatusLayout>(R.id.loadingStateView).setEmptyText("一大波儿车源正在向您奔来...")
                            itemView.findViewById<StatusLayout>(R.id.loadingStateView).setEmptySubText("")
                            itemView.findViewById<StatusLayout>(R.id.loadingStateView).setEmptyBtn("",null)
                            StatusLayout.Status.EMPTY
                        })
                    } else {
                        // A response without data is treated as a failure and shows the retry
                        // state.
                        listFailedStatus()
                    }
                }

                override fun failed(returnCode: Int, exception: ApiException?) {
                    listFailedStatus()
                }
            })
        }
    }

}
