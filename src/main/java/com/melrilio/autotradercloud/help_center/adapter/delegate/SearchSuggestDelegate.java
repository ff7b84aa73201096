/*
 * Renders search suggestions as a list of plain question titles, one per QuestionBean. Each row
 * passes its bean to the controller's suggestion handler when tapped. onCreateViewHolder inflates
 * the row and keeps its title view; onBindViewHolder fills it and replaces the click listener on
 * each bind. Every position is accepted.
 */
package com.melrilio.autotradercloud.help_center.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.help_center.bean.QuestionBean;
import com.melrilio.autotradercloud.help_center.view.HelpCenterSearchView;

import java.util.List;

/**
 * 搜索联想 delegate
 */

public class SearchSuggestDelegate extends AbsAdapterDelegate<List<QuestionBean>> {
    private final Context mContext;
    /**
     * Receives suggestion taps. A null controller makes the rows inert.
     */
    private final HelpCenterSearchView.HelpCenterSearchInterface mController;

    public SearchSuggestDelegate(Context context, int type, HelpCenterSearchView.HelpCenterSearchInterface controller) {
        // The base class gets only the view type; this class keeps its own context for inflation.
        super(type);
        this.mContext = context;
        this.mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_help_center_search_suggest, parent, false);
        return new SearchSuggestViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<QuestionBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final QuestionBean questionBean = items.get(position);
        // Empty beans skip binding, including the click listener.
        if (EmptyUtil.isEmpty(questionBean)) return;
        SearchSuggestViewHolder viewHolder = (SearchSuggestViewHolder) holder;
        // A blank or null title becomes empty text.
        viewHolder.tvSuggestTitle.setText(ATCEmptyUtil.isEmpty(questionBean.articletitle) ? "" : questionBean.articletitle);
        // 设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tested when tapped; a null controller drops the tap.
                if (EmptyUtil.isEmpty(mController)) return;
                mController.onSearchSuggestItemClick(questionBean);
            }
        });
    }

    @Override
    public boolean isForViewType(@NonNull List<QuestionBean> items, int position) {
        return true;
    }

    /**
     * Looks up the title view once per holder.
     */
    private class SearchSuggestViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSuggestTitle;

        public SearchSuggestViewHolder(View itemView) {
            super(itemView);
            tvSuggestTitle = (TextView) itemView.findViewById(R.id.tv_suggest_title);
        }
    }
}
