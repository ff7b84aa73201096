package com.melrilio.autotradercloud.wallet.bean;

/**
 * One usage row of a service bill, with lead and car source information.
 */
public class TransactionServiceBillDetailsBean {
    public int memberid;//用户ID
    public String membername;//用户名
    public String rd_inserttime;//'使用时间',
    public int rd_type;//'示例： 自己填写的
    public String rd_typename;//'操作类型： 自己填写的
    public double rd_val;//'消耗营销豆： 自己填写的
    public ClueModel cluemodel;
    public int dcid;
    public String carname;//车源名称
    /**
     * A long, because the car source IDs can exceed the int range.
     */
    public long infoid;//车源ID
    /**
     * Defaults to 1 for order detail rows.
     */
    public int type = 1;//区分订单明细
}
