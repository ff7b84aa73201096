/*
 * Supplies a fixed header row for type-1011 items in the search list. The row is inflated from
 * item_search_history_hot_head and left unchanged on bind, so nothing about it depends on position
 * or item data.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.widget.adpater.controller.SearchInterface;

import java.util.List;

public class SearchHotHeadDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {
    private final Context mContext;
    private final SearchInterface mController;

    public SearchHotHeadDelegate(Context context, int delegateKey, SearchInterface controller) {
        super(delegateKey);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // A position past the end of items returns false instead of reaching get.
        if(position >= items.size()){
            return false;
        }
        return items.get(position).type == 1011;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent with false lets the inflater take layout params from the RecyclerView
        // without attaching the view, since the RecyclerView attaches the holder's view itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_search_history_hot_head, parent, false);
        return new SearchHistoryHeadViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {

    }

    private class SearchHistoryHeadViewHolder extends RecyclerView.ViewHolder {

        public SearchHistoryHeadViewHolder(View itemView) {
            super(itemView);

        }
    }
}
