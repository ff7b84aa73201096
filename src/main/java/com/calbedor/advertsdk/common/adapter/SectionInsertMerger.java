/*
 * Converts positioned insert data into values and splices them into the value lists of a sectioned
 * list's adapter. setData keeps the raw items by position, converts each non-empty one into a
 * VALUE and notifies the adapter. The observer registered in the constructor then runs valueMerge.
 * valueMerge walks the sections from the data source, adds each converted value to the section
 * holding its position, and reports the resulting list positions, mapped to the raw items, to the
 * insert listener.
 */
package com.calbedor.advertsdk.common.adapter;

import android.database.DataSetObserver;
import android.util.SparseArray;
import android.widget.BaseAdapter;

import com.calbedor.advertsdk.common.util.L;

import java.util.List;

/**
 * @Description: 数据插入合并适配器（将插入的数据在合适的位置进行有规律的插入合并）
 */
public abstract class SectionInsertMerger<INSERT, SECTION, VALUE> {

    private BaseAdapter mSectionValueAdapter;           //带分组的ListView对应的适配器

    /**
     * Keys are positions counted across the value lists of all sections laid end to end.
     */
    protected SparseArray<INSERT> mSourceData;
    /**
     * Same keys as mSourceData, but holding only entries whose conversion gave a non-null value.
     */
    protected SparseArray<VALUE> mInsertedValueData;

    private OnSectionValueDataSource mOnSectionValueDataSource;
    private OnInsertedListener mOnInsertedListener;

    public SectionInsertMerger(BaseAdapter valueAdapter) {

        mSectionValueAdapter = valueAdapter;
        //观测者
        mSectionValueAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                valueMerge();
                super.onChanged();
            }
        });
    }

    /**
     * 设置数据源
     *
     * @param sourceData
     */
    public void setData(SparseArray<INSERT> sourceData) {
        mSourceData = sourceData;

        // Reused and cleared so values from an earlier setData call do not linger.
        if (mInsertedValueData == null) {
            mInsertedValueData = new SparseArray<>();
        } else {
            mInsertedValueData.clear();
        }

        if (mSourceData != null && mSourceData.size() > 0) {
            for (int i = 0; i < mSourceData.size(); i++) {
                INSERT insertedData = mSourceData.valueAt(i);       //插入的值
                if (isEmptyInsertedData(insertedData)) {
                    continue;
                }
                //如果指定的位置信息不能被展示，那么就为null。（null值不会被记录）
                VALUE valueData = changeInsertedDataTypeToValueType(insertedData);      //INSERT→VALUE，已经变成实体类
                if (valueData == null) {
                    continue;
                }

                int position = mSourceData.keyAt(i);    //需要插入的位置-之后插入到mInsertedValueData
                mInsertedValueData.put(position, valueData);
            }
        }

        // Triggers valueMerge through the observer registered in the constructor.
        mSectionValueAdapter.notifyDataSetChanged();
    }

    /**
     * 合并值到视图数据中
     */
    @SuppressWarnings("unchecked")
    public void valueMerge() {
        // Nothing is merged until a section data source has been set.
        if (mOnSectionValueDataSource == null)
            return;     //插入数据源
        SparseArray<INSERT> insertedPositionData = new SparseArray<>(); //插入的位置数据
        //分组头信息
        List<SECTION> rawSectionValueData = mOnSectionValueDataSource.getSectionValueData();
        if (rawSectionValueData == null || rawSectionValueData.size() == 0) {       //无分组信息，不执行
            return;
        }
        if (mSourceData == null || mSourceData.size() == 0) {  //如果没有数据源，那么不执行后面的
            return;
        }

        //有分组信息+插入信息+数据源信息(这里可以优化一下)
        //（例如：第6、8位置上要插入一个广告的值）
        List<SECTION> sectionValueData = clearInsertedData(rawSectionValueData);

        for (int i = 0; i < mSourceData.size(); i++) {      //遍历每个插入数据
            int position = mSourceData.keyAt(i);            //插入的位置信息
            int currentSize = 0;
            for (int j = 0; j < sectionValueData.size(); j++) {
                List<VALUE> valueData = mOnSectionValueDataSource.getValueData(j);  //从每个section数据源，拿到数据列表
                if (valueData != null && valueData.size() > 0) {
                    // The offset position - currentSize may equal the section size, which appends
                    // the value at the end. Sections with a null or empty list add nothing to
                    // currentSize. Example: with sizes 3 and 4, position 5 fails section 0 (5 >
                    // 3), then fits section 1 at offset 2.
                    if (position - currentSize <= valueData.size()) {
                        //将插入的对应数据插入到对应数据源里
                        VALUE value = mInsertedValueData.get(position);
                        if (value != null/*!= null就代表可以展示*/) {
                            valueData.add(position - currentSize/*位置信息*/, value);
                        }
                        // Continuing the example, j = 1 gives 5 + 1 + 1 = 7.
                        int realPositionInListView = position + j + 1;      //设置真实位置信息！+1是因为插入了相应的值
                        //合并后在原始列表的位置
                        insertedPositionData.put(realPositionInListView, mSourceData == null ? null : mSourceData.valueAt(i));

                        L.d("ad_pv", "realPositionInListView=" + realPositionInListView);

                        break;
                    } else {
                        //否则说明没在这group，现在在group+1
                        currentSize += valueData.size();
                    }
                }
            }
        }

        //插入完成，进行回调
        if (mOnInsertedListener != null)
            mOnInsertedListener.onInsertedData(insertedPositionData);                       //插入完成
    }

    /**
     * 设置插入完成监听器
     *
     * @param onInsertedListener
     */
    public void setOnInsertedListener(OnInsertedListener onInsertedListener) {
        mOnInsertedListener = onInsertedListener;
    }

    /**
     * 设置向哪个值数据源插入
     *
     * @param onSectionValueDataSource
     */
    public void setOnSectionValueDataSource(OnSectionValueDataSource onSectionValueDataSource) {
        mOnSectionValueDataSource = onSectionValueDataSource;
    }

    /**
     * 插入完成回调
     *
     * @param <ADVERT>
     */
    public interface OnInsertedListener<ADVERT> {
        void onInsertedData(SparseArray<ADVERT> insertedPositionData);
    }

    /**
     * 设置向哪个section数据源插入值
     */
    public interface OnSectionValueDataSource<SECTION, VALUE> {
        List<SECTION> getSectionValueData();        //分组数据

        List<VALUE> getValueData(int section);      //第section组数据
    }


    //insertData变成实体类
    abstract public VALUE changeInsertedDataTypeToValueType(INSERT insertedData);

    abstract public List<SECTION> clearInsertedData(List<SECTION> rawSectionValueData);

    /**
     * Items it reports as empty are skipped in setData without conversion.
     */
    abstract public boolean isEmptyInsertedData(INSERT insertedData);
}
