package com.melrilio.autotradercloud.wallet.bean;

/**
 * One transaction service bill; amounts in yuan and amounts in beans (V) are mixed, so check the
 * unit noted on each field.
 */
public class TransactionServiceBillBean {
     public String billingdate;//账单日 格式 yyyy-MM-dd
     public String startdate;//开始时间 格式 yyyy-MM-dd
     public  String enddate;//结束时间 格式 yyyy-MM-dd

     public double currentpay;//当前应付费用（单位：元）
     public double currentreback;//当前返款（单位：元）
     public double lowestpay;//最低应付款（单位：元）
     public double needpayvm;//本期服务费已付营销豆（单位：V）

     public double needsubmitvm;//本期应缴服务费（单位：V）
     public double pre_overpay;//上月服务费补缴营销豆(单位：V)
     public double pre_nopay;//上月服务费未缴营销豆(单位：V)
     public double lowestvm;//最低服务费（单位：V）
     public int creditstatus;//授信状态 1:未授信 2：已打款 3：注册登记待审核
     public double cpm_val;//CPM累计(元)
     public double cps_svm;//CPS服务费（豆）
     public double cps_bupay;//CPS补款金额（元）
     /**
      * Equals cps_bupay minus cps_svm, for example 100 - 30 = 70.
      */
     public double cps_val;//CPS累计（元）	cps_bupay减去cps_svm
     public int cps_ordercount;//CPS订单量
     public int tagtype;//标签类型 1达标商家 2牛牛商家 3钻牛商家
     public int dcid;//城市ID 明团车app，区分城市
     public int dealerid;//经销商ID
}
