package com.melrilio.ahuikit.pull2refresh.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.delegate.AbsBottomDelegate;
import com.melrilio.ahuikit.pull2refresh.adapter.delegate.AbsHeaderDelegate;
import com.melrilio.ahuikit.pull2refresh.adapter.delegate.ListBottomDelegate;
import com.melrilio.ahuikit.pull2refresh.adapter.delegate.ListHeaderDelegate;

/**
 * A delegation adapter that wraps its list with an optional header row (first position) and an
 * optional bottom row (last position), by default a line of text each. Item delegates see
 * positions in the data set.
 */
public abstract class AbsWrapListAdapter<T> extends AbsDelegationAdapter<T> {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView.ViewHolder holder, AbsWrapListAdapter adapter);
    }

    private AbsAdapterDelegate<T> mHeaderDelegate;
    private AbsAdapterDelegate<T> mBottomDelegate;
    private boolean mShowHeader;
    private boolean mShowBottom;
    private OnItemClickListener mWrapItemClickListener;

    public AbsWrapListAdapter(Context context) {
        super(context);
        mHeaderDelegate = new ListHeaderDelegate<>(context);
        mBottomDelegate = new ListBottomDelegate<>(context, this);
    }

    public void setHeaderDelegate(AbsAdapterDelegate<T> headerDelegate) {
        mHeaderDelegate = headerDelegate;
    }

    public AbsAdapterDelegate<T> getHeaderDelegate() {
        return mHeaderDelegate;
    }

    public void setBottomDelegate(AbsAdapterDelegate<T> bottomDelegate) {
        mBottomDelegate = bottomDelegate;
    }

    public AbsAdapterDelegate<T> getBottomDelegate() {
        return mBottomDelegate;
    }

    public void setShowHeader(boolean showHeader) {
        mShowHeader = showHeader;
    }

    public boolean isShowHeader() {
        return mShowHeader && mHeaderDelegate != null;
    }

    public void setShowBottom(boolean showBottom) {
        mShowBottom = showBottom;
    }

    public boolean isShowBottom() {
        return mShowBottom && mBottomDelegate != null;
    }

    public void setHeaderText(CharSequence text) {
        if (mHeaderDelegate instanceof AbsHeaderDelegate) {
            ((AbsHeaderDelegate) mHeaderDelegate).setHeaderText(text);
        }
    }

    public void setHeaderTextColor(int color) {
        if (mHeaderDelegate instanceof AbsHeaderDelegate) {
            ((AbsHeaderDelegate) mHeaderDelegate).setHeaderTextColor(color);
        }
    }

    public void setHeaderTextSize(int textSize) {
        if (mHeaderDelegate instanceof AbsHeaderDelegate) {
            ((AbsHeaderDelegate) mHeaderDelegate).setHeaderTextSize(textSize);
        }
    }

    public void setHeaderTextGravity(int gravity) {
        if (mHeaderDelegate instanceof AbsHeaderDelegate) {
            ((AbsHeaderDelegate) mHeaderDelegate).setTextGravity(gravity);
        }
    }

    public void setBottomText(String text) {
        if (mBottomDelegate instanceof AbsBottomDelegate) {
            ((AbsBottomDelegate) mBottomDelegate).setBottomText(text);
        }
    }

    /**
     * Rows before the data (0 or 1), to turn an adapter position into a data position.
     */
    public int getHeaderViewsCount() {
        return isShowHeader() ? 1 : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mWrapItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + getDataCount() + (isShowBottom() ? 1 : 0);
    }

    private boolean isHeaderPosition(int position) {
        return isShowHeader() && position == 0;
    }

    private boolean isBottomPosition(int position) {
        return isShowBottom() && position == getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return mHeaderDelegate.getItemViewType();
        }
        if (isBottomPosition(position)) {
            return mBottomDelegate.getItemViewType();
        }
        return delegatesManager.getItemViewType(items, position - getHeaderViewsCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mHeaderDelegate != null && viewType == mHeaderDelegate.getItemViewType()
                && delegatesManager.getDelegateForViewType(viewType) == null) {
            return mHeaderDelegate.onCreateViewHolder(parent);
        }
        if (mBottomDelegate != null && viewType == mBottomDelegate.getItemViewType()
                && delegatesManager.getDelegateForViewType(viewType) == null) {
            return mBottomDelegate.onCreateViewHolder(parent);
        }
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            mHeaderDelegate.onBindViewHolder(items, position, holder);
            return;
        }
        if (isBottomPosition(position)) {
            mBottomDelegate.onBindViewHolder(items, position, holder);
            return;
        }
        int dataPosition = position - getHeaderViewsCount();
        delegatesManager.onBindViewHolder(items, dataPosition, holder);
        bindItemClick(holder, dataPosition);
    }

    @Override
    protected void onItemClick(RecyclerView.ViewHolder holder, View view, int dataPosition) {
        super.onItemClick(holder, view, dataPosition);
        if (mWrapItemClickListener != null) {
            mWrapItemClickListener.onItemClicked(holder, this);
        }
    }
}
