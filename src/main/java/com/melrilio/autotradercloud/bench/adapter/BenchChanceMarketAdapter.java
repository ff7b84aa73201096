/*
 * Builds the list adapter for the chance-market section of the business market block. The
 * wrapper's header and footer are hidden, and three delegates are registered: one for data rows,
 * one for an empty-state row and one for a loading row, each given the same block controller.
 */
package com.melrilio.autotradercloud.bench.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.bench.adapter.delegate.BenchChanceMarketDelegate;
import com.melrilio.autotradercloud.bench.adapter.delegate.BenchChanceMarketEmptyDelegate;
import com.melrilio.autotradercloud.bench.adapter.delegate.BenchChanceMarketLoadingDelegate;
import com.melrilio.autotradercloud.bench.block.BenchBusinessMarketBlock;
import com.melrilio.autotradercloud.customer.bean.ChanceMarketBean;

import java.util.List;

public class BenchChanceMarketAdapter extends AbsWrapListAdapter<List<BaseDelegateBean<ChanceMarketBean>>> {
    /**
     * Distinct type keys, one per delegate, so that data, empty and loading rows are told apart.
     */
    public static final int TYPE_DATA = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_LOADING = 3;

    public BenchChanceMarketAdapter(Context context, BenchBusinessMarketBlock.BenchBusinessMarketBlockInterface controller) {
        super(context);
        setShowHeader(false);
        setShowBottom(false);
        // Registration happens once, in the constructor; the adapter adds no delegates later.
        delegatesManager.addDelegate(new BenchChanceMarketDelegate(context, TYPE_DATA, controller));
        delegatesManager.addDelegate(new BenchChanceMarketEmptyDelegate(context, TYPE_EMPTY, controller));
        delegatesManager.addDelegate(new BenchChanceMarketLoadingDelegate(context, TYPE_LOADING, controller));
    }
}
