/*
 * Hosts a PopTopWindow menu anchored below or above a view, with a dimming mask laid over this
 * layout's own children. showPopMenu fills the window from either a given data list or the
 * adapter, fades the mask in, places the window through popMenu and tells the
 * OnPopMenuStateChangeListener it opened; close dismisses the window, fades the mask out and
 * reports closed. The isToggleShow flag is shared by the dismiss listener, the back-key handler,
 * showPopMenu and close, so that a dismiss started by this class does not run close a second time,
 * while a dismiss from elsewhere still does. onViewAdded keeps the mask as the last child so it
 * draws above the rest.
 */
package com.melrilio.ahuikit.popmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Px;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.calbedor.ahkit.BaseActivity;
import com.melrilio.ahuikit.R;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;

import java.util.List;

/**
 * 带指示箭头的PopMenu的布局
 */

public class PopMenuLayout extends RelativeLayout {
    // 遮罩层布局
    private View mMaskView;
    /**
     * When false, showPopMenu skips the mask and close only sets it to GONE.
     */
    private boolean mMaskViewVisible = true;
    /**
     * When true and an anchor is given, the window takes the anchor's width; setPopMenuWidth turns
     * it off.
     */
    private boolean mAutoWidth = true;

    private PopTopWindow mPopWindow;

    /**
     * Passed to the window on each anchored popMenu call.
     */
    private boolean mShowArrow;

    /**
     * 0 means no explicit width; only values above 0 are used by setPopWindowWidth.
     */
    private int mPopMenuWidth;

    /**
     * 0 means no cap; otherwise the most height the window gets, before the cap to this layout's
     * own height.
     */
    private int mPopMenuHeight;

    private boolean mShowScrollBar;

    private PopMenuAdapter mAdapter;

    private Context mContext;

    private OnPopMenuStateChangeListener mPopMenuListener;

    // 文字大小
    private int mNormalTextSize;
    // 文字宽度
    private int mNormalTextWidth;
    // 文字距上下边框距离
    private int mNormalTextPaddingTB;
    // 文字距左右边框距离
    private int mNormalTextPaddingLR;
    /**
     * 屏幕高度，px
     */
    private int mScreenHeight;
    /**
     * 是否自动根据空间大小切换MenuGravty
     */
    private boolean isAutoShowGravty;
    /**
     * PopMenu 的弹出方向
     */
    private int showGravity = Gravity.BOTTOM;

    /**
     * True while a dismiss started by this class is in progress, so onDismiss knows not to call
     * close; onDismiss clears it.
     */
    private boolean isToggleShow;

    /**
     * The other two constructors delegate here.
     */
    public PopMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public PopMenuLayout(Context context) {
        this(context, null);
    }

    public PopMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化布局
     *
     * @param context
     */
    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        if (attrs != null) {
            // XML attributes default to 15dp text size and paddings, text width 0 and a scroll bar
            // shown.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PopMenuLayout);
            mNormalTextSize = a.getDimensionPixelSize(R.styleable.PopMenuLayout_PMLItemTextSize, UIUtil.dip2px(15));
            mNormalTextWidth = a.getDimensionPixelSize(R.styleable.PopMenuLayout_PMLItemTextWidth, 0);
            mNormalTextPaddingTB = a.getDimensionPixelSize(R.styleable.PopMenuLayout_PMLItemTextPaddingTB, UIUtil.dip2px(15));
            mNormalTextPaddingLR = a.getDimensionPixelSize(R.styleable.PopMenuLayout_PMLItemTextPaddingLR, UIUtil.dip2px(15));
            mShowScrollBar = a.getBoolean(R.styleable.PopMenuLayout_PMLShowScrollBar, true);
            a.recycle();
        } else {
            // Without attributes mNormalTextWidth keeps its default of 0.
            mNormalTextSize = UIUtil.dip2px(15);
            mNormalTextPaddingTB = UIUtil.dip2px(15);
            mNormalTextPaddingLR = UIUtil.dip2px(15);
            mShowScrollBar = true;
        }
        // Captured once here; popMenu compares it with the anchor position to decide whether to
        // flip the menu upwards.
        mScreenHeight = UIUtil.getScreenHeight(mContext);
        isAutoShowGravty = true;
        // Must run after the attributes are read, because it pushes text size, width, paddings and
        // scroll bar into the window.
        initPopWindow();

        setFocusable(true);
        setFocusableInTouchMode(true);

        // The mask starts hidden, and any touch on it closes the menu and is consumed; it is
        // attached only by onViewAdded, once another child is added.
        mMaskView = new View(mContext);
        mMaskView.setBackgroundColor(mContext.getResources().getColor(com.melrilio.ahuikit.R.color.aColorBlack60));
        mMaskView.setVisibility(GONE);
        mMaskView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                close();
                return true;
            }
        });
    }

    private void initPopWindow() {
        mPopWindow = new PopTopWindow(mContext);
        mPopWindow.setFocusable(true);
        mPopWindow.setAnimationStyle(R.style.popwindow_anim_style);
        mPopWindow.setBackgroundDrawable(null);
        // The content view must be focusable to receive the back key handled below.
        mPopWindow.getContentView().setFocusable(true);
        mPopWindow.getContentView().setFocusableInTouchMode(true);

        mPopWindow.getContentView().setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // close menu
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Marks the coming dismiss as started here before close runs.
                    isToggleShow = true;
                    close();
                    return true;
                }
                return false;
            }
        });
        // A dismiss not started here, such as one from an outside touch, runs close so the mask is
        // hidden and the listener notified.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!isToggleShow) {
                    close();
                }
                // Cleared after every dismiss so the next outside dismiss is handled again.
                isToggleShow = false;
            }
        });
        mPopWindow.setNormalTextSize(mNormalTextSize);
        mPopWindow.setNormalTextWidth(mNormalTextWidth);
        mPopWindow.setTextPaddingTB(mNormalTextPaddingTB);
        mPopWindow.setTextPaddingLR(mNormalTextPaddingLR);
        mPopWindow.setScrollBar(mShowScrollBar);
    }


    public int getPopMenuWidth() {
        return mPopMenuWidth;
    }

    /**
     * Turning auto width off lets this width, if above 0, win in setPopWindowWidth over the
     * anchor's width.
     */
    public void setPopMenuWidth(int mPopMenuWidth) {
        this.mPopMenuWidth = mPopMenuWidth;
        setAutoWidth(false);
    }

    public int getPopMenuHeight() {
        return mPopMenuHeight;
    }

    public void setPopMenuHeight(int mPopMenuHeight) {
        this.mPopMenuHeight = mPopMenuHeight;
    }

    public void setOrientation(int orientation) {
        if (mPopWindow != null) {
            mPopWindow.setOrientation(orientation);
        }
    }

    public int getOrientation() {
        if (mPopWindow != null) {
            return mPopWindow.getOrientation();
        }
        // -1 when there is no window.
        return -1;
    }

    public void setPopMenuDividerMargin(int marginPx) {
        if (mPopWindow != null) {
            mPopWindow.setDividerMargin(marginPx);
        }
    }

    public void setDefaultTextPaddingTB(@Px int paddingTB) {
        mNormalTextPaddingTB = paddingTB;
        mPopWindow.setTextPaddingTB(mNormalTextPaddingTB);
    }

    public void setDefaultTextPaddingLR(@Px int mNormalTextPaddingLR) {
        this.mNormalTextPaddingLR = mNormalTextPaddingLR;
        mPopWindow.setTextPaddingLR(this.mNormalTextPaddingLR);
    }

    public void setDefaultTextGravity(int gravity) {
        mPopWindow.setDefaultTextGravity(gravity);
    }

    /**
     * 外部设置遮罩层是否可见, 默认为 true
     *
     * @param visible
     */
    public void setMaskViewVisible(boolean visible) {
        mMaskViewVisible = visible;
    }

    public boolean isPopMenuShown() {
        return mPopWindow.isShowing();
    }

    public void setAutoWidth(boolean autoWidth) {
        this.mAutoWidth = autoWidth;
    }

    public void setShowArrow(boolean showArrow) {
        this.mShowArrow = showArrow;
    }

    /**
     * Gives the window a background and an interceptor that returns false, so touches are not
     * consumed by the interceptor and outside touches are left to the window; such a dismiss is
     * not flagged by isToggleShow, so onDismiss runs close.
     */
    public void setOutsideTouchable(boolean touchable) {
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(touchable);
        mPopWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    public void setShowGravity(int gravity) {
        this.showGravity = gravity;
    }

    /**
     * 主动展示 PopMenu
     *
     * @param anchor
     */
    public void showPopMenu(View anchor) {
        showPopMenu(anchor, null);
    }

    /**
     * 展示一个带有指定MenuGravty PopMenu
     *
     * @param anchor
     * @param dataList
     * @param gravity
     */
    public void showPopMenu(View anchor, List<? extends Object> dataList, int gravity) {
        this.showGravity = gravity;
        showPopMenu(anchor, dataList);
    }

    /**
     * 主动展示 PopMenu , 支持传入自定义 data
     *
     * @param anchorView 触发弹出 PopMenu 的 View
     * @param dataList   自定义数据源
     */
    public void showPopMenu(View anchorView, List<? extends Object> dataList) {
        // Nothing is shown and no listener is told while a BaseActivity host is not visible.
        if (mContext instanceof BaseActivity) {
            if (!((BaseActivity) mContext).isVisible) {
                return;
            }
        }

        if (mPopWindow == null) {
            initPopWindow();
        }

        // An open menu is replaced; the flag stops onDismiss from calling close, which would hide
        // the mask and report the menu closed.
        if (mPopWindow.isShowing()) {
            isToggleShow = true;
            mPopWindow.dismiss();
        }

        if (ATCEmptyUtil.isEmpty(dataList)) {
            // dataList 为空时使用 adapter 数据
            mPopWindow.updateAdapterPopMenu();
        } else {
            // 使用自定义数据传递
            mPopWindow.updateDefaultPopMenu(dataList);
        }

        // The mask fade starts before the window is placed.
        if (mMaskViewVisible) {
            showBgMaskView();
            Log.i("PopMenuLayout", "open mMaskView show:" + mMaskView.isShown());
            if (mMaskView.isShown()) {
                mMaskView.setVisibility(VISIBLE);
            }
        }
        popMenu(anchorView);
        // Reported after the window is shown.
        if (mPopMenuListener != null) {
            mPopMenuListener.onPopMenuStateChange(true);
        }
    }

    public void setAutoShowGravty(boolean isAutoShowGravty) {
        this.isAutoShowGravty = isAutoShowGravty;
    }

    /**
     * Fires the click listener as if the item at position were tapped, passing a null view; the
     * item comes from mAdapter, so an adapter must be set first.
     */
    public void select(int position) {
        if (mPopWindow != null && mPopWindow.getPopMenuClickListener() != null) {
            mPopWindow.getPopMenuClickListener().onPopMenuItemClick(null, mAdapter.getItem(position), position);
        }
    }

    /**
     * 弹出popMenu
     *
     * @param anchorView
     */
    private void popMenu(View anchorView) {
        // With an anchor, the window is centred on it horizontally and placed just below it, or
        // just above when there is too little room below; without one it is centred over this
        // layout.
        if (anchorView != null) {
            int anchorHeight = anchorView.getHeight();
            int contentHeight = mPopWindow.getContentHeight();
            //锚点view在屏幕上的坐标矩阵
            Rect rect = UIUtil.getScreenRect(anchorView);
            int gravity = showGravity;
            if (isAutoShowGravty) {
                // Room below the anchor is screen height minus the anchor's bottom: with a 1920
                // screen, an anchor at top 1700 and 100 high leaves 120, so 300px of content flips
                // the menu to TOP.
                if (mScreenHeight - rect.top - anchorHeight < contentHeight) {
                    gravity = Gravity.TOP;
                }
            }
            mPopWindow.setShowGravity(gravity);
            mPopWindow.showArrow(mShowArrow);
            // Width and height must be set before getWidth and getHeight are read below for the
            // position.
            setPopWindowWidth(anchorView);
            setPopWindowHeight();

            int popWidth = mPopWindow.getWidth();
            int popHeight = mPopWindow.getHeight();
            // Example: anchor centre 540 and window width 400 give x = 340.
            int popX = rect.centerX() - popWidth / 2;
            if (gravity == Gravity.TOP) {
                // Above the anchor, the window's bottom edge meets the anchor's top.
                mPopWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, popX, rect.top - popHeight);
            } else {
                mPopWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, popX, rect.bottom);
            }
        } else {
            setPopWindowWidth(anchorView);
            setPopWindowHeight();
            mPopWindow.showAtLocation(PopMenuLayout.this, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Width priority: the anchor's width under auto width, then an explicit mPopMenuWidth above 0,
     * then this layout's measured width when an adapter is set or the content has no width,
     * otherwise the content width; with auto width off, no explicit width, no adapter and 250px
     * content the result is 250.
     */
    private void setPopWindowWidth(View anchorView) {
        int width = mPopWindow.getContentWidth();
        if (mAutoWidth && anchorView != null) {
            width = anchorView.getWidth();
        } else if (mPopMenuWidth > 0) {
            width = mPopMenuWidth;
        } else if (mAdapter != null || width <= 0) {
            width = getMeasuredWidth();
        }
        // Only set when it changes.
        if (mPopWindow.getWidth() != width) {
            mPopWindow.setWidth(width);
        }
    }

    /**
     * Height is the content height, capped by mPopMenuHeight when above 0 and then by this
     * layout's height: content 900, cap 600 and layout 500 give 500.
     */
    private void setPopWindowHeight() {

        int height = mPopWindow.getContentHeight();
        if (mPopMenuHeight > 0 && height > mPopMenuHeight) {
            height = mPopMenuHeight;
        }
        if (height > getHeight()) {
            height = getHeight();
        }
        mPopWindow.setHeight(height);
    }

    /**
     * 展示背景遮罩层
     */
    private void showBgMaskView() {
        if (mMaskView != null) {
            // Cancels a running fade so the new one starts from alpha 0; the mask turns VISIBLE
            // only once the fade begins.
            mMaskView.animate().cancel();
            mMaskView.setAlpha(0);
            mMaskView.animate().alpha(1).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mMaskView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mMaskView.setAlpha(1);
                }
            }).start();
        }
    }

    private void hideBgMaskView() {
        if (mMaskView != null) {
            // Fades from full alpha to 0 over 200ms and sets the mask GONE at the end.
            mMaskView.animate().cancel();
            mMaskView.setAlpha(1);
            mMaskView.animate().alpha(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mMaskView.setAlpha(1);
                    mMaskView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mMaskView.setAlpha(0);
                    mMaskView.setVisibility(View.GONE);
                }
            }).start();
        }
    }

    /**
     * 外部设置 adapter
     *
     * @param adapter
     */
    public void setAdapter(PopMenuAdapter adapter) {
        // Kept here for select and the width rule, and forwarded to the window, which builds
        // adapter-backed content from it.
        this.mAdapter = adapter;
        if (mPopWindow != null) {
            mPopWindow.setAdapter(adapter);
        }
    }

    public PopMenuAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 外部设置 popMenuListener
     *
     * @param listener
     */
    public void setOnPopMenuStateChangeListner(OnPopMenuStateChangeListener listener) {
        this.mPopMenuListener = listener;
    }

    /**
     * 设置列表项点击事件时调用
     *
     * @param clickListener
     */
    public void setOnPopMenuClickListener(PopTopWindow.OnPopMenuClickListener clickListener) {
        // The listener is stored in the window; select reads it back from there.
        mPopWindow.setPopMenuClickListener(clickListener);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // 保证 mMaskView 始终是最后添加的子 View
        if (child == mMaskView) {
            return;
        }
        // Moving the mask to the end after each other child keeps it drawn on top.
        removeView(mMaskView);
        if (mMaskView != null) {
            LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(mMaskView, layoutParams);
        }
    }

    public void close() {
        // Set just before the dismiss below so onDismiss does not run this method a second time;
        // onDismiss clears it again.
        isToggleShow = false;
        if (mPopWindow != null && mPopWindow.isShowing()) {
            isToggleShow = true;
            mPopWindow.dismiss();
        }
        // Fades out only a mask that is on screen; otherwise it is hidden at once.
        if (mMaskViewVisible && mMaskView.isShown()) {
            hideBgMaskView();
        } else {
            mMaskView.setVisibility(GONE);
        }
        // The listener is told on every call, even when the window was already closed.
        if (mPopMenuListener != null) {
            mPopMenuListener.onPopMenuStateChange(false);
        }
    }

    /**
     * Menu开关监听
     */
    public interface OnPopMenuStateChangeListener {

        /**
         * @param isOpen true: PopMenu open ; false: PopMenu close;
         */
        void onPopMenuStateChange(boolean isOpen);
    }

}
