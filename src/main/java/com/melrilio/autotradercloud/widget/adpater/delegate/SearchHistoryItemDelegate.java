/*
 * Renders one search-history keyword per row for beans whose type is TYPE_HISTORY_ITEM, and the
 * class is marked @Deprecated. The keyword is read from the bean's mObject. Tapping the row puts
 * the keyword in the search input and refreshes through the controller, as a tag does in the flow
 * variant.
 */
package com.melrilio.autotradercloud.widget.adpater.delegate;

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
import com.melrilio.autotradercloud.widget.adpater.controller.SearchInterface;

import java.util.List;

/**
 * 历史记录条目
 */
@Deprecated
public class SearchHistoryItemDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    private final Context mContext;
    private final SearchInterface mController;

    public SearchHistoryItemDelegate(Context context, @DelegateType int viewType, SearchInterface controller) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // Positions past the end return false before get, so they never throw.
        if (position >= items.size()) return false;
        return items.get(position).type == DelegateType.TYPE_HISTORY_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address_book_search_history_item, parent, false);
        return new SearchHistoryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only String payloads are shown; any other type leaves the recycled row's previous text
        // and click listener in place.
        Object object = items.get(position).mObject;
        SearchHistoryItemViewHolder holder = (SearchHistoryItemViewHolder) viewHolder;
        if (object instanceof String) {
            String keyword = (String) object;
            holder.mTvName.setText(keyword);
            // Each bind makes a listener that captures this row's keyword, so a recycled row never
            // fires an earlier keyword.
            holder.itemView.setOnClickListener(new HistoryItemClick(keyword));
        }
    }


    private class SearchHistoryItemViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvName;

        public SearchHistoryItemViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }

    private class HistoryItemClick implements View.OnClickListener {

        /**
         * The keyword captured at bind time.
         */
        private String mKeyWord;

        public HistoryItemClick(String keyWord) {
            mKeyWord = keyWord;
        }

        @Override
        public void onClick(View v) {
            if (mController != null) {
                // The keyword is set before onRefresh, so the refresh runs with it already in the
                // input; a null controller makes the tap do nothing.
                mController.setInputText(mKeyWord);
                mController.onRefresh();
            }
        }

    }

}
