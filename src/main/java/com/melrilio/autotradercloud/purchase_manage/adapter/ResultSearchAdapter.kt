/*
 * Builds a search-result list whose rows are drawn by registered delegates, and keeps the auction
 * rows' clock ticking. The delegates report reload and detail clicks back to the adapter, which
 * passes them on to the supplied search listener. Each call to setItems restarts a one-second loop
 * on a Handler. Each tick advances every car's systime and asks the auction delegate to refresh,
 * then reposts itself until stopCountDown is called.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.LoadFailedDelegate
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.ResultSearchBottomDelegate
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.ResultSearchEmptyDelegate
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.ResultSearchHeaderDelegate
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.ResultSearchLoadingDelegate
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.SCBAuctionCarDelegate
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.SCBDealerCarDelegate
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.SCBPersonalCarDelegate
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarSellType
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseSearchView
import com.melrilio.autotradercloud.purchase_manage.view.SCBAuctionCarCellView
import com.melrilio.autotradercloud.util.DateFormatUtils
import java.util.Date

/**
 * The adapter implements the delegates' listener interfaces itself, so the load-failed delegate,
 * the dealer delegate and the auction cells report back through it instead of calling mListener
 * directly.
 */
class ResultSearchAdapter(context: Context, private var mListener: PurchaseSearchView.OnPurchaseSearchListener) : AbsWrapListAdapter<List<BaseDelegateBean<*>>>(context),
        LoadFailedDelegate.OnLoadFailedListener, SCBDealerCarDelegate.OnItemDealerClickListener, SCBAuctionCarCellView.OnItemAuctionClickListener {

    override fun onReload(obj: Any) {
       mListener.onReload(obj)
    }

    override fun goAuctionCarDetail(item: SCBCarInfoBean) {
        mListener.onAuctionItemClick(item)
    }

    override fun goDealerCarDetail(item: SCBCarInfoBean) {
        mListener.onDealerItemClick(item)
    }

    /**
     * This delegate is kept in a field, unlike the others, because the timer calls notifySCBData
     * on it every tick.
     */
    private var mAuctionDelegate :SCBAuctionCarDelegate

    init {
        delegatesManager.addDelegate(ResultSearchHeaderDelegate(context, 1001, mListener))
        delegatesManager.addDelegate(ResultSearchBottomDelegate(context, 1002, mListener))
        delegatesManager.addDelegate(ResultSearchEmptyDelegate(context, 1003, mListener))
        delegatesManager.addDelegate(LoadFailedDelegate(context, 1004, this))
        mAuctionDelegate=SCBAuctionCarDelegate(2, context, this, true, SCBCarSellType.TYPE_CELL_LIST)
        delegatesManager.addDelegate(mAuctionDelegate)
        delegatesManager.addDelegate(SCBDealerCarDelegate(3, context, this, true, SCBCarSellType.TYPE_CELL_LIST))
        // The personal-car delegate gets no click listener, so its rows send no detail clicks
        // through this adapter.
        delegatesManager.addDelegate(SCBPersonalCarDelegate(1, context, true, SCBCarSellType.TYPE_CELL_LIST))
        delegatesManager.addDelegate(ResultSearchLoadingDelegate(1005, context))
    }

    private val CUT_DOWN_DELAY: Long = 1000

    /**
     * Handler() with no Looper argument binds to the Looper of the thread that builds the adapter,
     * so that thread needs a Looper, and the countdown runs on it.
     */
    private val mHandler = Handler()

    private val mTimeRunnable = object : Runnable {
        override fun run() {
            // Only SCBCarInfoBean rows with a non-empty systime advance; all other rows are
            // skipped.
            for (t in items) {
                if (t.mObject is SCBCarInfoBean) {
                    // systime is parsed, CUT_DOWN_DELAY is added and the result is written back,
                    // so after 5 ticks the stored time is 5000 ms later.
                    if (!TextUtils.isEmpty((t.mObject as SCBCarInfoBean).systime)) {
                        (t.mObject as SCBCarInfoBean).systime = DateFormatUtils.formatDateyyyyMMddHHmmss(Date(DateFormatUtils.getDateyyyyMMddHHmmss((t.mObject as SCBCarInfoBean).systime).time + CUT_DOWN_DELAY))
                    }
                }
            }
            mAuctionDelegate.notifySCBData()
            // Because the runnable reposts itself, the loop never ends on its own.
            mHandler.postDelayed(this, CUT_DOWN_DELAY)
        }
    }

    override fun setItems(items: List<BaseDelegateBean<*>>?) {
        super.setItems(items)
        // The pending run is removed first so only one loop is alive; otherwise each setItems
        // would add a loop and systime would advance more than once per second.
        mHandler.removeCallbacks(mTimeRunnable)
        mHandler.postDelayed(mTimeRunnable, CUT_DOWN_DELAY)
    }

    /**
     * Call this when the list goes away, or the handler keeps the runnable, and through it the
     * adapter, ticking.
     */
    fun stopCountDown() {
        mHandler.removeCallbacks(mTimeRunnable)
    }
}
