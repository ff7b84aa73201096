/*
 * Carries one agree, reject or stop action on an approval node and flattens it into string form
 * parameters.
 */
package com.melrilio.autotradercloud.approval.model.params;

import java.util.HashMap;
import java.util.Map;

public class ApprovalOperationParams {

    public int dpdid;
    public int dpndid;
    public int optype; // 1同意、2驳回、5叫停
    public String remark;

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("dpdid", String.valueOf(dpdid));
        map.put("dpndid", String.valueOf(dpndid));
        map.put("optype", String.valueOf(optype));
        // remark goes in as is, so a null remark becomes a null value in the map.
        map.put("remark", remark);
        return map;
    }
}
