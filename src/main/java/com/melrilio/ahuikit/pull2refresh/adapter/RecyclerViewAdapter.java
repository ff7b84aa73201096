/*
 * A RecyclerView adapter base that wires each bound row's tap and long press to one listener,
 * passing the view and the row's current adapter position. Subclasses must call
 * super.onBindViewHolder from their own binding, or their rows report nothing.
 */
package com.melrilio.ahuikit.pull2refresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView adapter whose rows report taps and long presses (view, position) to one
 * listener; subclasses call super.onBindViewHolder to get them wired.
 */
@Deprecated
public abstract class RecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * The context that subclasses build their row views with; they set it themselves.
     */
    protected Context mContext;

    /**
     * Read when the tap happens, so setting or clearing it takes effect on rows already bound.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public boolean hasItemClickListener() {
        return mOnItemClickListener != null;
    }

    /**
     * The item shown at a position.
     */
    public abstract Object getItem(int position);

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // Listeners are set again on every bind, replacing any set before on the row view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so inserts or removals since the bind are
                // reflected; NO_POSITION, as for a row being removed, is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (mOnItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, adapterPosition);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (mOnItemClickListener == null || adapterPosition == RecyclerView.NO_POSITION) {
                    // Returning false leaves the long press unhandled, so the system treats it as
                    // not consumed.
                    return false;
                }
                mOnItemClickListener.onItemLongClick(v, adapterPosition);
                // Returning true marks the long press as consumed.
                return true;
            }
        });
    }
}
