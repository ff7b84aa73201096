/*
 * Simple list footer that inflates list_item_bottom and shows a caller-set string in its text
 * view. The superclass registers it for view type -2, and it matches only the adapter's last
 * position. setBottomText only stores the string; the text reaches the screen on the next bind.
 */
package com.melrilio.ahuikit.pull2refresh.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.R;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;

public class ListBottomDelegate<T> extends AbsBottomDelegate<T> {

    private Context mContext;
    private String mBottomText;
    /**
     * The same adapter is also held by the superclass; this copy serves the position check below.
     */
    private AbsWrapListAdapter mAdapter;

    public ListBottomDelegate(Context context, AbsWrapListAdapter adapter) {
        super(adapter);
        this.mContext = context;
        mAdapter = adapter;
    }

    @Override
    public void setBottomText(String mBottomText) {
        this.mBottomText = mBottomText;
    }

    /**
     * Same rule as the superclass: with 8 rows in the adapter, only position 7 is the footer.
     */
    @Override
    public boolean isForViewType(@NonNull T items, int position) {
        // 最后一条显示bottom
        return position == mAdapter.getItemCount() - 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View bottomView = LayoutInflater.from(mContext).inflate(R.layout.list_item_bottom, parent, false);
        return new BottomHolder(bottomView);
    }

    @Override
    public void onBindViewHolder(@NonNull T list, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        BottomHolder bottomHolder = (BottomHolder) viewHolder;
        // Null or empty text leaves the view's current text alone: the layout's default on a new
        // holder, or whatever an earlier bind set on a recycled one.
        if (!ATCEmptyUtil.isEmpty(mBottomText)) {
            bottomHolder.tvBottomText.setText(mBottomText);
        }
    }


    /**
     * Caches the text view once, when the holder is created, so binding avoids repeated
     * findViewById lookups.
     */
    static class BottomHolder extends RecyclerView.ViewHolder {

        TextView tvBottomText;

        public BottomHolder(View itemView) {
            super(itemView);
            tvBottomText = (TextView) itemView.findViewById(R.id.tv_order_bottom_text);
        }
    }
}
