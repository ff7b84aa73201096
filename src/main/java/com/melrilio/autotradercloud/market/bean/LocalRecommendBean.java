/*
 * Holds one local recommendation record as private fields with getters and setters, and does no
 * computation of its own. Times such as createtime, endrectime and remaintime stay as the strings
 * they were set to and are never parsed here, so any arithmetic on them has to be done by the
 * caller. The only logic is the refresh flag, which is stored as an int but read as a boolean.
 */
package com.melrilio.autotradercloud.market.bean;

public class LocalRecommendBean {

    /**
     * rectype : 10
     * createtime : 2016-09-06 13:44:44
     * dealerid : 601626
     * infoid : 6702931
     * usedcount : 24
     * usedrecdays : 11
     * brcid : 79830
     * canrefresh : 0
     * endrectime : 2017-02-22 13:44:44
     * remaintime : 0天0时5分18秒
     * recommendcycle : 168
     */

    private int rectype;
    private String createtime;
    private int dealerid;
    private int infoid;
    private int usedcount;
    private int usedrecdays;
    private int brcid;
    /**
     * Stored as an int so the setter can accept the raw value; only 1 means refresh is allowed.
     */
    private int canrefresh;
    private String endrectime;
    private String remaintime;
    private int recommendcycle;

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public int getBrcid() {
        return brcid;
    }

    public void setBrcid(int brcid) {
        this.brcid = brcid;
    }

    public int getDealerid() {
        return dealerid;
    }

    public void setDealerid(int dealerid) {
        this.dealerid = dealerid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getEndrectime() {
        return endrectime;
    }

    public void setEndrectime(String endrectime) {
        this.endrectime = endrectime;
    }

    public int getUsedrecdays() {
        return usedrecdays;
    }

    public void setUsedrecdays(int usedrecdays) {
        this.usedrecdays = usedrecdays;
    }

    public int getUsedcount() {
        return usedcount;
    }

    public void setUsedcount(int usedcount) {
        this.usedcount = usedcount;
    }

    public int getRectype() {
        return rectype;
    }

    public void setRectype(int rectype) {
        this.rectype = rectype;
    }

    public int getRecommendcycle() {
        return recommendcycle;
    }

    public void setRecommendcycle(int recommendcycle) {
        this.recommendcycle = recommendcycle;
    }

    public String getRemaintime() {
        return remaintime;
    }

    public void setRemaintime(String remaintime) {
        this.remaintime = remaintime;
    }

    /**
     * Any value other than 1, including the default 0, returns false, so this getter and its
     * setter differ in type.
     */
    public boolean isCanrefresh() {
        return canrefresh == 1;
    }

    public void setCanrefresh(int canrefresh) {
        this.canrefresh = canrefresh;
    }
}
