/*
 * Holds the query settings for a paged report list request and flattens them into string pairs
 * with toMap, starting from page 1 with 20 rows and every filter id at 0.
 */
package com.melrilio.autotradercloud.carmanage.model.params;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取举报与被举报列表 参数
 */
public class GetCarTipOffsListParams {
    /**
     * 每页显示条数
     */
    public String pagesize = "20";
    /**
     * 页数序号（从1开始）
     */
    public int pageindex = 1;
    /**
     * 品牌ID
     */
    public int brandid = 0;
    /**
     * 车系ID
     */
    public int seriesid = 0;
    /**
     * 车型ID
     */
    public int specid = 0;
    /**
     * 车商类型(传-1表示车商车源0表示个人车源1好车主车源2车行车源3品牌车源4A级车行不传时取0)
     */
    public String salerid = "0";
    /**
     * 排序(1按城市地图位置排序 不传 默认按时间排序)
     */
    public String orderby = "0";

    /**
     * Keys each value by its field name; int fields go through String.valueOf, so the defaults
     * give pageindex "1" and brandid "0", while pagesize, salerid and orderby are copied as stored
     * strings.
     */
    public Map<String, String> toMap() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pagesize", pagesize);
        paramsMap.put("pageindex", String.valueOf(pageindex));
        paramsMap.put("brandid", String.valueOf(brandid));
        paramsMap.put("seriesid", String.valueOf(seriesid));
        paramsMap.put("specid", String.valueOf(specid));
        paramsMap.put("salerid", salerid);
        paramsMap.put("orderby", orderby);
        return paramsMap;
    }
}
