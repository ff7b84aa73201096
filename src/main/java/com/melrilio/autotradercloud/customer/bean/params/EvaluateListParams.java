/*
 * Adds ordering and filter parameters to the base page params, using -1 to mark an ordering as
 * unset.
 */
package com.melrilio.autotradercloud.customer.bean.params;

import com.melrilio.autotradercloud.base.BaseListPageParams;

import java.util.Map;

public class EvaluateListParams extends BaseListPageParams {
    public int dptimeordertype = -1;
    public int totalpointordertype = -1;
    public int dptyfiltertype = -1;
    public int dprfiltertype = -1;
    public int dpcfiltertype = -2;
    public int dpsfiltertype = 5100;


    @Override
    public Map<String, String> toMap() {
        Map<String, String> paramsMap = super.toMap();
        // Orderings at -1 are left out; the four filter types are always sent, with defaults -1,
        // -1, -2 and 5100.
        if (dptimeordertype != -1) {
            paramsMap.put("dptimeordertype", String.valueOf(dptimeordertype));
        }
        if (totalpointordertype != -1) {
            paramsMap.put("totalpointordertype", String.valueOf(totalpointordertype));
        }
        paramsMap.put("dptyfiltertype", String.valueOf(dptyfiltertype));
        paramsMap.put("dprfiltertype", String.valueOf(dprfiltertype));
        paramsMap.put("dpcfiltertype", String.valueOf(dpcfiltertype));
        paramsMap.put("dpsfiltertype", String.valueOf(dpsfiltertype));
        return paramsMap;
    }


    /**
     * True when either ordering, or one of the first three filter types, differs from its default;
     * dpsfiltertype is not checked. For example, dpcfiltertype -1 gives true.
     */
    public boolean hasChange() {
        return dptimeordertype != -1 || totalpointordertype != -1 || dptyfiltertype != -1 || dprfiltertype != -1 || dpcfiltertype != -2;
    }

}
