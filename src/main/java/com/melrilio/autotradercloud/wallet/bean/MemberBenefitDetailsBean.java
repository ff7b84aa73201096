package com.melrilio.autotradercloud.wallet.bean;

/**
 * One usage, renewal or refund line of a member benefit.
 */
public class MemberBenefitDetailsBean {

    public int rowindex;//序列号
    public String createtime;//使用时间
    public int packagenumber;//使用数量
    public String buyer;//使 用人
    public int producttype;//使用产品
    public String detail;//详情
    public String packagedate;//'到期时间',
    public int type;//1 使用，2 续费，3退款
}
