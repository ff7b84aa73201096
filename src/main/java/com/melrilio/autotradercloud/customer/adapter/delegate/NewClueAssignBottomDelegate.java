/*
 * Supplies the footer row of the seller-assignment list. It claims every adapter position at or
 * past the end of the seller list and inflates a fixed layout for that slot, so the footer shows
 * only what its layout itself holds.
 */
package com.melrilio.autotradercloud.customer.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.customer.bean.ClueSellerBean;

import java.util.List;

/**
 * 分配客户至-列表底部view
 */
public class NewClueAssignBottomDelegate extends AbsAdapterDelegate<List<ClueSellerBean>> {

    private Context mContext;
    private AbsWrapListAdapter mAdapter;


    public NewClueAssignBottomDelegate(Context context, int viewType, AbsWrapListAdapter adapter) {
        super(context, viewType);
        this.mContext = context;
        this.mAdapter = adapter;
    }

    @Override
    public boolean isForViewType(@NonNull List<ClueSellerBean> items, int position) {
        // Positions count past the data rows, so with 3 sellers position 3 and above fall here;
        // this is the exact complement of NewClueAssignDelegate's position < size test, so each
        // position matches one of the two.
        return position >= items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false lets the layout take the parent's layout params
        // while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_clue_assign_bottom, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ClueSellerBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        HeaderHolder viewHolder = (HeaderHolder) holder;
    }

    public void setBottomText(String unBindMessage) {

    }

    /**
     * Holds nothing beyond the inflated item view.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
