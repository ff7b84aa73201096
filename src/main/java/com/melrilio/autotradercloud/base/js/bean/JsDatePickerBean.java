/*
 * Date picker settings read from the page: range, interval, format and aliases.
 */
package com.melrilio.autotradercloud.base.js.bean;

public class JsDatePickerBean {
    public String min;
    public String max;
    public int interval;
    public String format;
    public String[] alias;
}
