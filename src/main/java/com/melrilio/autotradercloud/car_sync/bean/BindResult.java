/*
 * Holds a binding outcome as an integer result plus a text content.
 */
package com.melrilio.autotradercloud.car_sync.bean;

public class BindResult {
    public int result;
    public String content;
}
