/*
 * Draws a scrolling wheel as a vertical column of TextViews inside a ScrollView. The column is
 * padded with mOffset blank rows at each end, so the first and last items can reach the middle
 * slot. Every row is mItemHeight tall, so item i is centred when scrollY is i × mItemHeight.
 * Releasing a touch posts mSettle, which polls the scroll position until it stops and then calls
 * select. select clamps the index, scrolls to it, recolours the rows and notifies the listener.
 */
package com.melrilio.ahuikit.datepickerbottomdialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: offset items show above and below the selected one, which sits between
 * two lines. Scrolling settles on the nearest item and tells the listener; setting the items
 * tells it too (not as a user scroll).
 */
public class PickerWheelView extends ScrollView {

    /**
     * isUserScroll is true only when the selection comes from settling after a touch release; it
     * is false for setItems.
     */
    public interface OnWheelViewListener {
        void onSelected(boolean isUserScroll, int index, String item);
    }

    private final LinearLayout mContainer;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mItems = new ArrayList<>();
    /**
     * Blank rows above and below the items; the view shows 2 × mOffset + 1 rows, so 2 gives 5.
     */
    private int mOffset = 2;
    private int mTextSizeSp = 16;
    private int mNormalColor = Color.parseColor("#999999");
    private int mSelectedColor = Color.parseColor("#333333");
    private boolean mLineVisible = true;
    /**
     * Stays 0 until rebuild runs; settling and line drawing do nothing while it is 0.
     */
    private int mItemHeight;
    private int mSelectedIndex;
    /**
     * Set on touch release and cleared once mSettle has reported, so exactly one selection is
     * flagged as the user's.
     */
    private boolean mUserScroll;
    private OnWheelViewListener mListener;

    /**
     * Re-runs every 50 ms until two reads of scrollY match, meaning the fling has stopped. mLastY
     * is reset to -1 so that the next settle waits at least one more tick.
     */
    private final Runnable mSettle = new Runnable() {
        private int mLastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            if (y != mLastY) {
                mLastY = y;
                postDelayed(this, 50);
                return;
            }
            mLastY = -1;
            if (mItemHeight == 0) {
                return;
            }
            // The nearest row wins. For example, with 40 px rows and y = 93, round(2.325) = 2, so
            // item 2 is chosen and snapped to y = 80. Because mOffset blank rows come first,
            // scrollY 0 puts item 0 in the middle slot.
            int index = Math.round(y / (float) mItemHeight);
            select(index, mUserScroll);
            mUserScroll = false;
        }
    };

    public PickerWheelView(Context context) {
        this(context, null);
    }

    public PickerWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer);
        mLinePaint.setColor(Color.parseColor("#E5E5E5"));
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // Needed so that onDraw runs and draws the two selection lines.
        setWillNotDraw(false);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    public void setOffset(int offset) {
        // A negative offset becomes 0. rebuild re-pads the rows but keeps mSelectedIndex without
        // scrolling to it again.
        mOffset = Math.max(0, offset);
        rebuild();
    }

    public void setTextSize(int sp) {
        mTextSizeSp = sp;
        rebuild();
    }

    public void setTextColor(int normalColor, int selectedColor) {
        mNormalColor = normalColor;
        mSelectedColor = selectedColor;
        refreshColors();
    }

    public void setLineVisible(boolean visible) {
        mLineVisible = visible;
        invalidate();
    }

    public void setLineColor(int color) {
        mLinePaint.setColor(color);
        invalidate();
    }

    public void setItems(List<String> items) {
        setItems(items, 0);
    }

    /**
     * A null list clears the wheel. With no items, select returns early, so the listener is not
     * called, and mSelectedIndex keeps its old value.
     */
    public void setItems(List<String> items, int selectedIndex) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        rebuild();
        select(selectedIndex, false);
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public String getSelectedItem() {
        // Returns null when the wheel is empty or the stored index no longer fits the items.
        return mSelectedIndex >= 0 && mSelectedIndex < mItems.size() ? mItems.get(mSelectedIndex) : null;
    }

    private void rebuild() {
        mContainer.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        Paint.FontMetrics fm = new Paint.FontMetrics();
        Paint paint = new Paint();
        paint.setTextSize(mTextSizeSp * getResources().getDisplayMetrics().scaledDensity);
        paint.getFontMetrics(fm);
        // The row height is the text's line height plus 8 dp above and below. For example, with
        // 21.3 px text at density 3, that is 22 + 24 + 24 = 70 px.
        mItemHeight = (int) Math.ceil(fm.descent - fm.ascent) + padding * 2;
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < mOffset; i++) {
            shown.add("");
        }
        shown.addAll(mItems);
        for (int i = 0; i < mOffset; i++) {
            shown.add("");
        }
        for (String item : shown) {
            TextView tv = new TextView(getContext());
            tv.setText(item);
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp);
            tv.setPadding(0, padding, 0, padding);
            // Each row is exactly mItemHeight tall, so the scroll target, the settle index and the
            // lines, which all count in mItemHeight, stay on the rows.
            mContainer.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
        }
        getLayoutParamsHeight();
        refreshColors();
    }

    private void getLayoutParamsHeight() {
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        // With offset 2 and 70 px rows this gives 350 px. Before the view has layout params, the
        // height can only be set as a minimum.
        int height = mItemHeight * (mOffset * 2 + 1);
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        } else {
            setMinimumHeight(height);
        }
    }

    private void select(int index, final boolean isUserScroll) {
        if (mItems.isEmpty()) {
            return;
        }
        // Clamped into range, so 9 with 5 items becomes 4 and -1 becomes 0.
        mSelectedIndex = Math.max(0, Math.min(index, mItems.size() - 1));
        final int y = mSelectedIndex * mItemHeight;
        // The scroll is posted rather than run at once, so it comes after the rows just added by
        // rebuild have had a layout pass.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, y);
            }
        });
        refreshColors();
        // Fires on every select, including a repeat of the same index and every setItems call.
        if (mListener != null) {
            mListener.onSelected(isUserScroll, mSelectedIndex, mItems.get(mSelectedIndex));
        }
    }

    private void refreshColors() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            ((TextView) mContainer.getChildAt(i)).setTextColor(i - mOffset == mSelectedIndex ? mSelectedColor : mNormalColor);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the release starts settling, because the scroll may still be flinging afterwards.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mUserScroll = true;
            // Removing the callback first keeps a single poller running, even after several quick
            // releases.
            removeCallbacks(mSettle);
            postDelayed(mSettle, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        // A third of the fling speed shortens the glide; for example, 3000 px/s becomes 1000.
        super.fling(velocityY / 3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLineVisible && mItemHeight > 0) {
            // The canvas is in scrolled content coordinates, so scrollY is added to keep the lines
            // fixed on screen around the middle slot.
            float top = getScrollY() + mItemHeight * mOffset;
            canvas.drawLine(0, top, getWidth(), top, mLinePaint);
            canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mLinePaint);
        }
    }
}
