/*
 * A delegation adapter that places an optional header row before the data and an optional bottom
 * row after it, each made by its own delegate outside the manager. Item rows are mapped from
 * adapter positions to data positions, so delegates and listeners see indices into the list. Item
 * rows fade in the first time each new data position is bound, tracked by the highest position
 * animated so far. A tap on a clickable item row goes to both the inherited layout listener and
 * this class's own listener.
 */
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

import java.util.List;

/**
 * A delegation adapter that wraps its list with an optional header row (first position) and an
 * optional bottom row (last position), by default a line of text each. Item delegates see
 * positions in the data set.
 */
public abstract class AbsWrapListAdapter<T> extends AbsDelegationAdapter<T> {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView.ViewHolder holder, AbsWrapListAdapter adapter);
    }

    /**
     * In milliseconds, as setDuration takes it.
     */
    private static final long ENTER_ANIMATION_DURATION = 300;

    private AbsAdapterDelegate<T> mHeaderDelegate;
    private AbsAdapterDelegate<T> mBottomDelegate;
    private boolean mShowHeader;
    private boolean mShowBottom;
    private OnItemClickListener mWrapItemClickListener;
    private DataSource<?> mDataSource;
    private boolean mEnterAnimationEnable = true;
    /**
     * Highest data position that has started its fade; only rows past it fade, so scrolling back
     * up does not replay the animation.
     */
    private int mLastAnimatedPosition = -1;
    private boolean mAnimationsLocked;
    private boolean mShowFirstItemAnim = true;

    /**
     * The list of items the adapter shows, as its data source.
     */
    public static class DataSource<E> {
        public List<E> data;

        public DataSource(List<E> data) {
            this.data = data;
        }
    }

    public AbsWrapListAdapter(Context context) {
        super(context);
        // The header and bottom rows get default delegates; setShowHeader and setShowBottom decide
        // whether they appear.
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

    /**
     * Only stores the flag; getItemCount and the position mapping read it on their next call.
     */
    public void setShowHeader(boolean showHeader) {
        mShowHeader = showHeader;
    }

    public boolean isShowHeader() {
        // A shown header needs both the flag and a delegate, so clearing the delegate also hides
        // the row.
        return mShowHeader && mHeaderDelegate != null;
    }

    public void setShowBottom(boolean showBottom) {
        mShowBottom = showBottom;
    }

    public boolean isShowBottom() {
        return mShowBottom && mBottomDelegate != null;
    }

    public void setHeaderText(CharSequence text) {
        // This and the other text setters do nothing when the header delegate is not an
        // AbsHeaderDelegate.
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

    public void setHeaderBackgroundColor(int color) {
        if (mHeaderDelegate instanceof AbsHeaderDelegate) {
            ((AbsHeaderDelegate) mHeaderDelegate).setHeaderBackgroundColor(color);
        }
    }

    /**
     * A view shown at the right of the header row, with its click listener.
     */
    public void setHeaderRightView(View rightView, View.OnClickListener clickListener) {
        if (mHeaderDelegate instanceof AbsHeaderDelegate) {
            ((AbsHeaderDelegate) mHeaderDelegate).setRightView(rightView, clickListener);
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

    /**
     * The items shown, or null while they are not a list.
     */
    @SuppressWarnings("unchecked")
    public DataSource<?> getDataSource() {
        if (!(items instanceof List)) {
            return null;
        }
        // The wrapper is kept while items is the same list instance and rebuilt when another list
        // is set, so callers comparing wrappers see a change only when the list object changes.
        if (mDataSource == null || mDataSource.data != items) {
            mDataSource = new DataSource<>((List<Object>) items);
        }
        return mDataSource;
    }

    /**
     * The item at a position of the data set (header row aside), or null outside it.
     */
    public Object getItemObject(int position) {
        // Reads the data set directly, so pass a data position, not an adapter position.
        return getItem(position);
    }

    /**
     * Whether rows fade in the first time they are shown (on by default).
     */
    public void setEnterAnimationEnable(boolean enable) {
        mEnterAnimationEnable = enable;
    }

    /**
     * While locked, rows bound from now on are shown whole, without fading in.
     */
    public void setAnimationsLocked(boolean locked) {
        mAnimationsLocked = locked;
    }

    /**
     * Whether the first data row fades in like the others (on by default).
     */
    public void setShowFirstItemAnim(boolean show) {
        mShowFirstItemAnim = show;
    }

    @Override
    public int getItemCount() {
        // Example: header shown, 3 items, bottom shown gives 1 + 3 + 1 = 5 rows. Position 0 is the
        // header, 1 to 3 are data positions 0 to 2, and 4 is the bottom row.
        return getHeaderViewsCount() + getDataCount() + (isShowBottom() ? 1 : 0);
    }

    private boolean isHeaderPosition(int position) {
        return isShowHeader() && position == 0;
    }

    private boolean isBottomPosition(int position) {
        // Tied to getItemCount, so the bottom row is always last, whatever the data count.
        return isShowBottom() && position == getItemCount() - 1;
    }

    /**
     * True for the header and bottom rows, which are not data items.
     */
    public boolean isWrapPosition(int position) {
        return isHeaderPosition(position) || isBottomPosition(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return mHeaderDelegate.getItemViewType();
        }
        if (isBottomPosition(position)) {
            return mBottomDelegate.getItemViewType();
        }
        // Delegates get the data position, so the header offset never reaches them.
        return delegatesManager.getItemViewType(items, position - getHeaderViewsCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header delegate makes the row only when the manager has no delegate of the same view
        // type; if it has one, that delegate wins, even for the header row.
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
        // Header and bottom rows are bound by their own delegates with the adapter position and
        // are never wired for clicks or animated.
        if (isHeaderPosition(position)) {
            mHeaderDelegate.onBindViewHolder(items, position, holder);
            return;
        }
        if (isBottomPosition(position)) {
            mBottomDelegate.onBindViewHolder(items, position, holder);
            return;
        }
        int dataPosition = position - getHeaderViewsCount();
        // Wiring runs before the delegate binds, as in the base class, so listeners the delegate
        // sets stay.
        bindItemClick(holder, dataPosition);
        delegatesManager.onBindViewHolder(items, dataPosition, holder);
        // Locked binds leave the highest animated position untouched, so after unlocking, rows
        // past it can still fade in.
        if (mEnterAnimationEnable && !mAnimationsLocked && dataPosition > mLastAnimatedPosition) {
            mLastAnimatedPosition = dataPosition;
            // With mShowFirstItemAnim off, data position 0 still advances the highest animated
            // position to 0 but is shown at once; position 1 and on fade in.
            if (dataPosition > 0 || mShowFirstItemAnim) {
                holder.itemView.setAlpha(0f);
                holder.itemView.animate().alpha(1f).setDuration(ENTER_ANIMATION_DURATION).start();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A row scrolled away while fading in is shown whole when it is used again.
        if (mEnterAnimationEnable) {
            // Cancels a running fade and restores full alpha, so a recycled view is never stuck
            // half transparent.
            holder.itemView.animate().cancel();
            holder.itemView.setAlpha(1f);
        }
    }

    @Override
    protected void onItemClick(RecyclerView.ViewHolder holder, View view, int dataPosition) {
        if (mOnItemClickListener != null) {
            // The layout listener here gets the adapter, the view and the data position, not the
            // item as in the base class.
            mOnItemClickListener.onItemClick(this, view, dataPosition);
        }
        if (mWrapItemClickListener != null) {
            // This class's own listener also fires when one is set, after the layout listener.
            mWrapItemClickListener.onItemClicked(holder, this);
        }
    }
}
