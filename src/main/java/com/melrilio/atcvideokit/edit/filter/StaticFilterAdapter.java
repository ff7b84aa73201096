/*
 * Supplies a horizontal list of video filters in which each row shows an icon and a label taken
 * from parallel arrays. The adapter also tracks which row is selected, so that row's tint and
 * label can be drawn in the selected state. Row 0 is the unfiltered entry, so getFilterBitmap maps
 * row n to the (n-1)th filter bitmap and returns null for row 0. setCurrentSelectedPos and
 * setBeauty change state and then ask the RecyclerView to rebind only the affected rows, which
 * onBindVH redraws from that state. SpacesItemDecoration adds a fixed gap to the left of every
 * item except the first.
 */
package com.melrilio.atcvideokit.edit.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.atcvideokit.R;
import com.melrilio.atcvideokit.base.BaseRecyclerAdapter;

public class StaticFilterAdapter extends BaseRecyclerAdapter<StaticFilterAdapter.FilterViewHolder> {

    /**
     * Filter bitmaps decoded by getFilterBitmap; this array is one shorter than FILTER_ICON
     * because row 0 has no filter, so entry i belongs to row i+1.
     */
    private static final int[] FILTER_ARR = new int[] { R.drawable.filter_fennen,
            R.drawable.filter_huaijiu, R.drawable.filter_landiao, R.drawable.filter_langman,
            R.drawable.filter_qingliang, R.drawable.filter_qingxin, R.drawable.filter_rixi,
            R.drawable.filter_weimei };

    /**
     * Row labels, index-aligned with FILTER_ICON; the first label belongs to the unfiltered row.
     */
    private static final String[] FILTER_TEXT = new String[] { "正常", "粉嫩", "怀旧", "蓝调", "浪漫",
            "清凉", "清新", "日系", "唯美" };

    /**
     * Row icons; the length of this array sets getItemCount, so adding a filter means growing all
     * three arrays together and keeping them in step.
     */
    private static final int[] FILTER_ICON = new int[] { R.drawable.orginal, R.drawable.fennen,
            R.drawable.huaijiu, R.drawable.landiao, R.drawable.langman, R.drawable.qingliang,
            R.drawable.qingxin, R.drawable.rixi, R.drawable.weimei };

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_THUMBNAIL = 3;
    /**
     * Starts at 0, so the unfiltered row is shown as selected until setCurrentSelectedPos is
     * called.
     */
    private int mCurrentSelectedPos = 0;
    private boolean mBeauty;

    /**
     * Example: position 3 becomes index 2. Position 0, or any position above FILTER_ARR.length,
     * returns null, which a caller can treat as no filter. A new Bitmap is decoded on each call.
     */
    public Bitmap getFilterBitmap(Context applicationContext, int position) {
        if (position < 1) {
            return null;
        }
        position = position - 1;
        if (position >= FILTER_ARR.length) {
            return null;
        }
        return BitmapFactory.decodeResource(applicationContext.getResources(), FILTER_ARR[position]);
    }

    @Override
    public int getItemCount() {
        return FILTER_ICON.length;
    }

    /**
     * Only the old and new positions are rebound. Moving from 2 to 5 redraws row 2 unselected and
     * row 5 selected, rather than refreshing the whole list.
     */
    public void setCurrentSelectedPos(int pos) {
        int itemViewType = getItemViewType(pos);
        if (itemViewType == TYPE_THUMBNAIL) {
            int temp = mCurrentSelectedPos;
            mCurrentSelectedPos = pos;
            notifyItemChanged(temp);
            notifyItemChanged(mCurrentSelectedPos);
        }
    }

    public int getCurrentSelectedPos() {
        return mCurrentSelectedPos;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_THUMBNAIL;
    }

    /**
     * Row 0 is redrawn only when the flag actually changes, which avoids needless rebinds.
     */
    public void setBeauty(boolean beauty) {
        if (mBeauty != beauty) {
            mBeauty = beauty;
            notifyItemChanged(0);
        }
    }

    @Override
    public void onBindVH(FilterViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_THUMBNAIL) {
            holder.ivImage.setImageResource(FILTER_ICON[position]);
            holder.ivTip.setText(FILTER_TEXT[position]);
            // Both the tint and the label get the selected state, so their state-dependent
            // drawables and colors follow the current selection.
            if (mCurrentSelectedPos == position) {
                holder.ivImageTint.setSelected(true);
                holder.ivTip.setSelected(true);
            } else {
                holder.ivImageTint.setSelected(false);
                holder.ivTip.setSelected(false);
            }
        } else if (itemViewType == TYPE_HEADER) {
            if (mBeauty) {
                holder.ivImage.setImageResource(R.drawable.ugc_switch_beauty_hover);
            } else {
                holder.ivImage.setImageResource(R.drawable.ugc_switch_beauty);
            }
            // For a header row the image is made non-focusable and non-clickable, and the tint is
            // hidden.
            holder.ivImage.setFocusable(false);
            holder.ivImage.setClickable(false);
            holder.ivImage.setFocusableInTouchMode(false);
            holder.ivImageTint.setVisibility(View.GONE);
            holder.ivTip.setText("美颜");
        }
    }

    @Override
    public FilterViewHolder onCreateVH(ViewGroup parent, int viewType) {
        // Stays null for a view type other than the two constants.
        FilterViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.filter_layout, parent, false));
                holder.ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            case TYPE_THUMBNAIL:
                holder = new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.filter_layout, parent, false));
                break;
        }
        return holder;
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        ImageView ivImageTint;
        TextView ivTip;

        public FilterViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.filter_image);
            ivImageTint = (ImageView) itemView.findViewById(R.id.filter_image_tint);
            ivTip = (TextView) itemView.findViewById(R.id.filter_tip);
        }
    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        /**
         * space is a pixel offset copied directly into outRect.left for every item after the
         * first.
         */
        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {

            //不是第一个的格子都设一个左边的间距
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = 0;
            } else {
                outRect.left = space;
            }
        }
    }
}
