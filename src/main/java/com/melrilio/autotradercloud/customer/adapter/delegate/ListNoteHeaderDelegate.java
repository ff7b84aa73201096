/*
 * Configurable header row for a pull-to-refresh list. Setters only store text, colors, listeners,
 * flags and placeholder views in fields, and onBindViewHolder applies them to the views cached by
 * HeaderHolder, so a change shows up only after the header is bound again. The header always
 * carries a note line with a close button and optional right-hand text. Below it is either an
 * empty-state block (banner, notice, button and an empty placeholder view) when showEmptyView is
 * true, or a caller-supplied placeholder view otherwise. The dismiss flag is stored and read back
 * but not used while binding.
 */
package com.melrilio.autotradercloud.customer.adapter.delegate;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Dimension;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.delegate.AbsHeaderDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;

public class ListNoteHeaderDelegate<T> extends AbsHeaderDelegate<T> {
    private CharSequence mHeaderText;
    private CharSequence mHeadRightText;
    private CharSequence mEmptyText;
    private boolean showHeadGuid;
    private boolean showEmptyView;
    private boolean showRightText;

    /**
     * A value of 0 in these three fields means "keep the layout's own value". The size is applied
     * in dp units.
     */
    private int mHeaderTextSize;
    private int mHeaderTextColor;
    private int mHeaderTextBgColor;
    private boolean dismiss;    //判断该提示是否永久失去效果，不显示此提示
    /**
     * 0 means no banner, so the banner is hidden in the empty state.
     */
    private @DrawableRes
    int mBannerRes;
    private CharSequence mEmptyBtnText;
    /**
     * Supplied views are moved into the holder's containers at bind time. They are detached from
     * any current parent first, because a view can have only one parent.
     */
    private View mEmptyPlaceholderView;
    private View mPlaceholderView;

    private View.OnClickListener mBannerClickListener;
    private View.OnClickListener mOnCloseListener;
    private View.OnClickListener mEmptyBtnClickListener;
    private View.OnClickListener mRightTextClickListener;

    private Context mContext;

    /**
     * The context is kept for inflating the header layout.
     */
    public ListNoteHeaderDelegate(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void setHeaderText(CharSequence text) {
        this.mHeaderText = text;
    }

    @Override
    public void setHeaderTextColor(@ColorInt int headerTextColor) {
        mHeaderTextColor = headerTextColor;
    }

    @Override
    public void setHeaderTextSize(@Dimension int headerTextSize) {
        mHeaderTextSize = headerTextSize;
    }

    public void setHeaderTextBgColor(@ColorInt int headerTextBgColor) {
        mHeaderTextBgColor = headerTextBgColor;
    }

    public void setShowRightText(boolean showRightText) {
        this.showRightText = showRightText;
    }

    public void setShowHeadGuid(boolean showHeadGuid) {
        this.showHeadGuid = showHeadGuid;
    }

    public void setBannerRes(@DrawableRes int bannerRes) {
        mBannerRes = bannerRes;
    }

    public void setShowEmptyView(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
    }

    public void setHeadRightText(CharSequence headRightText) {
        mHeadRightText = headRightText;
    }

    public void setEmptyText(CharSequence emptyText) {
        mEmptyText = emptyText;
    }

    public void setEmptyPlaceholderView(View emptyPlaceholderView) {
        mEmptyPlaceholderView = emptyPlaceholderView;
    }

    public void setPlaceholderView(View placeholderView) {
        mPlaceholderView = placeholderView;
    }

    public void setEmptyBtnText(CharSequence emptyBtnText) {
        mEmptyBtnText = emptyBtnText;
    }

    public void setOnCloseListener(View.OnClickListener onCloseListener) {
        mOnCloseListener = onCloseListener;
    }

    public void setRightTextClickListener(View.OnClickListener rightTextClickListener) {
        mRightTextClickListener = rightTextClickListener;
    }

    public void setBannerClickListener(View.OnClickListener bannerClickListener) {
        mBannerClickListener = bannerClickListener;
    }

    public void setEmptyBtnClickListener(View.OnClickListener emptyBtnClickListener) {
        mEmptyBtnClickListener = emptyBtnClickListener;
    }

    /**
     * Only stored and returned here. Nothing in this class reads it while binding.
     */
    public boolean isDismiss() {
        return dismiss;
    }

    public void setDismiss(boolean dismiss) {
        this.dismiss = dismiss;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_note_head, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder) {
        HeaderHolder mHeaderHolder = (HeaderHolder) holder;
        // A color of 0 counts as unset, so a fully transparent color cannot be applied through
        // this setter.
        if (mHeaderTextColor != 0) {
            mHeaderHolder.tvHeadText.setTextColor(mHeaderTextColor);
        }
        // Applied as COMPLEX_UNIT_DIP, so a value of 14 means 14dp, not 14px. Zero or negative
        // keeps the layout size.
        if (mHeaderTextSize > 0) {
            mHeaderHolder.tvHeadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mHeaderTextSize);
        }
        // An empty or null text leaves the text already in the view: the layout default, or
        // whatever an earlier bind set.
        if (!ATCEmptyUtil.isEmpty(mHeaderText)) {
            mHeaderHolder.tvHeadText.setText(mHeaderText);
        }

        if (mHeaderTextBgColor != 0) {
            mHeaderHolder.tvHeadText.setBackgroundColor(mHeaderTextBgColor);
        }
        // Listeners are attached only when set. Clearing one to null does not remove a listener
        // attached by an earlier bind.
        if (mOnCloseListener != null) {
            mHeaderHolder.ivNoteClose.setOnClickListener(mOnCloseListener);
        }
        // The visibility follows the flag on every bind, while the text and listener are applied
        // only when they are non-null.
        if (showRightText) {
            mHeaderHolder.tvHeadRightText.setVisibility(View.VISIBLE);

            if (mHeadRightText != null) {
                mHeaderHolder.tvHeadRightText.setText(mHeadRightText);
            }
            if (mRightTextClickListener != null) {
                mHeaderHolder.tvHeadRightText.setOnClickListener(mRightTextClickListener);
            }
        } else {
            mHeaderHolder.tvHeadRightText.setVisibility(View.GONE);
        }
        // Empty-state branch. The regular placeholder container is hidden, and each empty-state
        // widget is shown only when its resource, text or view has been supplied.
        if (showEmptyView) {
            mHeaderHolder.mPlaceholderLayout.setVisibility(View.GONE);
            if (mBannerRes != 0) {
                mHeaderHolder.ivBanner.setImageResource(mBannerRes);
                mHeaderHolder.ivBanner.setVisibility(View.VISIBLE);
                if (mBannerClickListener != null) {
                    mHeaderHolder.ivBanner.setOnClickListener(mBannerClickListener);
                }
            } else {
                mHeaderHolder.ivBanner.setVisibility(View.GONE);
            }
            // A null notice hides the notice view. An empty but non-null text still shows it.
            if (mEmptyText != null) {
                mHeaderHolder.tvEmptyNotice.setText(mEmptyText);
                mHeaderHolder.tvEmptyNotice.setVisibility(View.VISIBLE);
            } else {
                mHeaderHolder.tvEmptyNotice.setVisibility(View.GONE);
            }
            if (mEmptyBtnText != null) {
                mHeaderHolder.tvEmptyBtn.setText(mEmptyBtnText);
                mHeaderHolder.tvEmptyBtn.setVisibility(View.VISIBLE);
                if (mEmptyBtnClickListener != null) {
                    mHeaderHolder.tvEmptyBtn.setOnClickListener(mEmptyBtnClickListener);
                }
            } else {
                mHeaderHolder.tvEmptyBtn.setVisibility(View.GONE);
            }
            if (mEmptyPlaceholderView != null) {
                // Removing the view from its old parent first avoids the IllegalStateException
                // that addView throws for a child that already has a parent. It also lets the same
                // view move to a newly created holder.
                if (mEmptyPlaceholderView.getParent() != null) {
                    ((ViewGroup) mEmptyPlaceholderView.getParent()).removeView(mEmptyPlaceholderView);
                }
                mHeaderHolder.mEmptyPlaceholderLayout.addView(mEmptyPlaceholderView);
                mHeaderHolder.mEmptyPlaceholderLayout.setVisibility(View.VISIBLE);
            } else {
                mHeaderHolder.mEmptyPlaceholderLayout.setVisibility(View.GONE);
            }

            mHeaderHolder.mPlaceholderLayout.setVisibility(View.GONE);
        } else {
            // Non-empty branch. All empty-state widgets are hidden so that a header bound earlier
            // in the empty state does not keep them.
            mHeaderHolder.ivBanner.setVisibility(View.GONE);
            mHeaderHolder.tvEmptyNotice.setVisibility(View.GONE);
            mHeaderHolder.tvEmptyBtn.setVisibility(View.GONE);
            mHeaderHolder.mEmptyPlaceholderLayout.setVisibility(View.GONE);

            // The caller's placeholder view goes through the same detach-then-add step as the
            // empty placeholder. With no view set, its container is hidden.
            if (mPlaceholderView != null) {
                mHeaderHolder.mPlaceholderLayout.setVisibility(View.VISIBLE);
                if (mPlaceholderView.getParent() != null) {
                    ((ViewGroup) mPlaceholderView.getParent()).removeView(mPlaceholderView);
                }
                mHeaderHolder.mPlaceholderLayout.addView(mPlaceholderView);
                mHeaderHolder.mPlaceholderLayout.setVisibility(View.VISIBLE);
            } else {
                mHeaderHolder.mPlaceholderLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Holds the header's child views found once in list_note_head.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView tvHeadText;
        TextView tvHeadRightText;
        ImageView ivNoteClose;
        ImageView ivBanner;
        TextView tvEmptyNotice;
        TextView tvEmptyBtn;
        RelativeLayout mPlaceholderLayout;
        RelativeLayout mEmptyPlaceholderLayout;

        public HeaderHolder(View itemView) {
            super(itemView);
            tvHeadText = (TextView) itemView.findViewById(R.id.tv_list_head_text);
            tvHeadRightText = (TextView) itemView.findViewById(R.id.tv_right_text);
            ivNoteClose = (ImageView) itemView.findViewById(R.id.iv_close);
            ivBanner = (ImageView) itemView.findViewById(R.id.iv_banner);
            tvEmptyNotice = (TextView) itemView.findViewById(R.id.tv_empty_notice);
            tvEmptyBtn = (TextView) itemView.findViewById(R.id.tv_empty_btn);
            mPlaceholderLayout = (RelativeLayout) itemView.findViewById(R.id.layout_placeholder);
            mEmptyPlaceholderLayout = (RelativeLayout) itemView.findViewById(R.id.layout_empty_placeholder);

        }
    }
}
