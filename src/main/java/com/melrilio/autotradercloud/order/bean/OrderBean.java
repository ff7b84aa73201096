package com.melrilio.autotradercloud.order.bean;

/**
 * Order record as returned by the server; field names match the response keys, so renaming them
 * breaks parsing.
 */
public class OrderBean {
    public double paidmoney;//实付金额
    public int orderid;//订单id
    public int piccount;//订单图片数量
    public double dealprice;//成交价格
    public int regionid;//区域id
    public String ordercode;//订单编号
    public String carfirstpic_full;//首图地址
    public int memberid;//操作人ID
    public int infoid;//车ID
    public String editname;//编辑人姓名
    public String company;//车商所属城市
    public double pospaidratio;//支付金额比例
    public int sellermemberid;//销售id
    public double commissionvm;//增值服务费
    public int editid;//编辑人id
    public String regionname;//车商所属城市
    public double pospaidmoney;//开房金额
    public String paytypename;//支付方式
    public int brandid;//品牌id
    public int ordertype;//订单类型    0-网直    1-通道
    public int seriesid;//车系id
    public String carfirstpic;//首图地址
    /**
     * Being an int, a missing value arrives as 0 rather than null.
     */
    public int dealercid;//车商ID,可能会为空
    public int dealerpid;
    public double mileage;//行驶里程
    public double reservemoney;//意向金
    public int dealerid;//车商ID
    public String carfirstpicurl;//首图地址
    public String registedate;//上牌时间
    public String sellermembername;//销售姓名
    public String remark;//订单备注
    public String transactiontime;//交易成功日期
    public String createtime;//下单时间
    /**
     * The paytype values differ from the ordertype codes used in OrderAnalytics.
     */
    public int paytype;//付款类型id 0：无  1：定金  2：意向金 3：尾款  4：开房定金
    public int dealertype;//车商类型    0-非正式车商    1-正式车商
    /**
     * Note that 2, not 0, means hidden.
     */
    public int isgroupfee;//是否显示【集团推荐费用】   1-显示  2-不显示

    public String paymentcompletiontime;//付款完成时间
    public int specid;//规格id

    public int phonecid;//订单详情页面电话点击埋点参数，车商id
    public int phonepid;//订单详情页面电话点击埋点参数，个人id
    public String name;//订单的买家姓名
    public String phone;//订单的买家手机号
    public int userid;

    public String carname;//车辆名称

    public int cdrid;//车商id  member_cdrid

    public String updatetime;

    public double carprice;

    public double frozenmoney;//冻结保证金

    public double payamount;//支付金额

    //10待付款；40待收货；50待验车；60待上架；70待转定；80待转成交；90定金退款；100意向金待退款；110意向金已退款；120已转定；130退订待退款；140退订退款；150转成交；999取消；
    public int status;

    //订单状态
    public String statusname;

    public int redpackagestatus;//红包状态

    public String redpackagestatusname;//红包状态名称
}
