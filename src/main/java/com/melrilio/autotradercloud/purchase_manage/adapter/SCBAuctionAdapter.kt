/*
 * Shows auction cars through a single delegate and moves each car's systime forward one second
 * every second, refreshing the delegate after each tick. setItems restarts this loop and
 * stopCountDown ends it.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter

import android.content.Context
import android.os.Handler
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.SCBAuctionCarDelegate
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarSellType
import com.melrilio.autotradercloud.purchase_manage.view.SCBAuctionCarCellView
import com.melrilio.autotradercloud.util.DateFormatUtils
import java.util.Date

class SCBAuctionAdapter(context: Context, private var mListener: SCBAuctionCarCellView.OnItemAuctionClickListener) : AbsWrapListAdapter<List<BaseDelegateBean<SCBCarInfoBean>>>(context) {

    private var delegate: SCBAuctionCarDelegate

    init {
        // Cell clicks go straight to mListener, and the same delegate is built here with false
        // where ResultSearchAdapter passes true.
        delegate=SCBAuctionCarDelegate(2,context,mListener, false, SCBCarSellType.TYPE_CELL_LIST)
        delegatesManager.addDelegate(delegate)
    }

    private val CUT_DOWN_DELAY: Long = 1000

    private val mHandler = Handler()

    override fun setItems(items: List<BaseDelegateBean<SCBCarInfoBean>>?) {
        super.setItems(items)
        // Any pending tick is cleared so repeated setItems calls never run two loops at once.
        mHandler.removeCallbacks(mTimeRunnable)
        mHandler.postDelayed(mTimeRunnable, CUT_DOWN_DELAY)
    }

    private val mTimeRunnable = object : Runnable {
        override fun run() {
            for(t in items){
                // Every item advances by CUT_DOWN_DELAY, so a systime one second before a minute
                // boundary reads the next minute after one tick.
                t.mObject.systime=DateFormatUtils.formatDateyyyyMMddHHmmss(Date(DateFormatUtils.getDateyyyyMMddHHmmss(t.mObject.systime).time+CUT_DOWN_DELAY))
            }
            delegate.notifySCBData()
            // Reposting keeps the countdown alive until stopCountDown removes it.
            mHandler.postDelayed(this, CUT_DOWN_DELAY)
        }
    }



    fun stopCountDown() {
        mHandler.removeCallbacks(mTimeRunnable)
    }

}
