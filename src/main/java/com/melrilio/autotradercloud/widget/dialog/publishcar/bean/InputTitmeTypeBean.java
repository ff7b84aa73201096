/*
 * The date bounds and the value are kept as strings, so comparing them needs parsing with format
 * first. Nothing here parses or checks them, and unset fields stay null.
 */
package com.melrilio.autotradercloud.widget.dialog.publishcar.bean;

/**
 * Date control: the earliest and latest dates and the date format they (and the value) are
 * written in, e.g. "yyyy-MM" or "yyyy-MM-dd".
 */
public class InputTitmeTypeBean extends InputControlTypeBean {
    private String min;
    private String max;
    private String format;

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
