/*
 * Abstract footer delegate that is registered with view type -2 and claims whichever position is
 * the adapter's last. Subclasses supply the view and accept the footer text through setBottomText.
 */
package com.melrilio.ahuikit.pull2refresh.adapter.delegate;

import android.support.annotation.NonNull;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;

public abstract class AbsBottomDelegate<T> extends AbsAdapterDelegate<T> {

    private AbsWrapListAdapter mAdapter;

    public AbsBottomDelegate(AbsWrapListAdapter adapter) {
        // -2: footer view type
        super(-2);
        mAdapter = adapter;
    }

    /**
     * The items argument is ignored; with getItemCount() of 11 only position 10 matches, and an
     * empty adapter never matches because the target becomes -1.
     */
    @Override
    public boolean isForViewType(@NonNull T items, int position) {
        // 最后一条显示bottom
        return position == mAdapter.getItemCount() - 1;
    }

    public abstract void setBottomText(String text);
}
