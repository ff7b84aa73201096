/*
 * Inflates a layout into a RelativeLayout that the chart paints at a point. Call refreshContent
 * for the entry first, so the view has a size, then call draw with the point's position; getOffset
 * shifts it from there.
 */
package com.melrilio.ahuikit.mpchart.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrilio.ahuikit.mpchart.charts.LineChart;
import com.melrilio.ahuikit.mpchart.data.Entry;
import com.melrilio.ahuikit.mpchart.highlight.Highlight;
import com.melrilio.ahuikit.mpchart.utils.MPPointF;

/**
 * A view from a layout drawn next to the highlighted point; subclasses fill it in
 * refreshContent.
 */
public class MarkerView extends RelativeLayout {

    private LineChart mChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // the wrap-content params apply to the marker itself.
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setChartView(LineChart chart) {
        mChart = chart;
    }

    public LineChart getChartView() {
        return mChart;
    }

    public MPPointF getOffset() {
        return new MPPointF(0, 0);
    }

    /**
     * Fills the marker for entry e; measures and lays it out.
     */
    public void refreshContent(Entry e, Highlight highlight) {
        // Subclasses fill their views, then call this. UNSPECIFIED lets the view take its natural
        // size, and layout gives it bounds; otherwise draw uses stale sizes.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        // Restoring to the saved count keeps the translation out of whatever the chart draws after
        // the marker.
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
