/*
 * Expands and collapses child rows under a parent row by editing the adapter's own item list in
 * place. toggleChildrenExpand reads the parent's current state, inserts or removes that parent's
 * children directly after it, and then flips the state through setParentExpandState. The insert
 * and remove helpers change the list first and then send the matching range notification, so the
 * adapter's count and the list stay in step. Subclasses decide what the expand state is and which
 * children belong to a parent.
 */
package com.melrilio.ahuikit.pull2refresh.adapter.delegate;

import android.support.v7.widget.RecyclerView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsDelegationAdapter;

import java.util.List;

public abstract class AbsExpandDelegate<E, T extends List<E>> extends AbsAdapterDelegate<T> {

    private AbsDelegationAdapter mAdapter;

    public AbsExpandDelegate(int viewType,AbsDelegationAdapter adapter) {
        super(viewType);
        mAdapter = adapter;
    }

    protected abstract boolean isChildExpand(E item);

    protected abstract T getChildren(E item);

    protected abstract void setParentExpandState(E item, boolean isExpand);

    /**
     * The holder's adapter position is used unchanged as the parent's index in the item list.
     */
    public void toggleChildrenExpand(E item, RecyclerView.ViewHolder holder) {
        int adapterPosition = holder.getAdapterPosition();
        boolean childExpand = isChildExpand(item);
        // The stored state is flipped only after the rows have changed, so collapsing removes
        // exactly the children that expanding inserted.
        if (childExpand) {
            onHideChildren(item, adapterPosition);
            setParentExpandState(item, false);
        } else {
            onExpandChildren(item, adapterPosition);
            setParentExpandState(item, true);
        }
    }

    public void onExpandChildren(E item, int parentPosition) {
        T children = getChildren(item);
        // A parent with no children list does nothing, and the caller still flips its expand
        // state.
        if (children == null) {
            return;
        }
        addAll(children, parentPosition + 1);
    }

    public void onHideChildren(E item, int parentPosition) {
        T children = getChildren(item);
        if (children == null) {
            return;
        }
        // The count comes from the current children list, so it must still have the size it had
        // when the children were inserted.
        removeAll(parentPosition + 1, children.size());
    }

    /**
     * Inserts the whole list starting at begin and reports one inserted range of list.size() rows
     * from that index.
     */
    public void addAll(T list, int begin) {
        getDataSet().addAll(begin, list);
        mAdapter.notifyItemRangeInserted(begin, list.size());
    }

    protected void removeAll(int position, int itemCount) {
        // Each removal shifts the later rows down, so removing the same index repeatedly deletes a
        // contiguous block: with a parent at 3 and two children, index 4 is removed twice and the
        // range (4, 2) is reported.
        for (int i = 0; i < itemCount; i++) {
            getDataSet().remove(position);
        }
        mAdapter.notifyItemRangeRemoved(position, itemCount);
    }

    /**
     * Unchecked cast: the adapter's items are assumed to be of type T.
     */
    private T getDataSet() {
        return (T) mAdapter.getItems();
    }
}
