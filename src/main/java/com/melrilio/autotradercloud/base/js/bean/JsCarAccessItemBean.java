/*
 * Plain data holder for a car that a web page names, with public fields and no logic.
 */
package com.melrilio.autotradercloud.base.js.bean;

/**
 * A car that a web page names (brand, series, spec and the spec's year), e.g. to preselect it in
 * the car selector.
 */
public class JsCarAccessItemBean {
    public int brandid;
    public int seriesid;
    public int specid;
    public String specyear;
}
