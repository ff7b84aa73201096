/*
 * Draws the search-history header row and wires its clear icon. A tap opens a confirm dialog; only
 * confirming calls the controller's clearHistoryRecord, and cancelling does nothing.
 */
package com.melrilio.autotradercloud.widget.adpater.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.widget.adpater.controller.SearchInterface;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import java.util.List;

/**
 * 搜索历史头部
 */

public class SearchHistoryHeadDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    private final Context mContext;
    private final SearchInterface mController;

    public SearchHistoryHeadDelegate(Context context, @DelegateType int viewType, SearchInterface controller) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // Positions past the end return false before get, so they never throw.
        if (position >= items.size()) return false;
        return items.get(position).type == DelegateType.TYPE_HISTORY_HEAD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated against parent but not attached, leaving the RecyclerView to add it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address_book_search_history_head, parent, false);
        return new SearchHistoryHeadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        SearchHistoryHeadViewHolder holder = (SearchHistoryHeadViewHolder) viewHolder;
        // A new listener is attached on every bind; it keeps no state of its own.
        holder.tvClear.setOnClickListener(new ClearListener());
    }


    private class ClearListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The dialog text comes from the confirm_to_remove_all_history string.
            DialogUtils.showConfirm(mContext, mContext.getString(R.string.confirm_to_remove_all_history), new IConfirmCallback() {
                @Override
                public void sure() {
                    // A null controller turns confirming into a no-op.
                    if (mController != null) {
                        mController.clearHistoryRecord();
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    private class SearchHistoryHeadViewHolder extends RecyclerView.ViewHolder{

        /**
         * Typed as ImageView, so the tv_clear view in the head layout has to be an ImageView or
         * the generic findViewById assignment throws ClassCastException.
         */
        private ImageView tvClear;

        public SearchHistoryHeadViewHolder(View itemView) {
            super(itemView);
            tvClear = itemView.findViewById(R.id.tv_clear);
        }
    }
}
