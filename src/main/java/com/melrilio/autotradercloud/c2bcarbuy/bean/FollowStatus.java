/*
 * Declares the follow-up state codes as int constants inside an annotation type.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

public @interface FollowStatus {
    public static final int GO_ON = 1;
    public static final int SUCCESS = 35;
    public static final int FAILED = 34;
}
