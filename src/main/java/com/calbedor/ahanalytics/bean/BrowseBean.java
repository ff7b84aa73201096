/*
 * Setter-only log record with no getters. Its field values leave the class only through toJson,
 * which passes the whole object to JsonParser at call time.
 */
package com.calbedor.ahanalytics.bean;

import com.calbedor.ahanalytics.utils.JsonParser;

import java.io.Serializable;

/**
 * 页面浏览日志: the start or the end of one page view.
 */
public class BrowseBean implements Serializable {
    private String appkey;
    private String version;
    private String channelid;
    private String page;
    /**
     * Stays 0 when never set, while unset String fields stay null.
     */
    private int pagesn;
    private String starttime;
    private String endtime;
    private String sessionid;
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

    public void setPage(String page) {
        this.page = page;
    }

    public void setPagesn(int pagesn) {
        this.pagesn = pagesn;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setCompanydeviceid(String companydeviceid) {
        this.companydeviceid = companydeviceid;
    }

    /**
     * Reflects the values set so far, so call it after every setter the record needs.
     */
    public String toJson() {
        return JsonParser.toJson(this);
    }
}
