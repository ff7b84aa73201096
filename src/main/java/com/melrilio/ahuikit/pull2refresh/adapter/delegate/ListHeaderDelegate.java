/*
 * Configurable list header. Setters store styling, text, a left drawable, a right-side view and a
 * click listener, and every bind applies the stored values to the inflated list_item_head row.
 * Zero or empty values count as "not set" and leave the layout's own attributes in place, except
 * gravity, which is always applied and defaults to centered. Because values are applied only
 * during binding, setter calls take effect the next time the adapter rebinds the header.
 */
package com.melrilio.ahuikit.pull2refresh.adapter.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Dimension;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.R;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;

public class ListHeaderDelegate<T> extends AbsHeaderDelegate<T> {

    /**
     * The context is used both to inflate the header and to load the left drawable resource.
     */
    private Context mContext;
    private CharSequence mHeaderText;
    private int mHeaderTextColor;
    private int mHeaderTextSize;

    private int mBackgroundColor;
    private View mRightView;

    private View.OnClickListener mHeaderClickListener;

    /**
     * Set to Gravity.CENTER in the constructor, and written to the text view on every bind.
     */
    private int mTextGravity;
    @DrawableRes
    private int mTextLeftDrawableRes;

    public ListHeaderDelegate(Context context) {
        this.mContext = context;
        mTextGravity = Gravity.CENTER;
    }

    @Override
    public void setHeaderText(CharSequence countStr) {
        this.mHeaderText = countStr;
    }

    @Override
    public void setHeaderTextColor(@ColorInt int textColor) {
        this.mHeaderTextColor = textColor;
    }

    @Override
    public void setHeaderTextSize(@Dimension int textSize) {
        this.mHeaderTextSize = textSize;
    }

    @Override
    public void setTextGravity(int gravity) {
        this.mTextGravity = gravity;
    }

    @Override
    public void setHeaderBackgroundColor(int backgroundColor) {
        this.mBackgroundColor = backgroundColor;
    }

    /**
     * A null view is ignored, so the current right view cannot be cleared this way. A replaced
     * view is first detached from its parent so it no longer shows in the header.
     */
    @Override
    public void setRightView(View rightView, View.OnClickListener clickListener) {
        if (rightView == null) {
            return;
        }
        if (mRightView != null && mRightView.getParent() != null) {
            ((ViewGroup) mRightView.getParent()).removeView(mRightView);
        }
        mRightView = rightView;
        // The listener goes on the right view itself, not on the header row.
        mRightView.setOnClickListener(clickListener);
    }

    @Override
    public void setHeaderClickListener(View.OnClickListener clickListener) {
        this.mHeaderClickListener = clickListener;
    }

    @Override
    public void setTextLeftDrawableRes(@DrawableRes int textLeftDrawableRes) {
        this.mTextLeftDrawableRes = textLeftDrawableRes;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.list_item_head, parent, false);
        return new HeaderHolder(headerView);
    }

    @Override
    public void onBindViewHolder(@NonNull T list, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        HeaderHolder headerHolder = (HeaderHolder) viewHolder;
        // Zero means unset, so a color value of 0 (fully transparent) can never be applied here.
        if (mHeaderTextColor != 0) {
            headerHolder.tvCountNum.setTextColor(mHeaderTextColor);
        }
        // The size is read as dip; a stored 14 becomes 14dp on the text view.
        if (mHeaderTextSize > 0) {
            headerHolder.tvCountNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mHeaderTextSize);
        }
        if (!ATCEmptyUtil.isEmpty(mHeaderText)) {
            headerHolder.tvCountNum.setText(mHeaderText);
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to the drawable's minimum size, as in the next line.
        if (mTextLeftDrawableRes != 0) {
            Drawable drawable = mContext.getResources().getDrawable(mTextLeftDrawableRes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            headerHolder.tvCountNum.setCompoundDrawables(drawable, null, null, null);
        }
        if (mBackgroundColor != 0) {
            headerHolder.itemView.setBackgroundColor(mBackgroundColor);
        }
        // Applied without any check, so the constructor's centered default holds until
        // setTextGravity changes it.
        headerHolder.tvCountNum.setGravity(mTextGravity);
        if (mRightView != null) {
            // A view can have only one parent, and adding one that already has a parent throws.
            // Detaching it first lets the same view move into whichever holder is being bound.
            if (mRightView.getParent() != null) {
                ((ViewGroup) mRightView.getParent()).removeView(mRightView);
            }
            headerHolder.rlRightContent.addView(mRightView);
        }
        // A null listener is skipped, so once a listener has been set on a holder's row, it stays
        // on that row.
        if (mHeaderClickListener != null) {
            headerHolder.itemView.setOnClickListener(mHeaderClickListener);
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {

        TextView tvCountNum;
        RelativeLayout rlRightContent;

        public HeaderHolder(View itemView) {
            super(itemView);
            tvCountNum = (TextView) itemView.findViewById(R.id.tv_list_head_text);
            rlRightContent = (RelativeLayout) itemView.findViewById(R.id.rl_right_content);
        }
    }

}
