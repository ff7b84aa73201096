/*
 * Request params for the paged complaint list, turned into a string map by toMap. Paging always
 * goes in; each filter goes in only when ATCEmptyUtil does not report it empty, so with the
 * defaults, complainttype "2" and a progress reported empty, the map holds pageindex "1", pagesize
 * "20" and complainttype "2".
 */
package com.melrilio.autotradercloud.complaint.bean.params;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Paging and the two top filters (progress, complaint type) of the complaint list.
 */
public class ComplaintListParams {

    /**
     * Pages start at 1, not 0; a fresh object asks for the first page of 20 rows.
     */
    public int pageindex = 1;
    public int pagesize = 20;
    public String progress;
    public String complainttype;

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("pageindex", String.valueOf(pageindex));
        map.put("pagesize", String.valueOf(pagesize));
        if (!ATCEmptyUtil.isEmpty(progress)) {
            map.put("progress", progress);
        }
        if (!ATCEmptyUtil.isEmpty(complainttype)) {
            map.put("complainttype", complainttype);
        }
        return map;
    }
}
