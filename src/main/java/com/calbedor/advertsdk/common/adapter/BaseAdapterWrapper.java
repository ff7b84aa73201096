/*
 * Presents a wrapped BaseAdapter as one merged list, with extra items from a SparseArray placed at
 * the merged positions given by their keys. Each position is either an extra item, drawn by the
 * subclass's getViewEx and given a view type after the wrapped adapter's types, or a wrapped row
 * whose index is the position minus the number of keys before it. The merged count is cached and
 * recomputed on every notifyDataSetChanged. The wrapper also calls notifyDataSetChanged itself
 * whenever the wrapped adapter reports a change.
 */
package com.calbedor.advertsdk.common.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrilio.ucocr.R;

/**
 * @Description: 各种实现适配器的基类（可扩展）
 */
public abstract class BaseAdapterWrapper<T> extends BaseAdapter {
    /**
     * Used as a keyed View tag; keyed tags take an application resource id, so an attribute id
     * serves as the key.
     */
    public static final int TAG_REAL_POSITION = R.attr.AHStepperViewByStep;        //视图的tag标签，记录实际位置

    private BaseAdapter mBaseAdapter;
    private Context mContext;
    private boolean isWrappedByAnother;

    /**
     * Keys are merged-list positions; SparseArray keeps them sorted, which both binary searches
     * rely on.
     */
    protected SparseArray<T> mSourceDatas;
    private int mTotalSize = 0;

    public BaseAdapterWrapper(BaseAdapter baseAdapter, Context context) {
        mBaseAdapter = baseAdapter;
        mContext = context;
        //计算一次基础大小
        calculateCount();
        // Forwards the wrapped adapter's changes so this wrapper recounts and notifies its own
        // observers.
        mBaseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                super.onChanged();
            }
        });
    }

    public BaseAdapterWrapper(BaseAdapter baseAdapter, Context context, boolean isWrappedByAnother) {
        this(baseAdapter, context);
        this.isWrappedByAnother = isWrappedByAnother;
    }

    /**
     * calculateCount treats the missing wrapped adapter as zero rows.
     */
    public BaseAdapterWrapper() {
    }

    public void setData(SparseArray<T> datas) {
        mSourceDatas = datas;
        notifyDataSetChanged();
    }


    @Override
    public void notifyDataSetChanged() {
        // Recount before notifying, so observers calling getCount see the new size.
        calculateCount();
        super.notifyDataSetChanged();               //记得调用这个
    }

    //计算总大小
    private void calculateCount() {

        int baseSize = mBaseAdapter == null ? 0 : mBaseAdapter.getCount();          //listview的大小
        int dataSize = mSourceDatas == null ? 0 : mSourceDatas.size();              //广告预留位置的个数

        int totalSize = 0;
        if (mSourceDatas == null) {
            totalSize = baseSize + 0;
        } else {
            //使用二分查找，减少耗时
            int min = 0;
            int max = dataSize - 1;
            while (min <= max) {
                int mid = (max + min) / 2;      //中值下标
                int index = mSourceDatas.keyAt(mid);        //中值预留位置
                // The key at index mid fits only if key <= baseSize + mid, because mid + 1 extras
                // make a merged list ending at baseSize + mid. Keys rise strictly, so the test
                // flips once, and min ends as the count of fitting keys. Example: baseSize 5, keys
                // {2, 6, 20}: mid 1 passes 6 <= 6 and sets min to 2; mid 2 fails 20 <= 7 and sets
                // max to 1; the total is 7.
                if (index <= mid + baseSize)/*在右边 */ {
                    min = mid + 1;          //中值预留位置落在合并后的列表内，所以增大索引
                } else {
                    max = mid - 1;          //中值预留位置超出合并后的列表，所以缩小索引
                }
            }
                //预留位置+展示的列表
            totalSize = baseSize + min;
        }

        mTotalSize = totalSize;
    }

    /**
     * 获取总大小
     *
     * @return
     */
    @Override
    public int getCount() {
        return mTotalSize;
    }

    /**
     * 从原始数据中过滤出第position个数据
     *
     * @param position
     * @return
     */
    @Override
    public Object getItem(int position) {
        Object object = getExItem(position);
        if (object == null) {
            object = mBaseAdapter.getItem(convertToBaseAdapterPosition(position));
        }
        return object;
    }

    /**
     * 获取展示位数据
     *
     * @param position
     * @return
     */
    protected Object getExItem(int position) {
        Object object = null;
        if (mSourceDatas != null) {
            int indexID = mSourceDatas.indexOfKey(position);
            if (indexID >= 0) {
                object = mSourceDatas.valueAt(indexID);
            }
        }
        return object;
    }

    /**
     * 因为是集成子BaseAdapter,所以这里必须返回调用BaseAdapter的getView，相当于直接代理掉。
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if ((mSourceDatas == null)
                || mSourceDatas.indexOfKey(position) < 0/*不是插入项*/) {
            view = mBaseAdapter.getView(convertToBaseAdapterPosition(position), convertView, parent);
        } else {
            view = getViewEx((T) getItem(position), convertView, parent);
        }


        // Advert Expand
        if (!isWrappedByAnother && view != null) {
            // When isWrappedByAnother is true this is skipped, so a position relative to this
            // wrapper's own merged list is not written.
            Object object = view.getTag(TAG_REAL_POSITION);
            if (object != null && object instanceof WrappedView) {
                WrappedView rawView = (WrappedView) object;
                rawView.setRealPosition(position);
            }
        }


        return view;
    }

    /**
     * 返回真实的index
     *
     * @param position
     * @return
     */
    private int convertToBaseAdapterPosition(int position) {
        int index = position;
        if (mSourceDatas != null) {
            if (mSourceDatas.indexOfKey(position) < 0) {        //如果该位置不是插入项，那么就往回减
                int min = 0;
                int max = mSourceDatas.size() - 1;

                while (min <= max) {
                    int mid = (max + min) / 2;
                    int keyIndex = mSourceDatas.keyAt(mid);
                    // No equal branch is needed because position is known not to be a key, so each
                    // pass moves min or max.
                    if (index > keyIndex) {
                        min = mid + 1;
                    } else if (index < keyIndex) {
                        max = mid - 1;
                    }
                    //这个指针的指向可能不准确，但是在后面减的时候还是可以生效。
                }
                // The search ends with min = max + 1, so min(max, min) + 1 is the number of keys
                // below position. Example: keys {2, 6} and position 7 move min to 1 and then 2,
                // leaving max at 1, so the wrapped index is 7 - 2 = 5.
                index -= Math.min(max, min) + 1;        //减去上面的索引指针+1（从0到xx）
            } else {
                index = -1;
            }
        }

        return index;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (mSourceDatas != null && mSourceDatas.indexOfKey(position) >= 0/*是插入项*/) {
            // Extra types start after the wrapped types. Example: with 2 wrapped types,
            // getItemViewTypeEx returning 0 gives type 2; it must stay below getViewTypeCountEx to
            // fit getViewTypeCount.
            type = mBaseAdapter.getViewTypeCount() + getItemViewTypeEx((T) getItem(position));
        } else {
            type = mBaseAdapter.getItemViewType(convertToBaseAdapterPosition(position));
        }

        return type;
    }

    @Override
    public int getViewTypeCount() {
        //原始的mBaseAdapter的viewType加上我们的自定义的viewType之和。
        return mBaseAdapter.getViewTypeCount() + getViewTypeCountEx();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * 这下面的几个方法就是留给实现者来返回自己的数据了
     *
     * @param data
     * @return
     */
    abstract public int getItemViewTypeEx(T data);

    abstract public int getViewTypeCountEx();

    abstract public View getViewEx(T data, View convertView, ViewGroup parent);

    /**
     * Implemented by the object stored under TAG_REAL_POSITION; getView hands it the merged
     * position.
     */
    public interface WrappedView {
        void setRealPosition(int position);
    }

}
