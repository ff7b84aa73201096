/*
 * Holds one VStore activity record: its ids, member, content, time range, status code and name,
 * and review and finish reasons.
 */
package com.melrilio.autotradercloud.car_video.bean;

/**
 * 钜惠购车工具包- VStore活动bean
 */
public class VStoreActiveBean {

    public long actid;
    public String membername;
    public String actno;
    public String content;
    public String begintime;
    public String endtime;
    public String finish_reason;
    public int difdate;
    public int act_status;
    public String audit_reason;
    public String act_status_name;
    public String created_stime;

}
