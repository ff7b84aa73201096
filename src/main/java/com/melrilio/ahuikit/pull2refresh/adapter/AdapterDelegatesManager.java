/*
 * Maps view types to delegates. It picks a position's view type by asking the delegates in turn,
 * and routes creation and binding by view type. SparseArrayCompat keeps keys sorted, so delegates
 * are asked in ascending view-type order, not in the order they were added.
 */
package com.melrilio.ahuikit.pull2refresh.adapter;

import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * The delegates of an adapter, keyed by view type; a position goes to the first delegate (in key
 * order) that claims it.
 */
public class AdapterDelegatesManager<T> {

    private final SparseArrayCompat<AdapterDelegate<T>> delegates = new SparseArrayCompat<>();

    /**
     * The delegate works on the adapter's data set, whatever element type it was declared with.
     */
    @SuppressWarnings("unchecked")
    public AdapterDelegatesManager<T> addDelegate(@NonNull AdapterDelegate<?> delegate) {
        // Adding a delegate whose view type is already present replaces the earlier one.
        delegates.put(delegate.getItemViewType(), (AdapterDelegate<T>) delegate);
        return this;
    }

    public AdapterDelegatesManager<T> removeDelegate(int viewType) {
        delegates.remove(viewType);
        return this;
    }

    public SparseArrayCompat<AdapterDelegate<T>> getAllDelegates() {
        return delegates;
    }

    public AdapterDelegate<T> getDelegateForViewType(int viewType) {
        return delegates.get(viewType);
    }

    public int getItemViewType(@NonNull T items, int position) {
        // Example: delegates with types 1 and 5 both claim position 2; type 1 is asked first and
        // wins.
        for (int i = 0; i < delegates.size(); i++) {
            AdapterDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(items, position)) {
                return delegates.keyAt(i);
            }
        }
        // Reached only when no delegate claims the position, so each position must be claimed by
        // at least one delegate.
        throw new IllegalStateException("No AdapterDelegate added that matches position=" + position);
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterDelegate<T> delegate = delegates.get(viewType);
        if (delegate == null) {
            throw new IllegalStateException("No AdapterDelegate added for ViewType " + viewType);
        }
        return delegate.onCreateViewHolder(parent);
    }

    public void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // Binding goes by the holder's view type, the one the holder was created for.
        AdapterDelegate<T> delegate = delegates.get(holder.getItemViewType());
        if (delegate == null) {
            throw new IllegalStateException("No AdapterDelegate added for ViewType " + holder.getItemViewType());
        }
        delegate.onBindViewHolder(items, position, holder);
    }
}
