package com.melrilio.autotradercloud.wallet.bean;

import java.util.List;

/**
 * Dealer member status; a vstype of 0 or less means the dealer is not a member.
 */
public class DealerMemberBean {
    public int gold;//经销商营销豆额度
    public int vstype;//大于0，为会员
    public String vsname;//会员名字
    public String pc_icon;//pc端的图标
    public String app_icon;//小程序的图标
    /**
     * The date is kept as a yyyy-MM-dd string and is not parsed here.
     */
    public String endtime;//到期时间 yyyy-MM-dd
    public int remdate;//剩余时间
    public int dealerid;//经销商ID
    public String dealername;//经销商名称
    public List<MemberIntroduceBean> introduce;//介绍
    public int group_type;//0 默认车商，1集团 2:车商加盟租车公司 3不知道什么车商
    public int ispase;//'0:未领取，1已领取 用于集团 团购车帖跳转至套餐引导购买页
    public int member_rights;//购买记录中的权益领取状态
    public String orderno;//购买记录中的订单号
    public double discount;//购买记录中的优惠券折扣比例

    public List<MemberProductBean> product_list;

}
