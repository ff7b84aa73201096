/*
 * Dealer account status data. CPLStatus groups the status codes as int constants and includes
 * NEW_CPL (10), which the status field's own list does not name.
 */
package com.melrilio.autotradercloud.user.bean;

public class CplStatusBean {

    public int dealerid;
    public String cratetime;
    /**
     * 状态  1-正常，3-欠费，5-停止，0-关闭(新建)
     */
    public int status;
    /**
     * 欠费状态结束日期
     */
    public String arrearstime;
    /**
     * 公开伯乐  0-待建立，1-已建立
     */
    public int publiccarstatus;

    public @interface CPLStatus {
        int NORMAL = 1;
        int ARREARAGE = 3;
        int BLOCKING = 5;
        int CLOSE = 0;
        int NEW_CPL = 10;
    }
}
