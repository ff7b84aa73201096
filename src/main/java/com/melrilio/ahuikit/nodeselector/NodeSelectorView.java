/*
 * Draws a horizontal bar of adjacent cells between labelled nodes and lets the user tap or drag
 * across cells to switch their selected state. setItems stores the nodes and asks for layout,
 * onLayout turns the view width into one touch area per item, and onDraw paints cells and labels
 * from those areas. Touches go from onTouch through touchSelect to touchDown or touchMove, which
 * flip the items' selected flags, redraw and report the cell index to the NodeSelectorListener.
 * Touch areas are built from items at layout, so items are expected to be set before the view is
 * first laid out.
 */
package com.melrilio.ahuikit.nodeselector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.melrilio.atclibrary.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class NodeSelectorView extends View implements View.OnTouchListener {

    /**
     * n items give n-1 cells: item i's cell runs from node i to node i+1, and the last item only
     * marks the right end, so it gets a label but no cell.
     */
    private List<NodeSelectorItem> items;

    /**
     * Index-aligned with items and rebuilt at every layout; the last entry has zero width, so it
     * is never hit or drawn.
     */
    private List<TouchArea> touchAreas;

    private int viewWidth;

    private int viewHeight;

    private int itemWidth;

    private int itemHeight;

    private int lineWidth; //1

    private int strokeColor;

    private int fillColor;

    private int selectedStrokeColor;

    private int selectedFillColor;

    /**
     * Cell entered last in the current gesture; -1 between gestures, which touchSelect needs so a
     * fresh down on any cell counts.
     */
    private int currentIndex = -1;

    private Paint mPaint;

    /**
     * State the first touched cell had before the down flipped it; every cell entered while
     * dragging is set to its opposite, so one drag paints a single state instead of toggling each
     * cell.
     */
    private boolean downState;

    private int textColor;

    private int textSize;

    private NodeSelectorListener mNodeSelectorListener;


    public NodeSelectorView(Context context) {
        super(context);
        init();
    }

    public NodeSelectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The 30dp cell height and 12dp text size also make up the wanted view height in
        // measureHeight.
        itemHeight = UIUtil.dip2px(30);
        lineWidth = UIUtil.dip2px(1);
        strokeColor = Color.parseColor("#ECECEC");
        fillColor = Color.parseColor("#F8F8F8");
        selectedStrokeColor = Color.parseColor("#2EB8E9");
        selectedFillColor = Color.parseColor("#E0F3FB");
        textColor = Color.parseColor("#A4A4A4");
        textSize = UIUtil.dip2px(12);
        // One Paint is shared by drawRect and drawText, which each set style and colour before
        // drawing.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(strokeColor);
        setOnTouchListener(this);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width always takes the size from the spec, whatever its mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Wanted height is one cell row plus one text line; with 30dp cells and 12dp text that is
     * 42dp, cut to 35dp under an AT_MOST limit of 35dp, and left at the spec size under EXACTLY.
     */
    private int measureHeight(int measureSpec) {
        int specSize;
        int size = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specVal = MeasureSpec.getSize(measureSpec);
        specSize = specVal;
        if (specMode != MeasureSpec.EXACTLY) {
            size = itemHeight + textSize;
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = size < specSize ? size : specSize;
            } else {
                specSize = size;
            }
        }
        // The chosen size is packed with the incoming mode before being returned.
        return MeasureSpec.makeMeasureSpec(specSize, specMode);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        if (items != null) {
            // Width is split over n-1 cells: 300px with 4 items gives cells of 100px; with one
            // item the divisor would be zero, so at least two items are needed.
            itemWidth = viewWidth / (items.size() - 1);
        }
        initTouchAreas();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true below keeps MOVE and UP events coming for the whole gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(event.getX(), event.getY());

                break;
            case MotionEvent.ACTION_UP:
                if (mNodeSelectorListener != null) {
                    // Reports the last cell entered in this gesture, or -1 if none was hit.
                    mNodeSelectorListener.onUp(currentIndex);
                }
                // Reset so the next down is not skipped by touchSelect's same-cell check.
                currentIndex = -1;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Returns the first cell whose x range holds the touch and which is not already the current
     * cell, making it current; a touch still in the current cell, or outside all cells, returns -1
     * and leaves currentIndex as it was. The y coordinate is not checked.
     */
    private int touchSelect(float x, float y) {
        if (touchAreas == null) {
            return -1;
        }
        for (int i = 0; i < touchAreas.size(); i++) {
            // Strict bounds mean the zero-width last area never matches; where two cells share an
            // edge pixel, the one that is not current wins.
            if (x > touchAreas.get(i).left && x < touchAreas.get(i).right && currentIndex != i) {
                currentIndex = i;
                Log.d("NodeSelector", "index：" + i);
                return currentIndex;
            }
        }
        return -1;
    }

    private void touchDown(float x, float y) {
        int index = touchSelect(x, y);
        // The size check guards against touch areas built for an older, longer item list.
        if (index > -1 && items != null && items.size() > index) {
            // Remember the state before flipping so touchMove can copy the new state onto the
            // cells that follow.
            downState = items.get(index).isSelected();
            items.get(index).setSelected(!downState);
            invalidate();
        }
        if (mNodeSelectorListener != null) {
            // currentIndex is the cell just hit, or -1 when the down missed every cell.
            mNodeSelectorListener.onDown(currentIndex);
        }
    }

    private void touchMove(float x, float y) {
        int index = touchSelect(x, y);
        // Only a newly entered cell is set, because touchSelect returns -1 while the finger stays
        // in the same cell.
        if (index > -1 && items != null && items.size() > index) {
            items.get(index).setSelected(!downState);
            invalidate();
        }
        if (mNodeSelectorListener != null) {
            // A move inside the same cell or outside all cells still reports the last cell
            // entered.
            mNodeSelectorListener.onMove(currentIndex);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text is drawn after the cells, below the cell row.
        drawRect(canvas);
        drawText(canvas);
    }

    /**
     * Example with width 300, 4 items and lineWidth 2: areas [2,102], [100,200], [200,300] and
     * [300,300]; top is lineWidth and bottom itemHeight for each.
     */
    private void initTouchAreas() {
        if (touchAreas == null) {
            touchAreas = new ArrayList<>();
        } else {
            touchAreas.clear();
        }
        for (int i = 0; i < items.size(); i++) {
            int left = itemWidth * i;
            // Moving the first cell in by lineWidth keeps the left half of its stroke from being
            // cut off at the view edge; its right edge moves with it.
            if (left == 0) {
                left = lineWidth;
            }
            int right = left + itemWidth;
            // The last item is a node with no cell, so its area has zero width and only its left
            // edge is used, by drawText.
            if (i == items.size() - 1) {
                right = left;
            }
            touchAreas.add(new TouchArea(left, lineWidth, right, itemHeight));
        }
    }

    /**
     * Two passes: all cells are drawn plain first, then selected cells again on top, so a selected
     * cell's border is not painted over by an unselected neighbour sharing that edge.
     */
    private void drawRect(Canvas canvas) {
        // The fill is inset by half the stroke width so it stops at the inner edge of the stroke
        // and leaves the border visible.
        int space = lineWidth / 2;
        TouchArea touchArea;
        for (int i = 0; i < touchAreas.size(); i++) {
            touchArea = touchAreas.get(i);
            // Skips the zero-width area of the last item.
            if (touchArea.left < touchArea.right) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(strokeColor);
                canvas.drawRect(touchArea.left, touchArea.top, touchArea.right, touchArea.bottom, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(fillColor);
                canvas.drawRect(
                        touchArea.left + space,
                        touchArea.top + space,
                        touchArea.right - space,
                        touchArea.bottom - space,
                        mPaint);
            }
        }
        // Second pass: only selected cells, in the selected colours.
        for (int i = 0; i < touchAreas.size(); i++) {
            touchArea = touchAreas.get(i);
            if (touchArea.left < touchArea.right) {
                if (items.get(i).isSelected()) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setColor(selectedStrokeColor);
                    canvas.drawRect(touchArea.left, touchArea.top, touchArea.right, touchArea.bottom, mPaint);
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(selectedFillColor);
                    canvas.drawRect(
                            touchArea.left + space,
                            touchArea.top + space,
                            touchArea.right - space,
                            touchArea.bottom - space,
                            mPaint);
                }
            }
        }
    }

    /**
     * Each label sits on its node: the first starts at the left edge, the last ends at the right
     * edge, and the rest are centred on the boundary between two cells.
     */
    private void drawText(Canvas canvas) {
        mPaint.setTextSize(textSize);
        mPaint.setColor(textColor);
        mPaint.setStyle(Paint.Style.FILL);
        NodeSelectorItem item;
        TouchArea touchArea;
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            touchArea = touchAreas.get(i);
            // Example for a middle node at left 200 with a 20px wide key: x = 200 - 10 = 190.
            float x = touchArea.left;
            if (i == 0) {
                x = touchArea.left;
            } else if (i == items.size() - 1) {
                // For the last item, left is the right end of the bar, so the label ends there.
                x = touchArea.left - getTextWidth(mPaint, item.getKey());
            } else {
                x = touchArea.left - getTextWidth(mPaint, item.getKey()) / 2;
            }
            // Baseline one text size below the cell row, inside the height measureHeight asks for.
            canvas.drawText(item.getKey(), x, itemHeight + textSize, mPaint);
        }
    }

    public void setItems(List<NodeSelectorItem> items) {
        this.items = items;
        // itemWidth and touch areas are recomputed at the layout pass this asks for.
        requestLayout();
        invalidate();
    }

    public List<NodeSelectorItem> getItems() {
        return items;
    }

    /**
     * Skips the last item, which has no cell.
     */
    public void checkedAll(boolean checked) {
        if (items != null) {
            for (int i = 0; i < items.size() - 1; i++) {
                items.get(i).setSelected(checked);
            }
            invalidate();
        }
    }

    /**
     * Also skips the last item; true when items is null or has only one entry.
     */
    public boolean isCheckedAll() {
        if (items != null) {
            for (int i = 0; i < items.size() - 1; i++) {
                if (!items.get(i).isSelected()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Values of the selected cells in order, leaving out the last item; empty when items is null.
     */
    public List<Integer> getCheckedValueAll() {
        List<Integer> checkValues = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.size() - 1; i++) {
                if (items.get(i).isSelected()) {
                    checkValues.add(items.get(i).getValue());
                }
            }
        }
        return checkValues;
    }

    public void setmNodeSelectorListener(NodeSelectorListener listener) {
        mNodeSelectorListener = listener;
    }

    /**
     * Sums each character's width rounded up, so two characters 6.2px wide count as 7 + 7 = 14.
     */
    public int getTextWidth(Paint mPaint, String str) {

        int iRet = 0;

        if (str != null && str.length() > 0) {

            int len = str.length();

            float[] widths = new float[len];

            mPaint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    /**
     * Cell bounds in view pixels; a zero-width area (left == right) marks the last node.
     */
    class TouchArea {
        int left;
        int top;
        int right;
        int bottom;

        public TouchArea(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
