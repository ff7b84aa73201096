/*
 * A RecyclerView adapter of UCViewHolder rows backed by a List, with a null-safe setter and
 * bounds-checked item lookup.
 */
package com.melrilio.ahuikit.pull2refresh.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over UCViewHolder rows with its data as a list.
 */
public abstract class AbsWrapAdapter<T> extends RecyclerView.Adapter<UCViewHolder> {

    /**
     * Starts as an empty list, so getItemCount works before setData is called.
     */
    protected List<T> mData = new ArrayList<>();

    public void setData(List<T> data) {
        // A null list becomes an empty one; a non-null list is kept by reference, not copied, so
        // later changes to it show only after a notify.
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
