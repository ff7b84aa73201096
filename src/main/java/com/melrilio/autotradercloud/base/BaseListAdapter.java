/*
 * Builds a RecyclerView list adapter by registering one card delegate for the given AbsCardView
 * class and wrap-list callbacks. It adds an optional 300 ms fade-in the first time each row
 * position is bound.
 */
package com.melrilio.autotradercloud.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;
import com.melrilio.autotradercloud.widget.adpater.delegate.BaseCardListDelegate;

/**
 * 列表组件adapter,完成delegate添加
 */
public class BaseListAdapter<T> extends AbsWrapListAdapter {

    private static final long ENTER_DURATION = 300;

    private boolean mEnterAnimationEnable = true;
    /**
     * Highest position that has faded in so far. It only grows, so positions already reached never
     * fade again, even after the data changes.
     */
    private int mLastEnteredPosition = -1;

    public BaseListAdapter(Context context, final Class<? extends AbsCardView> cardViewClass, final BaseWrapListView.WrapListInterface wrapListInterface) {
        super(context);
        delegatesManager.addDelegate(new BaseCardListDelegate<T>(context, 1, cardViewClass, wrapListInterface) {
        });
    }

    /**
     * Whether rows fade in the first time they are shown (on by default).
     */
    public void setEnterAnimationEnable(boolean enable) {
        mEnterAnimationEnable = enable;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Example: binding positions 0 to 5 fades each one in; scrolling back to 3 does not, and
        // reaching 6 does.
        if (mEnterAnimationEnable && position > mLastEnteredPosition) {
            mLastEnteredPosition = position;
            // Alpha is set to 0 before animating so the row starts invisible and rises to fully
            // opaque over ENTER_DURATION.
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(ENTER_DURATION).start();
        }
    }
}
