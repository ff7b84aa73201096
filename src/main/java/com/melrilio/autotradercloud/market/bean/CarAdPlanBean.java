/*
 * Carries the proposed promotion plan for one car source: targeted cities, click price, budget
 * cap, suggested days, pending cost, creative id and arrow position. It only holds values: setters
 * store them unchecked, and nothing is computed from the fields.
 */
package com.melrilio.autotradercloud.market.bean;

import java.util.ArrayList;

/**
 * <p><br>Class Description:首次推广车推广方案的车源信息<br/>
 */

public class CarAdPlanBean {
/** "infoid":321719,
         "planid":41928,
         "targetcids":[{"cid":610400,"name":"咸阳","type":"城市"},
         {"cid":610100,"name":"西安","type":"城市"},
         {"cid":610300,"name":"宝鸡","type":"城市"},
         {"cid":610600,"name":"延安","type":"城市"},
         {"cid":610200,"name":"铜川","type":"城市"},
         {"cid":610700,"name":"汉中","type":"城市"}],
         "status":0,
         "timerfilter":"",
         "vmprice":10,
         "vmbudgetlimit":1000,
         "showdays":2,
         "cost":1165.88499,
         "adid":123,
         "sort":11,
         "sort_level":0
 * */

    /**
     * 车源ID
     */
    private int infoid;
    /**
     * 方案模板
     */
    private int planid;
    /**
     * 定向城市列表   id+name
     */
    private ArrayList<RecommendCityBean> targetcids;
    /**
     * 方案状态 10推广中 20已暂停 100预算耗尽
     */
    private int status;
    /**
     * 分时销售
     */
    private String timerfilter;
    /**
     * 有效点击单价
     */
    private float vmprice;
    /**
     * 预算上限
     */
    private float vmbudgetlimit;
    /**
     * 建议投放天数
     */
    private int showdays;
    /**
     * 待扣费金额
     */
    private float cost;
    /**
     * 推广的创意ID
     */
    private int adid;
    /**
     *点亮箭头   范围 1-12
     */
    private int sort;
    /**
     * 2置顶 1优先推荐 0无
     */
    private int sort_level;

    /**
     * sort_level and sort are separate fields, and nothing here ties the level to the arrow
     * position.
     */
    public int getSort_level() {
        return sort_level;
    }

    public void setSort_level(int sort_level) {
        this.sort_level = sort_level;
    }

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public int getPlanid() {
        return planid;
    }

    public void setPlanid(int planid) {
        this.planid = planid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getVmprice() {
        return vmprice;
    }

    public void setVmprice(float vmprice) {
        this.vmprice = vmprice;
    }

    public float getVmbudgetlimit() {
        return vmbudgetlimit;
    }

    public void setVmbudgetlimit(float vmbudgetlimit) {
        this.vmbudgetlimit = vmbudgetlimit;
    }

    public int getShowdays() {
        return showdays;
    }

    public void setShowdays(int showdays) {
        this.showdays = showdays;
    }

    /**
     * cost is a float, so a value like the sample 1165.88499 keeps only about seven significant
     * digits and reads back as roughly 1165.885.
     */
    public float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    public int getAdid() {
        return adid;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public int getSort() {
        return sort;
    }

    /**
     * The 1-12 range noted on the field is not enforced here; any int is stored.
     */
    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * The sample data carries an empty string here, so callers should handle both an empty string
     * and null.
     */
    public String getTimerfilter() {
        return timerfilter;
    }

    public void setTimerfilter(String timerfilter) {
        this.timerfilter = timerfilter;
    }

    /**
     * Returns the stored list itself, and the setter keeps the caller's list, so both sides share
     * one list; it stays null until set.
     */
    public ArrayList<RecommendCityBean> getTargetcids() {
        return targetcids;
    }

    public void setTargetcids(ArrayList<RecommendCityBean> targetcids) {
        this.targetcids = targetcids;
    }
}
