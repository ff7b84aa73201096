/*
 * Holds the state of one precision-marketing promotion for a car so it can be passed through the
 * jump mechanism: bid, daily budgets, rank and level, status, schedule and recommended cities.
 * status uses the numeric codes listed in the STATE_ constants and starts at 0. Three helpers test
 * it against the 10, 20 and 30 codes.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

import java.util.ArrayList;

public class JumpPrecisionMarketIngBean extends BaseJumpBean {

    /**
     * These values match the codes that status holds; the is-state helpers compare against the
     * same numbers written as literals.
     */
    public static int STATE_NORMAL = 10;//进行中
    public static int STATE_PAUSE = 20;//暂停中
    public static int STATE_CANCEL = 30;//已终止
    public static int STATE_WAITSHOW = 100;//等待展示（pc上未定价、pc上审核中）
    public static int STATE_WORKOUT = 200;//已下架

    private int carId;
    private int cid;
    private int sort;//排名
    private float budget;//日预算
    /**
     * This is a second daily budget field, set apart from budget; neither setter changes the other
     * field.
     */
    private float newBudget;//推广期间修改的日预算
    private float priceDifference;//与首车金额差
    private float bid;//出价
    /**
     * The setter does not check the 1 to 5 range, so any int can be stored.
     */
    private int sort_level;//层级(1~5)
    private int status = 0;//0:其他  10：进行中  20：已暂停    30：已终止	 100:等待展示（pc上未定价、pc上审核中）  200:已下架
    private String time;
    private boolean isEdit = false;
    private String productno;
    /**
     * times and recommendCitys are held by reference. Their getters return the stored list itself,
     * so changes made through it are seen by this bean.
     */
    private ArrayList<WeekItemBean> times;
    private ArrayList<RecommendCityBean> recommendCitys;
    private int planid;

    public float getBid() {
        return bid;
    }

    public void setBid(float bid) {
        this.bid = bid;
    }

    public float getBudget() {
        return budget;
    }

    public void setBudget(float budget) {
        this.budget = budget;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getProductno() {
        return productno;
    }

    public void setProductno(String productno) {
        this.productno = productno;
    }

    public float getPriceDifference() {
        return priceDifference;
    }

    public void setPriceDifference(float priceDifference) {
        this.priceDifference = priceDifference;
    }


    public float getNewBudget() {
        return newBudget;
    }

    public void setNewBudget(float newBudget) {
        this.newBudget = newBudget;
    }

    public int getSort_level() {
        return sort_level;
    }

    public void setSort_level(int sort_level) {
        this.sort_level = sort_level;
    }

    public ArrayList<WeekItemBean> getTimes() {
        return times;
    }

    public void setTimes(ArrayList<WeekItemBean> times) {
        this.times = times;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPlanid() {
        return planid;
    }

    public void setPlanid(int planid) {
        this.planid = planid;
    }

    public ArrayList<RecommendCityBean> getRecommendCitys() {
        return recommendCitys;
    }

    public void setRecommendCitys(ArrayList<RecommendCityBean> recommendCitys) {
        this.recommendCitys = recommendCitys;
    }

    /**
     * Returns true only for 10. The other codes, including waiting (100), delisted (200) and the
     * default 0, have no helper and need a direct status check.
     */
    public boolean isStateNormal() {
        return status == 10;
    }

    public boolean isStatePause() {
        return status == 20;
    }

    public boolean isStateCancel() {
        return status == 30;
    }
}
