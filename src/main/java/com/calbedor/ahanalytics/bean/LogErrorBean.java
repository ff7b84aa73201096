/*
 * Setter-only error record with no getters. Its values leave the class only through toJson, which
 * hands the whole object to JsonParser when called.
 */
package com.calbedor.ahanalytics.bean;

import com.calbedor.ahanalytics.utils.JsonParser;

import java.io.Serializable;

/**
 * 错误日志: one error report.
 */
public class LogErrorBean implements Serializable {
    private String appkey;
    private String version;
    private String channelid;
    private String sessionid;
    private String starttime;
    /**
     * An int, so a report that never calls setErrortype carries 0.
     */
    private int errortype;
    private String errortext;
    private String errorinfo;
    private String deviceid;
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

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setErrortype(int errortype) {
        this.errortype = errortype;
    }

    public void setErrortext(String errortext) {
        this.errortext = errortext;
    }

    public void setErrorinfo(String errorinfo) {
        this.errorinfo = errorinfo;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setCompanydeviceid(String companydeviceid) {
        this.companydeviceid = companydeviceid;
    }

    /**
     * Captures the fields at call time; setters used afterwards do not change a string already
     * returned.
     */
    public String toJson() {
        return JsonParser.toJson(this);
    }
}
