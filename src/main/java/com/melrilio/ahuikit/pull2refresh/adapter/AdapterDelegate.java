/*
 * The contract a delegation adapter uses for one kind of row: claiming positions, making holders
 * and binding them. Every call gets the whole data set with a position in it.
 */
package com.melrilio.ahuikit.pull2refresh.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * One kind of row of a delegation adapter: which positions it takes, and how its rows are made
 * and bound. The items are the adapter's whole data set.
 */
public interface AdapterDelegate<T> {

    boolean isForViewType(@NonNull T items, int position);

    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder);

    /**
     * The view type of the rows this delegate makes (its key in the manager).
     */
    int getItemViewType();
}
