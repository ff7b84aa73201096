/*
 * Subclasses supply the count and the items, and observer bookkeeping goes to one platform
 * DataSetObservable. Its notifyChanged calls onChanged on every registered observer.
 */
package com.calbedor.advertsdk.common.visibility;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * A list of items that tells its observers when it changes.
 */
public abstract class AbsDataAdapter<T> {

    private final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract T getItem(int index);

    /**
     * The platform Observable throws for a null observer or for one that is already registered, so
     * register each observer once.
     */
    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }
}
