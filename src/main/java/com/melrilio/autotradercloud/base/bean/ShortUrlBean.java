/*
 * Holds a long URL together with its shortened form.
 */
package com.melrilio.autotradercloud.base.bean;

public class ShortUrlBean {
    public String long_url;
    public String short_url;
}
