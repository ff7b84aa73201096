/*
 * Holds the filter and paging values for a loan record query and flattens them into a string map.
 * CustomerLoansModel.getLoanRecords sends that map as the request parameters.
 */
package com.melrilio.autotradercloud.customer_loans.bean;

import java.util.HashMap;
import java.util.Map;

public class GetLoanRecordParams {

    /**
     * -1 is the same code that LoanApplyStatus.ALL carries.
     */
    public int    orderstatue       = -1;
    public int    sourcetype;
    public String createtimebegin;
    public String createtimeend;
    public double loanamountbegin;
    public double loanamountend;
    public String keyword;
    public String idcard;
    public int    pagesize          = 20;
    public int    pageindex         = 1;

    /**
     * Every field is written, so a null string becomes a null map value. Numbers go through
     * String.valueOf, so a loanamountbegin of 0 is sent as "0.0".
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("orderstatue", String.valueOf(orderstatue));
        map.put("sourcetype", String.valueOf(sourcetype));
        map.put("createtimebegin", createtimebegin);
        map.put("createtimeend", createtimeend);
        map.put("loanamountbegin", String.valueOf(loanamountbegin));
        map.put("loanamountend", String.valueOf(loanamountend));
        map.put("keyword", keyword);
        map.put("idcard", idcard);
        map.put("pageindex", String.valueOf(pageindex));
        map.put("pagesize", String.valueOf(pagesize));
        return map;
    }
}
