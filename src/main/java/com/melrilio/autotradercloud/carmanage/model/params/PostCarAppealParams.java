/*
 * Collects the fields of a vehicle appeal submission and turns them into a string map with toMap.
 */
package com.melrilio.autotradercloud.carmanage.model.params;

import java.util.HashMap;
import java.util.Map;

public class PostCarAppealParams {
    /**
     * 信息ID
     */
    public long infoid;
    /**
     * 审核未通过原因
     */
    public String auditresults;
    /**
     * 申诉理由
     */
    public String appealreason;
    /**
     * 联系方式
     */
    public String contactphone;
    /**
     * 申诉类型id
     */
    public int appealtype;
    /**
     * 车名称
     */
    public String carname;
    /**
     * vin码
     */
    public String vincode;
    /**
     * vin码照片，多张用，分隔
     */
    public String vinpic;

    /**
     * Builds a new HashMap on each call; infoid and appealtype become decimal strings (an unset
     * infoid gives "0"), while string fields go in as-is, so a field never assigned is stored as a
     * null value, which HashMap accepts.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();

        map.put("infoid", String.valueOf(infoid));
        map.put("auditresults", auditresults);
        map.put("appealreason", appealreason);
        map.put("contactphone", contactphone);
        map.put("appealtype", String.valueOf(appealtype));
        map.put("carname", carname);
        map.put("vincode", vincode);
        map.put("vinpic", vinpic);

        return map;
    }
}
