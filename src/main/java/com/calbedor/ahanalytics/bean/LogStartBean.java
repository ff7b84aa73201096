/*
 * Setter-only start and end record with no getters, holding device, network and app facts next to
 * the session and timing fields. Its values leave the class only through toJson, which passes the
 * whole object to JsonParser at call time. Numeric fields default to 0 and String fields to null
 * until their setters run.
 */
package com.calbedor.ahanalytics.bean;

import com.calbedor.ahanalytics.utils.JsonParser;

import java.io.Serializable;

/**
 * 启动日志: app start (starttype 0 cold, 1 push, 2 from background) or end (3).
 */
public class LogStartBean implements Serializable {
    private String appkey;
    private String version;
    private String channelid;
    private String devicetype;
    private String device;
    private String resolution;
    /**
     * An int that is 0 until setPlatform is called.
     */
    private int platform;
    private String system;
    private String language;
    /**
     * An int flag that stays 0 when never set.
     */
    private int isjailbroken;
    private String network;
    private String provider;
    /**
     * A long that is 0 when no user is known.
     */
    private long userid;
    private String deviceid;
    private String subdeviceid;
    /**
     * An int, unlike the String device ids above, and 0 by default.
     */
    private int apideviceid;
    private String starttime;
    private String endtime;
    /**
     * Left unset, it stays 0, which the class comment lists as a cold start, so an end record must
     * set 3 explicitly.
     */
    private int starttype;
    private String sessionid;
    private String sdkversion;
    private String companydeviceid;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setIsjailbroken(int isjailbroken) {
        this.isjailbroken = isjailbroken;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setSubdeviceid(String subdeviceid) {
        this.subdeviceid = subdeviceid;
    }

    public void setApideviceid(int apideviceid) {
        this.apideviceid = apideviceid;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setStarttype(int starttype) {
        this.starttype = starttype;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setSdkversion(String sdkversion) {
        this.sdkversion = sdkversion;
    }

    public void setCompanydeviceid(String companydeviceid) {
        this.companydeviceid = companydeviceid;
    }

    /**
     * Captures the fields as they are now; later setter calls do not change the returned string.
     */
    public String toJson() {
        return JsonParser.toJson(this);
    }
}
