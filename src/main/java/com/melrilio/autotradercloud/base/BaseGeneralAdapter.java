package com.melrilio.autotradercloud.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a private list for a ListView-style adapter; every mutator notifies observers after
 * changing it.
 */
public abstract class BaseGeneralAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private List<T> mDatas = new ArrayList<>();

    public BaseGeneralAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDataList(List<T> data) {
        mDatas.clear();
        // Replaces the contents; a null argument just empties the list and notifies.
        addDataList(data);
    }

    public void addDataList(List<T> data) {
        if (data != null) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void remove(int index) {
        // An index outside 0..size-1 throws IndexOutOfBoundsException from ArrayList.
        mDatas.remove(index);
        notifyDataSetChanged();
    }

    public void clearAll() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        // Returns the live list, so changes made through it skip notifyDataSetChanged.
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position < 0 || position >= mDatas.size()) return null;
        return mDatas != null ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids are not stable across inserts or removals.
        return position;
    }
}
