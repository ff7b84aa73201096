/*
 * Shows a popup with a bubble-shaped content area whose arrow points at an anchor view. init
 * inflates the shell layout and keeps its scroll view and bubble. It also wires back-key and
 * bubble-click dismissal and passes dismissal on to a PopWindowActionListener. show checks
 * activity visibility, then popMenu measures the content, picks above or below the anchor, sizes
 * the window and shows it either at an absolute screen position or as a drop-down. Each show
 * override picks the enter animation from mShowGravity, and updateViewState then moves the arrow
 * over the anchor's centre after the next layout and pads the bubble on the arrow side.
 */
package com.melrilio.ahuikit.popwindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.calbedor.ahkit.BaseActivity;
import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.R;
import com.melrilio.ahuikit.bubble.BubbleDrawable;
import com.melrilio.ahuikit.bubble.BubbleLinearLayout;
import com.melrilio.atclibrary.utils.UIUtil;

import java.lang.reflect.Method;

public class BaseArrowPopWindow extends PopupWindow {

    protected Context mContext;

    /**
     * Screen size is read once in init; the height decides whether the popup flips above the
     * anchor, and the width caps the window width.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    private int mShadowLRWidth;   //需要设置pop的宽度，两边留出点空隙露出shadow

    /**
     * Whether the bubble draws an arrow; it also decides whether the arrow height counts in the
     * content height and whether updateViewState places the arrow.
     */
    private boolean mShowArrow;
    /**
     * Side used for the current show: TOP puts the popup above the anchor, anything else below;
     * the show overrides read it for the animation style and showArrow reads it for the arrow
     * side.
     */
    private int mShowGravity;
    // The gravity asked for (BOTTOM unless setShowGravity says otherwise); each show starts from
    // it, so a flip to TOP for lack of room lasts for that show only.
    private int mRequestedGravity;
    private BubbleLinearLayout mBubbleContent;
    private ScrollView mScrollView;
    private PopWindowActionListener mPopWindowActionListener;

    /**
     * When true, a click on the bubble notifies the listener and then dismisses.
     */
    private boolean isContentClickDismiss;

    /**
     * Set only by setShowGravity and never cleared; it switches popMenu to absolute screen
     * positioning.
     */
    private boolean isSetGravity;

    //箭头
    private int mContentPaddingTop;
    /**
     * Recorded by setContentPadding; updateViewState adds the arrow height to these rather than to
     * the current padding, so repeated shows do not keep growing the padding.
     */
    private int mContentPaddingBottom;

    /**
     * Padding last applied on the arrow side of the bubble.
     */
    private int mArrowPadding;


    public BaseArrowPopWindow(Context context) {
        this(context, null);
    }

    public BaseArrowPopWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseArrowPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BaseArrowPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        init(contentView.getContext());
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        // A background is set together with outside touchability, then the non-public
        // setTouchModal is called by reflection with the same flag.
        setBackgroundDrawable(new BitmapDrawable());
        setPopupWindowTouchModal(BaseArrowPopWindow.this, touchable);
        super.setOutsideTouchable(touchable);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The animation style is chosen before the super call so it applies to this show: the up
        // style when the popup sits above the anchor, the default otherwise.
        if (mShowGravity == Gravity.TOP) {
            setAnimationStyle(R.style.popwindow_up_anim_style);
        } else {
            setAnimationStyle(R.style.popwindow_anim_style);
        }
        super.showAtLocation(parent, gravity, x, y);
        // Runs after the window is shown so the arrow can be placed once screen positions are
        // known.
        updateViewState(parent);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (mShowGravity == Gravity.TOP) {
            setAnimationStyle(R.style.popwindow_up_anim_style);
        } else {
            setAnimationStyle(R.style.popwindow_anim_style);
        }
        super.showAsDropDown(anchor, xoff, yoff);
        updateViewState(anchor);
    }

    @Override
    public void dismiss() {
        // Dismisses for any context, and also while the activity finishes, so the window does not
        // outlive it.
        if (mContext != null) {
            super.dismiss();
        }
    }

    /**
     * Called from every constructor; an override that uses the bubble or content view has to call
     * this first, as UCArrowPopWindow does.
     */
    protected void init(Context context) {
        this.mContext = context;

        this.mShowGravity = Gravity.BOTTOM;
        this.mRequestedGravity = Gravity.BOTTOM;
        this.mScreenHeight = UIUtil.getScreenHeight(mContext);
        this.mScreenWidth = UIUtil.getScreenWidth(mContext);
        this.mShadowLRWidth = UIUtil.dip2px(0);
        this.mShowArrow = true;
        this.isContentClickDismiss = true;

        LinearLayout mPopMenuView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_popmenu_arrow, null);
        setContentView(mPopMenuView);

        mScrollView = (ScrollView) mPopMenuView.findViewById(R.id.popmenu_arrow_layout_ScrollView);
        mBubbleContent = (BubbleLinearLayout) mPopMenuView.findViewById(R.id.ll_content);
        // Needs the content view set just above, since it sets that view's focus and key listener.
        supportBackDismiss(true);

        mBubbleContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onPopClickClose comes first; dismiss then leads to onPopDismiss through the
                // dismiss listener set below.
                if (isContentClickDismiss) {
                    if (mPopWindowActionListener != null) {
                        mPopWindowActionListener.onPopClickClose();
                    }
                    dismiss();
                }
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mPopWindowActionListener != null) {
                    mPopWindowActionListener.onPopDismiss();
                }
            }
        });

        // Goes through the override above, so the background and touch-modal flag are set during
        // construction.
        setOutsideTouchable(false);
    }

    /**
     * Adds a child inside the bubble; each call appends another view after the earlier ones.
     */
    public void setCenterView(View centerView, LinearLayout.LayoutParams params) {
        if (null != mBubbleContent) {
            mBubbleContent.addView(centerView, params);
        }
    }

    /**
     * Focus lets the content view receive key events; with support on, BACK dismisses and is
     * consumed while other keys pass through, and with it off the key listener is cleared.
     */
    public void supportBackDismiss(boolean isSupport) {
        setFocusable(isSupport);
        getContentView().setFocusable(isSupport);
        getContentView().setFocusableInTouchMode(isSupport);

        if (isSupport) {
            getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });
        } else {
            getContentView().setOnKeyListener(null);
        }
    }


    public void setPopWindowActionListener(PopWindowActionListener popWindowActionListener) {
        this.mPopWindowActionListener = popWindowActionListener;
    }

    /**
     * The arrow goes on the edge facing the anchor: the bottom edge when the popup is above (TOP),
     * the top edge otherwise; popMenu calls this after settling mShowGravity.
     */
    public void showArrow(boolean isShowArrow) {
        this.mShowArrow = isShowArrow;
        if (this.mShowArrow) {
            if (mShowGravity == Gravity.TOP) {
                mBubbleContent.setArrowLocation(BubbleDrawable.ArrowLocation.BOTTOM);
            } else {
                mBubbleContent.setArrowLocation(BubbleDrawable.ArrowLocation.TOP);
            }
            mBubbleContent.setArrowEnable(true);
        } else {
            mBubbleContent.setArrowEnable(false);
        }
    }

    public void setContentBackground(@DrawableRes int drawableId) {
        if (mBubbleContent != null) {
            mBubbleContent.setBackgroundResource(drawableId);
        }
    }

    public void setBubbleColor(@ColorInt int color) {
        if (null != mBubbleContent) {
            mBubbleContent.setBubbleColor(color);
        }
    }

    /**
     * Values are stored only when the bubble exists; top and bottom are kept so updateViewState
     * can rebuild the arrow-side padding on each show.
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        if (mBubbleContent != null) {
            this.mContentPaddingTop = top;
            this.mContentPaddingBottom = bottom;
            mBubbleContent.setPadding(left, top, right, bottom);
        }
    }

    public void setContentClickDismiss(boolean isClickDismiss) {
        this.isContentClickDismiss = isClickDismiss;
    }

    public BubbleLinearLayout getBubbleView() {
        return mBubbleContent;
    }

    public ScrollView getScrollView() {
        return mScrollView;
    }

    /**
     * Returns without showing when the context is a BaseActivity whose isVisible flag is false;
     * any other context, or a null one, goes straight to popMenu.
     */
    public void show(View anchor, int pageType) {
        if (mContext != null && mContext instanceof BaseActivity) {
            if (!((BaseActivity) mContext).isVisible) {
                return;
            }
        }
        popMenu(anchor, pageType);
    }

    /**
     * Does nothing for a null anchor. The gravity has to be settled before showArrow, and the size
     * set before startX, which reads getWidth().
     */
    protected void popMenu(View anchor, int pageType) {
        if (anchor != null) {
            int anchorHeight = anchor.getHeight();
            int contentHeight = getContentHeight();
            Rect location = UIUtil.getScreenRect(anchor);

            int gravity = mRequestedGravity;
            // Flips above the anchor when the space below it is smaller than the content. For
            // example, with a screen height of 1920, an anchor top of 1700, an anchor height of
            // 100 and a content height of 200, there are 120 pixels below, so the popup goes on
            // top. The next show starts again from the requested gravity.
            if (mScreenHeight - location.top - anchorHeight < contentHeight) {
                gravity = Gravity.TOP;
            }

            // Stored here because the show overrides and updateViewState read it after this point.
            mShowGravity = gravity;
            showArrow(mShowArrow);
            setPopWindowWidth(anchor);
            setPopWindowHeight();
            // Centres the window on the anchor: with an anchor centre of 540, a width of 400 and a
            // shadow width of 0, startX is 540 - 200 = 340.
            int startX = location.centerX() - (this.getWidth() + mShadowLRWidth * 2) / 2;
            // With an explicit gravity the position is absolute on screen. Otherwise startX, taken
            // from the anchor's left, and pageType are the drop-down offsets from the anchor.
            if(isSetGravity) {
                if (gravity == Gravity.TOP) {
                    this.showAtLocation(anchor, Gravity.NO_GRAVITY, startX, location.top - getHeight());
                } else {
                    this.showAtLocation(anchor, Gravity.NO_GRAVITY, startX, location.bottom);
                }
            } else {
                this.showAsDropDown(anchor, startX - location.left, pageType);
            }
        }
    }

    /**
     * Measures the whole content view with no size limits, then adds the arrow height when the
     * arrow is shown.
     */
    private int getContentHeight() {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        getContentView().measure(widthMeasureSpec, heightMeasureSpec);
        int height = getContentView().getMeasuredHeight();
        if (mShowArrow && null != mBubbleContent) {
            height += mBubbleContent.getArrowHeight();
        }
        return height;
    }

    /**
     * Measures the content view again with no limits so the width read below is fresh.
     */
    private int getContentWidth() {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        getContentView().measure(widthMeasureSpec, heightMeasureSpec);
        return getContentView().getMeasuredWidth();
    }

    /**
     * Uses the measured content width capped at the screen width, so 1200 becomes 1080 on a screen
     * 1080 wide; setWidth is skipped when the width has not changed.
     */
    private void setPopWindowWidth(View anchor) {
        int width = getContentWidth();
        if (width <= 0) {
            width = getContentView().getMeasuredWidth();
        }
        if (mScreenWidth < width) {
            width = mScreenWidth;
        }
        if (getWidth() != width) {
            setWidth(width);
        }
    }

    private void setPopWindowHeight() {
        setHeight(getContentHeight());
    }

    /**
     * Nothing happens when the arrow is hidden; the listener removes itself on its first call, so
     * the work runs once per show after the popup is laid out.
     */
    private void updateViewState(final View anchorView) {

        if (mShowArrow) {
            getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int[] location = new int[2];

                    mBubbleContent.getLocationOnScreen(location);
                    int pLeftTopX = location[0];

                    anchorView.getLocationOnScreen(location);
                    // Arrow offset inside the bubble that lines its centre up with the anchor's
                    // centre: a bubble left of 100, an anchor left of 300, an anchor width of 80
                    // and an arrow width of 20 give 300 - 100 + 40 - 10 = 230.
                    int parentViewWidth = (int) (location[0] - pLeftTopX + anchorView.getWidth()/ 2 - mBubbleContent.getArrowWidth() / 2.0f);
                    mBubbleContent.setArrowPosition(parentViewWidth);

                    // Pads the arrow side by the recorded padding plus the arrow height so the
                    // content clears the arrow; a top padding of 30 and an arrow height of 20 give
                    // 50.
                    if (mShowGravity == Gravity.TOP) {
                        mArrowPadding = (int) (mContentPaddingBottom + mBubbleContent.getArrowHeight());
                        mBubbleContent.setPadding(mBubbleContent.getPaddingLeft(), mBubbleContent.getPaddingTop(), mBubbleContent.getPaddingRight(), mArrowPadding);
                    } else {
                        mArrowPadding = (int) (mContentPaddingTop + mBubbleContent.getArrowHeight());
                        mBubbleContent.setPadding(mBubbleContent.getPaddingLeft(), mArrowPadding, mBubbleContent.getPaddingRight(), mBubbleContent.getPaddingBottom());
                    }
                    // Lays the bubble out again so the new padding and arrow position take effect.
                    mBubbleContent.requestLayout();
                }
            });
        }
    }

    /**
     * Fixes the requested side and turns on absolute positioning for every later show; popMenu can
     * still flip a single show to TOP when there is no room below.
     */
    public void setShowGravity(int gravity) {
        isSetGravity = true;
        this.mShowGravity = gravity;
        this.mRequestedGravity = gravity;
    }

    /**
     * onPopClickClose fires only for a click on the bubble while click dismissal is on;
     * onPopDismiss fires on each dismissal that reaches the base window.
     */
    public interface PopWindowActionListener {
        void onPopClickClose();
        void onPopDismiss();
    }

    /**
     * Returns early when EmptyUtil reports the window as empty; any reflection failure is printed
     * and ignored, and the touch-modal state is then left unchanged.
     */
    private void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchModal) {
        if (EmptyUtil.isEmpty(popupWindow)) {
            return;
        }
        Method method;
        try {
            method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, touchModal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
