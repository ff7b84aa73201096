/*
 * Holds one sync target site: its name and id, an account flag and a sync state code.
 */
package com.melrilio.autotradercloud.market.bean;

public class SyncSiteBean {

    /**
     * sitename : 易车网
     * siteid : 90235
     * hasaccount : 1
     * syncstate : 2
     */

    public String sitename;
    public int siteid;
    public int hasaccount;
    public int syncstate;
}
