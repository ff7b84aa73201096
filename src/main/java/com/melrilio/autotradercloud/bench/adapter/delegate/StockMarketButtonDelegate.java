/*
 * Adds a create-car button row to a stock market list. It claims positions whose bean type is 2
 * and inflates layout_stock_market_button. Binding only wires the button's click to the
 * controller's createCar, so the bean's content at that position is not read.
 */
package com.melrilio.autotradercloud.bench.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.bench.bean.IStockMarketBean;
import com.melrilio.autotradercloud.bench.view.StockMarketView;

import java.util.List;

public class StockMarketButtonDelegate<T extends IStockMarketBean> extends AbsAdapterDelegate<List<BaseDelegateBean<T>>> {

    /**
     * May be null; the click handler checks it before calling.
     */
    private final StockMarketView.StockMarketInterface mController;

    public StockMarketButtonDelegate(Context context, StockMarketView.StockMarketInterface controller, int vt) {
        super(context, vt);
        this.mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean<T>> items, int position) {
        // Only the type field is read, so this row needs nothing from the bean's mObject.
        return items.get(position).type == 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // mContext is not declared in this class, so it comes from AbsAdapterDelegate.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_stock_market_button, parent, false);
        return new StockMarketButtonViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean<T>> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        StockMarketButtonViewHolder stockMarketCellViewHolder = (StockMarketButtonViewHolder) holder;
        // Each bind sets a new listener that replaces the earlier one on a recycled holder; the
        // null check on the controller runs at click time, not at bind time.
        stockMarketCellViewHolder.mButtonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.createCar();
                }
            }
        });
    }

    private class StockMarketButtonViewHolder extends RecyclerView.ViewHolder {

        private TextView mButtonTv;

        public StockMarketButtonViewHolder(View itemView) {
            super(itemView);
            mButtonTv = (TextView) itemView.findViewById(R.id.tv_create_car);
        }
    }
}
