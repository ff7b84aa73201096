/*
 * Shows a list of car cards, with auction, personal and dealer delegates, and sizes each card by
 * sellType. It acts as the click listener for the dealer and auction delegates. A click opens a
 * detail page and sends an analytics event chosen by sellType. A Handler loop on a one-second tick
 * moves forward the systime of every SCBCarInfoBean and asks the auction delegate to refresh its
 * countdown. setItems restarts the loop and stopCountDown ends it; otherwise the loop keeps
 * posting itself.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter

import android.content.Context
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.LinearLayout

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter
import com.melrilio.ahuikit.utils.UCUIResUtil
import com.melrilio.ahuikit.utils.UCUIViewUtils
import com.melrilio.atclibrary.utils.UIUtil
import com.melrilio.autotradercloud.R
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean
import com.melrilio.autotradercloud.bench.BenchNewFragment
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics
import com.melrilio.autotradercloud.jump.JumpPageController
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.SCBAuctionCarDelegate
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.SCBDealerCarDelegate
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.SCBPersonalCarDelegate
import com.melrilio.autotradercloud.purchase_manage.analytics.PurchaseManageAnalytics
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarSellType
import com.melrilio.autotradercloud.purchase_manage.view.SCBAuctionCarCellView
import com.melrilio.autotradercloud.util.DateFormatUtils

import java.util.Date

class RCChoicenessCarChildAdapter(val context: Context, val sellType: SCBCarSellType) : AbsWrapListAdapter<List<BaseDelegateBean<Any>>>(context),
        SCBDealerCarDelegate.OnItemDealerClickListener, SCBAuctionCarCellView.OnItemAuctionClickListener {

    /**
     * The last analytics argument is 1 here and 0 in goAuctionCarDetail, so the two click types
     * are reported apart.
     */
    override fun goDealerCarDetail(item: SCBCarInfoBean) {
        JumpPageController.goPHCarDetail(context, item.infoid.toString())
        if (sellType == SCBCarSellType.TYPE_CELL_MAIN) {
            BenchAnalytics.C_APP_CZY_HOME_LOOKFORCARINFO_CARINFOMATION(context, BenchNewFragment::getPageName.toString(), 1)
        } else {
            PurchaseManageAnalytics.C_APP_CZY_SCBHOME_AUCTCARSOURCE_GRABIMMEDIA(context, 1)
        }
    }

    override fun goAuctionCarDetail(item: SCBCarInfoBean) {
        JumpPageController.goTestReportDetail(context, item.infoid.toString())
        if (sellType == SCBCarSellType.TYPE_CELL_MAIN) {
            BenchAnalytics.C_APP_CZY_HOME_LOOKFORCARINFO_CARINFOMATION(context, BenchNewFragment::getPageName.toString(), 0)
        } else {
            PurchaseManageAnalytics.C_APP_CZY_SCBHOME_DEALCARSOURCE_GRABIMMEDIA(context, 1)
        }
    }

    /**
     * Property initializers and init blocks run in textual order, so this delegate exists before
     * the init block registers it.
     */
    private var mAuctionDelegate: SCBAuctionCarDelegate = SCBAuctionCarDelegate(2, context, this, sellType = sellType)

    private val CUT_DOWN_DELAY: Long = 1000
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, and the
     * countdown runs on that thread.
     */
    private val mHandler = Handler()
    // Advances each auction car's server time by one second and refreshes the countdown
    private val mTimeRunnable = object : Runnable {
        override fun run() {
            // Beans that are not SCBCarInfoBean are skipped, and so are beans with an empty
            // systime.
            for (bean in items) {
                val info = bean.mObject
                if (info is SCBCarInfoBean) {
                    if (!TextUtils.isEmpty(info.systime)) {
                        val date: Date = DateFormatUtils.getDateyyyyMMddHHmmss(info.systime)
                        // Adding 1000 ms to the parsed Date lets the seconds carry over when
                        // formatted, so 10:59:59 becomes 11:00:00.
                        val systime: String = DateFormatUtils.formatDateyyyyMMddHHmmss(Date(date.time + CUT_DOWN_DELAY))
                        info.systime = systime
                    }
                }
            }
            mAuctionDelegate.notifySCBData()
            // The runnable posts itself again, so it repeats every second until removeCallbacks is
            // called.
            mHandler.postDelayed(this, CUT_DOWN_DELAY)
        }
    }
    init {

        delegatesManager.addDelegate(mAuctionDelegate)
        delegatesManager.addDelegate(SCBPersonalCarDelegate(1, context, sellType = sellType))
        delegatesManager.addDelegate(SCBDealerCarDelegate(3, context, this, sellType = sellType))
    }


    //获取拍卖倒计时
    override fun setItems(items: List<BaseDelegateBean<Any>>?) {
        super.setItems(items)
        // Removing the pending run first keeps only one loop alive. Without it, repeated setItems
        // calls would stack loops and push the time forward several seconds per tick.
        mHandler.removeCallbacks(mTimeRunnable)
        mHandler.postDelayed(mTimeRunnable, CUT_DOWN_DELAY)
    }

    fun stopCountDown() {
        mHandler.removeCallbacks(mTimeRunnable)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val params: LinearLayout.LayoutParams
        // Main cells are fixed 300dp cards. The outer edges get 15dp and the inner edges 7.5dp, so
        // neighbouring cards sit 15dp apart. With three items, position 0 gets left 15 and right
        // 7.5, position 1 gets 7.5 on both sides, and position 2 gets 7.5 and 15.
        if (sellType == SCBCarSellType.TYPE_CELL_MAIN) {
            params = LinearLayout.LayoutParams(UIUtil.dip2px(300f), LinearLayout.LayoutParams.WRAP_CONTENT)
            if (itemCount > 1) {
                if (position == 0) {
                    params.setMargins(UIUtil.dip2px(15f), UIUtil.dip2px(2f), UIUtil.dip2px(7.5f), UIUtil.dip2px(8f))
                } else if (position == itemCount - 1) {
                    params.setMargins(UIUtil.dip2px(7.5f), UIUtil.dip2px(2f), UIUtil.dip2px(15f), UIUtil.dip2px(8f))
                } else {
                    params.setMargins(UIUtil.dip2px(7.5f), UIUtil.dip2px(2f), UIUtil.dip2px(7.5f), UIUtil.dip2px(8f))
                }
            } else {
                //单个
                params.setMargins(UIUtil.dip2px(15f), UIUtil.dip2px(2f), UIUtil.dip2px(15f), UIUtil.dip2px(8f))
            }
        } else {
            // Other sell types fill the width, with 15dp on each side and no vertical margin.
            params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.setMargins(UIUtil.dip2px(15f), 0, UIUtil.dip2px(15f), 0)
        }
        // The params, background and shadow are set on every bind because recycled holders move
        // between positions with different margins.
        holder.itemView.layoutParams = params
        holder.itemView.setBackgroundDrawable(UIUtil.getRectangleDrawable(4f, UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_21), 0, 0))
        UCUIViewUtils.addShadow(holder.itemView)

    }
}
