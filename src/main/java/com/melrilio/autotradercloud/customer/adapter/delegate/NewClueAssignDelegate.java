/*
 * Renders one row per seller with the seller's name, customer count and a checkbox marking the
 * selected seller. The selection lives in the NewClueAssignInterface controller: each bind reads
 * getCheckedItem to set the box, and a tap on the row passes that row's seller to setCheckItem.
 * Rows cover positions inside the list, leaving later positions to the bottom delegate.
 */
package com.melrilio.autotradercloud.customer.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.customer.bean.ClueSellerBean;
import com.melrilio.autotradercloud.customer.view.NewClueAssignView;

import java.util.List;

/**
 * 分配销售 AdapterDelegate
 */
public class NewClueAssignDelegate extends AbsAdapterDelegate<List<ClueSellerBean>> {
    private final NewClueAssignView.NewClueAssignInterface mController;
    private final Context mContext;

    public NewClueAssignDelegate(int delegateType, Context context, NewClueAssignView.NewClueAssignInterface controller) {
        super(delegateType);
        mController = controller;
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull List<ClueSellerBean> items, int position) {
        // Matches only real data positions, so items.get(position) in onBindViewHolder stays in
        // range.
        return position < items.size();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_new_clue_assign, parent, false);
        return new NewClueViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ClueSellerBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        NewClueViewHolder viewHolder = ((NewClueViewHolder) holder);
        final ClueSellerBean item = items.get(position);
        // A null entry returns early, so a recycled holder keeps the texts, check state and
        // listener of the row it last showed.
        if (item == null) {
            return;
        }
        viewHolder.tvName.setText(item.mname);
        viewHolder.tvCount.setText(String.valueOf(item.custcount));
        // Without a controller the row shows name and count only: the checkbox is left as it was
        // and no click listener is set.
        if (mController != null) {
            // The check state is recomputed on every bind because holders are reused; sellers are
            // matched by memberid, so only the row whose memberid equals the checked seller's
            // shows as checked.
            ClueSellerBean checkedItem = mController.getCheckedItem();
            viewHolder.cbCheckBox.setChecked(checkedItem != null && (checkedItem.memberid == item.memberid));
            // A non-clickable checkbox does not take the touch, so taps fall through to the row
            // listener and the box never toggles apart from the controller's choice.
            viewHolder.cbCheckBox.setClickable(false);
            // The listener is replaced on each bind so it captures this position's seller rather
            // than one from an earlier use of the holder.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mController.setCheckItem(item);
                }
            });
        }
    }

    /**
     * Looks up the three child views once, when the holder is created, so binding does no view
     * searches.
     */
    private class NewClueViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cbCheckBox;
        private TextView tvName, tvCount;

        public NewClueViewHolder(@NonNull View itemView) {
            super(itemView);
            cbCheckBox = (CheckBox) itemView.findViewById(R.id.cb_check);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }

}
