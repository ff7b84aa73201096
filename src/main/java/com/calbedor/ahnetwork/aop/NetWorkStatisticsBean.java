/*
 * A mutable record of one request with only public fields and no logic, so the code that measures
 * the request sets each value. Fields that are never set keep their Java defaults: null, 0 or 0.0.
 */
package com.calbedor.ahnetwork.aop;

/**
 * The statistics of one request, sent as JSON (times in ms, speeds in KB/s, lengths in bytes).
 */
public class NetWorkStatisticsBean {
    public String url;
    public String method;
    public String reqDate;
    public String reqHeader;
    public String reqParam;
    public String respHeader;
    public String resp;
    public String error;
    public int respCode;
    public String serIp;
    public long queTime;
    public long respTime;
    public long readTime;
    public long upContentLength;
    public long downContentLength;
    public float upSpeed;
    public float downSpeed;
    public String net;
    public String carrier;
    public String add;
    public String gps;
    public String locIp;
    public String dns;
    /** nanoTime stamps of queuing and start; not sent */
    public transient long addQueueNanoTime;
    public transient long reqStartNanoTime;
}
