/*
 * Shows a popup menu of text rows or a grid inside a scrollable frame, with an optional arrow
 * pointing at the anchor, built from the popmenu_arrow_layout layout. Callers set style values
 * such as text size, padding, width, gravity, dividers, orientation and show gravity first, then
 * fill the menu with updateDefaultPopMenu from a plain list or with updateAdapterPopMenu from an
 * adapter given to setAdapter; style setters only affect rows built after them. showArrow uses
 * showGravity to choose which arrow is visible and which margins to apply, so setShowGravity must
 * come before it. showAtLocation chooses the animation from showGravity and, when arrows are on,
 * centres the visible arrow over the anchor once layout finishes. Row and grid clicks are sent to
 * the one OnPopMenuClickListener with the item and its index.
 */
package com.melrilio.ahuikit.popmenu;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrilio.ahuikit.AutoHeightGridView;
import com.melrilio.ahuikit.R;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;

import java.lang.reflect.Method;
import java.util.List;

public class PopTopWindow extends PopupWindow {
    /**
     * Rows built by updateDefaultPopMenu show getText(), and the click listener receives the whole
     * PopItem object.
     */
    public interface PopItem {
        String getText();

        Object getValue();
    }

    /**
     * Pixel values are applied directly; normalTextSize is used with COMPLEX_UNIT_PX.
     */
    private int textPaddingLR;                      //文字左右间距
    private int textPaddingTB;                      //文字上下间距
    private int normalTextSize;
    /**
     * Zero or less means rows wrap their content; a positive value gives each row this fixed width
     * and a MATCH_PARENT height.
     */
    private int mNormalTextWidth;                       //正常文字的宽度
    /**
     * Applied to the left and right ends of dividers in vertical orientation, and to the top and
     * bottom ends in horizontal orientation.
     */
    private int dividerMargin;                      //分割线距离父类的间距

    private LinearLayout contentView;
    private Context mContext;
    private Object tag;
    private FrameLayout mRootView;
    private ImageView mTopArrowView;                //顶部向上指的箭头
    private ImageView mDownArrowView;               //底部向下指的箭头
    private ScrollView mScrollView;
    /**
     * Set by showArrow to the scroll view's side and bottom-or-top margins, and to zero when
     * arrows are off.
     */
    private int mShadowLRWidth;
    private int mShadowHeight;
    private int mArrowHeight;
    private boolean showArrow;
    /**
     * Only Gravity.TOP is checked, so any other value behaves like BOTTOM, with an up arrow and
     * the default animation.
     */
    private int showGravity = Gravity.BOTTOM;       //默认在下方显示
    private boolean mScrollBar;                     //是否显示滚动条
    private int mDefaultTextGravity = Gravity.CENTER;
    /**
     * Kept in step with contentView by setOrientation and read by addDivider to decide the line's
     * direction.
     */
    private int mOrientation = LinearLayout.VERTICAL;

    private boolean mDividersEnabled = true;        //是否使用分割线，默认使用
    private PopMenuAdapter mAdapter;

    private final static int KEY_TAB = 1;

    private final static int KEY_ITEM = 2;

    public PopTopWindow(Context context) {
        this(context, null);
    }

    public PopTopWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopTopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PopTopWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * init still replaces the given content view with the inflated root frame.
     */
    public PopTopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        init(contentView.getContext());
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    protected void setAdapter(PopMenuAdapter adapter) {
        this.mAdapter = adapter;
    }

    public void setDividerMargin(int dividerMargin) {
        this.dividerMargin = dividerMargin;
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        // The touch-modal flag is set to the same value as the outside-touchable flag, through
        // reflection, before the base setting.
        setPopupWindowTouchModal(this, touchable);
        super.setOutsideTouchable(touchable);
    }

    /**
     * 初始化数据
     *
     * @param mContext 上下文信息
     */
    private void init(Context mContext) {
        this.mContext = mContext;
        // Starts non-modal before any caller setting applies.
        setPopupWindowTouchModal(this, false);
        // The layout is inflated with no parent, so the layout params of its root element are not
        // applied.
        mRootView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.popmenu_arrow_layout, null);
        contentView = mRootView.findViewById(R.id.content_view);
        mTopArrowView = mRootView.findViewById(R.id.iv_up_arrow);
        mDownArrowView = mRootView.findViewById(R.id.iv_down_arrow);
        mScrollView = mRootView.findViewById(R.id.popmenu_arrow_layout_ScrollView);
        setContentView(mRootView);
        // A tap that reaches the root frame itself, for example in the margins around the scroll
        // view, dismisses the window; row views have their own click listeners, so their taps are
        // handled there instead.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public boolean isDividersEnabled() {
        return mDividersEnabled;
    }

    public void setDividersEnabled(boolean isDividersEnabled) {
        mDividersEnabled = isDividersEnabled;
    }

    public void setOrientation(int orientation) {
        // Without a content view the orientation is not stored either; set it before filling the
        // menu so dividers get the right shape.
        if (contentView != null) {
            mOrientation = orientation;
            contentView.setOrientation(orientation);
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    /**
     * 获取当前内容的高度，为了精确值应该放到show之后调用，show之前大多数时候会无法获取期望的值
     *
     * @return 当前内容View的高度
     */
    public int getContentHeight() {
        // Both specs are UNSPECIFIED with size 0, so the result is the content's natural height
        // with no screen limit, which can be larger than what the window shows.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        getContentView().measure(widthMeasureSpec, heightMeasureSpec);
        return getContentView().getMeasuredHeight();
    }

    /**
     * 获取当前内容的宽度，为了精确值，应该在show之后调用。在show之前获取的大多数时候都无法获取期望的值
     *
     * @return 当前内容View的宽度
     */
    public int getContentWidth() {
        // Same unbounded measurement as getContentHeight, which gives the natural width.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        getContentView().measure(widthMeasureSpec, heightMeasureSpec);
        return getContentView().getMeasuredWidth();
    }

    /**
     * 设置是否显示箭头
     *
     * @param showArrow true显示箭头，false不显示箭头
     */
    public void showArrow(boolean showArrow) {
        this.showArrow = showArrow;
        if (showArrow) {
            mShadowLRWidth = UIUtil.dip2px(9f);
            mShadowHeight = UIUtil.dip2px(7f);
            mArrowHeight = UIUtil.dip2px(8f);
            // The margins leave room for the shadow on the left and right and for the arrow on one
            // edge and the shadow on the other.
            FrameLayout.LayoutParams rootParam = (FrameLayout.LayoutParams) mScrollView.getLayoutParams();
            if (showGravity == Gravity.TOP) {
                if (mTopArrowView != null) {
                    mTopArrowView.setVisibility(View.GONE);
                }
                if (mDownArrowView != null) {
                    mDownArrowView.setVisibility(View.VISIBLE);
                }
                // When shown above the anchor, the arrow points down, so the arrow gap is at the
                // bottom; for example the margins are 9dp, 7dp, 9dp and 8dp, each converted by
                // UIUtil.dip2px.
                rootParam.setMargins(mShadowLRWidth, mShadowHeight, mShadowLRWidth, mArrowHeight);

            } else {
                if (mTopArrowView != null) {
                    mTopArrowView.setVisibility(View.VISIBLE);
                }
                if (mDownArrowView != null) {
                    mDownArrowView.setVisibility(View.GONE);
                }
                // Below the anchor, the arrow gap moves to the top and the shadow gap moves to the
                // bottom.
                rootParam.setMargins(mShadowLRWidth, mArrowHeight, mShadowLRWidth, mShadowHeight);
            }
            mScrollView.setLayoutParams(rootParam);
            // The rounded outline is only installed when arrows are shown.
            updateShadowShape();
        } else {
            mShadowLRWidth = 0;
            mShadowHeight = 0;
            mArrowHeight = 0;
            if (mTopArrowView != null) {
                mTopArrowView.setVisibility(View.GONE);
            }
            if (mDownArrowView != null) {
                mDownArrowView.setVisibility(View.GONE);
            }
            if (contentView != null) {
                FrameLayout.LayoutParams rootParam = (FrameLayout.LayoutParams) mScrollView.getLayoutParams();
                // The existing params object is zeroed in place.
                rootParam.setMargins(0, 0, 0, 0);
            }
        }
    }

    /**
     * item 点击事件的监听器
     */
    private OnPopMenuClickListener mListener;

    /**
     * 设置 item 点击事件的监听器
     */
    protected void setPopMenuClickListener(OnPopMenuClickListener listener) {
        mListener = listener;
    }

    protected OnPopMenuClickListener getPopMenuClickListener() {
        return mListener;
    }


    public interface OnPopMenuClickListener {
        void onPopMenuItemClick(View v, Object item, int position);
    }

    /**
     * 更新数据
     */
    public void updateAdapterPopMenu() {
        // With no adapter the current rows are left untouched.
        if (mAdapter == null) {
            return;
        }
        // Clears old rows so repeated updates don't stack.
        contentView.removeAllViews();
        final int count = mAdapter.getItemSize();
        // A grid adapter gets a single grid child, and the item count is not used in that branch.
        if (mAdapter instanceof PopMenuGridAdapter) {
            addGridLayout();
        } else {
            addListLayout(count);
        }
    }

    /**
     * 添加网格类型的布局
     */
    private void addGridLayout() {
        final PopMenuGridAdapter adapter = (PopMenuGridAdapter) mAdapter;
        AutoHeightGridView gridView = new AutoHeightGridView(mContext);
        gridView.setBackgroundColor(mContext.getResources().getColor(R.color.aColorWhite));
        gridView.setPadding(adapter.getGlobalPadding(), adapter.getGlobalPadding(), adapter.getGlobalPadding(), adapter.getGlobalPadding());
        // The value from getColumnWidth is passed as the number of columns.
        gridView.setNumColumns(adapter.getColumnWidth());
        gridView.setHorizontalSpacing(adapter.getHorizontalSpacing());
        gridView.setVerticalSpacing(adapter.getVerticalSpacing());
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        contentView.addView(gridView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gridView.setAdapter(adapter.convert());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception from getItem or from the listener is printed and swallowed, so a
                // click never propagates it.
                try {
                    if (mListener != null) {
                        mListener.onPopMenuItemClick(view, mAdapter.getItem(position), position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 添加列表类型的布局
     *
     * @param count item count
     */
    private void addListLayout(int count) {
        // A divider follows every added row, including the last one. Null views are skipped, but i
        // still advances, so a row reports its adapter position; for example, if item 1 gives
        // null, item 2 still reports position 2.
        for (int i = 0; i < count; i++) {
            View itemView = mAdapter.getItemView(i, contentView);
            if (itemView != null) {
                contentView.addView(itemView);
                if (mDividersEnabled) {
                    addDivider();
                }
                // The click listener reads the index back from this tag key.
                itemView.setTag(R.id.top_filter_item_id, i);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (mListener != null) {
                                mListener.onPopMenuItemClick(v, mAdapter.getItem((int) v.getTag(R.id.top_filter_item_id)), (int) v.getTag(R.id.top_filter_item_id));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * 初始化数据
     */
    public void updateDefaultPopMenu(List<? extends Object> data) {
        // Null or empty data returns before clearing, so earlier rows stay visible.
        if (ATCEmptyUtil.isEmpty(data)) {
            return;
        }
        contentView.removeAllViews();

        int i = 0;
        for (final Object item : data) {
            // A divider goes before every row except the first, so three items give row, divider,
            // row, divider, row.
            if (mDividersEnabled && i != 0) {
                addDivider();
            }
            View rowView;
            // Text comes from a String, from PopItem.getText(), or otherwise from String.valueOf,
            // so a null element is shown as "null".
            if (item instanceof String) {
                rowView = addItemTextView((String) item);
            } else if (item instanceof PopItem) {
                rowView = addItemTextView(((PopItem) item).getText());
            } else {
                rowView = addItemTextView(String.valueOf(item));
            }
            rowView.setTag(R.id.top_filter_item_id, i);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mListener != null) {
                            // The listener receives the original list element captured by this
                            // closure.
                            mListener.onPopMenuItemClick(v, item, (int) v.getTag(R.id.top_filter_item_id));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            i++;
        }
    }

    /**
     * @param text item text content
     * @return itemTextView
     */
    @NonNull
    private TextView addItemTextView(String text) {
        // Builds the row and also appends it to contentView, so callers must not add it again.
        TextView tv_tabs = new TextView(mContext);
        tv_tabs.setGravity(mDefaultTextGravity);
        tv_tabs.setTextColor(mContext.getResources().getColor(R.color.aColorGray1));
        tv_tabs.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        tv_tabs.setPadding(textPaddingLR, textPaddingTB, textPaddingLR, textPaddingTB);
        tv_tabs.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.public_white_selector));
        // Width and height are chosen as described for mNormalTextWidth.
        tv_tabs.setLayoutParams(mNormalTextWidth > 0 ? new LinearLayout.LayoutParams(mNormalTextWidth, ViewGroup.LayoutParams.MATCH_PARENT) : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv_tabs.setText(text);
        contentView.addView(tv_tabs);
        return tv_tabs;
    }

    /**
     * 添加分割线
     */
    private void addDivider() {
        View divider = new View(mContext);
        LinearLayout.LayoutParams params;
        if (mOrientation == LinearLayout.VERTICAL) {
            // The line is 0.5dp thick across the layout direction and spans the other axis, inset
            // by dividerMargin at both ends.
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(mContext, 0.5f));
            params.setMargins(dividerMargin, 0, dividerMargin, 0);
        } else {
            params = new LinearLayout.LayoutParams(UIUtil.dip2px(mContext, 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, dividerMargin, 0, dividerMargin);
        }
        divider.setBackgroundColor(mContext.getResources().getColor(R.color.aLine));
        contentView.addView(divider, params);
    }

    @Override
    public void showAtLocation(View anchorView, int gravity, int x, int y) {
        // The animation is chosen from the current showGravity on each show and must be set before
        // the base call to take effect.
        if (showGravity == Gravity.TOP) {
            setAnimationStyle(R.style.popwindow_up_anim_style);
        } else {
            setAnimationStyle(R.style.popwindow_anim_style);
        }
        super.showAtLocation(anchorView, gravity, x, y);
        // Arrow placement needs on-screen positions, so it runs after the window is shown.
        updateViewState(anchorView);
    }

    private void updateViewState(final View anchorView) {
        if (!showArrow) {
            return;
        }
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removes itself on the first callback, so the arrow is positioned only
                        // once per show.
                        contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int[] location = new int[2];
                        mRootView.getLocationOnScreen(location);
                        int rootX = location[0];
                        anchorView.getLocationOnScreen(location);
                        int anchorX = location[0];
                        View targetView = showGravity == Gravity.TOP ? mDownArrowView : mTopArrowView;
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) targetView.getLayoutParams();
                        // Centres the arrow under the anchor's centre, relative to the root; for
                        // example, with the anchor at x 300 and width 100, the root at x 20 and an
                        // arrow width of 24, the result is 300 - 20 + 50 - 12 = 318.
                        layoutParams.leftMargin = anchorX - rootX + anchorView.getWidth() / 2 - targetView.getWidth() / 2;
                        targetView.setLayoutParams(layoutParams);
                        targetView.requestLayout();
                    }
                });
    }

    /**
     * 如果版本号大于等于21，采用setOutline，设置阴影和圆角
     */
    private void updateShadowShape() {
        // Below API 21 no outline is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void getOutline(View view, Outline outline) {
                    //参数：左，上，右，下，半径
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 4f);
                    // This alpha sets how opaque the outline's shadow is.
                    outline.setAlpha(0.9f);
                }
            };
            mScrollView.setOutlineProvider(viewOutlineProvider);
        }
    }

    /**
     * Only rows created after this call use the new size; the same holds for the other text
     * setters.
     */
    public void setNormalTextSize(int normalTextSize) {
        this.normalTextSize = normalTextSize;
    }

    public void setNormalTextWidth(int mNormalTextWidth) {
        this.mNormalTextWidth = mNormalTextWidth;
    }

    public void setTextPaddingTB(int textPaddingTB) {
        this.textPaddingTB = textPaddingTB;
    }

    public void setTextPaddingLR(int textPaddingLR) {
        this.textPaddingLR = textPaddingLR;
    }

    /**
     * Only the vertical scroll bar is toggled.
     */
    public void setScrollBar(boolean scrollBarEnabled) {
        mScrollBar = scrollBarEnabled;
        if (mScrollView != null) {
            mScrollView.setVerticalScrollBarEnabled(scrollBarEnabled);
        }

    }

    public void setDefaultTextGravity(int mDefaultTextGravity) {
        this.mDefaultTextGravity = mDefaultTextGravity;
    }

    /**
     * 通过反射设置 PopupWindow 的 setTouchModal
     *
     * @param popupWindow popupWindow
     * @param isTouchable 设置setTouchModal(boolean
     *                    touchModal)为false，PopupWindow就是非模态的（PopupWindow显示状态下，仍能响应外部View的事件），为true就是模态的（PopupWindow显示状态下，仅能响应内部View的事件,外部无法触摸）
     */
    public static void setPopupWindowTouchModal(PopupWindow popupWindow, boolean isTouchable) {
        // An empty window argument returns silently.
        if (ATCEmptyUtil.isEmpty(popupWindow)) {
            return;
        }
        try {
            // The method is looked up by reflection. Any failure, such as the method being missing
            // or access being refused, is printed and ignored, which leaves the window's modal
            // state as it was.
            Method method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, isTouchable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read by showArrow and showAtLocation, so set it before calling either.
     */
    public void setShowGravity(int showGravity) {
        this.showGravity = showGravity;
    }
}
