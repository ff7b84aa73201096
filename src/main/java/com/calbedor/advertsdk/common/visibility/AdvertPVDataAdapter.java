/*
 * Holds advert beans keyed by integer in a sparse array and hands them out by position to
 * observers of the base adapter, notifying them after each update that stores or clears data.
 */
package com.calbedor.advertsdk.common.visibility;

import android.util.SparseArray;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;

import java.util.List;

/**
 * data源适配器
 */
public class AdvertPVDataAdapter extends AbsDataAdapter<AdvertItemBean> {

    /**
     * 数据源容器
     */
    private SparseArray<AdvertItemBean> mDataSource = new SparseArray<>();

    @Override
    public int getCount() {
        return mDataSource.size();
    }

    @Override
    public AdvertItemBean getItem(int index) {
        // The index is a position in key order, not a key; with keys 0 and 5, index 1 returns the
        // bean under key 5.
        return mDataSource.valueAt(index);
    }

    public void setData(SparseArray<AdvertItemBean> data) {
        // Null or empty input returns early and keeps the old data; otherwise a clone replaces the
        // whole container.
        if(data == null || data.size() <= 0){
            return;
        }
        mDataSource = data.clone();
        notifyDataSetChanged();
    }

    public void setData(List<AdvertItemBean> data) {
        if(data == null || data.isEmpty()){
            return;
        }
        // Keys are list positions, so null beans leave gaps and entries under other keys remain; a
        // three-item list with a null at position 1 stores keys 0 and 2.
        for(int i = 0; i < data.size(); i++){
            AdvertItemBean bean = data.get(i);
            if(bean != null){
                mDataSource.put(i, bean);
            }
        }
        notifyDataSetChanged();
    }

    public void setData(int index, AdvertItemBean bean){
        mDataSource.put(index, bean);
        notifyDataSetChanged();
    }

    public void clearAll(){
        if(mDataSource != null){
            mDataSource.clear();
            notifyDataSetChanged();
        }
    }
}
