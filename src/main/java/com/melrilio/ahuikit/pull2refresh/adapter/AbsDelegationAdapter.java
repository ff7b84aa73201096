package com.melrilio.ahuikit.pull2refresh.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;

import java.util.List;

/**
 * A RecyclerView adapter whose rows are made by delegates (delegatesManager) over one data set
 * (a list). A tap on a row of a clickable delegate goes to the item click listener.
 */
public abstract class AbsDelegationAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected AdapterDelegatesManager<T> delegatesManager;
    protected T items;
    protected Context mContext;
    protected AHRefreshLayout.OnItemClickListener mOnItemClickListener;

    public AbsDelegationAdapter() {
        this(null, new AdapterDelegatesManager<T>());
    }

    public AbsDelegationAdapter(Context context) {
        this(context, new AdapterDelegatesManager<T>());
    }

    public AbsDelegationAdapter(Context context, @NonNull AdapterDelegatesManager<T> delegatesManager) {
        this.mContext = context;
        this.delegatesManager = delegatesManager;
    }

    public AdapterDelegatesManager<T> getDelegatesManager() {
        return delegatesManager;
    }

    public void setItems(T items) {
        this.items = items;
    }

    public T getItems() {
        return items;
    }

    /**
     * The item at a position of the data set, or null outside it.
     */
    public Object getItem(int position) {
        if (items instanceof List && position >= 0 && position < ((List) items).size()) {
            return ((List) items).get(position);
        }
        return null;
    }

    /**
     * Number of items in the data set.
     */
    public int getDataCount() {
        return items instanceof List ? ((List) items).size() : 0;
    }

    public void setOnItemClickListener(AHRefreshLayout.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(items, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(items, position, holder);
        bindItemClick(holder, position);
    }

    /**
     * Wires a tap on the row to the item click listener when the row's delegate is clickable.
     */
    protected void bindItemClick(final RecyclerView.ViewHolder holder, final int dataPosition) {
        AdapterDelegate<T> delegate = delegatesManager.getDelegateForViewType(holder.getItemViewType());
        if (!(delegate instanceof AbsAdapterDelegate) || !((AbsAdapterDelegate) delegate).isItemClickable()) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(holder, v, dataPosition);
            }
        });
    }

    protected void onItemClick(RecyclerView.ViewHolder holder, View view, int dataPosition) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, getItem(dataPosition), dataPosition);
        }
    }
}
