/*
 * Draws up to four drawables around the text of an AppCompatTextView itself, instead of leaving
 * them to the compound-drawable slots. The constructor reads optional size and drawable
 * attributes. setTextDrawables stores the four drawables and caches each one's width and height.
 * onDraw shifts the canvas so text and drawables sit together as a group, lets the base class draw
 * the text, then places each drawable from the measured text size, the gravity and the compound
 * drawable padding. Drawables passed through setCompoundDrawables are handled separately: their
 * bounds are forced to the configured size only when both dimensions are positive.
 */
package com.melrilio.ahuikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.calbedor.ahkit.utils.EmptyUtil;

public class UCDrawableTextView extends AppCompatTextView {
    /**
     * Slots 0 to 3 hold the left, top, right and bottom drawables, the same order
     * getCompoundDrawables uses; a null slot means nothing is drawn on that side.
     */
    private Drawable[] mTextDrawables;
    /**
     * The attributes default to -1, and any value of zero or less makes the size helpers fall back
     * to each drawable's intrinsic size.
     */
    private int mDrawableWidth;
    private int mDrawableHeight;

    /**
     * Per-slot sizes cached by setTextDrawables and read by onDraw and the translate helpers; the
     * size setters do not refresh them.
     */
    private int[] widths;
    private int[] heights;

    public UCDrawableTextView(Context context) {
        this(context, null);
    }

    public UCDrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCDrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initArray();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UCDrawableTextView);
        mDrawableWidth = typedArray.getDimensionPixelSize(R.styleable.UCDrawableTextView_dtvDrawableWidth, -1);
        mDrawableHeight = typedArray.getDimensionPixelSize(R.styleable.UCDrawableTextView_dtvDrawableHeight, -1);

        mTextDrawables[0] = typedArray.getDrawable(R.styleable.UCDrawableTextView_dtvLeftDrawable);
        mTextDrawables[1] = typedArray.getDrawable(R.styleable.UCDrawableTextView_dtvTopDrawable);
        mTextDrawables[2] = typedArray.getDrawable(R.styleable.UCDrawableTextView_dtvRightDrawable);
        mTextDrawables[3] = typedArray.getDrawable(R.styleable.UCDrawableTextView_dtvBottomDrawable);

        typedArray.recycle();

        setTextDrawables(mTextDrawables[0], mTextDrawables[1], mTextDrawables[2], mTextDrawables[3]);
        // Sends the compound drawables the base class already holds back through the override
        // below, so they get the configured size now that both dimensions are read; while super()
        // ran those fields were still 0, so any earlier call left the bounds as they were.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        // Example: width 24 and height 24 give each non-null drawable the bounds 0,0,24,24, while
        // a missing or non-positive dimension leaves every bound unchanged.
        if (mDrawableWidth > 0 && mDrawableHeight > 0) {
            setDrawableHeightWidth(left);
            setDrawableHeightWidth(top);
            setDrawableHeightWidth(right);
            setDrawableHeightWidth(bottom);
        }

        super.setCompoundDrawables(left, top, right, bottom);
    }

    private void setDrawableHeightWidth(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, mDrawableWidth, mDrawableHeight);
        }
    }

    private void initArray() {
        if (mTextDrawables == null) {
            mTextDrawables = new Drawable[4];
        }
        if (widths == null) {
            widths = new int[4];
        }
        if (heights == null) {
            heights = new int[4];
        }
    }

    /**
     * Prefers the configured height, then a positive intrinsic height, else 0; with the default -1
     * and a drawable 48 pixels tall the result is 48, and a null slot gives 0.
     */
    private int getDrawableHeight(Drawable drawable) {
        if (mDrawableHeight > 0) {
            return mDrawableHeight;
        }
        if (drawable != null) {
            if (drawable.getIntrinsicHeight() > 0) {
                return drawable.getIntrinsicHeight();
            }
        }
        return 0;
    }

    private int getDrawableWidth(Drawable drawable) {
        if (mDrawableWidth > 0) {
            return mDrawableWidth;
        }
        if (drawable != null) {
            if (drawable.getIntrinsicWidth() > 0) {
                return drawable.getIntrinsicWidth();
            }
        }
        return 0;
    }

    /**
     * Only stores the value: cached sizes and compound bounds change on the next setTextDrawables
     * or setCompoundDrawables call, and no redraw is requested; setDrawableWidth behaves the same.
     */
    public void setDrawableHeight(int drawableHeight) {
        mDrawableHeight = drawableHeight;
    }

    public void setDrawableWidth(int drawableWidth) {
        mDrawableWidth = drawableWidth;
    }

    /**
     * Replaces all four slots at once, recomputes the cached sizes from the current size settings
     * and requests a redraw.
     */
    public void setTextDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        initArray();

        mTextDrawables[0] = left;
        mTextDrawables[1] = top;
        mTextDrawables[2] = right;
        mTextDrawables[3] = bottom;

        widths[0] = getDrawableWidth(mTextDrawables[0]);
        widths[1] = getDrawableWidth(mTextDrawables[1]);
        widths[2] = getDrawableWidth(mTextDrawables[2]);
        widths[3] = getDrawableWidth(mTextDrawables[3]);

        heights[0] = getDrawableHeight(mTextDrawables[0]);
        heights[1] = getDrawableHeight(mTextDrawables[1]);
        heights[2] = getDrawableHeight(mTextDrawables[2]);
        heights[3] = getDrawableHeight(mTextDrawables[3]);

        invalidate();
    }

    /**
     * The canvas translation is never undone, so the drawables are placed in the same shifted
     * coordinates as the text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int drawablePadding = getCompoundDrawablePadding();

        // Gravity.CENTER also reaches the centre branch below, because this mask keeps only its
        // CENTER_HORIZONTAL part.
        int gravity = (getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        int gravityVertical = (getGravity() & Gravity.VERTICAL_GRAVITY_MASK);

        // The division is done on ints before the float conversion, so an odd sum rounds down: a
        // width of 201 with no padding gives 100.
        float half = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
        float halfVertical = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;

        int translateX = getTranslateX(drawablePadding);
        int translateY = getTranslateY(drawablePadding);

        float left = getPaddingLeft();
        float top = getPaddingTop();
        float halfTextWidth = getDisplayTextWidth() / 2;
        float halfTextHeight = getDisplayTextHeight() / 2;

        // Only one branch runs, and right gravity is tested before bottom gravity. Example: a
        // single 40-pixel left drawable with padding 8 gives translateX 24; the default branch
        // keeps it, while right gravity cuts it to 0.
        if (gravity == Gravity.CENTER_HORIZONTAL) {
            left = half - halfTextWidth;
            top = halfVertical - halfTextHeight;
        } else if (gravity == Gravity.RIGHT) {
            left = (getWidth() - getPaddingRight()) - getDisplayTextWidth();
            translateX = translateX > 0 ? 0 : translateX;
        } else if (gravityVertical == Gravity.BOTTOM) {
            top = getHeight() - getPaddingBottom() - getDisplayTextHeight();
            translateY = translateY > 0 ? 0 : translateY;
        } else {
            translateX = translateX < 0 ? 0 : translateX;
            translateY = translateY < 0 ? 0 : translateY;
        }
        canvas.translate(translateX, translateY);
        super.onDraw(canvas);
        if (mTextDrawables[0] != null) {
            // Gives stateful drawables the view's current pressed or focused state before drawing.
            mTextDrawables[0].setState(getDrawableState());
            // The drawable ends padding pixels left of the text start and is centred on the
            // vertical middle of the content area.
            int left2 = (int) ((left - drawablePadding) - widths[0]);
            int top2 = (int) (halfVertical - (heights[0] / 2));
            mTextDrawables[0].setBounds(left2, top2, left2 + widths[0], top2 + heights[0]);
            canvas.save();
            mTextDrawables[0].draw(canvas);
            canvas.restore();
        }
        if (mTextDrawables[2] != null) {
            mTextDrawables[2].setState(getDrawableState());
            int left3 = (int) ((left + (halfTextWidth * 2.0f)) + drawablePadding);
            int top3 = (int) (halfVertical - (heights[2] / 2));
            mTextDrawables[2].setBounds(left3, top3, left3 + widths[2], top3 + heights[2]);
            canvas.save();
            mTextDrawables[2].draw(canvas);
            canvas.restore();
        }
        if (mTextDrawables[1] != null) {
            mTextDrawables[1].setState(getDrawableState());
            int left4 = (int) (half - (widths[1] / 2));
            // The bottom edge is padding plus half the drawable height above the text top, shifted
            // again by translateY; the bounds then extend heights[1] upward from it.
            int top4 = (int) ((top + translateY) - drawablePadding - (heights[1] / 2));
            mTextDrawables[1].setBounds(left4, top4 - heights[1], left4 + widths[1], top4);
            canvas.save();
            mTextDrawables[1].draw(canvas);
            canvas.restore();
        }
        if (mTextDrawables[3] != null) {
            mTextDrawables[3].setState(getDrawableState());
            int left5 = (int) (half - (widths[3] / 2));
            int top5 = (int) (top + (halfTextHeight * 2.0f) + drawablePadding);
            mTextDrawables[3].setBounds(left5, top5, left5 + widths[3], top5 + heights[3]);
            canvas.save();
            mTextDrawables[3].draw(canvas);
            canvas.restore();
        }
    }

    /**
     * With both side drawables the shift is half their width difference, e.g. widths 40 and 20
     * give 10; with one side it is half that width plus the padding, pushing the text away from
     * the drawable.
     */
    private int getTranslateX(int drawablePadding) {
        int translateX = 0;
        if (mTextDrawables[0] != null && mTextDrawables[2] != null) {
            translateX = (widths[0] - widths[2]) / 2;
        } else if (mTextDrawables[0] != null) {
            translateX += (widths[0] + drawablePadding) / 2;
        } else if (mTextDrawables[2] != null) {
            translateX -= (widths[2] + drawablePadding) / 2;
        }
        return translateX;
    }

    /**
     * Mirrors getTranslateX vertically, except that a lone bottom drawable gives the negated half
     * of its height minus the padding: height 30 and padding 8 give -11.
     */
    private int getTranslateY(int drawablePadding) {
        if (mTextDrawables[1] != null && mTextDrawables[3] != null) {
            return (heights[1] - heights[3]) / 2;
        }
        if (mTextDrawables[1] != null) {
            return (heights[1] + drawablePadding) / 2;
        }
        if (mTextDrawables[3] != null) {
            return -(heights[3] - drawablePadding) / 2;
        }
        return 0;
    }

    private float getDisplayTextWidth() {
        return getPaint().measureText(getDisplayText());
    }

    /**
     * The height of one line from the font metrics, the same whatever the text is.
     */
    private float getDisplayTextHeight() {
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        return fm.descent - fm.ascent;
    }

    @NonNull
    private String getDisplayText() {
        // Falls back to the hint, so an empty field is laid out around its hint; when EmptyUtil
        // reports both empty the result is "", which measures 0 wide.
        if (EmptyUtil.isEmpty(getText()) && EmptyUtil.isEmpty(getHint())) {
            return "";
        }
        return (EmptyUtil.isEmpty(getText()) ? getHint() : getText()).toString();
    }
}
