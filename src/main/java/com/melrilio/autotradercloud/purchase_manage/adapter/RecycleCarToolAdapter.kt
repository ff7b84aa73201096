/*
 * Builds the multi-block recycle-car tool list by registering one delegate per block with the
 * wrapped list adapter's delegate manager. Only the search and personal-car delegates receive the
 * view controller. The refresh and destroy methods reach the delegates through the manager's
 * collection. They act only on entries that are AbsAdapterDelegate instances.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter

import android.content.Context

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.RCChoicenessCarDelecate
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.RCInventoryMarketDelegate
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.RCLoaclMarketDelegate
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.RCPersonalCarDelegate
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.RCRecommendDelegate
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.RCSearchDelegate
import com.melrilio.autotradercloud.purchase_manage.bean.RecycleCarBlockType
import com.melrilio.autotradercloud.purchase_manage.view.RecycleCarToolView

class RecycleCarToolAdapter(val context: Context, val mController: RecycleCarToolView.RecycleCarToolViewController) : AbsWrapListAdapter<List<BaseDelegateBean<Any>>>(context) {

    init {
        // Each delegate is built with its own integer (0, 32, 2, 4, 8, 16). refreshDelegateByType
        // looks up the collection by a RecycleCarBlockType value, and the as? cast makes an absent
        // or differently typed entry a no-op.
        delegatesManager.addDelegate(RCSearchDelegate(context, 0, mController))
        delegatesManager.addDelegate(RCPersonalCarDelegate(context, 32, mController))
        delegatesManager.addDelegate(RCChoicenessCarDelecate(context, 2))
        delegatesManager.addDelegate(RCInventoryMarketDelegate(context, 4))
        delegatesManager.addDelegate(RCLoaclMarketDelegate(context, 8))
        delegatesManager.addDelegate(RCRecommendDelegate(context, 16))

    }

    /**
     * @param type
     * 更新某个区块数据
     */
    fun refreshDelegateByType(@RecycleCarBlockType type: Int) {
        (delegatesManager.getAllDelegates()[type] as? AbsAdapterDelegate)?.refreshData()
    }

    /**
     * 更新所有区块数据
     */
    fun refreshAllDelegate() {
        // The collection is walked by index with valueAt, visiting every stored delegate whatever
        // its key.
        val delegates = delegatesManager.allDelegates
        for (i in 0 until delegates.size()) {
            (delegates.valueAt(i) as? AbsAdapterDelegate)?.refreshData()
        }
    }

    /**
     * 释放资源
     */
    fun onDestroy() {
        // Uses the same index walk as refreshAllDelegate, but calls onDestroy instead of
        // refreshData.
        val delegates = delegatesManager.allDelegates
        for (i in 0 until delegates.size()) {
            (delegates.valueAt(i) as? AbsAdapterDelegate)?.onDestroy()
        }
    }
}
