/*
 * Tab content view, inflated from a layout, that holds a title TextView and two alternative
 * arrows: an ImageView used when a custom drawable is set, and a TextView used otherwise. initView
 * must be called after inflation to find these children, since the constructors do not. Selecting
 * the item marks the children as selected and makes the title bold. When auto-update is on,
 * selecting also rotates whichever arrow is in use to 180 degrees, and deselecting rotates it back
 * to 0.
 */
package com.melrilio.autotradercloud.widget.tabfilterbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.utils.TypefaceManager;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

/**
 * 带筛选功能的tab item
 *
 * {@link ATCTabFilterBar#createItem(String, boolean)}
 */

public class ATCTabItem extends RelativeLayout {

    private Context mContext;
    private TextView mTvArrow;
    private ImageView mIvArrow;
    private Drawable mArrowDrawable;
    /**
     * Set by setArrowVisible; while it is false, updateTitleArrowState does nothing.
     */
    private boolean mArrowVisible;
    private TextView mTvText;
    /**
     * The arrow direction last animated to. It starts false, matching the unrotated arrow, and
     * keeps the same animation from being started twice.
     */
    private boolean mSelect;
    /**
     * Defaults to false here; ATCTabFilterBar sets it on every item it creates.
     */
    private boolean mAutoUpdateArrow;

    public ATCTabItem(Context context) {
        this(context, null);
    }

    public ATCTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ATCTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ATCTabItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    /**
     * Looks up the children by id. Until this runs the fields are null, so setTextSize, setText
     * and setSelected would throw, while setTabTextColor returns early.
     */
    public void initView() {
        mTvText = (TextView) findViewById(R.id.tab_tv_text);
        mTvArrow = (TextView) findViewById(R.id.tab_tv_arrow_icon);
        mIvArrow = (ImageView) findViewById(R.id.tab_iv_arrow_icon);
    }

    public TextView getTvText() {
        return mTvText;
    }

    public TextView getTvArrow() {
        return mTvArrow;
    }

    /**
     * The size is in pixels.
     */
    public void setTextSize(int size) {
        mTvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setArrowDrawable(Drawable arrowDrawable) {
        mArrowDrawable = arrowDrawable;
        mIvArrow.setImageDrawable(mArrowDrawable);
    }

    public void setArrowVisible(boolean arrowVisible) {
        mArrowVisible = arrowVisible;
        if (mArrowVisible) {
            if (mArrowDrawable != null) {//使用自定义的图标
                mIvArrow.setVisibility(VISIBLE);
                // Right padding on the title reserves room for the arrow: the drawable's own width
                // for a custom image, or 12 dp for the text arrow.
                mTvText.setPadding(0, 0, mArrowDrawable.getIntrinsicWidth(), 0);
            } else {//使用默认的图标
                mTvArrow.setVisibility(VISIBLE);
                mTvArrow.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.a_font_tiny));
                mTvText.setPadding(0, 0, UIUtil.dip2px(12.0f), 0);
                // The default arrow is text, so how it looks depends on this typeface.
                TypefaceManager.applyTypeface(mTvArrow);
            }
        } else {
            // Hiding clears the reserved padding and hides both arrow views.
            mTvText.setPadding(0, 0, 0, 0);
            mTvArrow.setVisibility(GONE);
            mIvArrow.setVisibility(GONE);
        }
    }

    public void setText(String text) {
        // Null or empty text is ignored, and the previous title stays.
        if (!ATCEmptyUtil.isEmpty(text)) {
            mTvText.setText(text);
        }
    }

    protected void setTabTextColor(int color) {
        // Returns quietly if initView has not run yet.
        if (mTvText == null || mTvArrow == null) {
            return;
        }
        mTvText.setTextColor(color);
        mTvArrow.setTextColor(color);
    }

    protected void setTabTextColor(ColorStateList color) {
        if (mTvText == null || mTvArrow == null) {
            return;
        }
        mTvText.setTextColor(color);
        mTvArrow.setTextColor(color);
    }

    protected void setAutoUpdateArrow(boolean mAutoUpdateArrow) {
        this.mAutoUpdateArrow = mAutoUpdateArrow;
    }

    @Override
    public void setSelected(boolean selected) {
        // Passes the flag stored by setAutoUpdateArrow, so the arrow turns only when auto-update
        // is on.
        setSelected(selected, mAutoUpdateArrow);
    }

    public void setSelected(boolean selected, boolean updateTitleArrowState) {
        // Children are marked too, so their selector drawables and color state lists follow the
        // tab's state.
        super.setSelected(selected);
        mTvText.setSelected(selected);
        mTvArrow.setSelected(selected);
        mIvArrow.setSelected(selected);
        if (updateTitleArrowState) {
            updateTitleArrowState(selected);
        }
        if (selected) {
            mTvText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mTvText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * 更新标题显示箭头级别，根据是否选中显示不同的状态
     *
     * @param selected true：向上的箭头; false:向下的箭头
     */
    public synchronized void updateTitleArrowState(boolean selected) {
        // Asking for the current state again does nothing, so an arrow that is already turned is
        // not animated twice.
        if (mSelect == selected) {
            return;
        }
        if (mTvArrow == null || mIvArrow == null) {
            return;
        }
        // While the arrow is hidden, the state is not recorded, so mSelect can differ from the
        // tab's real selection.
        if (!mArrowVisible) {
            return;
        }
        mSelect = selected;
        // Animates the image when a custom drawable is set, and the text arrow otherwise.
        View arrowView = mArrowDrawable == null ? mTvArrow : mIvArrow;
        if (selected) {
            // Rotates to 180 over 250 ms with a decelerating curve. The target angle is absolute,
            // so a call made during a running animation continues from the current angle.
            arrowView.animate().rotation(180).setInterpolator(new DecelerateInterpolator(2)).setDuration(250).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mTvArrow.setRotation(180);
                }
            }).start();
        } else {
            arrowView.animate().rotation(0).setInterpolator(new DecelerateInterpolator(2)).setDuration(250).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mTvArrow.setRotation(0);
                }
            }).start();
        }
    }
}
