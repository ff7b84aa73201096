/*
 * Binds appeal entries to rows in a RecyclerView list, one row per entry. Each row is a
 * ClueAppealCellView built in code; binding hands the whole AppealClueBean to the cell's setData,
 * which does all field formatting. The controller passed in is stored, but nothing here calls it.
 */
package com.melrilio.autotradercloud.customer.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.customer.bean.AppealClueBean;
import com.melrilio.autotradercloud.customer.view.ChanceAppealListView;
import com.melrilio.autotradercloud.customer.widget.ClueAppealCellView;

import java.util.List;

/**
 * Description: 渠道商源申诉
 */
public class ChanceAppealDelegate extends AbsAdapterDelegate<List<AppealClueBean>> {

    private ChanceAppealListView.ChanceAppealListInterface mController;
    private Context mContext;

    public ChanceAppealDelegate(int type, Context context, ChanceAppealListView.ChanceAppealListInterface controller) {
        super(context, type, true);
        this.mController = controller;
        this.mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull List<AppealClueBean> items, int position) {
        // Returns true for every position, so this delegate claims every entry in the list it is
        // given.
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row view is constructed directly with the stored context rather than inflated, so
        // the parent argument is not used here.
        ClueAppealCellView clueAppealCellView = new ClueAppealCellView(mContext);
        return new ChanceAppealViewHolder(clueAppealCellView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<AppealClueBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The cast holds because this delegate's onCreateViewHolder only ever creates
        // ChanceAppealViewHolder.
        ChanceAppealViewHolder chanceAppealViewHolder = (ChanceAppealViewHolder) holder;
        AppealClueBean appealClueBean = items.get(position);
        // A null entry returns early without calling setData, so a reused cell keeps what it was
        // last bound to.
        if (appealClueBean == null) {
            return;
        }
        ClueAppealCellView clueAppealCellView = (ClueAppealCellView) chanceAppealViewHolder.itemView;
        clueAppealCellView.setData(appealClueBean);
    }

    /**
     * Adds no view references of its own; binding reaches the cell through itemView.
     */
    private class ChanceAppealViewHolder extends RecyclerView.ViewHolder {

        public ChanceAppealViewHolder(View itemView) {
            super(itemView);
        }
    }
}
