/*
 * Holds one promoted car source as shown in the finished and pending plan list: car details, plan
 * pricing and budget, spend, three metric counters, arrow position and targeted cities. Apart from
 * the accessors, getStatusName turns the status and substatus pair into the label text, and it is
 * the only place where the two fields are combined.
 */
package com.melrilio.autotradercloud.market.bean;

import java.util.ArrayList;

/**
 * <p><br>Class Description:推广方案已完成和待展示的车源信息<br/>
 */

public class CarAdPlanListItemBean {

    /**
     *   {"cid":230104,
     * "infoid":339545,
     * "brandid":92,
     * "seriesid":195,
     * "specid":4665,
     * "carname":"2018款 坦克300","registedate":"2017-08",
     * "mileage":9.43,"price":23.80,
     * "publicdate":"2018-01-26",
     * "planid":41870,"status":200,
     * "clickprice":0.20,"vmclickprice":0.20,
     * "vmbudgetlimit":1000,"showdays":5,
     * "timerfilter":"",
     * "cost":1010.41999,"costrate":10.22,
     * "adid":2232,
     * "metricpc":692,"metricapp":0,"metricm":0,
     * "sort":-1,"sort_level":-1},
     * */
    private int cid;
    /**
     * Field names match the keys of the sample record above; a field that is never set reads as 0,
     * or as null for strings and the list.
     */
    private int infoid;
    private int brandid;
    private int seriesid;
    private int specid;
    private String carname;
    private String registedate;
    private double mileage;
    /**
     * price is float while mileage is double, so a value like the sample 23.80 is held as the
     * nearest float, not exactly.
     */
    private float price;
    private String publicdate;
    private int planid;
    /**
     * 10 推广中   20 已暂停    100 待展示/预设推广   200 预算耗尽
     */
    private int status;
    /**
     * 状态 100的时候 若substatus为101  则为待展示 若为102 则为预设推广
     */
    private int substatus;
    /**
     * Both click prices are float as well, so a value like 0.20 is stored approximately; format it
     * before display rather than printing the raw float.
     */
    private float clickprice;
    private float vmclickprice;
    private float vmbudgetlimit;
    private int showdays;
    private String timerfilter;
    private float cost;
    private float costrate;
    private int adid;
    private int metricpc;
    private int metricapp;
    private int metricm;
    /**
     * 车源图片
     */
    private String carimage;
    private int sort;
    /**
     * 2置顶 1优先推荐 0无
     */
    private int sort_level;

    /**
     * 定向城市列表   id+name
     */
    private ArrayList<RecommendCityBean> targetcids;

    public String getStatusName(){
        // The label comes from status first, and substatus is consulted only for status 100. Any
        // status other than 10, 20, 100 or 200 gives an empty string.
        switch (status){
            case 200:
                return "预算耗尽";
            // For status 100, substatus 102 gives the preset label and 101 the pending label; any
            // other substatus, including the default 0, gives an empty string.
            case 100:
                /** 状态 100的时候 若substatus为101  则为待展示 若为102 则为预设推广*/
                if(substatus == 102){
                    return "预设推广";
                }else if(substatus == 101){
                    return "待展示";
                }else{
                    return "";
                }
            // Every case returns, so no case falls through into the next.
            case 20:
                return "暂停中";
            case 10:
                return "推广中";
            default:
                return "";
        }
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public int getBrandid() {
        return brandid;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    public int getSeriesid() {
        return seriesid;
    }

    public void setSeriesid(int seriesid) {
        this.seriesid = seriesid;
    }

    public int getSpecid() {
        return specid;
    }

    public void setSpecid(int specid) {
        this.specid = specid;
    }

    public String getCarname() {
        return carname;
    }

    public void setCarname(String carname) {
        this.carname = carname;
    }

    public String getRegistedate() {
        return registedate;
    }

    public void setRegistedate(String registedate) {
        this.registedate = registedate;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getPublicdate() {
        return publicdate;
    }

    public void setPublicdate(String publicdate) {
        this.publicdate = publicdate;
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

    /**
     * Any int is accepted; a value that getStatusName does not know simply produces an empty
     * label.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public float getClickprice() {
        return clickprice;
    }

    public void setClickprice(float clickprice) {
        this.clickprice = clickprice;
    }

    public float getVmclickprice() {
        return vmclickprice;
    }

    public void setVmclickprice(float vmclickprice) {
        this.vmclickprice = vmclickprice;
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

    public String getTimerfilter() {
        return timerfilter;
    }

    public void setTimerfilter(String timerfilter) {
        this.timerfilter = timerfilter;
    }

    public float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    /**
     * costrate is stored as received; nothing here derives it from cost or from the budget.
     */
    public float getCostrate() {
        return costrate;
    }

    public void setCostrate(float costrate) {
        this.costrate = costrate;
    }

    public int getAdid() {
        return adid;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    /**
     * The three metric counters are separate ints and no total is kept here, so sum them wherever
     * a combined figure is needed.
     */
    public int getMetricpc() {
        return metricpc;
    }

    public void setMetricpc(int metricpc) {
        this.metricpc = metricpc;
    }

    public int getMetricapp() {
        return metricapp;
    }

    public void setMetricapp(int metricapp) {
        this.metricapp = metricapp;
    }

    public int getMetricm() {
        return metricm;
    }

    public void setMetricm(int metricm) {
        this.metricm = metricm;
    }

    public String getCarimage() {
        return carimage;
    }

    public void setCarimage(String carimage) {
        this.carimage = carimage;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * The sample record carries -1 for both sort and sort_level, outside the 2/1/0 levels noted on
     * the field, so don't assume only the listed values occur.
     */
    public int getSort_level() {
        return sort_level;
    }

    public void setSort_level(int sort_level) {
        this.sort_level = sort_level;
    }

    /**
     * Returns the stored list reference; the setter keeps the caller's list without copying, and
     * the field is null until set.
     */
    public ArrayList<RecommendCityBean> getTargetcids() {
        return targetcids;
    }

    public void setTargetcids(ArrayList<RecommendCityBean> targetcids) {
        this.targetcids = targetcids;
    }
}
