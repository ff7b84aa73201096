/*
 * Carries the parameters for opening a car list: the list type, marked with CarListType and
 * defaulting to 2, plus advanced filter values. These are dsid and dsname, sale-duration, car-age
 * and guide-price ranges, a video flag, and a JSON object of filter parameters. Each range is two
 * separate string fields for the minimum and maximum, so nothing here parses, orders or validates
 * them. Every field has a plain getter and setter pair.
 */
package com.melrilio.autotradercloud.bench.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.carmanage.constant.CarListType;

import org.json.JSONObject;

public class JumpStockListBean extends BaseJumpBean {
    /**
     * 惟一标识车辆类型  库存车型和行情车型
     */
    @CarListType
    private int mCarType = 2;
    /**
     * 高级筛选参数 dsid
     */
    private int dsid;
    /**
     * 高级筛选参数 dsname
     */
    private String dsname;
    /**
     * 高级筛选参数 最小售车时长
     */
    private String dealMinTime;
    /**
     * 高级筛选参数 最大售车时长
     */
    private String dealMaxTime;
    /**
     * 高级筛选参数 最小车龄
     */
    private String carAgeMin;
    /**
     * 高级筛选参数 最大车龄
     */
    private String carAgeMax;
    /**
     * 高级筛选参数 最小指导价
     */
    private String carPriceMin;
    /**
     * 高级筛选参数 最大指导价
     */
    private String carPriceMax;
    /**
     * 高级筛选 是否有视频 1-是  0-否
     */
    private int isVideo;
    /**
     * 高级筛选参数 json格式
     */
    private JSONObject paramJsonObject;

    public int getCarType() {
        return mCarType;
    }

    /**
     * The annotation only marks intent for tooling; nothing here checks the value at runtime, so
     * any int is stored.
     */
    public void setCarType(@CarListType int carType) {
        mCarType = carType;
    }

    public String getDsname() {
        return dsname;
    }

    public void setDsname(String dsname) {
        this.dsname = dsname;
    }

    public int getDsid() {
        return dsid;
    }

    public void setDsid(int dsid) {
        this.dsid = dsid;
    }

    public void setDealMinTime(String dealMinTime) {
        this.dealMinTime = dealMinTime;
    }

    public void setDealMaxTime(String dealMaxTime) {
        this.dealMaxTime = dealMaxTime;
    }

    public String getDealMinTime() {
        return dealMinTime;
    }

    public String getDealMaxTime() {
        return dealMaxTime;
    }

    public String getCarAgeMin() {
        return carAgeMin;
    }

    public void setCarAgeMin(String carAgeMin) {
        this.carAgeMin = carAgeMin;
    }

    public String getCarAgeMax() {
        return carAgeMax;
    }

    public void setCarAgeMax(String carAgeMax) {
        this.carAgeMax = carAgeMax;
    }

    public String getCarPriceMin() {
        return carPriceMin;
    }

    public void setCarPriceMin(String carPriceMin) {
        this.carPriceMin = carPriceMin;
    }

    public String getCarPriceMax() {
        return carPriceMax;
    }

    public void setCarPriceMax(String carPriceMax) {
        this.carPriceMax = carPriceMax;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public JSONObject getParamJsonObject() {
        return paramJsonObject;
    }

    /**
     * Stores the reference itself, so later changes made to the same JSONObject are seen through
     * getParamJsonObject.
     */
    public void setParamJsonObject(JSONObject paramJsonObject) {
        this.paramJsonObject = paramJsonObject;
    }
}
