/*
 * Shows a fixed empty-state view, item type 2^7 = 128, for the recommended car list. The view is
 * built in code when the holder is created, so binding has nothing to do.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.StatusLayout;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseHallView;

import java.util.List;

public class PHRecommendCarEmptyDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    private final PurchaseHallView.PurchaseHallInterface mController;


    public PHRecommendCarEmptyDelegate(int viewType, Context context, PurchaseHallView.PurchaseHallInterface controller) {
        super(context, viewType);
        this.mController = controller;
    }


    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        return items.get(position).type == 128;
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // A StatusLayout is created in code, set to EMPTY, and its main and sub text, sizes and
        // colours are set once per holder.
        StatusLayout status = new StatusLayout(mContext);
        status.setStatus(StatusLayout.Status.EMPTY);
        status.setEmptyText(mContext.getString(R.string.empty_list_tip2));
        // Sizes are in dip, 20 for the main tip and 13 for the sub text, so they scale with screen
        // density.
        status.getEmptyTv().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        status.getEmptyTv().setTextColor(mContext.getResources().getColor(R.color.UCColorGray2));
        status.getEmptySubTv().setText("目前还没有适合的车源推荐");
        status.getEmptySubTv().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        status.getEmptySubTv().setTextColor(mContext.getResources().getColor(R.color.UCColorGray4));
        // Full width and content height, so the empty state spans the list row.
        status.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT));
        return new ViewHolder(status);
    }


    /**
     * The view carries no per-position data, so a bind leaves it unchanged.
     */
    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
    }


    private class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }

}
