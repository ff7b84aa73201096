/*
 * Builds the purchase-hall feed from a list of BaseDelegateBean by registering eleven block
 * delegates on the inherited delegatesManager. Each delegate gets a distinct integer, the context
 * and the same PurchaseHallInterface, so one screen interface handles callbacks from every block.
 * The two refresh methods read delegatesManager's SparseArrayCompat of delegates. They call
 * refreshData either on the one delegate under a given type or on every delegate, skipping any
 * that do not extend AbsAdapterDelegate.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.AdapterDelegate;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.PHAuctionCarDelegate;
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.PHDealerCarDelegate;
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.PHHeaderADDelegate;
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.PHMyCluesDelegate;
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.PHRecommendCarCellDelegate;
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.PHRecommendCarEmptyDelegate;
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.PHRecommendCarLoadFailedDelegate;
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.PHRecommendCarLoadingDelegate;
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.PHRecommendCarTopDelegate;
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.PHSCBDelegate;
import com.melrilio.autotradercloud.purchase_manage.adapter.delegate.PHSearchDelegate;
import com.melrilio.autotradercloud.purchase_manage.bean.HomeBlockType;
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseHallView;

import java.util.List;

/**
 * Description: 信息流类
 */

public class PurchaseHallAdapter extends AbsWrapListAdapter<List<BaseDelegateBean>> {

    /**
     * Delegates are registered in the constructor so they exist before the first bind. The
     * integers are 0 and the powers of two from 1 to 512, so no two delegates share a value.
     */
    public PurchaseHallAdapter(Context context, PurchaseHallView.PurchaseHallInterface purchaseHall) {
        super(context);
        delegatesManager.addDelegate(new PHHeaderADDelegate(0, context, purchaseHall));
        delegatesManager.addDelegate(new PHSearchDelegate(256, context, purchaseHall));
        delegatesManager.addDelegate(new PHAuctionCarDelegate(1, context, purchaseHall));
        delegatesManager.addDelegate(new PHMyCluesDelegate(2, context, purchaseHall));
        delegatesManager.addDelegate(new PHSCBDelegate(4, context, purchaseHall));
        delegatesManager.addDelegate(new PHDealerCarDelegate(512, context, purchaseHall));

        // The recommended-car area is split into top, cell, loading, load-failed and empty
        // delegates (8 to 128), one per display state.
        delegatesManager.addDelegate(new PHRecommendCarTopDelegate(8, context, purchaseHall));
        delegatesManager.addDelegate(new PHRecommendCarCellDelegate(16, context, purchaseHall));
        delegatesManager.addDelegate(new PHRecommendCarLoadingDelegate(32, context, purchaseHall));
        delegatesManager.addDelegate(new PHRecommendCarLoadFailedDelegate(64, context, purchaseHall));
        delegatesManager.addDelegate(new PHRecommendCarEmptyDelegate(128, context, purchaseHall));
    }

    /**
     * 刷新指定type的block
     */
    public void refreshDelegateByType(@HomeBlockType int type) {
        // SparseArrayCompat.get returns null for a key with no entry, and a null fails the
        // instanceof test below, so an unregistered type is a silent no-op.
        AdapterDelegate<List<BaseDelegateBean>> delegate = delegatesManager.getAllDelegates().get(type);
        // Only AbsAdapterDelegate exposes refreshData here; a delegate that implements
        // AdapterDelegate directly is left untouched.
        if (delegate instanceof AbsAdapterDelegate) {
            ((AbsAdapterDelegate) delegate).refreshData();
        }
    }

    /**
     * 刷新所有AbsAdapterDelegate类型的block
     */
    public void refreshAllDelegate() {
        SparseArrayCompat<AdapterDelegate<List<BaseDelegateBean>>> allDelegates = delegatesManager.getAllDelegates();
        // Walking by index with valueAt visits every stored entry, however sparse the keys are.
        for (int i = 0; i < allDelegates.size(); i++) {
            AdapterDelegate<List<BaseDelegateBean>> delegate = allDelegates.valueAt(i);
            if (delegate instanceof AbsAdapterDelegate) {
                ((AbsAdapterDelegate) delegate).refreshData();
            }
        }
    }
}
