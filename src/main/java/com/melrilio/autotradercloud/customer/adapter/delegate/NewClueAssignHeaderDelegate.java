/*
 * Supplies the header row shown above the seller-assignment list. It is generic over the adapter's
 * data type because it never reads the data: it inflates a fixed layout and binds nothing into it,
 * so the header shows only its layout's own content.
 */
package com.melrilio.autotradercloud.customer.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.delegate.AbsHeaderDelegate;
import com.melrilio.autotradercloud.R;

/**
 * 分配客户至-分配上方的头部view
 */
public class NewClueAssignHeaderDelegate<T> extends AbsHeaderDelegate<T> {

    private Context mContext;

    /**
     * The context is kept only to obtain a LayoutInflater in onCreateViewHolder.
     */
    public NewClueAssignHeaderDelegate(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_clue_assign_head, parent, false);
        return new HeaderHolder(view);
    }

    /**
     * The cast only confirms the holder came from onCreateViewHolder; the header has no
     * per-position content to set.
     */
    @Override
    public void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder) {
        HeaderHolder viewHolder = (HeaderHolder) holder;
    }

    /**
     * Wraps the inflated header view with no cached children.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {


        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
