/*
 * Holds the bound account's name as read from JSON; with no setter, it is filled only through
 * deserialization.
 */
package com.melrilio.autotradercloud.little_video.bean;

/**
 * The video account bound to the dealer (车微信): the name shown on the home and account pages.
 */
public class VideoBindAccount {

    private String name;

    public String getName() {
        return name;
    }
}
