/*
 * Collects filter, sort and paging values for the car sync list and flattens them into the string
 * map that getSyncCarsList sends. dealerid is read once from the current dealer info when the
 * object is created.
 */
package com.melrilio.autotradercloud.car_sync.model.param;

import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 车源同步列表请求参数
 */

public class CarSyncListParams {

    public String brandid;
    public String seriesid;
    public String specid;
    public String pricemin;
    public String pricemax;
    public String netstatue;
    public String synstatus;
    public String keyword;
    public String order;

    /**
     * Paging starts at page 1 with 20 rows per page unless the caller changes these values.
     */
    public int pageindex = 1;
    public int pagesize = 20;
    public String dealerid;

    public CarSyncListParams() {
        dealerid = String.valueOf(UserModel.getDealerInfo().dealerid);
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("pageindex", String.valueOf(pageindex));
        map.put("pagesize", String.valueOf(pagesize));
        map.put("dealerid", dealerid);

        // Filters left unset are still put into the map, with null values, rather than left out.
        map.put("brandid", brandid);
        map.put("seriesid", seriesid);
        map.put("specid", specid);
        map.put("pricemin", pricemin);
        map.put("pricemax", pricemax);
        map.put("netstatue", netstatue);
        map.put("keyword", keyword);
        map.put("order", order);
        map.put("synstatus", synstatus);
        return map;
    }
}
