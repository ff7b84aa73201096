package com.melrilio.autotradercloud.wallet.bean;

/**
 * One purchase record row of a product package.
 */
public class ProductRecordBean {

    public int rowindex;
    public int producttype;//购买产品类型  计算 pv
    public String productname;//产品名称
    public int packagenumber;//	购买数量
    public int usednumber;//消耗数量
    public int surplusnumber;//剩余数量
    public String membername;//用户名
    public String createtime;//购买时间
    public String createtime_format;//2020-12-01
    public String sourcename;//购买来源(客户端)
    public int id;//购买记录ID
    /**
     * The amounts are float, so values in yuan can carry rounding error.
     */
    public float vmamount;//充值金额
    public float payamount;//支付金额
    public String unit;//单位(#)
    public String packagestatusname;//套餐状态
    public String cname;//渠道名称
    public String cid;//购买渠道 ID
    public int effectenddate;//到期日期（时间戳）有效期内才生效
    public int effectstartdate;//起始日（时间戳）有效期内才生效

    /**
     * Only 1 allows claiming.
     */
    public int getdate_val;//0表示不能领取，1表示可以领取
    /**
     * States range from 1 to 7, where 5 means claimed and 6 and 7 mean no longer usable.
     */
    public int packagestate;//产品1未接受，2已接受，3已支付，待接收，4已支付，未领取，5已领取，6无效，7过期

    public String packtimes;//购买时间：格式为2019-10-10, 到期时间：格式为2019-10-10

}
