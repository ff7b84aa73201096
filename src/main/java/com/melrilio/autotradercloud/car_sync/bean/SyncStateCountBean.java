/*
 * Plain holder of three integer sync counters, with no behaviour.
 */
package com.melrilio.autotradercloud.car_sync.bean;

public class SyncStateCountBean {
    public int syning;
    public int synsuc;
    public int synfail;
}
