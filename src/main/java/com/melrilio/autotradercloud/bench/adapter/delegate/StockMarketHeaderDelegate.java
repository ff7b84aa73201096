/*
 * Supplies the header row for the stock market list by inflating item_stock_market_header_delegate
 * into a holder that caches the count and filter text views. Unlike the other delegates, it
 * extends AbsHeaderDelegate, takes no view type and keeps its own context and controller fields.
 */
package com.melrilio.autotradercloud.bench.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.delegate.AbsHeaderDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.bench.view.StockMarketView;

public class StockMarketHeaderDelegate extends AbsHeaderDelegate {

    /**
     * Stored here because this class keeps the context itself instead of passing it to a super
     * constructor; onCreateViewHolder uses it to inflate.
     */
    private Context mContext;
    private StockMarketView.StockMarketInterface mController;

    public StockMarketHeaderDelegate(Context context, StockMarketView.StockMarketInterface controller) {
        this.mContext = context;
        this.mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_stock_market_header_delegate, parent, false);
        return new StockMarketHeaderViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder) {
    }

    /**
     * Finds tv_count_num and tv_filter once, at creation, for this header row.
     */
    private class StockMarketHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCountNum;
        private TextView tvFilter;

        public StockMarketHeaderViewHolder(View itemView) {
            super(itemView);
            this.tvCountNum = (TextView) itemView.findViewById(R.id.tv_count_num);
            this.tvFilter = (TextView) itemView.findViewById(R.id.tv_filter);
        }
    }
}
