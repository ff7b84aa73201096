/*
 * Carries the query for the member-benefit detail list and turns it into string form parameters,
 * which WalletModel.getMemberBenefitDetails hands straight to its request builder.
 */
package com.melrilio.autotradercloud.wallet.bean.params;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 会员权益详情请求参数
 */
public class MemberBenefitDetailsParams {

    /**
     * 需要默认值
     */
    public int pageindex = 1;
    /**
     * 需要默认值
     */
    public String pagesize = "20";
    /**
     * 需要默认值
     */
    public int consumetype = 0;
    /**
     * 需要默认值
     */
    public int producttype = 252;

    public String begindate;
    public String enddate;
    public int id;

    /**
     * Every field becomes a string value. Ints go through String.valueOf, so an unassigned id is
     * put as "0", while begindate and enddate are put as null until the caller assigns them.
     */
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("begindate", begindate);
        params.put("enddate", enddate);
        params.put("id", String.valueOf(id));
        params.put("pageindex", String.valueOf(pageindex));
        params.put("pagesize", pagesize);
        params.put("consumetype", String.valueOf(consumetype));
        params.put("producttype", String.valueOf(producttype));
        return params;
    }
}
