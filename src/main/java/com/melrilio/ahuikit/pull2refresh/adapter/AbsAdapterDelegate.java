/*
 * Base for row delegates that holds the view type the manager keys it by, an optional context, and
 * the clickable flag. AbsDelegationAdapter reads that flag at every bind to decide whether to wire
 * taps to its item click listener.
 */
package com.melrilio.ahuikit.pull2refresh.adapter;

import android.content.Context;

/**
 * Base delegate with its view type, a context, and whether a tap on its rows goes to the
 * adapter's item click listener.
 */
public abstract class AbsAdapterDelegate<T> implements AdapterDelegate<T> {

    /**
     * Key in AdapterDelegatesManager; two delegates with the same value replace each other there.
     */
    protected int mViewType;
    protected Context mContext;
    protected boolean mItemClickable;

    /**
     * Context null, view type 0 and not clickable, so the rows of such a delegate are never wired
     * to the item click listener.
     */
    public AbsAdapterDelegate() {
        this(null, 0, false);
    }

    public AbsAdapterDelegate(int viewType) {
        this(null, viewType, false);
    }

    public AbsAdapterDelegate(Context context, int viewType) {
        this(context, viewType, false);
    }

    /**
     * @param itemClickable whether a tap on a row is handed to the adapter's item click listener
     */
    public AbsAdapterDelegate(Context context, int viewType, boolean itemClickable) {
        this.mContext = context;
        this.mViewType = viewType;
        this.mItemClickable = itemClickable;
    }

    @Override
    public int getItemViewType() {
        return mViewType;
    }

    public boolean isItemClickable() {
        return mItemClickable;
    }

    /**
     * Read at each bind, so a change applies to rows bound afterwards; rows already wired keep
     * their listener until rebound.
     */
    public void setItemClickable(boolean itemClickable) {
        mItemClickable = itemClickable;
    }

    /**
     * Reloads the data the delegate's rows show by themselves; nothing by default.
     */
    public void refreshData() {
    }

    /**
     * Releases what the delegate holds; nothing by default.
     */
    public void onDestroy() {
    }
}
