/*
 * Empty-state card for the customer-demand row, inflated from its own layout for wrappers whose
 * type is 2. It has the same width, 150:186 ratio and shadow as the data card, so the row keeps
 * its size when there is nothing to show. Binding reads no bean and only applies the 10dp left
 * inset for the first position.
 */
package com.melrilio.autotradercloud.bench.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.ahuikit.utils.UCUIViewUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.bench.block.BenchBusinessMarketBlock;
import com.melrilio.autotradercloud.bench.model.BenchModel;
import com.melrilio.autotradercloud.customer.bean.ChanceMarketBean;

import java.util.List;

/**
 * Describe:
 * 有需求的客户 - 空数据
 */

public class BenchChanceMarketEmptyDelegate extends AbsAdapterDelegate<List<BaseDelegateBean<ChanceMarketBean>>> {

    private Context mContext;
    private BenchBusinessMarketBlock.BenchBusinessMarketBlockInterface mController;

    public BenchChanceMarketEmptyDelegate(Context context, int itemType,
                                          BenchBusinessMarketBlock.BenchBusinessMarketBlockInterface controller) {
        super(context, itemType, true);
        mController = controller;
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean<ChanceMarketBean>> datas, int position) {
        // Claims type 2; the data card takes 1 and the loading card 3 from the same list type.
        return datas.get(position).type == 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_bench_chance_market_empty_cell, parent, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.width = BenchModel.getBenchBlockListWidth(mContext);
        // For example, a 300 px width gives 372 px, matching the data and loading cards.
        layoutParams.height = BenchModel.getBenchBlockListWidth(mContext) * 186 / 150;
        view.setLayoutParams(layoutParams);
        return new ChanceMarketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean<ChanceMarketBean>> items, final int position,
                                 @NonNull RecyclerView.ViewHolder holder) {
        // The items list is not read here; only the position matters, for the margin.
        ChanceMarketViewHolder viewHolder = (ChanceMarketViewHolder) holder;
        ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).leftMargin = position == 0 ? UIUtil.dip2px(10) : 0;
    }

    /**
     * Holds no child views; it only adds the shadow once, when the view is created.
     */
    private class ChanceMarketViewHolder extends RecyclerView.ViewHolder {
        public ChanceMarketViewHolder(View itemView) {
            super(itemView);
            UCUIViewUtils.addShadow(itemView);
        }
    }
}
