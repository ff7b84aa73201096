/*
 * Keeps the line chart's data sets in order, plus one switch for drawing values.
 */
package com.melrilio.ahuikit.mpchart.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The data sets of a line chart.
 */
public class LineData {
    private final List<LineDataSet> dataSets;
    private boolean drawValues = true;

    public LineData(LineDataSet... dataSets) {
        // Arrays.asList gives a fixed-size view; copying it into an ArrayList lets the list grow.
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public LineDataSet getDataSetByIndex(int index) {
        // Any index outside 0..size-1 returns null instead of throwing.
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public List<LineDataSet> getDataSets() {
        // Returns the live list, so adding to it changes this data.
        return dataSets;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean isDrawValues() {
        return drawValues;
    }

    /**
     * Call after changing the values of a data set (the chart reads them when it draws).
     */
    public void notifyDataChanged() {
    }
}
