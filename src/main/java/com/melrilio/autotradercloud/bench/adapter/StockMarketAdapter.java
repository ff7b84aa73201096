/*
 * Generic list adapter for stock-market rows whose items implement IStockMarketBean. The wrapper's
 * header and footer are hidden. One delegate draws item rows and another draws a button row; both
 * are wired to the same StockMarketView controller and parameterised by the same T.
 */
package com.melrilio.autotradercloud.bench.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.bench.adapter.delegate.StockMarketButtonDelegate;
import com.melrilio.autotradercloud.bench.adapter.delegate.StockMarketDelegate;
import com.melrilio.autotradercloud.bench.bean.IStockMarketBean;
import com.melrilio.autotradercloud.bench.view.StockMarketView;

import java.util.List;

public class StockMarketAdapter<T extends IStockMarketBean> extends AbsWrapListAdapter<List<BaseDelegateBean<T>>> {
    /**
     * Type keys passed to the item delegate and the button delegate.
     */
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_ITEM_BUTTON = 2;

    public StockMarketAdapter(Context context, StockMarketView.StockMarketInterface controller) {
        super(context);
        setShowBottom(false);
        setShowHeader(false);
        delegatesManager.addDelegate(new StockMarketDelegate<T>(context, controller, TYPE_ITEM));
        delegatesManager.addDelegate(new StockMarketButtonDelegate<T>(context, controller, TYPE_ITEM_BUTTON));
    }
}
