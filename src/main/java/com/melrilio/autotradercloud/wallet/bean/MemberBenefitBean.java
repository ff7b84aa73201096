package com.melrilio.autotradercloud.wallet.bean;

/**
 * One purchased member benefit with its validity window and usage counts.
 */
public class MemberBenefitBean {
    public String orderno;
    public int vstype;
    public int status;//'状态 1：待生效，2：生效中，3：已失效',
    /**
     * Stored as an int timestamp, which overflows in 2038 if it is in seconds.
     */
    public int effectenddate;//到期日期（时间戳）有效期内才生效
    public int effectstartdate;//起始日（时间戳）有效期内才生效
    public String effectstarttime;//起始时间（格式化 年-月-日）
    public String effectendtime;//到期时间（格式化 年-月-日）
    public String createtime;//'购买时间',
    public String productname;//'产品名称',
    public int dealerid;
    public String discount;//'优惠券',
    public int totalcount;//'累计',
    public int remaincount;//'剩余',
    public int dvsid;
    /**
     * Decide expiry from ispast and not from the dates, because the server computes this flag.
     */
    public int ispast;//是否过期 通过ispast判断，此字段服务端提前算好

    /**
     * Only the value 1 means expired.
     */
    public boolean isPast() {
        return ispast == 1;
    }
}
