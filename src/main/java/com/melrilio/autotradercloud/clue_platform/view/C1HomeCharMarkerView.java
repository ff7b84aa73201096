/*
 * Chart marker that shows the value of a highlighted point. It adds the date and unit when the
 * entry is a C1HomeCharEntry, and it is hidden while the highlighted data set is hidden.
 */
package com.melrilio.autotradercloud.clue_platform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import com.melrilio.ahuikit.mpchart.components.MarkerView;
import com.melrilio.ahuikit.mpchart.data.Entry;
import com.melrilio.ahuikit.mpchart.highlight.Highlight;
import com.melrilio.ahuikit.mpchart.utils.MPPointF;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.clue_platform.bean.C1HomeCharEntry;
import com.melrilio.autotradercloud.util.DateFormatUtils;

public class C1HomeCharMarkerView extends MarkerView {
    private TextView tvContent;

    public C1HomeCharMarkerView(Context context) {
        super(context, R.layout.layout_chart_marker);
        tvContent = findViewById(R.id.tvContent);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Visibility follows the highlighted data set, and draw then skips the marker while it is
        // GONE.
        setVisibility(getChartView().getData().getDataSetByIndex(highlight.getDataSetIndex()).isVisible() ? VISIBLE : GONE);
        if (e instanceof C1HomeCharEntry) {
            //C1首页表marker内容
            C1HomeCharEntry entry = (C1HomeCharEntry) e;
            // Two lines: first the statistics date reformatted as a Chinese month-day, then the y
            // value passed through formatUnitNumber followed by the entry's unit.
            String content = DateFormatUtils.formatCNDateMMdd(DateFormatUtils.getDateyyyyMMdd(entry.statisticsdate))
                    + "\n" + NumberUtils.formatUnitNumber(String.valueOf(entry.getY()), false, true, 2) + entry.unit;
            tvContent.setText(content);
        } else {
            tvContent.setText(NumberUtils.formatUnitNumber(String.valueOf(e.getY()), false, true, 2));
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centers the marker above the point with a 5dp gap. For example, a marker 120px wide and
        // 60px high at 3x density is offset by (-60, -75).
        return new MPPointF(-(getWidth() / 2), -getHeight() - UIUtil.dip2px(5));
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        if (getVisibility() == GONE)
            return;
        super.draw(canvas, posX, posY);
    }
}
