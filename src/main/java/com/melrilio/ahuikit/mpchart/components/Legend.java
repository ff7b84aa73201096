package com.melrilio.ahuikit.mpchart.components;

/**
 * The chart's legend (the data sets' labels).
 */
public class Legend extends ComponentBase {
}
