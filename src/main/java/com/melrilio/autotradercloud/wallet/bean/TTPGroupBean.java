/*
 * Carries a single int group number, isttpgroup.
 */
package com.melrilio.autotradercloud.wallet.bean;

public class TTPGroupBean {
    public int isttpgroup;//属于第几组 1,2,3,4,5
}
