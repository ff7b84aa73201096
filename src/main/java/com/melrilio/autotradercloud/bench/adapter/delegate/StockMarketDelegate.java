/*
 * Renders stock market rows whose bean type is 1, taking the title, subtitle and arrow visibility
 * from the IStockMarketBean held in mObject. Rows that show the arrow are clickable and pass their
 * bean to the controller's onItemClick. Rows without the arrow have their click listener removed.
 * The same StockMarketInterface is shared with the button delegate, which handles type 2 in the
 * same list.
 */
package com.melrilio.autotradercloud.bench.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.bench.bean.IStockMarketBean;
import com.melrilio.autotradercloud.bench.view.StockMarketView;

import java.util.List;

public class StockMarketDelegate<T extends IStockMarketBean> extends AbsAdapterDelegate<List<BaseDelegateBean<T>>> {

    /**
     * May be null; it is checked when a click happens rather than when the row is bound.
     */
    private final StockMarketView.StockMarketInterface mController;

    public StockMarketDelegate(Context context, StockMarketView.StockMarketInterface controller, int vt) {
        super(context, vt);
        this.mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean<T>> items, int position) {
        // Type-1 positions are routed here, so their mObject must be non-null for binding.
        return items.get(position).type == 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_stock_market_cell, parent, false);
        return new StockMarketViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean<T>> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // Declared final so the anonymous click listener can capture it; each bind installs a new
        // listener that holds the current bean.
        final IStockMarketBean bean = items.get(position).mObject;
        StockMarketViewHolder stockMarketViewHolder = (StockMarketViewHolder) holder;
        stockMarketViewHolder.mTitleTv.setText(bean.getTitle());
        stockMarketViewHolder.mSubtitleTv.setText(bean.getSubTitle());
        // showArrow is called twice, so it must return the same value both times for the arrow's
        // visibility and the click behaviour to match.
        stockMarketViewHolder.mArrowIv.setVisibility(bean.showArrow() ? View.VISIBLE : View.GONE);
        // A listener is only attached when the arrow is shown; otherwise any listener left on a
        // recycled holder is cleared.
        if (bean.showArrow()) {
            stockMarketViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mController != null) {
                        mController.onItemClick(bean);
                    }
                }
            });
        } else {
            stockMarketViewHolder.itemView.setOnClickListener(null);
        }
    }

    private class StockMarketViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTv;
        private TextView mSubtitleTv;
        private ImageView mArrowIv;

        /**
         * Looks up the title, subtitle and arrow views once, when onCreateViewHolder inflates the
         * cell.
         */
        StockMarketViewHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.tv_title);
            mSubtitleTv = (TextView) itemView.findViewById(R.id.tv_subtitle);
            mArrowIv = (ImageView) itemView.findViewById(R.id.iv_arrow);
        }
    }
}
