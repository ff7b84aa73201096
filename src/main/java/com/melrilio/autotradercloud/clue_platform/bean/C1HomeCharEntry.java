/*
 * A chart point that also carries a unit label and its statistics date, for use when a point is
 * picked or labeled.
 */
package com.melrilio.autotradercloud.clue_platform.bean;

import com.melrilio.ahuikit.mpchart.data.Entry;

public class C1HomeCharEntry extends Entry {

    public String unit;
    public String statisticsdate;

    public C1HomeCharEntry(float x, float y, String unit, String statisticsdate) {
        super(x, y);
        this.unit = unit;
        this.statisticsdate = statisticsdate;
    }
}
