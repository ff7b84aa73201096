/*
 * Draws line data by mapping each entry's x and y, through data or axis ranges, into a plot
 * rectangle. That rectangle lies inside the padding, the extra offsets and the room kept for
 * enabled y-axis labels. onDraw computes the x range once, then draws both y axes with grid lines,
 * the x labels, every visible set as a straight or cubic path with circles, and finally the marker
 * at the highlighted entry. A finger lift picks the nearest entry on screen, stores it as the
 * highlight and redraws. setData and notifyDataSetChanged clear the highlight, so no marker shows
 * until the next tap.
 */
package com.melrilio.ahuikit.mpchart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melrilio.ahuikit.mpchart.components.Description;
import com.melrilio.ahuikit.mpchart.components.Legend;
import com.melrilio.ahuikit.mpchart.components.MarkerView;
import com.melrilio.ahuikit.mpchart.components.XAxis;
import com.melrilio.ahuikit.mpchart.components.YAxis;
import com.melrilio.ahuikit.mpchart.data.Entry;
import com.melrilio.ahuikit.mpchart.data.LineData;
import com.melrilio.ahuikit.mpchart.data.LineDataSet;
import com.melrilio.ahuikit.mpchart.highlight.Highlight;

import java.util.List;

/**
 * A line chart: each visible data set drawn as a line with circles at its points against its
 * left or right axis, axis labels and grid lines, and a marker at the point nearest a tap.
 */
public class LineChart extends View {

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private LineData mData;
    private MarkerView mMarker;
    /**
     * Holds the data-set index used to find the marker's axis; mHighlightEntry holds the entry
     * itself.
     */
    private Highlight mHighlight;
    private Entry mHighlightEntry;
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.GRAY;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private boolean mDrawGridBackground;
    private float mExtraLeft;
    private float mExtraRight;
    private float mExtraTop;
    private float mExtraBottom;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * Converts dp to pixels with the screen density; 10 dp on a 3x screen is 30 px.
     */
    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Extra offsets are given in dp and stored in pixels. They are read from the next draw on.
     */
    public void setExtraLeftOffset(float offsetDp) {
        mExtraLeft = dp(offsetDp);
    }

    public void setExtraRightOffset(float offsetDp) {
        mExtraRight = dp(offsetDp);
    }

    public void setExtraTopOffset(float offsetDp) {
        mExtraTop = dp(offsetDp);
    }

    public void setExtraBottomOffset(float offsetDp) {
        mExtraBottom = dp(offsetDp);
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        mHighlight = null;
        invalidate();
    }

    /**
     * The plot's left edge comes after the left padding and extra offset, plus 28 dp for left-axis
     * labels when that axis is enabled.
     */
    private float left() {
        return getPaddingLeft() + mExtraLeft + dp(mAxisLeft.isEnabled() ? 28 : 0);
    }

    private float right() {
        // Mirrors left(): 28 dp is kept for right-axis labels only when that axis is enabled.
        return getWidth() - getPaddingRight() - mExtraRight - dp(mAxisRight.isEnabled() ? 28 : 0);
    }

    private float top() {
        return getPaddingTop() + mExtraTop;
    }

    private float bottom() {
        // Bottom x labels are drawn below this edge, so the bottom padding or extra offset must
        // leave room for them or they may be cut off.
        return getHeight() - getPaddingBottom() - mExtraBottom;
    }

    /**
     * An axis minimum or maximum left as NaN is taken from the data, so each end can be fixed on
     * its own. For example, an axis minimum of 0 with a NaN maximum over data x 3 to 9 gives 0 to
     * 9.
     */
    private float[] xRange() {
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum();
        if (Float.isNaN(min) || Float.isNaN(max)) {
            float[] r = dataRange(null, true);
            if (Float.isNaN(min)) {
                min = r[0];
            }
            if (Float.isNaN(max)) {
                max = r[1];
            }
        }
        // Equal ends are widened by one so the pixel mapping does not divide by zero; a single x
        // of 5 gives 5 to 6.
        return new float[]{min, max == min ? min + 1 : max};
    }

    private float[] yRange(YAxis axis) {
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        if (Float.isNaN(min) || Float.isNaN(max)) {
            float[] r = dataRange(axis.getAxisDependency(), false);
            if (Float.isNaN(min)) {
                min = r[0];
            }
            if (Float.isNaN(max)) {
                max = r[1];
            }
        }
        return new float[]{min, max == min ? min + 1 : max};
    }

    /**
     * Finds the smallest and largest x over all sets, or the smallest and largest y over the sets
     * on one axis. Hidden sets count too. With no data, or no set on that axis, the default 0 to 1
     * is returned.
     */
    private float[] dataRange(YAxis.AxisDependency dependency, boolean useX) {
        float min = 0;
        float max = 1;
        boolean first = true;
        if (mData != null) {
            for (LineDataSet set : mData.getDataSets()) {
                if (dependency != null && set.getAxisDependency() != dependency) {
                    continue;
                }
                for (Entry e : set.getValues()) {
                    float v = useX ? e.getX() : e.getY();
                    if (first) {
                        min = v;
                        max = v;
                        first = false;
                    } else {
                        min = Math.min(min, v);
                        max = Math.max(max, v);
                    }
                }
            }
        }
        return new float[]{min, max};
    }

    private float toPx(float x, float[] range) {
        // Linear mapping from the range to pixels. With a range of 0 to 10 and a plot from 100 to
        // 300 px, x = 5 lands at 200.
        return left() + (x - range[0]) / (range[1] - range[0]) * (right() - left());
    }

    private float toPy(float y, float[] range) {
        // Screen y grows downward, so the range minimum sits on the bottom edge. With a range of 0
        // to 100 over a plot from 20 to 220 px, y = 25 lands at 170.
        return bottom() - (y - range[0]) / (range[1] - range[0]) * (bottom() - top());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data or no data sets, only the no-data text is drawn, its baseline centred in
        // the view.
        if (mData == null || mData.getDataSetCount() == 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mNoDataTextColor);
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        // All sets and axes share one x range, so it is computed once per frame.
        float[] xr = xRange();
        // Left labels are right-aligned 4 dp left of the plot, and right labels left-aligned 4 dp
        // right of it, inside the 28 dp kept by left() and right().
        drawYAxis(canvas, mAxisLeft, left() - dp(4), Paint.Align.RIGHT);
        drawYAxis(canvas, mAxisRight, right() + dp(4), Paint.Align.LEFT);
        drawXAxis(canvas, xr);
        for (LineDataSet set : mData.getDataSets()) {
            if (!set.isVisible() || set.getValues().isEmpty()) {
                continue;
            }
            // Each set is scaled against the y range of its own axis, so left and right sets can
            // use different scales.
            float[] yr = yRange(set.getAxisDependency() == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight);
            List<Entry> values = set.getValues();
            mPath.reset();
            float px = 0;
            float py = 0;
            for (int i = 0; i < values.size(); i++) {
                float x = toPx(values.get(i).getX(), xr);
                float y = toPy(values.get(i).getY(), yr);
                if (i == 0) {
                    mPath.moveTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    // Both control points sit at the horizontal midpoint, the first at the
                    // previous y and the second at the new y, giving an S-shaped step. From
                    // (100,50) to (200,80) the controls are (150,50) and (150,80).
                    float cx = (px + x) / 2;
                    mPath.cubicTo(cx, py, cx, y, x, y);
                } else {
                    mPath.lineTo(x, y);
                }
                // The previous point is kept for the next segment's control points.
                px = x;
                py = y;
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(mPath, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            for (Entry e : values) {
                float x = toPx(e.getX(), xr);
                float y = toPy(e.getY(), yr);
                mPaint.setColor(set.getCircleColor());
                // The radius is halved after the dp conversion, so a circle radius of 4 draws a
                // circle of 2 dp radius.
                canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2, mPaint);
                // The hole is a smaller filled circle drawn over the outer one in the hole colour.
                if (set.isDrawCircleHole()) {
                    mPaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()) / 2, mPaint);
                }
            }
        }
        // The marker needs the highlight, its entry and a set for the stored index; if any is
        // missing, no marker is drawn.
        if (mMarker != null && mHighlight != null && mHighlightEntry != null) {
            LineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
            if (set != null) {
                // The marker point uses the same axis mapping as its line, so it sits on the drawn
                // point.
                float[] yr = yRange(set.getAxisDependency() == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight);
                mMarker.refreshContent(mHighlightEntry, mHighlight);
                mMarker.draw(canvas, toPx(mHighlightEntry.getX(), xr), toPy(mHighlightEntry.getY(), yr));
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float textX, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        float[] yr = yRange(axis);
        // Without granularity the axis gets five equal steps; a range of 0 to 100 gives a step of
        // 20 and labels 0, 20, …, 100.
        float step = axis.getGranularity() > 0 ? axis.getGranularity() : (yr[1] - yr[0]) / 5;
        // A step that would produce more than 50 labels is replaced by the five-step size;
        // granularity 1 over 0 to 1000 becomes 200.
        if ((yr[1] - yr[0]) / step > 50) {
            step = (yr[1] - yr[0]) / 5;
        }
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setTextAlign(align);
        // Labels start at the first multiple of step at or above the minimum, so a range of 3 to
        // 100 with step 20 starts at 20.
        float start = (float) Math.ceil(yr[0] / step) * step;
        for (float v = start; v <= yr[1]; v += step) {
            float y = toPy(v, yr);
            if (axis.isDrawGridLines()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(1);
                mPaint.setColor(axis.getGridColor());
                // Grid lines span the plot width from left() to right().
                canvas.drawLine(left(), y, right(), y, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(axis.getTextColor());
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v), textX, y, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas, float[] xr) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        // Without granularity the x axis steps by 1, not by five equal parts.
        float step = mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : 1;
        if ((xr[1] - xr[0]) / step > 50) {
            step = (xr[1] - xr[0]) / 5;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(mXAxis.getTextColor());
        // Bottom labels sit one text size plus 4 dp below the plot, because text is drawn up from
        // its baseline. Top labels sit 4 dp above it.
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom() + dp(mXAxis.getTextSize()) + dp(4) : top() - dp(4);
        float start = (float) Math.ceil(xr[0] / step) * step;
        for (float v = start; v <= xr[1]; v += step) {
            canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(v), toPx(v, xr), y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch pass on when touch is off or there is no data. Otherwise
        // the whole gesture is claimed so its ACTION_UP arrives here.
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            highlightNearest(event.getX(), event.getY());
            // performClick on the lift lets click listeners and accessibility see the tap.
            performClick();
        }
        return true;
    }

    /**
     * Adds nothing to the base call; it only gives onTouchEvent a performClick override to call.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Distance is measured in pixels, so x and y count equally on screen whatever the data units.
     * Squared distances are compared, which picks the same entry without a square root. If nothing
     * is found, both highlight fields stay null and the marker disappears.
     */
    private void highlightNearest(float touchX, float touchY) {
        float[] xr = xRange();
        float best = Float.MAX_VALUE;
        mHighlight = null;
        mHighlightEntry = null;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = mData.getDataSetByIndex(i);
            // Hidden sets are skipped; an empty visible set simply adds no candidates.
            if (!set.isVisible()) {
                continue;
            }
            float[] yr = yRange(set.getAxisDependency() == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight);
            for (Entry e : set.getValues()) {
                float dx = toPx(e.getX(), xr) - touchX;
                float dy = toPy(e.getY(), yr) - touchY;
                float d = dx * dx + dy * dy;
                // A strict comparison keeps the first of equally near entries, in set and entry
                // order.
                if (d < best) {
                    best = d;
                    // The Highlight stores the set index i, which onDraw uses to find the set and
                    // its axis for the marker.
                    mHighlight = new Highlight(e.getX(), e.getY(), i);
                    mHighlightEntry = e;
                }
            }
        }
        invalidate();
    }
}
