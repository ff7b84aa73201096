/*
 * Pairs a host and an IP with the time a ping produced for them.
 */
package com.calbedor.ahnetwork.httpdns.bean;

/**
 * 描述：ping实体
 */
public class PingBean{
    public PingBean(String host, String ip){
        this.host = host;
        this.ip = ip;
    }
    public String host;//需要ping的host或者ip
    public double time;//ping的结果
    public String ip;//需要ping的host或者ip
}
