/*
 * Setter-only event record without getters. toJson passes the whole object, including the params
 * map, to JsonParser when it is called, so everything must be set beforehand.
 */
package com.calbedor.ahanalytics.bean;

import com.calbedor.ahanalytics.utils.JsonParser;

import java.io.Serializable;
import java.util.Map;

/**
 * 事件日志: one custom event with its parameters.
 */
public class LogEventBean implements Serializable {
    private String appkey;
    private String version;
    private String channelid;
    private String eventcode;
    /**
     * Defaults to 0 when setEventtype is never called.
     */
    private int eventtype;
    private String page;
    private String starttime;
    private String endtime;
    private String deviceid;
    private String sessionid;
    private String companydeviceid;
    /**
     * A long that stays 0 when no user is set.
     */
    private long userid;
    /**
     * A raw Map with untyped keys and values. The setter stores the caller's map itself, so later
     * changes to that map show up in toJson.
     */
    private Map params;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setEventcode(String eventcode) {
        this.eventcode = eventcode;
    }

    public void setEventtype(int eventtype) {
        this.eventtype = eventtype;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setCompanydeviceid(String companydeviceid) {
        this.companydeviceid = companydeviceid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    /**
     * Reads params at this moment, not at the time setParams was called.
     */
    public String toJson() {
        return JsonParser.toJson(this);
    }
}
