/*
 * Custom view drawing an array of titles as equal-height rows in a vertical strip and turning
 * touches into a selected row. dispatchTouchEvent maps the touch y to a row index.
 * handleSelectedIndex stores it in mSelectedIndex, notifies the OnIndexClickListener and
 * invalidates. onDraw then paints the selected title larger and shifted left into a reserved
 * margin of mSelectedOffsetX pixels. Sizes are kept in pixels; init converts the dip defaults with
 * dip2px.
 */
package com.calbedor.ahview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndexBar extends View {
    /**
     * -1 means nothing is selected; otherwise this is an index into mTitles.
     */
    private int mSelectedIndex = -1;
    private String[] mTitles;
    private OnIndexClickListener mOnIndexClickListener;
    private int mTitleColor;
    private int mTitleSelectedColor;
    private float mTitleSize;
    private float mSelectedTitleSize;
    private int mTitlePadding;
    private int mSelectedOffsetX;
    private Paint mPaint = new Paint();

    public IndexBar(Context context) {
        super(context);
        init();
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Defaults are pixel values converted from dip, so the size setters expect pixels too. Only
     * setTitles invalidates; the other setters take effect at the next redraw.
     */
    public void init() {
        setTitleColor(Color.BLACK);
        setTitleSelectedColor(Color.BLACK);
        setTitleSize(dip2px(14));
        setSelectedTitleSize(dip2px(28));
        setSelectedOffsetX(dip2px(50));
        setTitlePadding(dip2px(8));
    }

    public OnIndexClickListener getOnIndexClickListener() {
        return mOnIndexClickListener;
    }

    public void setOnIndexClickListener(
            OnIndexClickListener onIndexClickListener) {
        mOnIndexClickListener = onIndexClickListener;
    }

    public String[] getTitles() {
        return mTitles;
    }

    public void setTitles(String[] titles) {
        // Null and the array already held are ignored, so editing the current array in place and
        // passing it again does not redraw.
        if (titles != null && titles != mTitles) {
            mTitles = titles;
            this.invalidate();
        }
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    public void setTitleSelectedColor(int titleSelectedColor) {
        mTitleSelectedColor = titleSelectedColor;
    }

    public void setTitleSize(float titleSize) {
        mTitleSize = titleSize;
    }

    public void setSelectedTitleSize(float selectedTitleSize) {
        mSelectedTitleSize = selectedTitleSize;
    }

    public void setTitlePadding(int titlePadding) {
        mTitlePadding = titlePadding;
    }


    public void setSelectedOffsetX(int selectedOffsetX) {
        mSelectedOffsetX = selectedOffsetX;
    }

    public int dip2px(float dip) {
        final float scale = this.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 14 dip at density 2.625 gives
        // 36.75 + 0.5 = 37.25, cast to 37.
        return (int) (dip * scale + 0.5f);
    }

    public int px2dip(float px) {
        final float scale = this.getContext().getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    private int getAvailableHeight() {
        int hContent = this.getHeight();
        int pV = this.getPaddingTop() + this.getPaddingBottom();
        return hContent - pV;
    }

    private int getAvailableWidth() {
        int wContent = this.getWidth();
        int pH = this.getPaddingLeft() + this.getPaddingRight();
        return wContent - pH - mSelectedOffsetX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTitles == null || mTitles.length == 0)
            return;

        final int colorCount = mTitles.length;
        // Integer division floors each row height: 500 px for 26 titles gives 19 px rows, leaving
        // 6 px unused at the bottom.
        final int colorHRect = getAvailableHeight() / colorCount;
        final int colorWRect = getAvailableWidth();

        final int COLOR_W = getWidth();

        mPaint.setColor(mTitleColor);
        mPaint.setTextSize(mTitleSize);
        mPaint.setFakeBoldText(true);
        mPaint.setAntiAlias(true);

        for (int i = 0; i < colorCount; i++) {
            // centerText centers the title in the column using the normal text size, because it is
            // measured before the selected style is applied.
            int centerText = (int) (colorWRect - mPaint
                    .measureText(mTitles[i])) / 2;
            float x = COLOR_W - colorWRect + centerText;
            // y is the text baseline at the bottom edge of row i: with top padding 0 and 19 px
            // rows, row 2 sits at 57.
            float y = getPaddingTop() + colorHRect * i + colorHRect;
            int offsetX = 0;
            if (i == mSelectedIndex) {
                // This offset cancels both mSelectedOffsetX and centerText, so the selected title
                // starts at x = left padding + right padding, inside the reserved margin.
                offsetX = -(mSelectedOffsetX + centerText);
                mPaint.setColor(mTitleSelectedColor);
                mPaint.setTextSize(mSelectedTitleSize);
            }
            canvas.drawText(mTitles[i], x+offsetX, y, mPaint);
            if (i == mSelectedIndex) {
                // Restoring the normal color and size keeps the following rows from inheriting the
                // selected style.
                mPaint.setColor(mTitleColor);
                mPaint.setTextSize(mTitleSize);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int realWidth = 0, realHeight = 0;

        if (widthMode == MeasureSpec.EXACTLY) {
            realWidth = widthSize;
        } else {
            // Without an exact width, the title text size stands in for a glyph width, plus the
            // reserved margin and mTitlePadding on both sides.
            realWidth = getPaddingLeft() + mSelectedOffsetX
                    + (int) mTitleSize + mTitlePadding * 2 + getPaddingRight();
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            realHeight = heightSize;
        } else {
            realHeight = getPaddingTop() + getPaddingBottom();
            if (mTitles != null && mTitles.length > 0) {
                realHeight += mTitles.length * (int) mTitleSize;
            }
        }

        setMeasuredDimension(realWidth, realHeight);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mTitles == null || mTitles.length == 0)
            return false;

        float x = event.getX();
        float y = event.getY();

        // Touches on the vertical padding clear the selection and are not consumed. Touches left
        // of the margin are rejected only when the previous event was not a move, because
        // isActionMove is updated below; a drag can thus slide into the margin and keep selecting.
        if (y <= getPaddingTop() || y >= getHeight() - getPaddingBottom() || (!isActionMove && x < mSelectedOffsetX)) {
            handleSelectedIndex(-1);
            return false;
        }

        y -= getPaddingTop();
        int action = event.getAction();
        // The offset y is scaled to a row: y = 100 in 500 px with 26 titles gives 100 / 500 × 26 =
        // 5.2, truncated to row 5.
        int touchedIndex = (int) (y / getAvailableHeight() * mTitles.length);

        isActionMove = (action == MotionEvent.ACTION_MOVE);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                handleSelectedIndex(touchedIndex);
                break;
            case MotionEvent.ACTION_UP:
                handleSelectedIndex(-1);
                break;
            case MotionEvent.ACTION_MOVE:
                handleSelectedIndex(touchedIndex);
                break;
            default:
                break;
        }
        return true;
    }

    private boolean isActionMove;

    private void handleSelectedIndex(int touchedIndex) {
        // Work happens only on a change. The listener is called only for an index inside mTitles,
        // so clearing to -1 redraws without notifying it.
        if (mSelectedIndex != touchedIndex) {
            if (touchedIndex >= 0 && touchedIndex < mTitles.length) {
                if (mOnIndexClickListener != null) {
                    mOnIndexClickListener.onIndexClick(touchedIndex,
                            mTitles[touchedIndex]);
                }
            }
            mSelectedIndex = touchedIndex;
            this.invalidate();
        }
    }

    public interface OnIndexClickListener {
        public void onIndexClick(int index, String title);
    }
}
