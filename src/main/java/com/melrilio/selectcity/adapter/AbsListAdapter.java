/*
 * Holds a ListView adapter's items in one internal list, so subclasses only have to supply
 * getView. Every method that changes the list ends with notifyDataSetChanged so attached views
 * redraw, and getItem returns null for a position outside the list rather than throwing.
 */
package com.melrilio.selectcity.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：BaseAdapter扩展类
 */
public abstract class AbsListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private List<T> mDatas = new ArrayList();

    public AbsListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 设置数据集 会清空原有数据
     *
     * @param list
     */
    public void setDataList(List<T> list) {
        mDatas.clear();
        // Clears first and then goes through addDataList, so a null list leaves the adapter empty
        // but still triggers a refresh.
        addDataList(list);
    }

    /**
     * 继续添加数据（分页使用）
     *
     * @param list
     */
    public void addDataList(List<T> list) {
        if (list != null) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 移除指定位置的对象
     *
     * @param position
     */
    public void remove(int position) {
        // List.remove throws IndexOutOfBoundsException for a position outside 0..size-1.
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 清空数据集
     */
    public void clearAll() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取所有数据
     *
     * @return
     */
    public List<T> getDataList() {
        // Returns the live list, not a copy, so changes made through it are not followed by a
        // refresh.
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        if (position >= 0 && position < mDatas.size()) {
            return mDatas == null ? null : mDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an item's ID shifts when an earlier item is removed.
        return position;
    }
}
