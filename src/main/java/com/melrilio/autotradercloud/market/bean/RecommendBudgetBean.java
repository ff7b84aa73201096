/*
 * Holds one budget setting record through private fields with plain getters and setters; its
 * fields have the same names as the public fields of PriorityTopBudgetInfoBean.
 */
package com.melrilio.autotradercloud.market.bean;

public class RecommendBudgetBean {

    /**
     * limitbean : 0
     * optcontent : null
     * limitcluecount : 0
     * createtime : 2017-08-18 13:49:53
     * lid : 9122185
     * dealerid : 360174
     */

    private double limitbean;
    /**
     * The sample data shows this as null, so callers of getOptcontent should expect null as well
     * as text.
     */
    private String optcontent;
    private int limitcluecount;
    private String createtime;
    private int lid;
    private int dealerid;
    private String membername;

    public int getLid() {
        return lid;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public int getDealerid() {
        return dealerid;
    }

    public void setDealerid(int dealerid) {
        this.dealerid = dealerid;
    }

    /**
     * The limit is a double, so a fractional bean amount is kept as is; the sample shows 0.
     */
    public double getLimitbean() {
        return limitbean;
    }

    public void setLimitbean(double limitbean) {
        this.limitbean = limitbean;
    }

    public int getLimitcluecount() {
        return limitcluecount;
    }

    public void setLimitcluecount(int limitcluecount) {
        this.limitcluecount = limitcluecount;
    }

    public String getMembername() {
        return membername;
    }

    public void setMembername(String membername) {
        this.membername = membername;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getOptcontent() {
        return optcontent;
    }

    public void setOptcontent(String optcontent) {
        this.optcontent = optcontent;
    }
}
