/*
 * Binds a list of MultiItem to icon-and-label buttons in a RecyclerView and passes taps to a
 * listener that is set after construction. Each bind works out the icon from the item and hides
 * the image when there is none. It also sets a click handler that reports the holder, its current
 * position and the item.
 */
package com.melrilio.autotradercloud.market.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of an action sheet's buttons: an icon over a label for each item. The icon is the
 * item's logoRes, or else its logo read as a drawable id in decimal text.
 */
public class ActionSheetAdapter extends RecyclerView.Adapter<ActionSheetAdapter.ViewHolder> {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(ViewHolder viewHolder, int position, MultiItem item);
    }

    private final Context mContext;
    private final List<MultiItem> mItems;
    private OnMenuItemClickListener mListener;

    public ActionSheetAdapter(Context context, List<MultiItem> items) {
        mContext = context;
        // A null list becomes an empty one, so getItemCount and binding never meet null.
        mItems = items == null ? new ArrayList<MultiItem>() : items;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_action_sheet_button, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final MultiItem item = mItems.get(position);
        holder.tvTitle.setText(item.title);
        int icon = item.logoRes;
        // logoRes wins. logo is read only when it is non-empty and all digits, so any other text
        // is skipped rather than failing to parse.
        if (icon == 0 && !TextUtils.isEmpty(item.logo) && TextUtils.isDigitsOnly(item.logo)) {
            icon = Integer.parseInt(item.logo);
        }
        // An icon of 0 hides the image, so a recycled row never keeps the icon of its earlier
        // item.
        if (icon != 0) {
            holder.ivIcon.setImageResource(icon);
            holder.ivIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivIcon.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps are ignored. The position is read at click time, so it
                // follows moves made after binding and can be RecyclerView.NO_POSITION for a row
                // being removed.
                if (mListener != null) {
                    mListener.onMenuItemClick(holder, holder.getAdapterPosition(), item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivIcon;
        public final TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
