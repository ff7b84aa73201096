/*
 * A RecyclerView adapter that hands row creation and binding to an AdapterDelegatesManager over
 * one data set. For a List data set, the item count and item lookup come from it; any other type
 * counts as empty. When a row's delegate is an AbsAdapterDelegate marked clickable, each bind
 * wires the row and its clickable child views with ids to onItemClick. That call then reports the
 * tapped view, the item and the data position to the listener.
 */
package com.melrilio.ahuikit.pull2refresh.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A RecyclerView adapter whose rows are made by delegates (delegatesManager) over one data set
 * (a list). A tap on a row of a clickable delegate, or on a clickable view with an id in it, goes to
 * the item click listener with the view tapped; a click listener the delegate set itself stays.
 */
public abstract class AbsDelegationAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected AdapterDelegatesManager<T> delegatesManager;
    protected T items;
    protected Context mContext;
    /**
     * Called with the tapped view, the item (null outside the list) and the data position.
     */
    protected AHRefreshLayout.OnItemClickListener mOnItemClickListener;
    /** Views whose click listener this adapter set: a later bind sets them again. */
    private final Set<View> mItemClickViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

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
        // Any non-List data set, or a position before 0 or past the end, gives null instead of an
        // exception.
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
        // Throws IllegalStateException when no delegate claims the position.
        return delegatesManager.getItemViewType(items, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemClick(holder, position);
        delegatesManager.onBindViewHolder(items, position, holder);
    }

    /**
     * Wires a tap on the row, and on each clickable view with an id in it, to the item click
     * listener when the row's delegate is clickable; views with a listener of their own keep it.
     * Called before the delegate binds the row, so a listener the delegate sets there stays.
     */
    protected void bindItemClick(final RecyclerView.ViewHolder holder, final int dataPosition) {
        // The delegate is found by the holder's view type; delegates that are not
        // AbsAdapterDelegate are never wired.
        AdapterDelegate<T> delegate = delegatesManager.getDelegateForViewType(holder.getItemViewType());
        if (!(delegate instanceof AbsAdapterDelegate) || !((AbsAdapterDelegate) delegate).isItemClickable()) {
            return;
        }
        // A new listener per bind captures this bind's data position, so a recycled row reports
        // its current position, not the one it had before.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(holder, v, dataPosition);
            }
        };
        setItemClick(holder.itemView, true, listener);
    }

    private void setItemClick(View view, boolean row, View.OnClickListener listener) {
        // The row itself is always taken; a child only when it is clickable and has an id. Either
        // way, the view must have no listener yet or one this adapter set. Example: a row holding
        // a clickable button with an id and no listener has its button wired too, and a tap on it
        // reports the button as the view.
        if ((row || (view.isClickable() && view.getId() != View.NO_ID))
                && (!view.hasOnClickListeners() || mItemClickViews.contains(view))) {
            view.setOnClickListener(listener);
            mItemClickViews.add(view);
        }
        // Walks the whole view tree depth first, so nested clickable children are wired as well.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setItemClick(((ViewGroup) view).getChildAt(i), false, listener);
            }
        }
    }

    protected void onItemClick(RecyclerView.ViewHolder holder, View view, int dataPosition) {
        if (mOnItemClickListener != null) {
            // The item comes from getItem, so a position past the end gives null rather than
            // throwing.
            mOnItemClickListener.onItemClick(view, getItem(dataPosition), dataPosition);
        }
    }
}
