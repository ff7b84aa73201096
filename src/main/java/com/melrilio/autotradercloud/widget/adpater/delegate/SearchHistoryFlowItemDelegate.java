/*
 * Renders the whole search history as one row of tags in a FlowLayout. The row's bean only selects
 * this delegate; the tags come from the controller's getHistoryList on each bind. Tapping a tag
 * writes its text into the search input and calls the controller's refresh. An isNewStyle flag,
 * fixed at construction, picks the spacing, text colour and tag background.
 */
package com.melrilio.autotradercloud.widget.adpater.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.widget.adpater.controller.SearchInterface;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout;

import java.util.List;

public class SearchHistoryFlowItemDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    private final Context mContext;
    private final SearchInterface mController;
    /**
     * Read in onCreateViewHolder for spacing and in onBindViewHolder for tag colours and
     * backgrounds.
     */
    private boolean isNewStyle;

    public SearchHistoryFlowItemDelegate(Context context, @DelegateType int viewType, SearchInterface controller) {
        // The three-argument form uses the old style.
        this(context, viewType, controller, false);
    }

    public SearchHistoryFlowItemDelegate(Context context, @DelegateType int viewType, SearchInterface controller, boolean isNewStyle) {
        super(viewType);
        mContext = context;
        mController = controller;
        this.isNewStyle = isNewStyle;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // Positions past the end return false before get, so they never throw.
        if (position >= items.size()) return false;
        return items.get(position).type == DelegateType.TYPE_HISTORY_ITEM_FLOW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The FlowLayout itself is the item view; no layout file is inflated.
        FlowLayout view = new FlowLayout(mContext);
        // Base padding is 15dp left, right and bottom with no top padding; the new style uses 15dp
        // for setPaddingRL and the old one uses 10dp.
        view.setPadding(UIUtil.dip2px(15), 0, UIUtil.dip2px(15), UIUtil.dip2px(15));
        view.setBackgroundColor(mContext.getResources().getColor(R.color.ColorWhite));
        if (isNewStyle) {
            view.setPaddingRL(UIUtil.dip2px(15));
            view.setItemCellSpacing(UIUtil.dip2px(19));
            view.setItemRowSpacing(UIUtil.dip2px(15));
        } else {
            view.setPaddingRL(UIUtil.dip2px(10));
            view.setItemCellSpacing(UIUtil.dip2px(10));
            view.setItemRowSpacing(UIUtil.dip2px(10));
        }
        // Both styles share 9dp for setPaddingTB.
        view.setPaddingTB(UIUtil.dip2px(9));
        // Full parent width, with height wrapping however many tag rows the history needs.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SearchHistoryFlowItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        SearchHistoryFlowItemViewHolder holder = (SearchHistoryFlowItemViewHolder) viewHolder;
        // Tags come from the controller rather than from items, so items and position only decide
        // which delegate handles the row.
        List<String> historyList = mController.getHistoryList();
        FlowLayout flowLayout = (FlowLayout) holder.itemView;
        // Old tags are removed first; without this a recycled holder would add a second copy of
        // the history.
        flowLayout.removeAllViews();
        // With an empty or null history the row is left with no tags and no listener is set on
        // this bind.
        if (ATCEmptyUtil.isEmpty(historyList)) {
            return;
        }
        for (String text : historyList) {
            FlowItem flowItem = new FlowItem();
            flowItem.setText(text);
            // Tag text size is 12 in both styles.
            flowItem.setTextSize(12);
            if (isNewStyle) {
                flowItem.setTextColor(mContext.getResources().getColor(R.color.UCColorGray3));
                flowItem.setBackgroundResource(R.drawable.bg_search_circle);
            } else {
                flowItem.setTextColor(mContext.getResources().getColor(R.color.ColorGray1));
                flowItem.setBackgroundResource(R.drawable.bg_rounded_corner_whiteh);
            }
            flowLayout.addFlowTag(flowItem);
        }
        // A new listener replaces the old one on each bind.
        flowLayout.setOnTagClickListener(new FlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(FlowItem item) {
                if (mController != null) {
                    // The keyword is put in the input before onRefresh, so the refresh runs with
                    // the tapped text in place.
                    mController.setInputText(item.getText());
                    mController.onRefresh();
                }
            }
        });
    }

    private class SearchHistoryFlowItemViewHolder extends RecyclerView.ViewHolder {

        public SearchHistoryFlowItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
