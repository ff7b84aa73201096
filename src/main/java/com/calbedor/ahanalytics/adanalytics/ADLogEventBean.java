/*
 * A serializable record for one ad event, read and written through plain getters and setters.
 * toJson turns it into JSON through JsonParser, and ADCollectAgent later parses that JSON back
 * into a string map for signing.
 */
package com.calbedor.ahanalytics.adanalytics;

import com.calbedor.ahanalytics.utils.JsonParser;

import java.io.Serializable;

/**
 * 广告日志实体
 */
public class ADLogEventBean implements Serializable{
    /**
     * These numeric defaults, 2, 2 and 3, are sent unless a setter changes them; ADLog calls none
     * of these setters.
     */
    private int platform = 2;
    private int pm = 2;
    private int a = 3;
    /**
     * 当前的版本号
     */
    private String v = "";
    /**
     * String fields start as empty strings rather than null.
     */
    private String _timestamp = "";
    private String _adpvtime = "";

    /**
     * ADLog stores its previousId argument here.
     */
    private String requestUrl="";


    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getPm() {
        return pm;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String get_timestamp() {
        return _timestamp;
    }

    public void set_timestamp(String timestamp) {
        _timestamp = timestamp;
    }

    public String get_adpvtime() {
        return _adpvtime;
    }

    public void set_adpvtime(String adpvtime) {
        _adpvtime = adpvtime;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String toJson() {
        return JsonParser.toJson(this);
    }
}
