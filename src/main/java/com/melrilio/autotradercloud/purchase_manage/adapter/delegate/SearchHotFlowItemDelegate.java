/*
 * Shows hot car series as a wrapping row of tappable tags for type-1012 items in the search list.
 * The tag data does not come from the items list; each bind fetches it from the
 * OnPurchaseSearchListener controller's getHotSeries. A tap hands the tag's text back to
 * onHotSeriesItemClick. An isNewStyle flag, fixed at construction, switches the layout spacing and
 * the tag colors and backgrounds between two looks.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter.delegate;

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
import com.melrilio.autotradercloud.purchase_manage.bean.SearchHistoryBean;
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseSearchView;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout;

import java.util.List;

public class SearchHotFlowItemDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {
    private final PurchaseSearchView.OnPurchaseSearchListener mController;
    /**
     * Kept here because the constructor calls the super constructor that takes only the delegate
     * key, so no context is passed up.
     */
    private final Context mContext;
    private boolean isNewStyle;

    public SearchHotFlowItemDelegate(Context context, int delegateKey, PurchaseSearchView.OnPurchaseSearchListener controller) {
        // This shorter constructor selects the older look by passing isNewStyle as false.
        this(context, delegateKey, controller, false);
    }

    public SearchHotFlowItemDelegate(Context context, int delegateKey, PurchaseSearchView.OnPurchaseSearchListener controller,
                                     boolean isNewStyle) {
        super(delegateKey);
        mContext = context;
        mController = controller;
        this.isNewStyle = isNewStyle;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // Returns false for a position past the end of items instead of letting get throw.
        if(position >= items.size()){
            return false;
        }
        return items.get(position).type == 1012;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        FlowLayout flowLayout = new FlowLayout(mContext);
        // Sets 15dp of left, right and bottom padding with none on top, each converted to pixels
        // with dip2px.
        flowLayout.setPadding(UIUtil.dip2px(15.0F), 0, UIUtil.dip2px(15.0F), UIUtil.dip2px(15.0F));
        flowLayout.setBackgroundColor(mContext.getResources().getColor(R.color.ColorWhite));
        // The new style spaces things wider, using 15dp for setPaddingRL, 19dp for cell spacing
        // and 15dp for row spacing. The old style uses 10dp for all three.
        if (isNewStyle) {
            flowLayout.setPaddingRL(UIUtil.dip2px(15.0F));
            flowLayout.setItemCellSpacing(UIUtil.dip2px(19.0F));
            flowLayout.setItemRowSpacing(UIUtil.dip2px(15.0F));
        } else {
            flowLayout.setPaddingRL(UIUtil.dip2px(10.0F));
            flowLayout.setItemCellSpacing(UIUtil.dip2px(10.0F));
            flowLayout.setItemRowSpacing(UIUtil.dip2px(10.0F));
        }
        flowLayout.setPaddingTB(UIUtil.dip2px(9.0F));
        flowLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SearchHistoryFlowItemViewHolder(flowLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        SearchHistoryFlowItemViewHolder searchHistoryFlowItemViewHolder = (SearchHistoryFlowItemViewHolder) holder;
        List<SearchHistoryBean> searchHotBeen = mController.getHotSeries();
        FlowLayout flowLayout = (FlowLayout) searchHistoryFlowItemViewHolder.itemView;
        // Clearing first matters because a recycled holder keeps the tags from its last bind.
        // Without this step, each rebind would append another full set.
        flowLayout.removeAllViews();
        // When the controller's list is empty, the layout stays empty and no new tag listener is
        // set.
        if (!ATCEmptyUtil.isEmpty(searchHotBeen)) {
            for (SearchHistoryBean hotBean : searchHotBeen) {
                FlowItem flowItem = new FlowItem();
                flowItem.setText(hotBean.getSeriesname());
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
            // The listener is replaced on every non-empty bind. It forwards the tag's displayed
            // text, which is the series name set above, so the click handler receives a name
            // rather than a SearchHistoryBean.
            flowLayout.setOnTagClickListener(new FlowLayout.OnTagClickListener() {
                @Override
                public void onTagClick(FlowItem item) {
                    if (mController != null) {
                        mController.onHotSeriesItemClick(item.getText());
                    }
                }
            });
        }
    }

    private class SearchHistoryFlowItemViewHolder extends RecyclerView.ViewHolder {

        public SearchHistoryFlowItemViewHolder(View itemView) {
            super(itemView);

        }
    }
}
