/*
 * Collects the filters and paging of a car mortgage info query and turns them into a flat string
 * map of request parameters with toMap.
 */
package com.melrilio.autotradercloud.cardealer_loans.model.params;

import java.util.HashMap;
import java.util.Map;

public class CarMortgageInfoParams {

    public String keyword;//关键字
    public String LoanUserName;    //出资人
    public String CreateTimeBegin;  //创建时间
    public String CreateTimeEnd;  //创建时间
    /**
     * Private with no setter here, so every map carries a page size of 20; pageindex starts at 1.
     */
    private int pagesize = 20;
    public int pageindex = 1;
    public int IsQueryCarCount; //是否查询车辆信息
    public int Status; //负债状态
    public String ApplyCode; //申请编号

    public CarMortgageInfoParams() {

    }

    public CarMortgageInfoParams(int isQueryCarCount) {
        IsQueryCarCount = isQueryCarCount;
    }

    /**
     * Every key is always put: unset String fields go in as null values and unset ints as "0". For
     * example, new CarMortgageInfoParams(1) yields IsQueryCarCount "1", Status "0", pageindex "1"
     * and pagesize "20".
     */
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("ApplyCode", ApplyCode);
        params.put("LoanUserName", LoanUserName);
        params.put("Status", String.valueOf(Status));
        params.put("CreateTimeBegin", CreateTimeBegin);
        params.put("CreateTimeEnd", CreateTimeEnd);
        params.put("IsQueryCarCount", String.valueOf(IsQueryCarCount));
        params.put("keyword", keyword);
        params.put("pageindex", String.valueOf(pageindex));
        params.put("pagesize", String.valueOf(pagesize));
        return params;
    }
}
