package com.melrilio.autotradercloud.authcar.bean;

public class UserDealerInfo {

    public int dealerid;//商家id
    public int personcount;//评分用户数
    public double money;//车款保证金总金额
    /**
     * Scores come as floats, while money is a double total amount.
     */
    public float evaluationpoint;//综合评分
    public float servicepoint;//服务态度得分
    public float reputationpoint;//车源描述得分
    public float tspoint;//响应速度得分
    public float carpoint;//车源描述得分

    public String payaccount;//打款账户信息

    public float shoppoint;

}
